/*
 * Hosts the TV home screen: a sidebar with three navigation items and a content area filled with
 * one fragment per section. selectSection marks the chosen item, clears lastContentFocus and
 * replaces the content fragment. dispatchKeyEvent handles D-pad presses before normal dispatch. It
 * works out where focus would naturally go, sends moves into the sidebar to the selected section's
 * item, and sends moves back out to lastContentFocus when that view is still usable. The current
 * section is saved under "tv_section" and restored in onCreate. Static helpers compare dotted
 * version strings part by part.
 */
package com.dorvomex.player;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdsInitializer;
import unnamed.TvBackCallback;
import unnamed.TvFocusChangeListener;
import unnamed.TvNavClickListener;
import unnamed.TvNavFocusListener;

/**
 * TV host: sidebar with section navigation + content area.
 * D-pad moves from content into the sidebar land on the selected section,
 * moves from the sidebar into content return to the last content focus.
 */
public class TvHomeActivity extends AppCompatActivity {

    /**
     * These values are also written to the saved state. In selectSection and dispatchKeyEvent, any
     * value other than 1 or 2 is treated as channels.
     */
    public static final int SECTION_CHANNELS = 0;
    public static final int SECTION_SCHEDULE = 1;
    public static final int SECTION_SETTINGS = 2;

    public View sidebar, contentView;
    public View navChannelsItem, navScheduleItem, navSettingsItem;
    public TextView brandText;
    public TextView versionText;
    /**
     * Cleared on every section change; dispatchKeyEvent uses it only while it is attached, shown
     * and inside contentView.
     */
    public View lastContentFocus;

    /**
     * Starting at -1 keeps the first selectSection call from being skipped by its equality check.
     */
    public int currentSection = -1;
    public boolean sidebarExpanded = true;

    // ── Central D-pad focus interception ──
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are redirected. Everything also passes through while sidebar is
        // null, which is the case before onCreate has found the views.
        if (event.getAction() != KeyEvent.ACTION_DOWN || sidebar == null)
            return super.dispatchKeyEvent(event);

