/*
 * Sets up a topic list in a RecyclerView with swipe-to-refresh and a server-unavailable view,
 * reading topics from the static mTopical list shared by all instances. After building the list,
 * onCreateView calls comingSoon(true), which hides the list, the error view and the refresh
 * layout, so the tab shows none of them. A swipe clears mTopical and asks the static loader to
 * reload. dataLoaded then switches between the list and the error view depending on whether any
 * topics arrived.
 */
package com.dratemex.rule.the.world.gcepapers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkDataLoaded;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkLoadData;
import com.dratemex.rule.the.world.gcepapers.adapter.TopicalListAdapter;
import com.dratemex.rule.the.world.gcepapers.custom.DividerItemDecoration;
import com.dratemex.rule.the.world.gcepapers.dto.Topic;
import com.dratemex.rule.the.world.gcepapers.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshNetworkDataLoaded {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;
    private final String TAG = ListFragment.class.getSimpleName();
    private Context mContext;

    private int mTabType = 1;

    /**
     * Static and overwritten by each newInstance call, so all instances use the last loader
     * passed.
     */
    private static RefreshNetworkLoadData mRefreshNetworkLoadData;

    /**
     * Shared by all instances and filled from outside. onRefresh sets it to null, so any code
     * reading it must allow for null.
     */
    public static List<Topic> mTopical = new ArrayList<>();

    private View serverUnavailable;
    private TextView tvRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getTabType() {
        return mTabType;
    }

    public void setTabType(int tabType) {
        mTabType = tabType;
    }

    public static ListFragment newInstance(int page, RefreshNetworkLoadData refreshNetworkLoadData) {
        mRefreshNetworkLoadData = refreshNetworkLoadData;
        ListFragment fragment = new ListFragment();
        fragment.setTabType(page);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initComponents(view);
        // Runs before comingSoon, so the adapter is created whenever topics exist, even though the
        // views are hidden right after.
        displayListTopical();
        comingSoon(true);

        return view;
    }

    private void displayListTopical() {
        if (mTopical != null && mTopical.size() > 0) {
            serverUnavailable.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is built over the list object that mTopical holds at this moment.
            mAdapter = new TopicalListAdapter(mTopical, mContext);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mAdapter);
        } else {
            serverUnavailable.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initComponents(View v) {
        // Any exception while finding views is logged and swallowed, leaving the fields after the
        // failing step unset.
        try {
            mContext = this.getActivity();

            swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(this);

            mRecyclerView = v.findViewById(R.id.rvList);
            // Tells RecyclerView that item changes do not change its own size, which lets it skip
            // some layout passes.
            mRecyclerView.setHasFixedSize(true);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources()));
            serverUnavailable = v.findViewById(R.id.server_unavailable);
            tvRetry = v.findViewById(R.id.tv_retry);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        mTopical = null;
        mRefreshNetworkLoadData.loadData(this);
    }

    @Override
    public void dataLoaded() {
        // Stopped on entry, so the spinner ends whatever the result.
        swipeRefreshLayout.setRefreshing(false);
        // A non-null list with at least one topic shows the list. A null or empty list shows the
        // error view.
        if (mTopical != null && mTopical.size() > 0) {
            serverUnavailable.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            serverUnavailable.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initClickListners() {
        mRefreshNetworkLoadData.loadData(this);
    }

    /**
     * Does nothing when val is false and does not make the views visible again. With true it hides
     * the list, the error view and the refresh layout, and stops any refresh in progress.
     */
    public void comingSoon(boolean val) {
        if (val) {
            serverUnavailable.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

}
