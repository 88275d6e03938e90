/*
 * Opens a bottom-sheet episode picker when tapped and marks the player as user-paused. It reads
 * the series title, poster URL and view count from the activity's intent, then builds a header, a
 * scrollable row of range tabs and a five-column episode grid. The grid, the tab row and the
 * computed cell sizes go to EpisodePickerPanel, which fills the grid for one range of up to 30
 * episodes at a time. The sheet opens on the range that holds the current episode, and its dismiss
 * listener receives the activity.
 */
package com.dorvomex.player;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DismissClickListener;
import unnamed.EpisodePickerPanel;
import unnamed.EpisodeRangeClickListener;
import unnamed.EspDismissListener;
import unnamed.RoundedOutlineProvider;

public class EpisodeDialogClickListener implements View.OnClickListener {
    public final View anchorView;
    public final EspActivity.ReelsAdapter owner;

    public EpisodeDialogClickListener(EspActivity.ReelsAdapter reelsAdapter, View anchorView, int position) {
        this.anchorView = anchorView;
        this.owner = reelsAdapter;
    }

    @Override
    public final void onClick(View v) {

        EspActivity activity = owner.owner;
        java.util.ArrayList<HashMap<String, Object>> items = owner.episodes;
        // If userPaused is already set, the tap builds nothing. Otherwise the flag is set before
        // the sheet is built.
        if (activity.userPaused) return;
        activity.userPaused = true;

        float d = activity.getResources().getDisplayMetrics().density;
        Typeface font = activity.font;

        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        int totalEpisodes = items.size();
        int epLimit = activity.preloadLimit;
        int currentIndex = activity.currentIndex;
        // Episode numbers start at 1 while currentIndex starts at 0, so index 0 is episode 1.
        int currentEpisode = currentIndex + 1;

        String title = activity.getIntent().getStringExtra("title");
        // Without a title extra, the first episode's "title" value is used. When the list is empty
        // or that value is missing, the no_title string is used instead.
        if (title == null || title.isEmpty()) {
            title = items.size() > 0 && items.get(0).containsKey("title")
                    && items.get(0).get("title") != null
                    ? items.get(0).get("title").toString()
                    : activity.getString(R.string.no_title);
        }
        String imgUrl    = activity.getIntent().getStringExtra("img");
        // A missing "views" extra becomes an empty string, which hides the view-count label
        // further down.
        String viewCount = activity.getIntent().getStringExtra("views") != null
                ? activity.getIntent().getStringExtra("views") : "";

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(0xFF0E0E11);
        float topR = 24f * d;
        // The radii come in x,y pairs per corner, starting top-left and going clockwise. Here only
        // the two top corners get 24dp, so the sheet is flat where it meets the bottom of the
        // screen.
        sheetBg.setCornerRadii(new float[]{topR, topR, topR, topR, 0, 0, 0, 0});
        sheet.setBackground(sheetBg);

        View handle = new View(activity);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(0x38FFFFFF);
        handleBg.setCornerRadius(2f * d);
        handle.setBackground(handleBg);
        // This 44 by 4 dp bar is centred at the top of the sheet as a visual handle.
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(
                activity.dp(44), activity.dp(4));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.topMargin = activity.dp(10);
        sheet.addView(handle, handleLp);

        LinearLayout headerRow = new LinearLayout(activity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setPadding(activity.dp(20), activity.dp(16),
                activity.dp(20), activity.dp(6));
        headerRow.setGravity(Gravity.TOP);

        TextView closeBtn = new TextView(activity);
        closeBtn.setText("✕");
        closeBtn.setTextColor(0xFFCCCCCC);
        closeBtn.setTextSize(15);
        closeBtn.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(0x14FFFFFF);
        closeBg.setStroke(activity.dp(1), 0x1AFFFFFF);
        closeBtn.setBackground(closeBg);
        closeBtn.setOnClickListener(new DismissClickListener(dialog,1));
        headerRow.addView(closeBtn, new LinearLayout.LayoutParams(
                activity.dp(36), activity.dp(36)));

        // Title + metadata in a vertical group
        LinearLayout infoGroup = new LinearLayout(activity);
        infoGroup.setOrientation(LinearLayout.VERTICAL);
        infoGroup.setGravity(Gravity.RIGHT);
        infoGroup.setPadding(activity.dp(8), activity.dp(6),
                activity.dp(14), 0);
        // With zero width and weight 1, the info column takes all the width left between the 36dp
        // close button and the 88dp poster.
        headerRow.addView(infoGroup, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(13f);
        titleView.setTypeface(font, Typeface.BOLD);
        titleView.setGravity(Gravity.RIGHT);
        infoGroup.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Metadata row (views only)
        LinearLayout metaRow = new LinearLayout(activity);
        metaRow.setOrientation(LinearLayout.HORIZONTAL);
        metaRow.setGravity(Gravity.CENTER_VERTICAL);
        metaRow.setPadding(0, activity.dp(10), 0, 0);
        infoGroup.addView(metaRow);

        // View count
        TextView viewsView = new TextView(activity);
        // An empty view count hides the label, and the metadata row is then empty.
        if (!viewCount.isEmpty()) {
            viewsView.setText(activity.getString(R.string.views_count, viewCount));
        } else {
            viewsView.setVisibility(View.GONE);
        }
        viewsView.setTextColor(0xFF8A8A93);
        viewsView.setTextSize(13f);
        viewsView.setTypeface(font, Typeface.NORMAL);
        viewsView.setPadding(0, 0, activity.dp(10), 0);
        metaRow.addView(viewsView);

        ImageView posterIV = new ImageView(activity);
        posterIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterIV.setBackgroundColor(0xFF2A1018);
                // Outline clipping makes the poster, including any loaded image, take the shape
                // set by RoundedOutlineProvider.
                posterIV.setClipToOutline(true);
        posterIV.setOutlineProvider(new RoundedOutlineProvider(activity,d));
        if (imgUrl != null && !imgUrl.isEmpty()) {
            // Glide is bound to the application context, so the load follows the app's lifecycle,
            // not the activity's. Without a URL, the poster keeps its plain background colour.
            Glide.with(activity.getApplicationContext())
                    .as(Drawable.class)
                    .load(Uri.parse(imgUrl))
                    .into(posterIV);
        }
        headerRow.addView(posterIV, new LinearLayout.LayoutParams(
                activity.dp(88), activity.dp(118)));
        sheet.addView(headerRow);


        LinearLayout episodesHeader = new LinearLayout(activity);
        episodesHeader.setOrientation(LinearLayout.VERTICAL);
        episodesHeader.setGravity(Gravity.RIGHT);
        episodesHeader.setPadding(activity.dp(22), activity.dp(12),
                activity.dp(22), 0);

        TextView episodesLabel = new TextView(activity);
        episodesLabel.setText(activity.getString(R.string.episodes));
        episodesLabel.setTextColor(Color.WHITE);
        episodesLabel.setTextSize(15f);
        episodesLabel.setTypeface(font, Typeface.BOLD);
        episodesHeader.addView(episodesLabel);

        View underline = new View(activity);
        GradientDrawable underlineBg = new GradientDrawable();
        underlineBg.setColor(0xFFFF3B5C);
        underlineBg.setCornerRadius(3f * d);
        underline.setBackground(underlineBg);
        LinearLayout.LayoutParams ulp = new LinearLayout.LayoutParams(
                activity.dp(46), activity.dp(3));
        ulp.topMargin = activity.dp(8);
        episodesHeader.addView(underline, ulp);
        sheet.addView(episodesHeader, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView rangeScroll = new HorizontalScrollView(activity);
        rangeScroll.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to at least the scroll view's width, so its right
        // gravity can push short tab rows to the right edge.
        rangeScroll.setFillViewport(true);
        LinearLayout rangeRow = new LinearLayout(activity);
        rangeRow.setOrientation(LinearLayout.HORIZONTAL);
        rangeRow.setGravity(Gravity.RIGHT);
        rangeRow.setPadding(activity.dp(22), activity.dp(14),
                activity.dp(22), activity.dp(12));
        rangeScroll.addView(rangeRow, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        sheet.addView(rangeScroll);

        ScrollView episodeScroll = new ScrollView(activity);
        episodeScroll.setVerticalScrollBarEnabled(false);
        GridLayout episodeGrid = new GridLayout(activity);
        episodeGrid.setColumnCount(5);
        episodeGrid.setPadding(activity.dp(16), activity.dp(2),
                activity.dp(16), activity.dp(30));
        episodeScroll.addView(episodeGrid, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the episode grid all the sheet height left after the
        // header and the tab row.
        sheet.addView(episodeScroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));


        int gridPad  = activity.dp(16);
        int colCount = 5;
        int gap      = activity.dp(10);
        // Cell width splits the screen width, minus both side paddings and four gaps, across five
        // columns. For example, with screenW 1080, dp(16)=48 and dp(10)=30, that is (1080 - 96 -
        // 120) / 5 = 172 after integer division. Cell height is then 172 / 1.05 = 163 after
        // truncation.
        int cellW    = (screenW - gridPad * 2 - gap * (colCount - 1)) / colCount;
        int cellH    = (int)(cellW / 1.05f);


        EpisodePickerPanel picker = new EpisodePickerPanel(activity,dialog,anchorView,items,activity,d,font,totalEpisodes,screenW,currentEpisode,epLimit,episodeGrid,cellW,cellH,gap,rangeRow);

        // One tab per block of 30 episodes; each new tab is inserted in front of the previous ones
        ViewGroup rangeTabs = picker.container;
        // Tabs are made in steps of 30 up to picker.limit. If that is 65, the labels are 1-30,
        // 31-60 and 61-65, and the loop stops when rangeStart reaches 91. A limit below 1 makes no
        // tabs.
        rangeTabs.removeAllViews();
        int rangeStart = 1;
        int tabIndex = 0;
        while (true) {
            int total = picker.limit;
            if (rangeStart > total) break;
            int rangeEnd = Math.min(rangeStart + 29, total);
            TextView rangeTab = new TextView(picker.activity);
            rangeTab.setText(rangeStart + "-" + rangeEnd);
            rangeTab.setTextSize(14f);
            rangeTab.setTypeface(picker.typeface, Typeface.BOLD);
            // This first-tab highlight is replaced after the loop, which colours the tab of the
            // current range instead.
            rangeTab.setTextColor(tabIndex == 0 ? Color.WHITE : 0xFF8A8A93);
            LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each tab except the first gets a right margin. Because each new tab is inserted in
            // front, this margin separates it from the previous tab, which sits to its right.
            if (tabIndex > 0) {
                tabLp.rightMargin = picker.espActivity.dp(20);
            }
            rangeTab.setLayoutParams(tabLp);
            rangeTab.setOnClickListener(new EpisodeRangeClickListener(picker, picker.container, rangeTab, rangeStart, rangeEnd));
            // Inserting at index 0 reverses the order: the last range ends up leftmost and 1-30
            // ends up rightmost.
            rangeTabs.addView(rangeTab, 0);
            rangeStart += 30;
            tabIndex++;
        }

        // The current range is found by integer division. For example, currentIndex 45 gives range
        // 1, so episodes 31 to 60 are shown, or 31 to totalEpisodes if fewer.
        int selectedRange = currentIndex / 30;
        int selectedStart = selectedRange * 30;
        picker.populate(selectedStart + 1, Math.min(selectedStart + 30, totalEpisodes));
        int tabCount = rangeRow.getChildCount();
        // Because insertion was reversed, child t holds range tabCount-1-t. With three tabs, child
        // 0 is range 2 and child 2 is range 0.
        for (int t = 0; t < tabCount; t++) {
            ((TextView) rangeRow.getChildAt(t)).setTextColor(
                    tabCount - 1 - t == selectedRange ? Color.WHITE : 0xFF8A8A93);
        }

        // Forcing left-to-right keeps child 0 of the tab row at the left and the right gravities
        // at the right, whatever the device's locale.
        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        dialog.setContentView(sheet);
        dialog.setOnDismissListener(new EspDismissListener(activity));
        Window window = dialog.getWindow();
        // A transparent window background lets only the sheet's own rounded background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The sheet spans the full width and 72% of the screen height. For example, screenH 2000
        // gives 1440 px, anchored to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,((int)(screenH * 0.72f)));
        window.setGravity(Gravity.BOTTOM);
        // The input-method animation slides the sheet in from the bottom edge.
        window.getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
        dialog.show();
    }
}
