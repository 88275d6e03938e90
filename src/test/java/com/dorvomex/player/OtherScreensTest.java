/*
 * Exercises screens reached without the normal navigation: SetActivity's rows and update check,
 * NoNetActivity's retry, animations and network callback, and MainActivity's check of the active
 * link. Update data reaches SetActivity as a one-entry JSON array in the jsonup extra, which
 * startSet builds with the given recent version. The link helper fills Robolectric's connectivity
 * shadow with capabilities and link properties before MainActivity opens, so the check
 * MainActivity runs sees that link.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.widget.TextView;

import java.net.InetAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import unnamed.CheckRunnable;

/** The screens nothing opens (SetActivity, NoNetActivity, MainActivity) and the environment warning. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * The update page URL, put in the JSON and expected back as the data of the view intent.
     */
    private static final String URL = "http://127.0.0.1:18473/files/update.html";
    @Rule
    public final Screens screens = new Screens();

    private SetActivity startSet(String recentVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class);
        // Only recent_version varies between tests; it is compared with the version the screen
        // shows as 2.0.0 to choose between the dialog and the toast.
        intent.putExtra("jsonup", "[{\"recent_version\":\"" + recentVersion + "\",\"description\":\"Faster loading\",\"url\":\"" + URL + "\"}]");
        return screens.open(SetActivity.class, intent).get();
    }

    private static String text(Object root, int id) {
        // Looks the view up on a dialog or on the activity; any other root fails the cast.
        return ((TextView) (root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((SetActivity) root).findViewById(id))).getText().toString();
    }

    @Test
    public void setShowsRowsAndNewerVersionDialogOpensLink() {
        SetActivity set = startSet("2.1.0");
        assertEquals("Telegram channel", text(set, R.id.textview2));
        assertEquals("privacy policy", text(set, R.id.textview3));
        assertEquals("Check Update", text(set, R.id.textview6));
        assertEquals("Version : 2.0.0", text(set, R.id.textview8));

        // A recent_version newer than the shown version opens the update dialog instead of a
        // toast.
        set.findViewById(R.id.box_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version : 2.1.0", text(dialog, R.id.version));
        assertEquals("Faster loading", text(dialog, R.id.whats_new));
        // The now button hands the URL to the system as an ACTION_VIEW intent.
        dialog.findViewById(R.id.now).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(URL, open.getDataString());
    }

    @Test
    public void setWithSameVersionSaysLatest() {
        SetActivity set = startSet("2.0.0");
        set.findViewById(R.id.box_update).performClick();
        // Equal versions open no dialog; the latest-version toast is shown instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetRetryOpensSplash() {
        NoNetActivity noNet = screens.open(NoNetActivity.class, null).get();
        noNet.findViewById(R.id.now).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(noNet).getNextStartedActivity().getComponent().getClassName());
        // Retry also finishes the no-network screen, so it does not stay behind the splash.
        assertTrue(noNet.isFinishing());
    }

    @Test
    public void noNetStopsItsAnimationsWhenClosed() {
        // Robolectric plays an endless animator only twice, so this looks before any frame
        ActivityController<NoNetActivity> noNet = Robolectric.buildActivity(NoNetActivity.class).create();
        // Five animators are running right after create, counted before any frame advances.
        assertEquals(5, ValueAnimator.getCurrentAnimationsCount());
        noNet.destroy();
        // Destroy must cancel every one of them; an endless animator left running would keep the
        // count above zero.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void noNetOpensSplashWhenNetworkReturns() {
        NoNetActivity noNet = screens.open(NoNetActivity.class, null).get();
        ConnectivityManager cm = (ConnectivityManager) noNet.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first callback the screen registered; the test relies on NoNetActivity
        // registering one while it opens.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        // Calling onAvailable directly simulates the network coming back.
        callback.onAvailable(cm.getActiveNetwork());
        // Idling lets any work the callback posted to the main thread run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(SplashActivity.class.getName(), shadowOf(noNet).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sets the active link: VPN or not, with a known public DNS, and an HTTP proxy or none. */
    private static void link(boolean vpn, boolean proxy) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // INTERNET is added in every case, so the link counts as usable; only the VPN transport
        // and the proxy vary.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (vpn) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        LinkProperties properties = new LinkProperties();
        properties.addDnsServer(InetAddress.getByName("1.1.1.1"));
        // A direct proxy on localhost port 8080 gives the link an HTTP proxy for the check to
        // find.
        if (proxy) properties.setHttpProxy(ProxyInfo.buildDirectProxy("127.0.0.1", 8080));
        shadowOf(cm).setLinkProperties(network, properties);
    }

    @Test
    public void mainWarnsForProxyOnVpnLink() throws Exception {
        link(true, true);
        screens.open(MainActivity.class, null);
        // Waits for the vpn_off toast, the warning for a proxy on a VPN link.
        StartApp.until(() -> RuntimeEnvironment.getApplication().getString(R.string.vpn_off).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mainPassesPlainLink() throws Exception {
        link(false, false);
        MainActivity main = screens.open(MainActivity.class, null).get();
        // the check MainActivity starts on its own thread, run here to its end
        new CheckRunnable(main).run();
        ShadowLooper.idleMainLooper();
        // No toast at all means the plain link raised no warning.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
