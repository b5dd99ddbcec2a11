/*
 * Checks the launcher screen's start-up paths under Robolectric. With the service answering, it
 * hands the parsed subject list to DashboardActivity as a serializable extra, keeps the JSON text
 * in GCEPapers.mCacheManager under "mSubject", and finishes. When a later request fails or returns
 * HTML, it still opens the dashboard with the list from the earlier launch, and the cached text
 * keeps its tagline. Offline with no earlier launch in the test, it shows the server-unavailable
 * view. Once the service and network are back, tapping retry starts the dashboard and hides that
 * view.
 */
package com.dratemex.rule.the.world.gcepapers;

import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.launch;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.nextStarted;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceAnswering;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceDown;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceUp;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratemex.rule.the.world.gcepapers.activities.DashboardActivity;
import com.dratemex.rule.the.world.gcepapers.activities.SplashActivity;
import com.dratemex.rule.the.world.gcepapers.dto.GetSubjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherFetchesSubjectListCachesItAndOpensDashboard() throws Exception {
        serviceUp();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // On success the unavailable panel stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.server_unavailable).getVisibility());

        Intent dashboard = nextStarted();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        GetSubjects subjects = (GetSubjects) dashboard.getSerializableExtra(SplashActivity.SUBJECT_DATA);
        assertEquals("4024", subjects.getoLevel().get(0).getCode());
        // The cache is checked only for the "tagline" key, which shows that JSON text was stored.
        assertTrue(GCEPapers.mCacheManager.readString("mSubject").contains("\"tagline\""));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestOrUnreadableBodyOpensDashboardWithCachedList() throws Exception {
        serviceUp();
        // The first launch only fills the cache. Its intent is consumed here so that the next
        // nextStarted call returns the intent from the following launch.
        launch();
        nextStarted();
        serviceDown();

        launch();
        GetSubjects subjects = (GetSubjects) nextStarted().getSerializableExtra(SplashActivity.SUBJECT_DATA);
        assertEquals("Every past paper, one tap away", subjects.getTagline());

        // A body that is HTML rather than JSON must fall back like a failed request. The cached
        // entry must still contain the tagline afterwards.
        serviceAnswering("<html><body>Internal error</body></html>");
        launch();
        subjects = (GetSubjects) nextStarted().getSerializableExtra(SplashActivity.SUBJECT_DATA);
        assertEquals("Every past paper, one tap away", subjects.getTagline());
        assertTrue(GCEPapers.mCacheManager.readString("mSubject").contains("\"tagline\""));
    }

    @Test
    public void offlineWithoutCacheShowsServerUnavailableAndRetryAsksAgain() throws Exception {
        setOnline(false);
        Activity splash = launch();
        View serverUnavailable = splash.findViewById(R.id.server_unavailable);
        assertEquals(View.VISIBLE, serverUnavailable.getVisibility());

        serviceUp();
        setOnline(true);
        // Retry is tapped only after both the service and the network are restored. It must start
        // the dashboard and hide the panel again.
        splash.findViewById(R.id.tv_retry).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, serverUnavailable.getVisibility());
    }
}
