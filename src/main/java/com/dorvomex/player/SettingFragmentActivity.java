/*
 * Builds the settings screen: onCreateView inflates the layout, binds views into public fields
 * through _init_view, gives every row, box and icon a listener built with this fragment, applies
 * one asset font, and reads update details from a JSON argument. onStart and a permission result
 * with code 101 call refreshLanguage and refreshNotificationState, which write the language name,
 * notification on/off text and a cache task into those fields. Views, prefs and fontTypeface are
 * all set in onCreateView, so any method that touches them needs onCreateView to have run first.
 * The system bars are hidden for an edge-to-edge look.
 */
package com.dorvomex.player;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AdsInitializer;
import unnamed.CacheRowClickListener;
import unnamed.CacheSizeTask;
import unnamed.EnvironmentChecker;
import unnamed.ExtraRowClickListener;
import unnamed.HelpBoxClickListener;
import unnamed.HelpIconClickListener;
import unnamed.LanguageRowClickListener;
import unnamed.NotifBoxClickListener;
import unnamed.NotifIconClickListener;
import unnamed.NotifRowClickListener;
import unnamed.SettingLongClickListener;
import unnamed.ShareBoxClickListener;
import unnamed.ThemeIconClickListener;
import unnamed.UpdateBoxClickListener;

/**
 * Fields are public and each listener is constructed with this fragment, which is how the listener
 * classes in the other package reach these views and values.
 */
