/*
 * Supplies a two-tab pager in which position 0 is a yearly ExpandableListFragment and position 1
 * is a topical ListFragment. Each fragment is created with its position and the shared
 * RefreshNetworkLoadData instance, and tab titles come from AppConstants in the same order.
 */
package com.dratemex.rule.the.world.gcepapers.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratemex.rule.the.world.gcepapers.RefreshNetworkLoadData;
import com.dratemex.rule.the.world.gcepapers.constant.AppConstants;
import com.dratemex.rule.the.world.gcepapers.fragment.ExpandableListFragment;
import com.dratemex.rule.the.world.gcepapers.fragment.ListFragment;

public class PapersFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int PAGE_COUNT = 2;
    private static final int POSITION_YEARLY = 0;
    /**
     * Indexed by position, so its order has to match the choice made in getItem: yearly first,
     * topical second.
     */
    private String tabTitles[] = new String[]{AppConstants.tabLabelYearly, AppConstants.tabLabelTopical};
    private Context mContext;
    private RefreshNetworkLoadData mRefreshNetworkLoadData;

    public PapersFragmentPagerAdapter(FragmentManager fm, Context context, RefreshNetworkLoadData refreshNetworkLoadData) {
        super(fm);
        mContext = context;
        mRefreshNetworkLoadData = refreshNetworkLoadData;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a ListFragment; with PAGE_COUNT at 2, that is only
        // position 1.
        return position == POSITION_YEARLY ?
                ExpandableListFragment.newInstance(position, mRefreshNetworkLoadData) :
                ListFragment.newInstance(position, mRefreshNetworkLoadData);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager asks only for positions below getCount, so the index stays within the two
        // titles.
        return tabTitles[position];
    }

}//PapersFragmentPagerAdapter
