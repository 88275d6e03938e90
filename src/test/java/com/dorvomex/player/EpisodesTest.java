/*
 * Tests the episodes screen under Robolectric against a local ApiServer and, for likes, a JDK
 * HttpServer that one test builds. Each test opens EspActivity through open, which waits until the
 * shared HTTP client has no running or queued calls and either the list is empty or the player
 * holds a media item, so assertions start from a settled screen. tearDown releases and nulls the
 * static sharedCache because it outlives each activity.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.ApiServer;

/** The episodes screen: list, shared player, progress, picker, locked episodes, likes. */
@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {

    /**
     * Series s01 on the local server, which answers with 35 episodes.
     */
    static final String LINK = "http://127.0.0.1:18473/api.php?action=episodes&series=s01";

    @Rule
    public final Screens screens = new Screens();
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private HttpServer likeServer;

    @Before
    public void setUp() throws Exception {
        StartApp.afterSplash();
        // the like API is an outside service: a local one answers here
        System.setProperty("otto.like_url", "http://127.0.0.1:18474/like.php");
        server = SplashFlowTest.startServer();
    }

    @After
    public void tearDown() {
        // The cache is a static field, so without releasing and clearing it each test would reuse
        // the one before.
        if (EspActivity.sharedCache != null) {
            EspActivity.sharedCache.release();
            EspActivity.sharedCache = null;
        }
        if (server != null) server.stop();
        // stop(0) closes the like server at once, without waiting for open exchanges.
        if (likeServer != null) likeServer.stop(0);
    }

    /** Opens a series' episodes and runs until its list is answered and, if it has episodes, the first one is in the player. */
    private ActivityController<EspActivity> open(String link) throws Exception {
        Intent intent = new Intent(app, EspActivity.class).putExtra("link", link).putExtra("title", "Desert Wind");
        ActivityController<EspActivity> c = screens.open(EspActivity.class, intent);
        // The call counts on AdSessionHelper's client dispatcher show when the screen's network
        // requests have ended.
        Dispatcher calls = AdSessionHelper.getHttpClient().dispatcher();
        StartApp.until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && (c.get().items.isEmpty() || c.get().player != null && c.get().player.getCurrentMediaItem() != null));
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static View page(EspActivity a, int position) {
        RecyclerView.ViewHolder holder = a.recyclerView.findViewHolderForAdapterPosition(position);
        // Only laid-out positions have a holder; the message names the page when it has not been
        // scrolled into view.
        assertNotNull("page " + position + " is laid out", holder);
        return holder.itemView;
    }

    private static boolean plays(EspActivity a, String mediaId) {
        // Media items are compared by mediaId, which for this series is s01_ followed by the
        // episode number, so index 4 plays s01_5.
        MediaItem item = a.player.getCurrentMediaItem();
        return item != null && mediaId.equals(item.mediaId);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Collects the root and every descendant of the given type, depth first with the root first.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Returns the first TextView whose text matches exactly, or null, which the tests pass to
     * assertNotNull.
     */
    private static View withText(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (text.equals(t.getText().toString())) return t;
        return null;
    }

    @Test
    public void episodeListLoadsAndTheFirstEpisodePlays() throws Exception {
        EspActivity a = open(LINK).get();
        // The first page joins the series title to the episode title, and its chip shows episode 1
        // of 35.
        assertEquals(35, a.items.size());
        View first = page(a, 0);
        assertEquals("Desert Wind: The Well", text(first, R.id.name));
        assertEquals(app.getString(R.string.episode_of_total, "1", "35"), text(first, R.id.text_epchip));
        // The page's PlayerView is given the activity's single player, not one of its own.
        assertSame(a.player, ((PlayerView) first.findViewById(R.id.player_view)).getPlayer());
        assertEquals("s01_1", a.player.getCurrentMediaItem().mediaId);
        // The episode's subtitle file is the media item's first subtitle configuration.
        assertEquals("http://127.0.0.1:18473/files/episodes/ep1.vtt",
                a.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString());
        assertTrue(a.player.getPlayWhenReady());
        // the next episode is prefetched into the disk cache
        StartApp.until(() -> a.requestedUrls.contains("http://127.0.0.1:18473/files/media/hls/index.m3u8"));
    }

    @Test
    public void scrollingMovesThePlayerAndSavesProgressWhereReopeningResumes() throws Exception {
        ActivityController<EspActivity> first = open(LINK);
        EspActivity a = first.get();
        // Scrolling one page sets currentIndex to 1 and loads episode 2 into the same player, now
        // on that page.
        a.recyclerView.smoothScrollToPosition(1);
        StartApp.until(() -> a.currentIndex == 1 && plays(a, "s01_2"));
        assertSame(a.player, ((PlayerView) page(a, 1).findViewById(R.id.player_view)).getPlayer());
        // Destroying the screen stores index 1 under ep_ss01_1 in the otto_reels preferences.
        first.pause().stop().destroy();
        assertEquals(1, app.getSharedPreferences("otto_reels", Context.MODE_PRIVATE).getInt("ep_ss01_1", -1));

        // A second open of the same link restores index 1 and starts there, not at the first
        // episode.
        EspActivity again = open(LINK).get();
        assertEquals(1, again.currentIndex);
        assertEquals("s01_2", again.player.getCurrentMediaItem().mediaId);
    }

    @Test
    public void savedProgressUnderFiveSecondsOrOutOfRangeCountsAsNone() throws Exception {
        EspActivity a = open(LINK).get();
        assertEquals("ss01_1", a.progressKey);
        // Each row is saved episode, saved milliseconds, expected resumeEpisode and expected
        // resumePosition: {0, 3000} gives -1; {2, 2500} keeps episode 2 but drops the position
        // under five seconds; {1, 6000} keeps both; episode 35 is past the last index, 34, so it
        // counts as none.
        long[][] saved = {{0, 3000, -1, 0}, {2, 2500, 2, 0}, {1, 6000, 1, 6000}, {35, 9000, -1, 0}};
        for (long[] c : saved) {
            app.getSharedPreferences("otto_reels", Context.MODE_PRIVATE).edit()
                    .putInt("ep_ss01_1", (int) c[0]).putLong("ms_ss01_1", c[1]).commit();
            // Both fields are reset before each call so that one row's result cannot carry into
            // the next.
            a.resumeEpisode = -1;
            a.resumePosition = 0;
            a.restoreProgress();
            assertEquals(c[2], a.resumeEpisode);
            assertEquals(c[3], a.resumePosition);
        }
    }

    @Test
    public void thePickerShowsRangesOfThirtyAndJumpsToAnEpisode() throws Exception {
        EspActivity a = open(LINK).get();
        // paused, so the short first episode does not move on by itself meanwhile
        a.player.pause();
        page(a, 0).findViewById(R.id.linear_episodes).performClick();
        StartApp.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        assertNotNull(withText(root, "1-30"));
        View secondRange = withText(root, "31-35");
        GridLayout grid = all(root, GridLayout.class).get(0);
        // The first range holds 30 number cells; the range 31-35 holds 35 - 30 = 5.
        assertEquals(30, grid.getChildCount());
        secondRange.performClick();
        assertEquals(5, grid.getChildCount());
        withText(root, "1-30").performClick();

        ((View) withText(grid, "5").getParent()).performClick();
        StartApp.until(() -> a.currentIndex == 4 && plays(a, "s01_5"));
        assertFalse(sheet.isShowing());
        assertSame(a.player, ((PlayerView) page(a, 4).findViewById(R.id.player_view)).getPlayer());
    }

    @Test
    public void anEpisodePastTheSeventhShowsTheAdDialogAndStaysLockedWithoutAnAd() throws Exception {
        EspActivity a = open(LINK).get();
        // Index 6 is the seventh episode, the last one that plays without the ad dialog.
        a.navigateToIndex(6, page(a, 0));
        StartApp.until(() -> plays(a, "s01_7"));
        // Next from index 6 goes to index 7, the eighth episode: the ad dialog opens and that page
        // gets no player.
        page(a, 6).findViewById(R.id.linear_next).performClick();
        StartApp.until(() -> a.currentIndex == 7 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog locked = ShadowDialog.getLatestDialog();
        View root = locked.getWindow().getDecorView();
        assertNotNull(withText(root, app.getString(R.string.watch_short_ad)));
        assertNull(((PlayerView) page(a, 7).findViewById(R.id.player_view)).getPlayer());

        // the Mobile Ads stand-in has no ad: nothing is earned, the episode stays locked
        withText(root, app.getString(R.string.watch_now_action)).performClick();
        // The wait ends once the rewarded request is over; no reward was earned, so allowAll stays
        // false.
        StartApp.until(() -> !AdSessionHelper.rewardedLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locked.isShowing());
        assertFalse(a.allowAll);
        assertNull(((PlayerView) page(a, 7).findViewById(R.id.player_view)).getPlayer());
    }

    @Test
    public void likeTogglesTheCountOnTheServer() throws Exception {
        Map<String, Set<String>> likes = new HashMap<>();
        // An in-process like service: each series id keeps the set of device ids that like it.
        likeServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18474), 0);
        likeServer.createContext("/like.php", ex -> {
            Map<String, String> q = new HashMap<>();
            // The value is split off at the first equals sign only, so a value may itself contain
            // one.
            for (String kv : ex.getRequestURI().getQuery().split("&")) q.put(kv.split("=")[0], kv.split("=", 2)[1]);
            Set<String> devices = likes.computeIfAbsent(q.get("series_id"), k -> new HashSet<>());
            // A toggle removes the device when it is present and adds it otherwise; the reply
            // gives the set's size and whether this device is in it.
            if ("toggle".equals(q.get("action")) && !devices.remove(q.get("device_id"))) devices.add(q.get("device_id"));
            byte[] body = ("{\"count\":" + devices.size() + ",\"liked\":" + devices.contains(q.get("device_id")) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        likeServer.start();

        EspActivity a = open(LINK).get();
        View first = page(a, 0);
        // Before any click the series shows zero likes.
        assertEquals("0", text(first, R.id.text_like_count));
        LinearLayout like = first.findViewById(R.id.linear_like);
        like.performClick();
        StartApp.until(() -> "1".equals(text(first, R.id.text_like_count)));
        assertEquals(1, likes.get("s01").size());
        // The like icon's tag holds the liked state: TRUE after the first toggle, FALSE after the
        // second.
        assertEquals(Boolean.TRUE, first.findViewById(R.id.img_like).getTag());
        like.performClick();
        StartApp.until(() -> "0".equals(text(first, R.id.text_like_count)));
        assertEquals(0, likes.get("s01").size());
        assertEquals(Boolean.FALSE, first.findViewById(R.id.img_like).getTag());
    }

    @Test
    public void anUnknownSeriesShowsNoPagesAndAFailedRequestShowsRetry() throws Exception {
        // An unknown series gets an empty list, which is not an error, so the retry view stays
        // hidden.
        EspActivity a = open("http://127.0.0.1:18473/api.php?action=episodes&series=nope").get();
        assertEquals(0, a.items.size());
        assertEquals(View.GONE, a.errorView.getVisibility());

        // nothing listens there: the request fails
        EspActivity b = open("http://127.0.0.1:18475/api.php?action=episodes&series=s01").get();
        // A failed request also leaves the list empty, but the error view is shown.
        assertEquals(0, b.items.size());
        assertEquals(View.VISIBLE, b.errorView.getVisibility());
    }
}
