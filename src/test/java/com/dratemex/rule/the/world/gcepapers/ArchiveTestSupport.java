package com.dratemex.rule.the.world.gcepapers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratemex.rule.the.world.gcepapers.activities.DashboardActivity;
import com.dratemex.rule.the.world.gcepapers.fragment.ExpandableListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ArchiveServer;

/**
 * Starts the stand-in archive on a free loopback port, points the JVM's HTTP proxy at it, and
 * drives the app as it joins itself: the manifest's launcher activity first.
 */
public final class ArchiveTestSupport {

    private static ArchiveServer server;

    private ArchiveTestSupport() {
    }

    public static ArchiveServer serviceUp() throws IOException {
        if (server == null) {
            server = new ArchiveServer(0);
        }
        server.requests.clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Points the proxy at a port where nothing listens, so every request fails. */
    public static void serviceDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    /** Points the proxy at a server that answers every request with 200 and the given body. */
    public static void serviceAnswering(String body) throws IOException {
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
    }

    /** Switches the device's network on or off. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** The next activity the app started, once it starts one. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Launches the app and gives the intent with which the splash screen opens the dashboard. */
    public static Intent dashboardIntent() throws Exception {
        launch();
        return nextStarted();
    }

    public static DashboardActivity openDashboard(Intent intent) {
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    /** Opens the dashboard as the splash screen does and waits for its first subject. */
    public static DashboardActivity openDashboard() throws Exception {
        DashboardActivity dashboard = openDashboard(dashboardIntent());
        waitFor(() -> title(dashboard).equals("Mathematics"));
        return dashboard;
    }

    public static String title(DashboardActivity dashboard) {
        return String.valueOf(((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle());
    }

    public static <T extends Fragment> T tab(DashboardActivity dashboard, Class<T> type) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Yearly tab's list. */
    public static ExpandableListView yearlyList(DashboardActivity dashboard) {
        return tab(dashboard, ExpandableListFragment.class).getView().findViewById(R.id.rvList);
    }

    /** The display texts of the Yearly tab's years. */
    public static List<String> years(DashboardActivity dashboard) {
        ExpandableListView list = yearlyList(dashboard);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            View group = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            years.add(((TextView) group.findViewById(R.id.tv_Parent)).getText().toString());
        }
        return years;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the main looper's clock too, so delayed deliveries (Volley batches images) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