public class SettingFragmentActivity extends Fragment {
    /**
     * Native display labels that refreshLanguage puts in langValue for the codes ar, fa, fr and
     * hi; any other code shows English.
     */
    private static final String LANG_ARABIC = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629";
    private static final String LANG_FARSI = "\u0641\u0627\u0631\u0633\u06cc";
    private static final String LANG_FRENCH = "Fran\u00e7ais";
    private static final String LANG_HINDI = "\u0939\u093f\u0928\u094d\u0926\u0940";
    public TextView langValue;
    public TextView langLabel;
    public TextView notifValue;
    public TextView notifLabel;
    public TextView cacheValue;
    public TextView cacheLabel;
    public LinearLayout boxNotif;
    public View dividerBoxNotif;
    public LinearLayout rowExtra;
    public View dividerBoxShare;
    public LinearLayout boxShare;
    public View dividerBoxHelp;
    public LinearLayout boxHelp;
    public View dividerBoxUpdate;
    public LinearLayout boxUpdate;
    public TextView notifTitle;
    public TextView shareLabel;
    public TextView themeLabel;
    public TextView helpLabel;
    public TextView updateLabel;
    public TextView titleText;
    public ImageView notifIcon;
    public ImageView themeIcon;
    public ImageView helpIcon;
    public TextView versionText;
    /**
     * Opened from "otto_prefs" in _init_view; SplashActivity reads the same "notif" and "lang"
     * keys from this file.
     */
    public SharedPreferences prefs;
    public ScrollView scrollView;
    public View topFadeOverlay;
    public TextView sectionTitle0;
    public View dividerLanguage;
    public LinearLayout rowNotif;
    public View dividerNotifRow;
    public View dividerCache;
    public LinearLayout rowCache;
    public LinearLayout sectionBox1;
    public LinearLayout sectionBox2;
    public TextView sectionTitle1;
    public TextView sectionTitle2;
    public LinearLayout rowLanguage;
    public String packageName = "";
    public String recentVersion = "";
    public String updateDescription = "";
    /**
     * Stays "" when the package lookup fails, and the version text is then formatted with that
     * empty string.
     */
    public String appVersion = "";
    public String extraText = "";
    /**
     * Raw list of maps parsed from the "a80" argument; onCreateView makes sure it is never null
     * once the view exists.
     */
    public ArrayList updateInfoList = new ArrayList();
    public final Intent firstIntent = new Intent();
    public final Intent secondIntent = new Intent();
    public Typeface fontTypeface;
    public boolean dirty = false;
    public boolean checkingUpdate = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        // Must run before the listener wiring below, since every field used there is null until
        // _init_view assigns it.
        _init_view(rootView);
        // One row (rowNotif) and one box (boxUpdate) get both a click and a long-click listener;
        // all other views get a click listener only.
        rowLanguage.setOnClickListener(new LanguageRowClickListener(this));
        rowNotif.setOnLongClickListener(new SettingLongClickListener(this));
        rowNotif.setOnClickListener(new NotifRowClickListener(this));
        rowCache.setOnClickListener(new CacheRowClickListener(this));
        boxNotif.setOnClickListener(new NotifBoxClickListener(this));
        rowExtra.setOnClickListener(new ExtraRowClickListener(this));
        boxShare.setOnClickListener(new ShareBoxClickListener(this));
        boxHelp.setOnClickListener(new HelpBoxClickListener(this));
        boxUpdate.setOnLongClickListener(new SettingLongClickListener(this));
        boxUpdate.setOnClickListener(new UpdateBoxClickListener(this));
        notifIcon.setOnClickListener(new NotifIconClickListener(this));
        themeIcon.setOnClickListener(new ThemeIconClickListener(this));
        helpIcon.setOnClickListener(new HelpIconClickListener(this));
        FirebaseApp.initializeApp(getContext());
        getActivity().setTitle("Setting");
        EnvironmentChecker.startAsync(getContext());
        // The font asset is loaded once per view creation and reused for every label set further
        // down.
        fontTypeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/almedium.ttf");
        setupStatusBarAdvanced();
        // Quit when the files directory does not belong to this package
        if (!FileUtil.getPackageDataDir(requireContext()).contains("com.dorvomex.player")) {
            AdsInitializer.showMessage(requireContext(), "error");
            // finishAffinity only schedules the finish of this task's activities, so the rest of
            // onCreateView still runs and the view is still returned.
            requireActivity().finishAffinity();
        }
        packageName = "com.dorvomex.player";
        try {
            // On any failure the exception text is shown in a long toast and appVersion keeps its
            // earlier value.
            appVersion = requireActivity().getPackageManager().getPackageInfo(packageName, 1).versionName;
        } catch (Exception e) {
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        if (updateInfoList == null) updateInfoList = new ArrayList();
        if (getArguments() != null) {
            // Arguments are optional: with no bundle, a missing key or an empty string, the list
            // stays as it was.
            String updateJson = getArguments().getString("a80");
            if (updateJson != null && !updateJson.isEmpty()) {
                // UpdateListType supplies the generic type so Gson builds an ArrayList of
                // HashMaps; a malformed string makes fromJson throw, and nothing here catches it.
                updateInfoList = (ArrayList) new Gson().fromJson(updateJson,
                        new UpdateListType(this).getType());
                // Gson returns null for a JSON literal null, so the list is reset to empty to keep
                // the size check below valid.
                if (updateInfoList == null) updateInfoList = new ArrayList();
            }
        }
        // Only the first entry is read. Example: [{"recent_version":"2.1","description":"Fixes"}]
        // gives recentVersion "2.1" and updateDescription "Fixes"; a missing key gives "".
        if (updateInfoList.size() > 0) {
            recentVersion = ((HashMap) updateInfoList.get(0)).get("recent_version") != null
                    ? ((HashMap) updateInfoList.get(0)).get("recent_version").toString() : "";
            updateDescription = ((HashMap) updateInfoList.get(0)).get("description") != null
                    ? ((HashMap) updateInfoList.get(0)).get("description").toString() : "";
        } else {
            recentVersion = "";
            updateDescription = "";
        }
        // Scroll bars are hidden in both directions.
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // The same typeface goes on every label, value and section title, each with normal style.
        langLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        cacheLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        notifLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        langValue.setTypeface(fontTypeface, Typeface.NORMAL);
        notifValue.setTypeface(fontTypeface, Typeface.NORMAL);
        cacheValue.setTypeface(fontTypeface, Typeface.NORMAL);
        notifTitle.setTypeface(fontTypeface, Typeface.NORMAL);
        shareLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        themeLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        helpLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        updateLabel.setTypeface(fontTypeface, Typeface.NORMAL);
        titleText.setTypeface(fontTypeface, Typeface.NORMAL);
        sectionTitle0.setTypeface(fontTypeface, Typeface.NORMAL);
        sectionTitle1.setTypeface(fontTypeface, Typeface.NORMAL);
        sectionTitle2.setTypeface(fontTypeface, Typeface.NORMAL);
        // version_text is a format string that gets appVersion as its one argument, for example
        // "1.4.2".
        versionText.setText(String.format(getString(R.string.version_text), appVersion));
        versionText.setTypeface(fontTypeface, Typeface.NORMAL);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 refreshes the notification value; results for any other code are
        // ignored here.
        if (requestCode == 101) refreshNotificationState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so the language name, notification state and cache text pick up
        // changes made while the screen was away.
        refreshLanguage();
        // Clipping to the outline keeps child content inside each view's background shape, for
        // example rounded corners.
        sectionBox1.setClipToOutline(true);
        sectionBox2.setClipToOutline(true);
        notifIcon.setClipToOutline(true);
        themeIcon.setClipToOutline(true);
        helpIcon.setClipToOutline(true);
    }