        int key = event.getKeyCode();
        int direction = 0;
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_LEFT:  direction = View.FOCUS_LEFT;  break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP:    direction = View.FOCUS_UP;    break;
            case KeyEvent.KEYCODE_DPAD_DOWN:  direction = View.FOCUS_DOWN;  break;
        }
        // Keys other than the four D-pad directions keep the default handling.
        if (direction == 0) return super.dispatchKeyEvent(event);

        View current = getCurrentFocus();
        if (current == null) return super.dispatchKeyEvent(event);

        // Compute where Android would naturally move focus
        View nextFocus = FocusFinder.getInstance().findNextFocus(
                (ViewGroup) getWindow().getDecorView(), current, direction);

        // nextFocus can be null when nothing lies in that direction; isDescendantOf then returns
        // false.
        boolean inSidebar = isDescendantOf(current, sidebar);
        boolean nextInSidebar = isDescendantOf(nextFocus, sidebar);

        // Content → sidebar: land on the selected section's item
        if (!inSidebar && nextInSidebar) {
            // Schedule and settings map to their own items; any other section lands on the
            // channels item.
            View target = currentSection == SECTION_SCHEDULE ? navScheduleItem
                    : currentSection == SECTION_SETTINGS ? navSettingsItem
                    : navChannelsItem;
            // If the item refuses focus, the event falls through to normal handling.
            if (target != null && target.requestFocus()) return true;
        }

        // Sidebar → content: restore the last focused content view
        if (inSidebar && nextFocus != null && !nextInSidebar) {
            // The saved view must still be attached, visible and inside contentView; otherwise the
            // default focus move happens.
            View target = lastContentFocus;
            if (target != null && target.isAttachedToWindow() && target.isShown()
                    && isDescendantOf(target, contentView)) {
                if (target.requestFocus()) return true;
            }
        }

        // Moves that stay within the sidebar or within the content, and redirects that failed, use
        // the platform's normal focus search.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Walks up the parent chain from view. A view counts as its own descendant, and a null
     * argument gives false.
     */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (view == null || ancestor == null) return false;
        if (view == ancestor) return true;
        ViewParent p = view.getParent();
        while (p != null) {
            if (p == ancestor) return true;
            p = p.getParent();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_home);

        // Runs right after the layout is set and before the views are looked up.
        AdsInitializer.initialize(this);

        sidebar = findViewById(R.id.tv_sidebar);
        contentView = findViewById(R.id.tv_content);
        navChannelsItem = findViewById(R.id.tv_nav_channels);
        navScheduleItem = findViewById(R.id.tv_nav_schedule);
        navSettingsItem = findViewById(R.id.tv_nav_settings);

        brandText = findViewById(R.id.tv_brand_text);
        versionText = findViewById(R.id.tv_version);

        if (versionText != null)
            versionText.setText(getString(R.string.version_label, "2.0.0"));

        // Resources
        sidebarWidth = getResources().getDimensionPixelSize(R.dimen.tv_sidebar_width);
        // Both widths are read as pixel sizes from dimension resources.
        sidebarCollapsedWidth = getResources().getDimensionPixelSize(R.dimen.tv_sidebar_collapsed);

        // A single window-wide listener receives this activity, so it can observe focus changes
        // anywhere in the layout.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new TvFocusChangeListener(this));

        TvNavClickListener navClick = new TvNavClickListener(this);
        navChannelsItem.setOnClickListener(navClick);
        navScheduleItem.setOnClickListener(navClick);
        navSettingsItem.setOnClickListener(navClick);

        TvNavFocusListener expandFocus = new TvNavFocusListener(this);
        navChannelsItem.setOnFocusChangeListener(expandFocus);
        navScheduleItem.setOnFocusChangeListener(expandFocus);
        navSettingsItem.setOnFocusChangeListener(expandFocus);

        // Restore or default
        int section = savedInstanceState != null
                ? savedInstanceState.getInt("tv_section", SECTION_CHANNELS)
                : SECTION_CHANNELS;
        // currentSection is still -1 here, so even the default section builds its fragment.
        selectSection(section);

        // Initial focus goes to the channels item even when a different section was restored.
        navChannelsItem.requestFocus();

        // Back button handling
        getOnBackPressedDispatcher().addCallback(this, new TvBackCallback(this, true));

        // Deferred work on a fresh start
        if (savedInstanceState == null) {
            // Posted to the decor view so it runs after the current work on the main thread, and
            // only on a fresh start, not on recreation.
            getWindow().getDecorView().post(new RecentVersionChecker(this));
        }
    }

    public int sidebarWidth;
    public int sidebarCollapsedWidth;
    public ValueAnimator sidebarAnimator;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The section is stored so onCreate can reopen it after recreation.
        outState.putInt("tv_section", currentSection);
    }

    /**
     * Hiding sets the labels, brand and version to GONE at once. Showing makes them VISIBLE and
     * then fades each one in from transparent.
     */
    public final void setLabelsVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        View lbl = navChannelsItem == null ? null : navChannelsItem.findViewById(R.id.tv_nav_label);
        if (lbl != null) lbl.setVisibility(vis);
        lbl = navScheduleItem == null ? null : navScheduleItem.findViewById(R.id.tv_nav_label);
        if (lbl != null) lbl.setVisibility(vis);
        lbl = navSettingsItem == null ? null : navSettingsItem.findViewById(R.id.tv_nav_label);
        if (lbl != null) lbl.setVisibility(vis);
        if (brandText != null) brandText.setVisibility(vis);
        if (versionText != null) versionText.setVisibility(vis);

        if (visible) {
            fadeIn(navChannelsItem == null ? null : navChannelsItem.findViewById(R.id.tv_nav_label));
            fadeIn(navScheduleItem == null ? null : navScheduleItem.findViewById(R.id.tv_nav_label));
            fadeIn(navSettingsItem == null ? null : navSettingsItem.findViewById(R.id.tv_nav_label));
            fadeIn(brandText);
            fadeIn(versionText);
        }
    }

    /**
     * Resets alpha to 0 and animates it to 1 over 140 ms; a null view is ignored.
     */
    public static void fadeIn(View v) {
        if (v == null) return;
        v.setAlpha(0f);
        v.animate().alpha(1f).setDuration(140).start();
    }

    public final void selectSection(int section) {
        // Reselecting the current section does nothing, so its fragment is not recreated.
        if (section == currentSection) return;
        currentSection = section;
        // The old fragment's views are being replaced, so a saved focus target from them is
        // dropped.
        lastContentFocus = null;

        navChannelsItem.setSelected(section == SECTION_CHANNELS);
        navScheduleItem.setSelected(section == SECTION_SCHEDULE);
        navSettingsItem.setSelected(section == SECTION_SETTINGS);

        Fragment fragment;
        if (section == SECTION_SCHEDULE) {
            fragment = new TvScheduleFragment();
        } else if (section == SECTION_SETTINGS) {
            fragment = new TvSettingsFragment();
        } else {
            fragment = new TvChannelsFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.tv_content, fragment);
        // commitAllowingStateLoss does not throw if called after the state was saved, but such a
        // change may be missing from that saved state.
        ft.commitAllowingStateLoss();
    }

    // ── Version comparison ──

    /** True when {@code version} is newer than 2.0.0. */
    public static boolean isVersionNewer(String version) {
        // Compares against "2.0.0". For example, "2.1" is newer and "2.0" is not.
        return isVersionNewer("2.0.0", version);
    }

    /** Whether version is newer than current, by the rule below (the Settings tab's check). */
    public static boolean isVersionNewer(String current, String version) {
        // Both strings split on dots, dashes, underscores and spaces. A null becomes "null", a
        // part with no digits, which counts as 0.
        String[] c = String.valueOf(current).split("[.\\-_ ]");
        String[] s = String.valueOf(version).split("[.\\-_ ]");
        int max = Math.max(c.length, s.length);
        for (int i = 0; i < max; i++) {
            int cv = 0, sv = 0;
            if (i < c.length && c[i] != null) {
                // Each part is valued by its first run of digits, so "v3" counts as 3 and "beta"
                // as 0. A run too large for an int leaves the value at 0.
                Matcher m = Pattern.compile("\\d+").matcher(c[i]);
                try { if (m.find()) cv = Integer.parseInt(m.group()); } catch (NumberFormatException e) {}
            }
            if (i < s.length && s[i] != null) {
                Matcher m = Pattern.compile("\\d+").matcher(s[i]);
                try { if (m.find()) sv = Integer.parseInt(m.group()); } catch (NumberFormatException e) {}
            }
            // The first differing part decides. "2.0.0" against "2.0.1" differs at the third part,
            // 0 < 1, so the result is true. Missing parts count as 0, so "2.0" equals "2.0.0".
            if (cv < sv) return true;
            if (cv > sv) return false;
        }
        // When all parts are equal, the version is not newer, so "2.1-beta" against "2.1" gives
        // false.
        return false;
    }

}
