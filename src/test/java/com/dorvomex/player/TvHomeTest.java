/*
 * Drives the TV home screen under Robolectric and checks that the splash leads to it on a TV, that
 * its channel grid and schedule match the stub server's data files, how the sidebar and Back key
 * move focus and switch sections, the update prompt, and the cache-clearing settings row.
 * Activities are opened through the Screens rule, and the helpers let the main looper run queued
 * work before each check, because fragment changes, list layout and focus moves are posted to the
 * looper rather than done at once. Before each test, MediaKit's session and AdSessionHelper's
 * static fields are reset and StartApp sets up a fresh TV install, so no test depends on another
 * one's leftovers.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import unnamed.FetchMatchesCallback;

/** The TV home: from the splash on a TV to the channels, and the rules of its sections. */
@RunWith(RobolectricTestRunner.class)
public class TvHomeTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * Stays null unless a test starts a server, so tearDown stops it only in the tests that
     * started one.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // These are static fields, so without this reset a session, expiry flag, client or context
        // left by an earlier test in the same run would carry into this one.
        MediaKit.clearSession();
        AdSessionHelper.sessionExpired = false;
        AdSessionHelper.httpClient = null;
        AdSessionHelper.appContext = null;
        StartApp.asTv();
        StartApp.freshInstall();
    }

    @After
    public void tearDown() {
        // The null check lets tests that never start a server share this teardown.
        if (server != null) server.stop();
    }

    private static Fragment section(TvHomeActivity home) {
        // Fragment transactions are committed asynchronously, so without this idle the lookup
        // could still return the section that was there before the last click.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.tv_content);
    }

    private static View card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so the list scrolls and the looper idles first, or the itemView access would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A D-pad key, or Back for 0. Robolectric answers getCurrentFocus from a field of its own: it is handed the window's focus first. */
    private static void press(TvHomeActivity home, int key) {
        shadowOf(home).setCurrentFocus(home.getWindow().getDecorView().findFocus());
        // Key 0 goes through the back dispatcher rather than as a key event, so the activity's
        // back callbacks decide where focus goes.
        if (key == 0) home.getOnBackPressedDispatcher().onBackPressed();
        else home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        // Lets posted focus changes and section switches settle before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOnTvShowsTheServersChannelsACardOpensThePlayerAndScheduleShowsTheMatches() throws Exception {
        // Needs the server because the splash and both sections load their content over the
        // network; StartApp.nextAppActivity yields the intent the splash hands on, which must
        // target the TV home.
        server = SplashFlowTest.startServer();
        screens.open(SplashActivity.class, null);
        Intent tv = StartApp.nextAppActivity();
        assertEquals(TvHomeActivity.class.getName(), tv.getComponent().getClassName());

        TvHomeActivity home = screens.open(TvHomeActivity.class, tv).get();
        TvChannelsFragment channels = (TvChannelsFragment) section(home);
        // Channels arrive asynchronously, so the test waits until the list is filled before
        // counting.
        StartApp.until(() -> !channels.allChannels.isEmpty());

        JsonArray categories = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/bundle.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("categories");
        // Expects one card per channel across all categories, e.g. two categories holding 3 and 5
        // channels give 8 cards, and one chip more than there are categories (2 categories, 3
        // chips).
        int served = 0;
        for (JsonElement c : categories) served += c.getAsJsonObject().getAsJsonArray("channels").size();
        assertEquals(served, channels.gridView.getAdapter().getItemCount());
        assertEquals(categories.size() + 1, channels.chipsContainer.getChildCount());

        // The first card must be the first channel of the first category, and its "link" must
        // reach PlayActivity as the "url" extra.
        card(channels.gridView, 0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        JsonObject first = categories.get(0).getAsJsonObject().getAsJsonArray("channels").get(0).getAsJsonObject();
        assertEquals(first.get("link").getAsString(), play.getStringExtra("url"));

        home.navScheduleItem.performClick();
        TvScheduleFragment schedule = (TvScheduleFragment) section(home);
        // The match count is compared with the number of entries in single_matches.json once the
        // schedule has loaded.
        StartApp.until(() -> !schedule.matches.isEmpty());
        int matches = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/single_matches.json")), StandardCharsets.UTF_8)).getAsJsonArray().size();
        assertEquals(matches, schedule.channelList.getAdapter().getItemCount());
    }

    @Test
    public void sidebarFollowsTheFocusAndBackReturnsToTheSidebarThenChannelsThenLeaves() throws Exception {
        TvHomeActivity home = screens.open(TvHomeActivity.class, null).get();
        // With no intent extras, the home opens on Channels, with the Channels sidebar item
        // holding focus.
        assertTrue(home.navChannelsItem.isFocused());
        assertTrue(section(home) instanceof TvChannelsFragment);

        home.navScheduleItem.performClick();
        assertTrue(section(home) instanceof TvScheduleFragment);
        assertTrue(home.navScheduleItem.isSelected());
        home.navSettingsItem.performClick();
        assertTrue(section(home) instanceof TvSettingsFragment);

        // focus in the content narrows the sidebar and hides its labels
        ViewGroup rows = home.findViewById(R.id.tv_set_rows);
        // Row 4 is any focusable row inside the content area; focus leaving the sidebar is what
        // should collapse it.
        assertTrue(rows.getChildAt(4).requestFocus());
        assertFalse(home.sidebarExpanded);
        assertEquals(View.GONE, home.navChannelsItem.findViewById(R.id.tv_nav_label).getVisibility());
        // The width is polled with StartApp.until, while the expanded flag and label visibility
        // are asserted at once.
        StartApp.until(() -> home.sidebar.getLayoutParams().width == home.sidebarCollapsedWidth);

        // D-pad left lands on the current section's item, right goes back to the same row
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(home.navSettingsItem.isFocused());
        assertTrue(home.sidebarExpanded);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(rows.getChildAt(4).isFocused());

        // The first Back from the content only returns focus to the current section's sidebar item
        // and expands the sidebar.
        press(home, 0);
        assertTrue(home.navSettingsItem.isFocused());
        assertTrue(home.sidebarExpanded);
        // A second Back from another section switches to Channels instead of leaving; only a third
        // Back, sent from Channels, finishes the activity.
        press(home, 0);
        assertTrue(section(home) instanceof TvChannelsFragment);
        assertFalse(home.isFinishing());
        press(home, 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void scheduleCardOpensTheStreamOrSaysNotStartedEndedOrNoStream() throws Exception {
        TvHomeActivity home = screens.open(TvHomeActivity.class, null).get();
        home.navScheduleItem.performClick();
        TvScheduleFragment schedule = (TvScheduleFragment) section(home);
        // Four matches: E1/E2 ended, N1/N2 not started, L1/L2 live with no stream_url, and A/B
        // live with a stream. Of the two live entries, A/B (start_time_unix 1) is expected first
        // and L1/L2 (2) second.
        JSONObject response = new JSONObject("{\"data\":["
                + "{\"status\":\"انتهت\",\"team1_name\":\"E1\",\"team2_name\":\"E2\",\"stream_url\":\"http://127.0.0.1/e.m3u8\"},"
                + "{\"status\":\"لم تبدأ\",\"team1_name\":\"N1\",\"team2_name\":\"N2\",\"start_time_unix\":\"1900000000\",\"stream_url\":\"http://127.0.0.1/n.m3u8\"},"
                + "{\"status\":\"جارية\",\"team1_name\":\"L1\",\"team2_name\":\"L2\",\"start_time_unix\":\"2\"},"
                + "{\"status\":\"جارية\",\"team1_name\":\"A\",\"team2_name\":\"B\",\"start_time_unix\":\"1\",\"stream_url\":\"http://127.0.0.1/live.m3u8\"}]}");
        // Feeds the response straight through ScheduleUpdateTask instead of the server, so the
        // card order and click outcomes depend only on this JSON.
        new ScheduleUpdateTask(new FetchMatchesCallback(schedule, 0, home), response).run();

        // live first, then not started, then ended
        card(schedule.channelList, 0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live.m3u8", play.getStringExtra("url"));
        // The "txt" extra joins both team names with " × ".
        assertEquals("A × B", play.getStringExtra("txt"));

        card(schedule.channelList, 1).performClick();
        // The live match without a stream_url shows a toast instead of opening the player.
        assertEquals(app.getString(R.string.no_channels_added), ShadowToast.getTextOfLatestToast());
        card(schedule.channelList, 2).performClick();
        assertEquals(app.getString(R.string.not_started_yet), ShadowToast.getTextOfLatestToast());
        card(schedule.channelList, 3).performClick();
        assertEquals(app.getString(R.string.match_ended), ShadowToast.getTextOfLatestToast());
        // The PlayActivity intent was already taken at the first click, so null here shows that
        // none of the three toast cards started anything.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updatePromptShowsForANewerVersionOnlyAndOpensTheLink() throws Exception {
        // The "a80" extra carries the update list as a JSON array; version 2.0.1 must bring up the
        // prompt.
        Intent newer = new Intent(app, TvHomeActivity.class).putExtra("a80",
                "[{\"recent_version\":\"2.0.1\",\"description\":\"Fixes\",\"url\":\"http://127.0.0.1:18473/files/update.html\"}]");
        screens.open(TvHomeActivity.class, newer);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button must hold focus so that a D-pad user can confirm without first
        // moving focus.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isFocused());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18473/files/update.html", view.getDataString());

        // Version 2.0.0 must not prompt: the latest dialog staying the same object as the first
        // one shows that no new dialog was created.
        Intent same = new Intent(app, TvHomeActivity.class).putExtra("a80", "[{\"recent_version\":\"2.0.0\",\"url\":\"http://127.0.0.1/u\"}]");
        screens.open(TvHomeActivity.class, same);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearingTheCacheFromTvSettingsShowsItsMessage() throws Exception {
        TvHomeActivity home = screens.open(TvHomeActivity.class, null).get();
        home.navSettingsItem.performClick();
        // Called only so that the looper runs the Settings transaction; the returned fragment is
        // not needed.
        section(home);
        ViewGroup rows = home.findViewById(R.id.tv_set_rows);
        // Row 3 of the settings list is the row that clears the cache.
        rows.getChildAt(3).performClick();
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
    }
}

