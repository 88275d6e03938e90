/*
 * Drives the Series tab of the phone home screen: the grid fills in pages of 12 as it scrolls, a
 * search filters at once, an empty result or a failed load shows the empty state, and a tapped
 * card starts the episodes screen. setUp puts the app in its after-splash state; each test starts
 * the local server only if it needs one, and tearDown stops it.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The phone home's Series tab: pages from the server, search, empty state with retry, and the way
 * to the episodes.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesTabTest {
    @Rule
    public final Screens screens = new Screens();
    private ApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private ReelFragmentActivity tab;

    @Before
    public void setUp() throws Exception {
        StartApp.afterSplash();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Opens the phone home screen and its Series tab. */
    private void openTab() {
        tab = screens.homeTab("series");
        assertTrue(tab.isVisible());
    }

    /** Runs until the grid lists `count` series. */
    private void waitForItems(int count) throws Exception {
        // The adapter stays null until data arrives; loading must also be false so the next step
        // starts from an idle tab.
        StartApp.until(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getAdapter().getItemCount() == count && !tab.loading);
    }

    private void scrollToEnd() {
        tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
        // Idling lets the scroll land so the tab can ask for the next page; waitForItems then
        // waits for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String titleAt(int pos) {
        // Idles first so the item is laid out and bound; findViewHolderForAdapterPosition returns
        // null for one that isn't.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = tab.recyclerView.findViewHolderForAdapterPosition(pos);
        return ((TextView) holder.itemView.findViewById(R.id.textview1)).getText().toString();
    }

    @Test
    public void showsPagesFiltersByTitleAndOpensTheSeries() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        waitForItems(12);
        assertEquals("Desert Wind", titleAt(0));

        scrollToEnd();
        waitForItems(24);

        tab.searchView.setQuery("harb", false);
        // The filter applies with no looper run and ignores case: harb matches Harbor Lights.
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
        assertEquals("Harbor Lights", titleAt(0));

        // past the 700 ms between taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview4).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EspActivity.class.getName(), next.getComponent().getClassName());
        // The card passes the episodes screen its episode link, poster and title as extras.
        assertEquals("http://127.0.0.1:18473/api.php?action=episodes&series=s02", next.getStringExtra("link"));
        assertEquals("http://127.0.0.1:18473/files/posters/s02.png", next.getStringExtra("img"));
        assertEquals("Harbor Lights", next.getStringExtra("title"));
    }

    @Test
    public void pagingStopsWhenTheServerHasNoMore() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        waitForItems(12);
        scrollToEnd();
        waitForItems(24);
        scrollToEnd();
        // 30 series in all: two full pages and a last one of 6, after which hasMore is false.
        waitForItems(30);
        assertFalse(tab.hasMore);

        scrollToEnd();
        assertFalse(tab.loading);
        // Scrolling to the end again starts no request: page stays 3 and the count stays 30.
        assertEquals(3, tab.page);
        assertEquals(30, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void unmatchedTitleShowsNoSearchResultsWithoutRetry() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        waitForItems(12);
        tab.searchView.setQuery("zzz", false);
        assertEquals(0, tab.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.emptyState.getVisibility());
        assertEquals(app.getString(R.string.no_search_results, "zzz"), tab.emptyText.getText().toString());
        // No match is not a failure, so there is no retry button.
        assertEquals(View.GONE, tab.retryButton.getVisibility());
    }

    @Test
    public void failedLoadRetriesThenShowsTheEmptyStateWhoseRetryLoadsAgain() throws Exception {
        // Robolectric's clock, which moves only as the looper runs, so the gap measures the app's
        // scheduled delays.
        long start = SystemClock.uptimeMillis();
        openTab();
        // No server is started, so each request fails; the first load is already running when the
        // tab shows.
        assertTrue(tab.loading);
        assertEquals(View.GONE, tab.emptyState.getVisibility());
        // two retries, 900 ms apart, before the empty state
        StartApp.until(() -> !tab.loading);
        assertTrue(SystemClock.uptimeMillis() - start >= 1800);
        assertEquals(View.VISIBLE, tab.emptyState.getVisibility());
        assertEquals(app.getString(R.string.server_failed), tab.emptyText.getText().toString());
        assertEquals(View.VISIBLE, tab.retryButton.getVisibility());

        server = SplashFlowTest.startServer();
        // Retry starts a fresh load, which now reaches the server started just above.
        tab.retryButton.performClick();
        waitForItems(12);
        assertEquals(View.GONE, tab.emptyState.getVisibility());
    }
}
