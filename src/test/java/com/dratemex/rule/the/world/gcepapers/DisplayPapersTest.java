/*
 * Drives the paper viewer under Robolectric. A child row in the dashboard's Yearly list starts
 * DisplayPapers with subject-code and paper extras. The viewer pages through question images that
 * the test waits for on the ArchiveServer returned by serviceUp. Each page's image view changes
 * its image matrix for one-finger drags and two-finger pinches. Touches are built by hand with
 * MotionEvent.obtain, and the expected matrix is built by applying the same translate or scale to
 * a copy. An offline case checks that tapping a row starts nothing and shows a toast.
 */
package com.dratemex.rule.the.world.gcepapers;

import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.openDashboard;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.serviceUp;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.setOnline;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.waitFor;
import static com.dratemex.rule.the.world.gcepapers.ArchiveTestSupport.yearlyList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.activities.DisplayPapers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ArchiveServer;

@RunWith(RobolectricTestRunner.class)
public class DisplayPapersTest {

    /** Taps the first paper of the Yearly tab's first year (4024, May/June 2015, paper 11). */
    private static DisplayPapers openFirstPaper() throws Exception {
        ExpandableListView list = yearlyList(openDashboard());
        // getChildView builds the row for group 0, child 0 straight from the adapter, and clicking
        // it should start the viewer. The intent is taken from the shadow application rather than
        // launched, so it can be checked and then passed to buildActivity.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("4024", intent.getStringExtra("SUBJECT_CODE"));
        assertEquals("11", intent.getStringExtra("PAPER_ZONE"));
        // setup() runs create, start and resume, so the pager and counter exist and hold their
        // first state before the caller looks at them.
        return Robolectric.buildActivity(DisplayPapers.class, intent).setup().get();
    }

    @Test
    public void paperRowOpensItsQuestionImagesWithCounter() throws Exception {
        ArchiveServer server = serviceUp();
        DisplayPapers papers = openFirstPaper();
        TextView counter = papers.findViewById(R.id.tv_count_tracker);
        ViewPager pager = papers.findViewById(R.id.vp_papers);
        assertEquals("1 of 3", counter.getText().toString());
        assertEquals(3, pager.getAdapter().getCount());

        ImageView firstPage = (ImageView) pager.getChildAt(0);
        // The image arrives asynchronously, so the test polls until two things are true: the
        // server has logged the request whose path is built from code 4024, year 2015, paper 11
        // and question 1, and the first page holds a drawable.
        waitFor(() -> server.requests.contains("GET /app-data/gce/4024/2015/s/11/1.png") && firstPage.getDrawable() != null);

        // Passing false for smooth scrolling jumps straight to the page, so the counter can be
        // checked right after the call.
        pager.setCurrentItem(1, false);
        assertEquals("2 of 3", counter.getText().toString());
        // After it stops being the current page, the first page is expected to be both shrunk and
        // faded, with scaleX and alpha below 1.
        assertTrue(firstPage.getScaleX() < 1f && firstPage.getAlpha() < 1f);
        pager.setCurrentItem(2, false);
        assertEquals("3 of 3", counter.getText().toString());
    }

    @Test
    public void oneFingerDragsAndTwoFingersPinchThePaperImage() throws Exception {
        serviceUp();
        ImageView image = (ImageView) ((ViewPager) openFirstPaper().findViewById(R.id.vp_papers)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        // A copy of the matrix taken after loading. Each gesture below applies the same change to
        // this copy, so the check does not depend on how the image was first fitted.
        Matrix expected = new Matrix(image.getImageMatrix());

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        // A drag from (10,10) to (30,40) moves by 20 across and 30 down, so the expected matrix
        // gains exactly that post-translation.
        expected.postTranslate(20, 30);
        assertMatrix(expected, image.getImageMatrix());
        // ACTION_UP ends the drag so that the next ACTION_DOWN begins a new gesture.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 40));

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The action puts pointer index 1 into the bits above ACTION_POINTER_INDEX_SHIFT, as
        // Android encodes a second finger going down. The fingers start at (0,0) and (100,0): 100
        // apart, with their midpoint at (50,0).
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        // Moving the second finger to (200,0) doubles the distance from 100 to 200, so the
        // expected change is a scale of 2 about the starting midpoint (50,0).
        expected.postScale(2, 2, 50, 0);
        assertMatrix(expected, image.getImageMatrix());
    }

    @Test
    public void offlinePaperRowShowsToastAndOpensNothing() throws Exception {
        serviceUp();
        ExpandableListView list = yearlyList(openDashboard());
        // The network is switched off only after the dashboard is open, so the list already exists
        // and only the tap on the paper meets the missing connection.
        setOnline(false);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Papers can't be opened without an internet connection", ShadowToast.getTextOfLatestToast());
    }

    /** A touch event with one pointer for each x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Values come as x,y pairs, so integer division gives the pointer count, for example 4
        // values give 2 pointers. Pointer ids are assigned 0, 1 and so on in argument order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The rest are metaState 0, buttonState 0, x and y
        // precision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void assertMatrix(Matrix expected, Matrix actual) {
        float[] want = new float[9];
        float[] got = new float[9];
        expected.getValues(want);
        actual.getValues(got);
        // All nine entries are compared with a tolerance of 0.001, so small float rounding in the
        // scale and translate arithmetic does not fail the test.
        assertArrayEquals(want, got, 0.001f);
    }
}
