/*
 * Main screen showing one subject's papers in tabbed pages, with a drawer that lists subjects by
 * level plus an ask-us entry. The subject groups come from the launching intent, and the last
 * cached subject-details response is read once at start. Picking a subject posts its code to the
 * server; a valid reply is parsed, passed to the list fragments through static fields, titles the
 * toolbar, rebuilds the pager and replaces the cache, while an empty or failed reply, or no
 * network, shows the cached copy or an error view with retry. Callers of loadData hear through
 * their callback when loading ends.
 */
package com.dratemex.rule.the.world.gcepapers.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dratemex.rule.the.world.gcepapers.BaseActivity;
import com.dratemex.rule.the.world.gcepapers.GCEPapers;
import com.dratemex.rule.the.world.gcepapers.R;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkDataLoaded;
import com.dratemex.rule.the.world.gcepapers.RefreshNetworkLoadData;
import com.dratemex.rule.the.world.gcepapers.adapter.ExpandableListAdapter;
import com.dratemex.rule.the.world.gcepapers.adapter.PapersFragmentPagerAdapter;
import com.dratemex.rule.the.world.gcepapers.cache.CacheTransactionException;
import com.dratemex.rule.the.world.gcepapers.constant.AppConstants;
import com.dratemex.rule.the.world.gcepapers.dto.GetSubjects;
import com.dratemex.rule.the.world.gcepapers.dto.SubjectDetails;
import com.dratemex.rule.the.world.gcepapers.fragment.ExpandableListFragment;
import com.dratemex.rule.the.world.gcepapers.fragment.ListFragment;
import com.dratemex.rule.the.world.gcepapers.util.AppUtils;
import com.dratemex.rule.the.world.gcepapers.util.WidgetUtils;

import java.util.HashMap;
import java.util.Map;

public class DashboardActivity extends BaseActivity implements RefreshNetworkLoadData {

