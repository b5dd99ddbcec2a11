/*
 * Shows one subject's years in an expandable list inside a swipe-to-refresh layout, or a
 * server-unavailable view with a retry link when there is nothing to show. The data lives in the
 * static mSubjectDetails, which has to be set from outside before the view is built or before a
 * reload reports back. Swipe and retry both clear that field and ask the static
 * RefreshNetworkLoadData to load, passing this fragment. dataLoaded is the callback that then
 * shows either the list or the error view.
 */
package com.dratemex.rule.the.world.gcepapers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkDataLoaded;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkLoadData;
import com.dratemex.rule.the.world.gcepapers.adapter.YearsExpandableListAdapter;
import com.dratemex.rule.the.world.gcepapers.dto.SubjectDetails;

public class ExpandableListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshNetworkDataLoaded {
    private int tabType = 0;

    ExpandableListFragment mExpandableListFragment;
    private Context mContext;

    /**
     * Static, so each newInstance call replaces the loader for every instance of this fragment.
     */
    static RefreshNetworkLoadData mRefreshNetworkLoadData;

    /**
     * Shared by all instances. Null and an empty years list both lead to the server-unavailable
     * view.
     */
    public static SubjectDetails mSubjectDetails;

    private ExpandableListView mExpandableListView;

    private YearsExpandableListAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View serverUnavailable;
    private TextView tvRetry;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    public int getTabType() {
        return tabType;
    }


    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public static ExpandableListFragment newInstance(int page, RefreshNetworkLoadData refreshNetworkLoadData) {
        mRefreshNetworkLoadData = refreshNetworkLoadData;
        ExpandableListFragment expandableListFragment = new ExpandableListFragment();
        expandableListFragment.setTabType(page);

        return expandableListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be found before the listener and display steps use them.
        View view = inflater.inflate(R.layout.expandable_fragment_list, container, false);
        initComponents(view);
        initClickListners();
        displayListYear();
        return view;
    }

    private void displayListYear() {
        if (mSubjectDetails != null && mSubjectDetails.getYears().size() > 0) {
            serverUnavailable.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            mAdapter = new YearsExpandableListAdapter(mContext, mSubjectDetails);
            mExpandableListView.setAdapter(mAdapter);
        } else {
            serverUnavailable.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.GONE);
        }
    }

    private void initComponents(View v) {
        // Kept so the anonymous retry listener can pass the fragment itself as the callback.
        mExpandableListFragment = this;
        mContext = this.getActivity();

        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        mExpandableListView = v.findViewById(R.id.rvList);
        serverUnavailable = v.findViewById(R.id.server_unavailable);
        tvRetry = v.findViewById(R.id.tv_retry);
    }

    @Override
    public void onRefresh() {
        // Cleared first, so a load that sets nothing leaves dataLoaded showing the error view
        // instead of stale years.
        mSubjectDetails = null;
        mRefreshNetworkLoadData.loadData(this);
    }

    @Override
    public void dataLoaded() {
        // Refreshing is stopped on both branches, so the spinner always ends after a reload.
        if (mSubjectDetails != null && mSubjectDetails.getYears().size() > 0) {
            serverUnavailable.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // No adapter yet when the first load had no data
            if (mAdapter == null) {
                mAdapter = new YearsExpandableListAdapter(mContext, mSubjectDetails);
                mExpandableListView.setAdapter(mAdapter);
            } else {
                // Reuses the existing adapter by handing it the new details, for example on a
                // second successful refresh.
                mAdapter.setSubjectDetails(mSubjectDetails);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            serverUnavailable.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.GONE);
        }
    }

    private void initClickListners() {
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same reload as onRefresh. It uses the saved fragment reference because
                // this here refers to the listener.
                mSubjectDetails = null;
                mRefreshNetworkLoadData.loadData(mExpandableListFragment);
            }
        });
    }
}
