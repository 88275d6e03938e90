/*
 * Drives the phone Matches tab in Robolectric on a tall screen against a local HTTP server,
 * checking the loaded cards, pull-to-refresh, tap outcomes, the empty state and the failed-load
 * path. Each test starts the app past the splash in setUp, opens the tab through the Screens rule,
 * then reads the fragment's recyclerView, progressBar, swipeRefresh, titleText and retryText
 * fields directly. Cards are read through card(), which scrolls to a position and idles the main
 * looper so a view holder exists. The servers and the stubserver.data system property are per-test
 * state that tearDown releases, so the next test can bind the port again and starts without the
 * empty data folder.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import unnamed.WallClock;

/** The phone Matches tab: load, order and card states, refresh, taps, empty list and failed loads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MatchesTabTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * Resolves expected string resources, so the assertions follow the app's own text rather than
     * hard-coded copies.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start the matches server; it stays null otherwise, which tearDown
     * checks.
     */
    private ApiServer server;
    /**
     * Set only in the failed-load test, where it binds the port that the matches server would use.
     */
    private HttpServer failing;
    /**
     * Assigned by openTab; every helper below reads it, so openTab must run first.
     */
    private MatchFragmentActivity tab;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the app is past its splash when the tab opens.
        StartApp.afterSplash();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // stop(0) closes at once, without waiting for exchanges still in flight.
        if (failing != null) failing.stop(0);
        // Cleared so the empty-list data folder does not carry over to later tests that start the
        // server.
        System.clearProperty("stubserver.data");
    }

    /**
     * Opens the home screen on its matches tab and fails fast if the fragment is not visible;
     * every card lookup depends on tab being set here.
     */
    private void openTab() {
        tab = screens.homeTab("matches");
        assertTrue(tab.isVisible());
    }

    private View card(int position) {
        RecyclerView list = tab.recyclerView;
        // Scrolling first makes RecyclerView bind a holder for rows beyond the first screen;
        // without it, findViewHolderForAdapterPosition returns null for off-screen rows.
        list.scrollToPosition(position);
        // Idling the main looper lets the pending layout pass run, so the holder is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast is unchecked, so the id must name a TextView inside the card.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServerMatchesInOrderWithTheirStates() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        // The adapter appears only once loading finishes, so this is the point at which cards can
        // be read.
        StartApp.until(() -> tab.recyclerView.getAdapter() != null);

        assertEquals(View.GONE, tab.progressBar.getVisibility());
        // Expected order of the first team names; the checks below treat position 0 as live, 2 as
        // not started and 4 as ended.
        String[] order = {"Falcons", "United", "City", "Harbor FC", "Rovers"};
        assertEquals(order.length, tab.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < order.length; i++) assertEquals(order[i], text(card(i), R.id.name1));

        View live = card(0);
        assertEquals("Harbor FC", text(live, R.id.name2));
        assertEquals("Coastal League", text(live, R.id.champion));
        assertEquals("Sport 1", text(live, R.id.channel_name));
        assertEquals("Karim Fouad", text(live, R.id.mic));
        assertEquals("الشوط الثاني", text(live, R.id.status));
        // the pulse: an alpha animator kept under the status view's tag
        assertTrue(live.findViewById(R.id.status).getTag(R.id.status) instanceof ObjectAnimator);
        // A live card hides the kick-off time and shows the status instead; the not-started card
        // below shows the reverse.
        assertEquals(View.GONE, live.findViewById(R.id.time_m).getVisibility());
        // logos: SVG through the SVG module, PNG as a bitmap
        StartApp.until(() -> ((ImageView) live.findViewById(R.id.logo1)).getDrawable() instanceof PictureDrawable
                && ((ImageView) live.findViewById(R.id.logo2)).getDrawable() instanceof BitmapDrawable);

        View notStarted = card(2);
        // Builds the expected kick-off text the same way the card must: hour and minute with AM/PM
        // in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        // Uses the zone WallClock reports, so the assertion holds whatever zone the test machine
        // runs in.
        format.setTimeZone(WallClock.getWallClockZone(null));
        // The epoch seconds are multiplied by 1000 because Date takes milliseconds.
        assertEquals(format.format(new Date(1767283200L * 1000L)), text(notStarted, R.id.time_m));
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.time_m).getVisibility());
        assertEquals(View.GONE, notStarted.findViewById(R.id.status).getVisibility());
        // An upcoming card stays at full opacity; the 0.001 tolerance absorbs float rounding.
        assertEquals(1f, notStarted.findViewById(R.id.linear_more_inf).getAlpha(), 0.001f);
        // No pulse animator is stored for a card that is not live.
        assertEquals(null, notStarted.findViewById(R.id.status).getTag(R.id.status));

        View ended = card(4);
        // An ended card's info block is dimmed to 0.62 alpha.
        assertEquals(0.62f, ended.findViewById(R.id.linear_more_inf).getAlpha(), 0.001f);
        assertEquals(null, ended.findViewById(R.id.status).getTag(R.id.status));
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        StartApp.until(() -> tab.recyclerView.getAdapter() != null);
        RecyclerView.Adapter<?> first = tab.recyclerView.getAdapter();

        // what the refresh layout does at the end of a pull: spinner on, then its listener
        tab.swipeRefresh.setRefreshing(true);
        // Reflection reads SwipeRefreshLayout's private mListener field to call the listener the
        // tab registered, without a touch drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeRefresh)).onRefresh();

        // The tab must clear the spinner itself once the reload ends.
        StartApp.until(() -> !tab.swipeRefresh.isRefreshing());
        // A different adapter instance shows the list was rebuilt from a fresh response.
        assertTrue(tab.recyclerView.getAdapter() != first);
        // Five items, the same count as the first load.
        assertEquals(5, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheStreamOrSaysWhyNot() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        StartApp.until(() -> tab.recyclerView.getAdapter() != null);

        // Card 0 is the live match, so tapping it starts PlayActivity with the stream url and
        // first team name as extras.
        card(0).findViewById(R.id.background).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18473/files/media/hls/index.m3u8", play.getStringExtra("url"));
        assertEquals("Falcons", play.getStringExtra("team1_name"));

        // Each pair is a card position and the toast expected when it is tapped: 1 has no
        // channels, 2 has not started, 4 has ended.
        int[][] cases = {{1, R.string.no_channels_added}, {2, R.string.not_started_yet}, {4, R.string.match_ended}};
        for (int[] c : cases) {
            card(c[0]).findViewById(R.id.background).performClick();
            // Idling lets the toast posted by the click show before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(c[1]), ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes what it returns, so null here means this tap started
            // nothing; the live tap's intent was taken above.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void emptyListSaysNoMatchesToday() throws Exception {
        // An empty JSON array in a temp folder, passed through the stubserver.data property, gives
        // the server an empty matches list.
        Path data = Files.createTempDirectory("matches-empty");
        Files.writeString(data.resolve("single_matches.json"), "[]");
        System.setProperty("stubserver.data", data.toString());
        server = SplashFlowTest.startServer();
        openTab();
        // The title text is shown only in the empty state, so the test waits on it rather than on
        // the adapter.
        StartApp.until(() -> tab.titleText.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals(View.GONE, tab.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, tab.titleText.getVisibility());
        assertEquals(app.getString(R.string.no_matches_today), tab.titleText.getText().toString());
    }

    @Test
    public void failedLoadRetriesTwiceThenOffersRetry() throws Exception {
        // Counts only requests whose query asks for matches, so other calls the app makes to this
        // port are not counted.
        AtomicInteger matchRequests = new AtomicInteger();
        // The port may still be held from an earlier test, so binding is retried every 200 ms; the
        // 102nd failed attempt rethrows, after about twenty seconds of waiting.
        for (int i = 0; failing == null; i++) {
            try {
                // Binds the address the app sends its match requests to, so they reach this
                // handler instead.
                failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 18473), 0);
            } catch (IOException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        failing.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            if (query != null && query.contains("target=matches")) matchRequests.incrementAndGet();
            byte[] body = "{\"ok\":false}".getBytes(StandardCharsets.UTF_8);
            // Every request gets a 500 with a small JSON body, so each load attempt fails the same
            // way.
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        openTab();
        StartApp.until(() -> tab.retryText.getVisibility() == View.VISIBLE);

        // the first load and its two retries
        assertEquals(3, matchRequests.get());
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals(View.VISIBLE, tab.retryText.getVisibility());
        assertEquals(app.getString(R.string.matches_load_failed), tab.retryText.getText().toString());

        tab.retryText.performClick();
        // The click shows the spinner and hides the retry text at once, before any request
        // returns.
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        assertEquals(View.GONE, tab.retryText.getVisibility());
        StartApp.until(() -> tab.retryText.getVisibility() == View.VISIBLE);
        // Six: the manual retry makes another first load plus two retries, three more requests.
        assertEquals(6, matchRequests.get());
    }
}
