/*
 * Checks what each row of the phone home's Settings tab does: the language picker sets the app
 * locale, the notification row flips a stored flag or asks for the permission, the cache row
 * empties the cache dir, and the update, share, privacy and help boxes open dialogs or other apps.
 * Rows are read and clicked by view id; only the update checks start the local server, and
 * tearDown stops it and resets the app locale.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The phone home's Settings tab: language, notifications, cache, privacy, share, links and the
 * update check against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    /**
     * The notification permission as a string, so it can be granted through the shadow application
     * and compared with what the tab requests.
     */
    private static final String NOTIF = "android.permission.POST_NOTIFICATIONS";
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private HomeActivity home;
    private SettingFragmentActivity tab;

    @Before
    public void setUp() throws Exception {
        StartApp.afterSplash();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // The application locales are not tied to an activity, so the French chosen in one test
        // would otherwise stay set for the next.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    /** Opens the phone home screen and its Settings tab. */
    private void openTab() throws Exception {
        tab = screens.homeTab("settings");
        home = (HomeActivity) tab.requireActivity();
        assertTrue(tab.isVisible());
    }

    private void findTab() {
        // Reads the fragment the home screen holds under this tag now rather than the one kept
        // from openTab; the language test needs it after the locale change.
        tab = (SettingFragmentActivity) home.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private String text(int id) {
        return ((TextView) tab.requireView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab.requireView().findViewById(id).performClick();
    }

    @Test
    public void choosingLanguageSetsAppLocaleAndRow() throws Exception {
        openTab();
        assertEquals("English", text(R.id.tv_lang_val));
        click(R.id.row_language);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the fourth entry of the list, which the test expects to be French.
        picker.getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // The choice is also stored under lang in otto_prefs as the language tag.
        assertEquals("fr", app.getSharedPreferences("otto_prefs", Context.MODE_PRIVATE).getString("lang", ""));
        findTab();
        assertEquals("Fran\u00e7ais", text(R.id.tv_lang_val));
    }

    @Test
    public void notificationRowFlipsStoredValueAndText() throws Exception {
        shadowOf(app).grantPermissions(NOTIF);
        openTab();
        // With the permission granted and nothing stored yet, the row reads On.
        assertEquals("On", text(R.id.tv_notif_val));
        click(R.id.row_notif);
        // The flag is stored as the string false or true, not as a boolean, and the text changes
        // with no looper run.
        assertEquals("false", app.getSharedPreferences("otto_prefs", Context.MODE_PRIVATE).getString("notif", ""));
        assertEquals("Off", text(R.id.tv_notif_val));
        click(R.id.row_notif);
        assertEquals("true", app.getSharedPreferences("otto_prefs", Context.MODE_PRIVATE).getString("notif", ""));
        assertEquals("On", text(R.id.tv_notif_val));
    }

    /** Stored on but not allowed shows off; the click asks for the permission and the answer shows. */
    @Test
    public void notificationRowAsksForPermissionWhenNotAllowed() throws Exception {
        openTab();
        assertEquals("Off", text(R.id.tv_notif_val));
        click(R.id.row_notif);
        // The click stores the flag on although the permission is still missing, and asks the
        // activity for the permission.
        assertEquals("true", app.getSharedPreferences("otto_prefs", Context.MODE_PRIVATE).getString("notif", ""));
        assertEquals(NOTIF, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(NOTIF);
        // The test delivers the answer itself, with request code 101, after granting the
        // permission so the tab's own check sees it allowed.
        tab.onRequestPermissionsResult(101, new String[]{NOTIF}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("On", text(R.id.tv_notif_val));
    }

    @Test
    public void clearingCacheShowsMessageAndNewSize() throws Exception {
        // 4000 bytes in a subdirectory of the cache dir, so the shown size starts with 4 and
        // clearing must reach into subfolders.
        File junk = new File(app.getCacheDir(), "junk/part.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4000]);
        }
        openTab();
        // The size shows only after the looper has run, so the test polls until the row reflects
        // the file.
        StartApp.until(() -> text(R.id.tv_cache_val).startsWith("4"));
        click(R.id.row_cache);
        StartApp.until(() -> text(R.id.tv_cache_val).equals("0 B"));
        assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
    }

    @Test
    public void updateCheckWithNewerVersionShowsDialog() throws Exception {
        server = SplashFlowTest.startServer();
        openTab();
        // The check asks the server for its update entry, which names version 2.1.0, newer than
        // the one installed here.
        click(R.id.box_update);
        StartApp.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 2.1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
        assertEquals("Faster channel loading and fixes in the player.",
                ((TextView) dialog.findViewById(R.id.whats_new)).getText().toString());
        // The now button opens the update page through a view intent and dismisses the dialog.
        dialog.findViewById(R.id.now).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:18473/files/update.html", open.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** The installed version already is the server's: the latest-version message; no server: failure. */
    @Test
    public void updateCheckSameVersionSaysLatestAndFailureSaysSo() throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.versionName = "2.1.0";
        // Reinstalls the package record with versionName 2.1.0, the version the server reports, so
        // the check finds nothing newer.
        shadowOf(pm).installPackage(info);
        server = SplashFlowTest.startServer();
        openTab();
        click(R.id.box_update);
        StartApp.until(() -> app.getString(R.string.set_latest).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowDialog.getLatestDialog());

        server.stop();
        // Set to null so tearDown does not stop the server a second time.
        server = null;
        click(R.id.box_update);
        // With the server gone the request fails, and the failure toast replaces the
        // latest-version one.
        StartApp.until(() -> app.getString(R.string.set_update_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOpensChooserWithTheLink() throws Exception {
        openTab();
        click(R.id.box_shear);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is wrapped in a chooser, so the send intent is read from its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://app-site.example"));
    }

    @Test
    public void privacyDialogDeclineClosesTheApp() throws Exception {
        openTab();
        click(R.id.linear42);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tv_privacy_text), shadowOf(dialog).getMessage().toString());
        // The neutral button is the decline choice; it finishes the home activity, which the test
        // polls for.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StartApp.until(home::isFinishing);
    }

    @Test
    public void helpBoxOpensTheChat() throws Exception {
        openTab();
        click(R.id.box_help);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The help box opens the chat link as a view intent, handled outside the app.
        assertEquals("https://t.me/example_chat", open.getDataString());
    }
}
