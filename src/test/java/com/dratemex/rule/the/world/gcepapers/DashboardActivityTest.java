/*
 * Robolectric tests of the dashboard run against the archive server from ArchiveTestSupport, whose
 * requests list the tests read. They cover the first subject load and its caching under
 * subject_details, the fallback to the cache or to the server-unavailable panel when a load fails,
 * the drawer's subject menu and back handling, the Ask Us entry, the floating button, refresh and
 * retry, reloading the Yearly tab, and the Topical tab. Each test starts the server first.
 * openDashboard launches the app as its launcher does and waits until the toolbar shows
 * Mathematics.
 */
package com.dratemex.rule.the.world.gcepapers;

import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.dashboardIntent;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.openDashboard;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceAnswering;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceDown;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceUp;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.setOnline;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.tab;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.title;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.waitFor;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.yearlyList;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.years;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.activities.AskUsActivity;
import com.dratemex.rule.the.world.gcepapers.activities.DashboardActivity;
import com.dratemex.rule.the.world.gcepapers.adapter.TopicalListAdapter;
import com.dratemex.rule.the.world.gcepapers.dto.SubjectDetails;
import com.dratemex.rule.the.world.gcepapers.fragment.ExpandableListFragment;
import com.dratemex.rule.the.world.gcepapers.fragment.ListFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubs.ArchiveServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * This is the subject-data request for code 4024 as the server records it: method, path and
     * form body, with the trailing ampersand included.
     */
    private static final String POST_4024 = "POST /services/GetSubjectData.php code=4024&";

    @Test
    public void firstLoadPostsMathematicsShowsItsYearsAndCachesTheBody() throws Exception {
        ArchiveServer server = serviceUp();
        DashboardActivity dashboard = openDashboard();

        // Only the first POST is compared, so the dashboard's first subject request must be for
        // code 4024.
        assertTrue(server.requests.stream().filter(r -> r.startsWith("POST")).findFirst().get().equals(POST_4024));
        assertEquals(Arrays.asList("May/June 2015", "Oct/Nov 2016"), years(dashboard));
        // Reading the raw body back under subject_details shows that a successful load writes it
        // to the cache.
        assertTrue(GCEPapers.mCacheManager.readString("subject_details").contains("\"subjectCode\":\"4024\""));
    }

    @Test
    public void failedLoadOrUnreadableBodyShowsCachedSubjectWithToast() throws Exception {
        serviceUp();
        // The splash screen's intent is kept so that each later dashboard opens with that same
        // intent.
        Intent intent = dashboardIntent();
        // This first open loads from the server and fills the cache that the later opens fall back
        // on.
        DashboardActivity first = openDashboard(intent);
        waitFor(() -> title(first).equals("Mathematics"));
        // From here on, every request fails to connect.
        serviceDown();

        DashboardActivity dashboard = openDashboard(intent);
        waitFor(() -> title(dashboard).equals("Mathematics"));
        // A failed load with a cached body shows the cached years together with the Loaded from
        // cache toast.
        assertEquals("Loaded from cache", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("May/June 2015", "Oct/Nov 2016"), years(dashboard));

        // A 200 answer that is not JSON is handled like a failed load. The cached years still
        // show, and the cache keeps the earlier body instead of taking the HTML.
        serviceAnswering("<html><body>Internal error</body></html>");
        DashboardActivity third = openDashboard(intent);
        waitFor(() -> title(third).equals("Mathematics"));
        assertEquals(Arrays.asList("May/June 2015", "Oct/Nov 2016"), years(third));
        assertTrue(GCEPapers.mCacheManager.readString("subject_details").contains("\"subjectCode\":\"4024\""));
    }

    @Test
    public void failedLoadWithoutCacheShowsServerUnavailableAndRetryLoads() throws Exception {
        serviceUp();
        // The server goes down after the splash screen's intent is taken but before the
        // dashboard's first load, so that load fails with nothing cached.
        Intent intent = dashboardIntent();
        serviceDown();
        DashboardActivity dashboard = openDashboard(intent);
        View serverUnavailable = dashboard.findViewById(R.id.server_unavailable);
        waitFor(() -> serverUnavailable.getVisibility() == View.VISIBLE);
        // With no subject loaded, the toolbar keeps the app title.
        assertEquals("GCEPapers", title(dashboard));

        serviceUp();
        // Retry on the panel loads again, and once the server answers, the subject's title appears
        // and the panel is hidden.
        dashboard.findViewById(R.id.tv_retry).performClick();
        waitFor(() -> title(dashboard).equals("Mathematics"));
        assertEquals(View.GONE, serverUnavailable.getVisibility());
    }

    @Test
    public void drawerListsSubjectsLoadsTappedOneAndClosesOnBack() throws Exception {
        ArchiveServer server = serviceUp();
        DashboardActivity dashboard = openDashboard();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // The drawer is already open once the first subject shows.
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        ExpandableListView menu = dashboard.findViewById(R.id.navigationmenu);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        String[] groups = new String[adapter.getGroupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = ((TextView) adapter.getGroupView(i, false, null, menu).findViewById(R.id.tv_heading)).getText().toString();
        }
        // The groups appear in this order. Group 1 is A-Levels and group 2 is Ask Us, which are
        // the indexes used below.
        assertEquals(Arrays.asList("O-Levels", "A-Levels", "Ask Us"), Arrays.asList(groups));
        menu.expandGroup(1);
        // Expanding A-Levels starts the icon requests for its rows. The test waits until the
        // server has seen the request for 9608.png before it builds a row.
        waitFor(() -> server.requests.contains("GET /app-data/icon/9608.png"));
        View row = adapter.getChildView(1, 1, false, null, menu);
        assertEquals("Computer Science", ((TextView) row.findViewById(R.id.submenu)).getText().toString());

        // performItemClick needs the flat position of child 1 of group 1, which depends on which
        // groups are expanded. It is therefore derived from the packed position.
        menu.performItemClick(row, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        waitFor(() -> title(dashboard).equals("Computer Science"));
        assertEquals(Arrays.asList("May/June 2016", "Oct/Nov 2017"), years(dashboard));

        // Opening the drawer without animation and then pressing back starts its closing slide.
        // Idling for a second plus one computeScroll finishes that slide.
        drawer.openDrawer(Gravity.START, false);
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the drawer, and the activity finishes only on the
        // second.
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void askUsGroupOpensAskUsWithItsQuotedText() throws Exception {
        serviceUp();
        DashboardActivity dashboard = openDashboard();
        ExpandableListView menu = dashboard.findViewById(R.id.navigationmenu);
        // Clicking group 2 at its flat position should start AskUsActivity, which is then built
        // from that exact intent.
        menu.performItemClick(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 2);

        Intent askUs = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AskUsActivity.class.getName(), askUs.getComponent().getClassName());
        AskUsActivity activity = Robolectric.buildActivity(AskUsActivity.class, askUs).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_content_ask_us)).getText().toString();
        // The text is wrapped in double quotes, with a space after the opening quote.
        assertTrue(text.startsWith("\" We are happy to listen to any query you may have,"));
        assertTrue(text.endsWith("\""));
    }

    @Test
    public void floatingButtonShowsTheTagline() throws Exception {
        serviceUp();
        DashboardActivity dashboard = openDashboard();
        dashboard.findViewById(R.id.fab).performClick();
        // Idling the main looper lets the snackbar join the view tree before its text view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView snackbar = dashboard.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Every past paper, one tap away", snackbar.getText().toString());
    }

    @Test
    public void pullToRefreshAndRetryReloadTheCurrentSubject() throws Exception {
        ArchiveServer server = serviceUp();
        DashboardActivity dashboard = openDashboard();

        // Clearing the log makes the wait below see only the requests caused by the refresh.
        server.requests.clear();
        tab(dashboard, ExpandableListFragment.class).onRefresh();
        // Waiting for the list to be visible as well as for the request shows that the response
        // was displayed, not just sent.
        waitFor(() -> server.requests.contains(POST_4024) && yearlyList(dashboard).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("May/June 2015", "Oct/Nov 2016"), years(dashboard));

        server.requests.clear();
        // The Yearly tab's own retry view reloads the same subject, just as the pull does.
        tab(dashboard, ExpandableListFragment.class).getView().findViewById(R.id.tv_retry).performClick();
        waitFor(() -> server.requests.contains(POST_4024) && yearlyList(dashboard).getVisibility() == View.VISIBLE);
        assertEquals(2, years(dashboard).size());
    }

    @Test
    public void yearlyTabShowsTheNewYearsWhenDataLoadedAgain() throws Exception {
        serviceUp();
        DashboardActivity dashboard = openDashboard();
        // The cached body is edited so that the new data differs from what is shown. The
        // fragment's static mSubjectDetails is then replaced, and dataLoaded redraws the list from
        // it.
        String body = GCEPapers.mCacheManager.readString("subject_details").replace("May/June 2015", "May/June 2025");
        ExpandableListFragment.mSubjectDetails = new Gson().fromJson(body, SubjectDetails.class);
        tab(dashboard, ExpandableListFragment.class).dataLoaded();
        // No waiting is needed, because the list already shows the new years when dataLoaded
        // returns.
        assertEquals(Arrays.asList("May/June 2025", "Oct/Nov 2016"), years(dashboard));
    }

    @Test
    public void offlineRefreshWithoutCacheStopsTheSpinnerAndShowsServerUnavailable() throws Exception {
        serviceUp();
        DashboardActivity dashboard = openDashboard();
        ExpandableListFragment yearly = tab(dashboard, ExpandableListFragment.class);
        SwipeRefreshLayout refresh = yearly.getView().findViewById(R.id.swipe_refresh_layout);
        // Going offline makes onRefresh end at once. Right after the call, the spinner that was
        // switched on by hand is off again and the server-unavailable panel shows.
        setOnline(false);
        refresh.setRefreshing(true);
        yearly.onRefresh();
        assertFalse(refresh.isRefreshing());
        assertEquals(View.VISIBLE, yearly.getView().findViewById(R.id.server_unavailable).getVisibility());
    }

    @Test
    public void topicalTabBuildsTopicListAndShowsComingSoon() throws Exception {
        serviceUp();
        DashboardActivity dashboard = openDashboard();
        // ListFragment is the Topical tab.
        View view = tab(dashboard, ListFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.rvList);

        assertTrue(list.getAdapter() instanceof TopicalListAdapter);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Position 1 is the second of the two topics, so Algebra is expected there.
        adapter.bindViewHolder(row, 1);
        assertEquals("Algebra", ((TextView) row.itemView).getText().toString());
        // Exactly one item decoration is attached to the list.
        assertEquals(1, list.getItemDecorationCount());
        // The adapter is filled, yet the list, the server-unavailable panel and the refresh layout
        // all stay GONE, which is the coming-soon state this test expects.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.server_unavailable).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }
}
