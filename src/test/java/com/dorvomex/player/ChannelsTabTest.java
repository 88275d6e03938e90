/*
 * Drives the phone home screen under Robolectric against a local ApiServer. Each test opens
 * HomeActivity, takes the fragment tagged channels and waits for its adapter before checking the
 * grid, chips, page dots, channel clicks and the update dialog. Some tests point the server at a
 * temporary bundle.json through the stubserver.data property, which tearDown clears.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The phone home screen's Channels tab: bundle, chips, grid, channel clicks and update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTabTest {
    /**
     * Update info passed to HomeActivity as the a80 extra: one entry naming version 2.1.0, newer
     * than the installed 2.0.0, so the first test sees the dialog.
     */
    private static final String A80 =
            "[{\"recent_version\":\"2.1.0\",\"description\":\"Faster\",\"url\":\"http://127.0.0.1:18473/files/update.html\"}]";
    @Rule
    public final Screens screens = new Screens();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        StartApp.afterSplash();
    }

    @After
    public void tearDown() {
        // The property is cleared first so that a bundle one test wrote does not change what the
        // next test's server serves.
        System.clearProperty("stubserver.data");
        if (server != null) server.stop();
    }

    /**
     * A null argument leaves the a80 extra out entirely; the tab is looked up in HomeActivity's
     * fragment manager by its tag.
     */
    private ChannelFragmentActivity openHome(String a80) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (a80 != null) intent.putExtra("a80", a80);
        HomeActivity home = screens.open(HomeActivity.class, intent).get();
        return (ChannelFragmentActivity) home.getSupportFragmentManager().findFragmentByTag("channels");
    }

    private static void waitForGrid(ChannelFragmentActivity tab) throws Exception {
        // Polls until the tab has an adapter, then idles the main looper so that the posts queued
        // while setting it up, such as laying out the first cards, have run.
        StartApp.until(() -> tab.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cardName(ChannelFragmentActivity tab, int position) {
        // A card further down the grid has no view holder until it is scrolled into view, and the
        // scroll takes effect only once the looper runs.
        tab.channelList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) tab.channelList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.textview1)).getText().toString();
    }

    private static Intent clickChannel(ChannelFragmentActivity tab, String name) {
        for (int i = 0; i < tab.adapter.items.size(); i++) {
            if (name.equals(tab.adapter.items.get(i).get("name"))) {
                cardName(tab, i);
                // The click goes to the card's linear1 child, not to the item view; the next
                // activity the shadow application recorded as started is returned.
                tab.channelList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linear1).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void homeShowsTheServersChannelsFiltersThemAndOpensThem() throws Exception {
        server = SplashFlowTest.startServer();
        ChannelFragmentActivity tab = openHome(A80);
        waitForGrid(tab);

        // The served bundle has eight channels, so index 7 is the last card; the slider has two
        // pages with one dot each.
        assertEquals(8, tab.adapter.getItemCount());
        assertEquals(tab.adapter.items.get(7).get("name"), cardName(tab, 7));
        assertEquals(2, tab.pageList.size());
        assertEquals(2, tab.dotsLayout.getChildCount());
        // "all" plus one chip per category
        assertEquals(3, tab.categoryChips.getChildCount());

        // Because the a80 extra names a newer version, opening the home already shows the update
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());

        // Chips carry their category name as the tag; four of the eight channels are in Sports.
        tab.categoryChips.findViewWithTag("Sports").performClick();
        // the grid comes back to full alpha at its top when the filter has settled
        StartApp.until(() -> tab.adapter.getItemCount() == 4 && tab.channelList.getAlpha() == 1f);
        for (HashMap<String, Object> item : tab.adapter.items) assertEquals("Sports", item.get("category"));
        assertTrue(tab.categoryChips.findViewWithTag("Sports").isSelected());
        assertFalse(tab.allCategoryView.isSelected());

        // A stream channel opens PlayActivity with its link as url and its name as txt.
        Intent play = clickChannel(tab, "Sport 1");
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18473/files/media/hls/index.m3u8", play.getStringExtra("url"));
        assertEquals("Sport 1", play.getStringExtra("txt"));

        tab.allCategoryView.performClick();
        StartApp.until(() -> tab.adapter.getItemCount() == 8 && tab.channelList.getAlpha() == 1f);
        // The Web TV card opens WebActivity, which loads that channel's page; a back press then
        // finishes the screen.
        Intent web = clickChannel(tab, "Web TV");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = screens.open(WebActivity.class, web).get();
        assertEquals("http://127.0.0.1:18473/files/channels/web.html", shadowOf(page.webView).getLastLoadedUrl());
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());

        // the home tab bar switches tabs by show/hide
        LinearLayout tabBar = tab.requireActivity().findViewById(R.id.home_tabs);
        assertEquals("Channels", ((TextView) tabBar.getChildAt(0)).getText().toString());
        // While hidden the fragment stays added, so going back to the first tab shows the same
        // instance.
        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.isHidden());
        assertTrue(tab.isAdded());
        tabBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.isHidden());
    }

    @Test
    public void channelClickBranchesByType() {
        // A bare Activity hosts the row, and with a null first argument the listener's intents are
        // still recorded on this activity, which the row was built from.
        Activity activity = screens.open(Activity.class, null).get();
        LinearLayout row = new LinearLayout(activity);

        HashMap<String, Object> channel = new HashMap<>();
        channel.put("name", "Sport 2");
        channel.put("link", "http://127.0.0.1:18473/files/media/video.mp4");
        channel.put("type", "mp4");
        channel.put("referer", "http://127.0.0.1:18473/");
        new ChannelItemClickListener(null, channel, row).onClick(row);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // every field travels as a String extra, plus txt and url
        assertEquals("http://127.0.0.1:18473/", play.getStringExtra("referer"));
        assertEquals("mp4", play.getStringExtra("type"));
        assertEquals("Sport 2", play.getStringExtra("txt"));
        assertEquals("http://127.0.0.1:18473/files/media/video.mp4", play.getStringExtra("url"));

        // The ads type leaves the app: an ACTION_VIEW intent with the link as data and no
        // component.
        HashMap<String, Object> ads = new HashMap<>();
        ads.put("type", "ads");
        ads.put("link", "http://127.0.0.1:18473/files/channels/sponsor.html");
        new ChannelItemClickListener(null, ads, row).onClick(row);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18473/files/channels/sponsor.html"), outside.getData());
        assertNull(outside.getComponent());

        // An ads channel with an empty link starts nothing.
        ads.put("link", "");
        new ChannelItemClickListener(null, ads, row).onClick(row);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryFilterAndAFallbackToAllWhenTheCategoryIsGone() throws Exception {
        server = SplashFlowTest.startServer();
        ChannelFragmentActivity tab = openHome(null);
        waitForGrid(tab);

        // filterByCategory updates the adapter at once, so unlike the chip click in the first test
        // no wait is needed.
        tab.filterByCategory("News");
        assertEquals(4, tab.adapter.getItemCount());
        for (HashMap<String, Object> item : tab.adapter.items) assertEquals("News", item.get("category"));
        tab.filterByCategory("all");
        assertEquals(8, tab.adapter.getItemCount());

        // a refresh whose data no longer has the selected category shows "all" again
        tab.filterByCategory("Sports");
        // The new bundle has one category, Kids, with one channel and an empty slider, so Sports
        // no longer exists after the refresh.
        Path dir = Files.createTempDirectory("bundle");
        Files.writeString(dir.resolve("bundle.json"),
                "{\"slider\":[],\"categories\":[{\"name\":\"Kids\",\"channels\":[{\"name\":\"Toons\",\"link\":\"x\"}]}]}");
        System.setProperty("stubserver.data", dir.toString());
        new ChannelActivityCallback(tab).onRefresh();
        StartApp.until(() -> tab.adapter.getItemCount() == 1);
        assertEquals("all", tab.selectedCategory);
        assertEquals("Toons", tab.adapter.items.get(0).get("name"));
        assertTrue(tab.allCategoryView.isSelected());
        assertEquals(0, tab.dotsLayout.getChildCount());
    }

    @Test
    public void anEmptyBundleShowsNothingAndAFailedLoadRetriesThenStops() throws Exception {
        server = SplashFlowTest.startServer();
        Path dir = Files.createTempDirectory("bundle");
        // An empty JSON object gives no channels but still one chip, the all chip.
        Files.writeString(dir.resolve("bundle.json"), "{}");
        System.setProperty("stubserver.data", dir.toString());
        ChannelFragmentActivity tab = openHome(null);
        waitForGrid(tab);
        assertEquals(0, tab.adapter.getItemCount());
        assertEquals(1, tab.categoryChips.getChildCount());

        // no bundle.json: 404 on every try; two retries, 900 ms apart, before the spinner stops
        Files.delete(dir.resolve("bundle.json"));
        // The spinner is switched on by hand because onRefresh is called directly, not through a
        // swipe.
        tab.swipeRefresh.setRefreshing(true);
        long start = SystemClock.uptimeMillis();
        new ChannelActivityCallback(tab).onRefresh();
        StartApp.until(() -> !tab.swipeRefresh.isRefreshing());
        // Two waits of 900 ms give the lower bound 2 × 900 = 1800 ms between the start and the
        // spinner stopping.
        assertTrue(SystemClock.uptimeMillis() - start >= 1800);
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void theUpdatePromptComparesVersionsPartByPart() throws Exception {
        // installed 2.0.0: a longer equal version and an older one show nothing, a newer part does
        assertFalse(openHome("[{\"recent_version\":\"2.0.0.0\"}]").updateDialogShown);
        assertFalse(openHome("[{\"recent_version\":\"1.9.9\"}]").updateDialogShown);
        // Even with a leading v and a dash, v2.0-1 is taken as newer than the installed 2.0.0.
        assertTrue(openHome("[{\"recent_version\":\"v2.0-1\"}]").updateDialogShown);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