    /**
     * Picks the first app-level locale set through AppCompatDelegate and falls back to the system
     * default when none is set, maps its language code to a label, then refreshes the notification
     * value and starts the cache task.
     */
    public void refreshLanguage() {
        LocaleListCompat appList = AppCompatDelegate.getApplicationLocales();
        // Example: an app locale of fr-CA gives language "fr" and the label Français; with no app
        // locale and a German system default, "de" falls through to English.
        String lang = (appList.isEmpty() || appList.get(0) == null)
                ? Locale.getDefault().getLanguage() : appList.get(0).getLanguage();
        String displayLang;
        if (lang.equals("ar")) {
            displayLang = LANG_ARABIC;
        } else if (lang.equals("fa")) {
            displayLang = LANG_FARSI;
        } else if (lang.equals("fr")) {
            displayLang = LANG_FRENCH;
        } else if (lang.equals("hi")) {
            displayLang = LANG_HINDI;
        } else {
            displayLang = "English";
        }
        langValue.setText(displayLang);
        refreshNotificationState();
        // The guard sits after setText, so the label still updates when the fragment has no
        // context, but no cache thread is started.
        if (getContext() == null) return;
        // The application context is handed to the background task because it outlives this
        // fragment and its activity.
        final Context ctx = getContext().getApplicationContext();
        // CacheSizeTask runs on a new thread so its work stays off the main thread; it gets the
        // fragment as well as the context.
        new Thread(new CacheSizeTask(this, ctx)).start();
    }

    /**
     * Shows on only when the stored "notif" preference is "true" and, on Android 13 and later, the
     * POST_NOTIFICATIONS permission is granted.
     */
    public void refreshNotificationState() {
        // Returns early when the view has not been created yet, or the fragment is detached,
        // because notifValue and getContext are needed below.
        if (notifValue == null) return;
        if (getContext() == null) return;
        // A missing key counts as "true", so a fresh install starts with notifications on.
        String current = prefs.getString("notif", "true");
        boolean systemAllowsValue = current.equals("true");
        boolean notifPermissionGranted;
        // Example: preference "true" with the permission denied on Android 13 shows off;
        // preference "false" shows off on any version without checking the permission.
        if (systemAllowsValue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notifPermissionGranted = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            notifPermissionGranted = systemAllowsValue;
        }
        notifValue.setText(notifPermissionGranted ? getString(R.string.set_on) : getString(R.string.set_off));
    }

