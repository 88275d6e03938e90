/*
 * onCreate starts a background environment check, then builds four tabs through addTab and shows
 * the first. Each addTab call appends one fragment to tabs and one label to tabBar, so a tab's
 * index is its place in both. showTab relies on that pairing, hiding every fragment but the chosen
 * one and marking only its label as selected.
 */
package com.dorvomex.player;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import unnamed.EnvironmentCheckTask;

/**
 * Phone home screen: hosts the phone tabs, each kept added and switched by show/hide, each given
 * the splash's update list ("a80" extra) as its "a80" argument.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Entry i here belongs with child i of tabBar; showTab reads both by the same index.
     */
    public final ArrayList<Fragment> tabs = new ArrayList<>();
    public LinearLayout tabBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Runs on its own thread so that onCreate is not held up by the check.
        new Thread(new EnvironmentCheckTask(this)).start();

        tabBar = findViewById(R.id.home_tabs);
        // The call order fixes the indices: channels 0, matches 1, series 2, settings 3, so
        // showTab(0) opens channels.
        addTab("channels", R.string.tab_channels, new ChannelFragmentActivity());
        addTab("matches", R.string.tab_matches, new MatchFragmentActivity());
        addTab("series", R.string.tab_series, new ReelFragmentActivity());
        addTab("settings", R.string.tab_settings, new SettingFragmentActivity());
        showTab(0);
    }

    /** Adds the tab's fragment, or takes the one the fragment manager restored under its tag. */
    public final void addTab(String tag, int label, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the tagged
        // fragment; reusing it avoids adding a second copy, and the new fragment passed in is then
        // dropped.
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing == null) {
            Bundle args = new Bundle();
            // Without an "a80" extra the argument is stored as null.
            args.putString("a80", getIntent().getStringExtra("a80"));
            fragment.setArguments(args);
            // commitNow adds the fragment at once, so the show/hide transaction in showTab finds
            // it.
            fm.beginTransaction().add(R.id.home_content, fragment, tag).commitNow();
            existing = fragment;
        }
        // Taken before the add, so the click lambda captures this tab's own position, for example
        // 2 for series.
        int index = tabs.size();
        tabs.add(existing);
        TextView tab = new TextView(this);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        // 14 dp turned into pixels: at density 2.0 this is 28 px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setTextColor(ContextCompat.getColorStateList(this, R.color.home_tab_text));
        // Width 0 with weight 1 makes the labels share the bar equally.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tab.setOnClickListener(v -> showTab(index));
        tabBar.addView(tab);
    }

    /**
     * An index outside the list hides every fragment and selects no label; commit applies the
     * change asynchronously.
     */
    public final void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
            if (i == index) {
                ft.show(tabs.get(i));
            } else {
                ft.hide(tabs.get(i));
            }
        }
        ft.commit();
    }
}