    private static final String TAG = DashboardActivity.class.getSimpleName();
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private String mTitle;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar simpleProgressBar;
    private View serverUnavailable;
    private TextView tvRetry;
    private SubjectDetails mSubjectDetails;
    private GetSubjects mSubjects;
    private ExpandableListAdapter mMenuAdapter;
    private ExpandableListView expandableList;
    private NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    private Activity mActivity;
    private Context mContext;
    /**
     * Subject-details JSON read once in fetchData; later cache writes do not update this field, so
     * every fallback parses the copy read at launch.
     */
    private String cache;
    /**
     * Callback from the latest loadData call; it is never cleared, so showError and every later
     * reply keep notifying it.
     */
    private RefreshNetworkDataLoaded mRefreshNetworkDataLoaded;
    /**
     * Code of the subject most recently requested; replies for any other code are ignored, and
     * Retry requests this code again.
     */
    private int mCurrentLoadedSubjectCode = CODE_MATHMATICS;
    private PapersFragmentPagerAdapter mPapersFragmentPagerAdapter;
    /**
     * Sentinel subject code for which initWebRequestGetSubjectDetails opens AskUsActivity instead
     * of sending a request.
     */
    private final int CODE_ASK_US = 0;
    /**
     * Cache file name under which the last good response body is written and from which fetchData
     * reads it.
     */
    private static final String SUBJECT_DETAILS = "subject_details";
    private static final int CODE_MATHMATICS = 4024;
    /**
     * Group positions in the drawer's expandable list: the two level groups of subjects, then the
     * ask-us group.
     */
    private static final int POSITION_O_LEVEL = 0;
    private static final int POSITION_A_LEVEL = 1;
    private static final int POSITION_ASK_US = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        mContext = getApplicationContext();
        mActivity = this;
        initViews();
        // Must run before initComponents, whose first request can fall back on the cache string
        // this reads.
        fetchData();
        // Looks up views and wires listeners again, then loads the default subject, which finishes
        // at once when offline.
        initComponents();
        initClickListners();
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        toolbar.setTitle(mTitle);
        setSupportActionBar(toolbar);
        // Opens the drawer on launch, showing the subject list.
        mDrawerLayout.openDrawer(Gravity.START);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        if (navigationView != null)
            setupDrawerContent(navigationView);
        // Built from the subject groups that fetchData took from the intent.
        mMenuAdapter = new ExpandableListAdapter(this, mSubjects, expandableList);
        expandableList.setAdapter(mMenuAdapter);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Children of the two level groups map to that subject's code, converted with
                // Integer.valueOf; children of any other group request code -1.
                if (groupPosition == POSITION_O_LEVEL)
                    initWebRequestGetSubjectDetails(Integer.valueOf(mSubjects.getoLevel().get(childPosition).getCode()));
                else if (groupPosition == POSITION_A_LEVEL)
                    initWebRequestGetSubjectDetails(Integer.valueOf(mSubjects.getaLevel().get(childPosition).getCode()));
                else
                    initWebRequestGetSubjectDetails(-1);
                // Returning false leaves the click to the list's default handling.
                mDrawerLayout.closeDrawer(Gravity.START);
                return false;
            }
        });
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Only the ask-us group acts on a group click, opening AskUsActivity; returning
                // false lets every group still expand or collapse as usual.
                if (groupPosition == POSITION_ASK_US) {
                    initWebRequestGetSubjectDetails(CODE_ASK_US);
                }
                return false;
            }
        });
    }

    /**
     * Marks the tapped menu item checked and closes the drawer; no other navigation happens here.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open drawer and leaves the screen only when the drawer is
            // already closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AskUsActivity for CODE_ASK_US; otherwise records the code as current and loads that
     * subject's details, over the network when connected and from the launch cache when not. Each
     * loading branch calls showError before anything else, which hides the progress bar and
     * notifies a set refresh callback.
     */
    private void initWebRequestGetSubjectDetails(final int subjectCode) {
        try {
            if (subjectCode == CODE_ASK_US) {
                Intent mAskUsIntent = new Intent(this, AskUsActivity.class);
                startActivity(mAskUsIntent);
            } else {
                // Recorded before sending, so a slower reply for an earlier subject fails the
                // checks in both listeners below.
                mCurrentLoadedSubjectCode = subjectCode;
                if (AppUtils.isNetworkConnected(mContext)) {
                    // Posts the code as a form field to the subject-detail URL on the shared
                    // Volley queue; both listeners run after this method has returned.
                    StringRequest sr = new StringRequest(Request.Method.POST, AppConstants.URL_GET_SUBJECT_DETAIL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // A response for a subject that is no longer the current one
                                // is dropped.
                                if (subjectCode != mCurrentLoadedSubjectCode)
                                    return;
                                // A body of only spaces counts as empty: "  " becomes "" once
                                // spaces are removed and takes the cache branch.
                                if (!response.isEmpty() && response.replaceAll(" ", "").length() > 0) {
                                    showError(false);
                                    mSubjectDetails = new Gson().fromJson(response, SubjectDetails.class);
                                    showError(false);
                                    // The details go into the fragments' static fields before
                                    // setViewPager creates a new adapter and attaches it to the
                                    // tabs.
                                    saveDataInFragments(mSubjectDetails);
                                    setTitle();
                                    setViewPager();
                                    // The previous body is deleted before the new one is written,
                                    // so the cache holds the latest usable response for whichever
                                    // subject was loaded. It is shown first, so a failed write
                                    // costs only the cache.
                                    GCEPapers.mCacheManager.deleteFile(SUBJECT_DETAILS);
                                    GCEPapers.mCacheManager.write(response, SUBJECT_DETAILS);
                                } else if (cache != null && !cache.isEmpty()) {
                                    showError(false);
                                    AppUtils.showToastLoadedFromCache(mContext);
                                    mSubjectDetails = new Gson().fromJson(cache, SubjectDetails.class);
                                    showError(false);
                                    saveDataInFragments(mSubjectDetails);
                                    setTitle();
                                    setViewPager();
                                } else {
                                    showError(true);
                                }
                                // A refresh caller is thus notified twice per reply, once inside
                                // showError and once here.
                                if (mRefreshNetworkDataLoaded != null)
                                    mRefreshNetworkDataLoaded.dataLoaded();
                            } catch (CacheTransactionException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors, timeouts and the ParseError from
                            // parseNetworkResponse all arrive here.
                            if (subjectCode != mCurrentLoadedSubjectCode)
                                return;
                            if (cache != null && !cache.isEmpty()) {
                                showError(false);
                                AppUtils.showToastLoadedFromCache(mContext);
                                mSubjectDetails = new Gson().fromJson(cache, SubjectDetails.class);
                                showError(false);
                                saveDataInFragments(mSubjectDetails);
                                setTitle();
                                setViewPager();
                            } else {
                                showError(true);
                            }
                        }
                    }) {
                        @Override
                        protected Response<String> parseNetworkResponse(NetworkResponse response) {
                            // A body that is not subject details fails the request, so it is
                            // never cached and the error listener falls back on the cache.
                            Response<String> parsed = super.parseNetworkResponse(response);
                            try {
                                // Parsed only to validate; the result is discarded and onResponse
                                // parses the string again.
                                new Gson().fromJson(parsed.result, SubjectDetails.class);
                                return parsed;
                            } catch (JsonSyntaxException e) {
                                return Response.error(new ParseError(e));
                            }
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // Sent as a string, so the default subject goes out as "4024".
                            params.put("code", subjectCode + "");
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // Declares the body as URL-encoded form data, the form in which the
                            // getParams values are sent.
                            params.put("Content-Type", "application/x-www-form-urlencoded");
                            return params;
                        }
                    };
                    GCEPapers.mVolleyManager.getRequestQueue().add(sr);
                } else {
                    // Offline, no request is sent: the launch cache is parsed and shown if
                    // present, else the error view.
                    if (cache != null && !cache.isEmpty()) {
                        showError(false);
                        mSubjectDetails = new Gson().fromJson(cache, SubjectDetails.class);
                        saveDataInFragments(mSubjectDetails);
                        setTitle();
                        setViewPager();
                    } else {
                        showError(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the subject groups from the launch intent and the cached details string; a cache read
     * failure also leaves mTitle null, since it is assigned afterwards.
     */
    private void fetchData() {
        try {
            mSubjects = (GetSubjects) getIntent().getSerializableExtra(SplashActivity.SUBJECT_DATA);
            cache = GCEPapers.mCacheManager.readString(SUBJECT_DETAILS);
            mTitle = getResources().getString(R.string.app_name);
        } catch (CacheTransactionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires views and listeners, then starts loading the default subject code.
     */
    private void initComponents() {
        try {
            initViews();
            initClickListners();
            toolbar.setTitle(mTitle);
            setSupportActionBar(toolbar);
            initWebRequestGetSubjectDetails(CODE_MATHMATICS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClickListners() {
        try {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the tagline from the subject groups passed in the intent.
                    Snackbar.make(view, mSubjects.getTagline(), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries whichever subject was requested last, which may differ from the one
                    // on screen after a cache fallback.
                    initWebRequestGetSubjectDetails(mCurrentLoadedSubjectCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            toolbar = findViewById(R.id.toolbar);
            fab = findViewById(R.id.fab);
            navigationView = findViewById(R.id.nav_view);
            viewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.sliding_tabs);
            simpleProgressBar = findViewById(R.id.simpleProgressBar);
            serverUnavailable = findViewById(R.id.server_unavailable);
            tvRetry = findViewById(R.id.tv_retry);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            expandableList = findViewById(R.id.navigationmenu);
            navigationView = findViewById(R.id.nav_view);
            WidgetUtils.disableNavigationViewScrollbars(navigationView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the pager adapter with a new one on each load, then links the tabs to the pager so
     * they match its pages.
     */
    private void setViewPager() {
        try {
            mPapersFragmentPagerAdapter = new PapersFragmentPagerAdapter(getSupportFragmentManager(), this, this);
            viewPager.setAdapter(mPapersFragmentPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current subject and notifies the given callback. notifyDataSetChanged runs on
     * the adapter present at call time, before any network reply, and a reply later installs a new
     * adapter; if nothing has loaded yet the adapter is null and the exception is caught below.
     */
    @Override
    public void loadData(RefreshNetworkDataLoaded refreshNetworkDataLoaded) {
        try {
            // Set first: the offline path answers before initWebRequestGetSubjectDetails returns.
            mRefreshNetworkDataLoaded = refreshNetworkDataLoaded;
            initWebRequestGetSubjectDetails(mCurrentLoadedSubjectCode);
            mPapersFragmentPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Cancels queued requests whose tag is this activity.
            GCEPapers.mVolleyManager.getRequestQueue().cancelAll(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles the toolbar with the loaded subject's name and keeps it in mTitle.
     */
    private void setTitle() {
        try {
            mTitle = mSubjectDetails.getSubject();
            toolbar.setTitle(mTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar either way. With true the error view is shown, unless a refresh
     * callback is set, in which case the view stays hidden and only the callback is told; both
     * branches notify a set callback.
     */
    private void showError(boolean isShow) {
        try {
            if (isShow) {
                simpleProgressBar.setVisibility(View.GONE);
                serverUnavailable.setVisibility(View.VISIBLE);
                if (mRefreshNetworkDataLoaded != null) {
                    serverUnavailable.setVisibility(View.GONE);
                    mRefreshNetworkDataLoaded.dataLoaded();
                }
            } else {
                simpleProgressBar.setVisibility(View.GONE);
                serverUnavailable.setVisibility(View.GONE);
                if (mRefreshNetworkDataLoaded != null) {
                    mRefreshNetworkDataLoaded.dataLoaded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the details to the two fragment classes through static fields, which every instance of
     * those classes shares.
     */
    private void saveDataInFragments(SubjectDetails mSubjectDetails) {
        try {
            ListFragment.mTopical = mSubjectDetails.getTopics();
            ExpandableListFragment.mSubjectDetails = mSubjectDetails;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