    /**
     * Looks up every view in the inflated root by id and stores the ones used elsewhere in fields;
     * the prefs lookup comes last.
     */
    private void _init_view(View v) {
        scrollView = v.findViewById(R.id.vscroll1);
        topFadeOverlay = v.findViewById(R.id.topFadeOverlay);
        LinearLayout sec0Card = v.findViewById(R.id.linear1);
        LinearLayout sec1Card = v.findViewById(R.id.linear37);
        sectionTitle1 = v.findViewById(R.id.textview2);
        sectionBox1 = v.findViewById(R.id.linear2);
        sectionTitle2 = v.findViewById(R.id.textview7);
        sectionBox2 = v.findViewById(R.id.linear9);
        LinearLayout sec2Card = v.findViewById(R.id.linear31);
        LinearLayout sec3Card = v.findViewById(R.id.linear29);
        LinearLayout sec4Card = v.findViewById(R.id.linear36);
        sectionTitle0 = v.findViewById(R.id.textview1);
        rowLanguage = v.findViewById(R.id.row_language);
        dividerLanguage = v.findViewById(R.id.view4);
        rowNotif = v.findViewById(R.id.row_notif);
        dividerNotifRow = v.findViewById(R.id.view6);
        dividerCache = v.findViewById(R.id.view7);
        rowCache = v.findViewById(R.id.row_cache);
        LinearLayout row0Box = v.findViewById(R.id.linear3);
        langValue = v.findViewById(R.id.tv_lang_val);
        langLabel = v.findViewById(R.id.tv_lang_label);
        ImageView langImg = v.findViewById(R.id.imageview1);
        LinearLayout row1Box = v.findViewById(R.id.linear5);
        notifValue = v.findViewById(R.id.tv_notif_val);
        notifLabel = v.findViewById(R.id.tv_notif_label);
        ImageView notifRowImg = v.findViewById(R.id.imageview2);
        LinearLayout row2Box = v.findViewById(R.id.linear8);
        cacheValue = v.findViewById(R.id.tv_cache_val);
        cacheLabel = v.findViewById(R.id.tv_cache_label);
        ImageView cacheRowImg = v.findViewById(R.id.imageview4);
        boxNotif = v.findViewById(R.id.box_noti);
        dividerBoxNotif = v.findViewById(R.id.view10);
        rowExtra = v.findViewById(R.id.linear42);
        dividerBoxShare = v.findViewById(R.id.view11);
        boxShare = v.findViewById(R.id.box_shear);
        dividerBoxHelp = v.findViewById(R.id.view12);
        boxHelp = v.findViewById(R.id.box_help);
        dividerBoxUpdate = v.findViewById(R.id.view13);
        boxUpdate = v.findViewById(R.id.box_update);
        LinearLayout boxNotifImgBox = v.findViewById(R.id.img_box_noti);
        notifTitle = v.findViewById(R.id.textview70);
        ImageView notifImage = v.findViewById(R.id.notification);
        LinearLayout boxShareImgBox = v.findViewById(R.id.linear43);
        shareLabel = v.findViewById(R.id.textview10);
        ImageView shareImage = v.findViewById(R.id.imageview20);
        LinearLayout boxThemeImgBox = v.findViewById(R.id.img_box_theme);
        themeLabel = v.findViewById(R.id.textview12);
        ImageView themeImg = v.findViewById(R.id.theme);
        LinearLayout boxHelpImgBox = v.findViewById(R.id.img_box_help);
        helpLabel = v.findViewById(R.id.textview14);
        ImageView helpImg = v.findViewById(R.id.help);
        LinearLayout boxUpdateImgBox = v.findViewById(R.id.linear33);
        updateLabel = v.findViewById(R.id.textview16);
        ImageView updateImg = v.findViewById(R.id.imageview18);
        titleText = v.findViewById(R.id.textview18);
        notifIcon = v.findViewById(R.id.imageview15);
        themeIcon = v.findViewById(R.id.imageview16);
        helpIcon = v.findViewById(R.id.imageview17);
        versionText = v.findViewById(R.id.textview8);
        // getContext is non-null here because the method is only called from onCreateView, while
        // the fragment is attached.
        prefs = getContext().getSharedPreferences("otto_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Draws edge to edge with transparent, hidden system bars.
     */
    private void setupStatusBarAdvanced() {
        final Window window = requireActivity().getWindow();
        // With decor fitting off, the content is laid out behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // After being hidden, a swipe from the edge shows the bars for a short time, and they hide
        // again on their own.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // false asks for light status bar icons, which suit a dark background.
        controller.setAppearanceLightStatusBars(false);
    }
}
