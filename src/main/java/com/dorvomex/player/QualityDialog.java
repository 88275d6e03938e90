/*
 * Builds a centered player-options dialog with four tabs over a shared ExoPlayer: video quality,
 * audio, speed and subtitles. onViewCreated finds the views, styles them, wires the tab buttons
 * and opens the quality tab. Each populate method marks its tab button, sets the title, and builds
 * TrackInfo rows from the player's current tracks and TrackSelectionParameters. It then hands the
 * rows to showOptions. onTrackSelected writes a new speed or new parameters to the player and
 * rebuilds the same tab, so the marks are read afresh from the player after every choice.
 */
package com.dorvomex.player;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DialogClickListener;
import unnamed.QualityAdapter;
import unnamed.TrackSelectListener;
import unnamed.TrackSelectionListener;
import unnamed.WindowApiHelper;

public class QualityDialog extends DialogFragment implements TrackSelectionListener {
    /**
     * Set only by the one-argument constructor. When the dialog is created through the no-argument
     * constructor it stays null, and onViewCreated dismisses the dialog.
     */
    public ExoPlayer player;
    public RecyclerView optionsRecycler;
    public ImageView qualityButton, audioButton, speedButton, subtitlesButton;
    public TextView titleView;

    public QualityDialog(ExoPlayer player) {
        this.player = player;
    }

    /**
     * Public no-argument constructor, which the FragmentManager needs when it re-instantiates the
     * dialog; the player is then absent.
     */
    public QualityDialog() {}

    /**
     * Truncates rather than rounds. At density 2.75, 16 dp gives 44 px, and 3 dp gives 8 px (8.25
     * cut down).
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Sets 16 dp side margins and 8 dp top and bottom margins. Does nothing when the button is
     * null or its layout params carry no margins.
     */
    public final void applyButtonMargins(ImageView b) {
        if (b == null) return;
        ViewGroup.LayoutParams raw = b.getLayoutParams();
        if (raw instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) raw;
            mlp.setMargins(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
            b.setLayoutParams(mlp);
        }
    }

    /**
     * Video tab. The Auto row carries no track group and index -1, which onTrackSelected reads as
     * a request to clear the video overrides.
     */
    public final void populateTracks() {
        highlightSelected(qualityButton);
        titleView.setText(getString(R.string.quality));
        ArrayList<TrackInfo> items = new ArrayList<>();
        Tracks tracks = player.getCurrentTracks();
        TrackSelectionParameters params = player.getTrackSelectionParameters();

        // Auto is marked only when the overrides map is empty for every track type, not just for
        // video.
        boolean autoSelected = params.overrides.isEmpty();
        String autoId = getString(R.string.quality_auto);
        items.add(new TrackInfo(autoId, null, autoSelected, C.TRACK_TYPE_VIDEO, null, -1));

        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != C.TRACK_TYPE_VIDEO) continue;
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                // Formats with no known height are left out, since the row label is built from the
                // height.
                if (format.height <= 0) continue;
                String qualityText = format.height + "p";
                // The bitrate in bits per second is shown in megabits with one decimal, and
                // Locale.US keeps the dot. For example, 2,500,000 gives "(2.5 Mbps)". An unknown
                // bitrate leaves the second text null.
                String bitrateText = (format.bitrate != Format.NO_VALUE) ? String.format(Locale.US, "(%.1f Mbps)", format.bitrate / 1_000_000f) : null;
                // A row is marked when an override exists for its group and lists this track
                // index. The isEmpty test skips both map lookups in the common case with no
                // overrides.
                boolean isSelected = !params.overrides.isEmpty()
                        && params.overrides.get(group.getMediaTrackGroup()) != null
                        && params.overrides.get(group.getMediaTrackGroup()).trackIndices.contains(i);
                items.add(new TrackInfo(qualityText, bitrateText, isSelected, C.TRACK_TYPE_VIDEO, group.getMediaTrackGroup(), i));
            }
        }
        showOptions(items);
    }

    /** Audio tab: "Auto" (no audio override) and one row per audio track. */
    public final void populateAudio() {
        highlightSelected(audioButton);
        titleView.setText(getString(R.string.quality_tab_audio));
        ArrayList<TrackInfo> items = new ArrayList<>();
        TrackSelectionParameters params = player.getTrackSelectionParameters();
        // Starts marked and is cleared by any override of audio type found among all overrides in
        // the map.
        boolean autoSelected = true;
        for (TrackSelectionOverride override : params.overrides.values()) {
            if (override.getType() == C.TRACK_TYPE_AUDIO) autoSelected = false;
        }
        items.add(new TrackInfo(getString(R.string.quality_auto), null, autoSelected, C.TRACK_TYPE_AUDIO, null, -1));
        // Passing false means audio rows are marked purely from the overrides.
        addTracks(items, C.TRACK_TYPE_AUDIO, R.string.quality_tab_audio, false);
        showOptions(items);
    }

    /** Speed tab: the playback speeds, the current one marked. */
    public final void populateSpeeds() {
        highlightSelected(speedButton);
        titleView.setText(getString(R.string.quality_tab_speed));
        ArrayList<TrackInfo> items = new ArrayList<>();
        float current = player.getPlaybackParameters().speed;
        // The current row is matched by exact float equality, so a speed set elsewhere to a value
        // outside this list leaves no row marked.
        for (float speed : new float[] {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f}) {
            // onTrackSelected handles a row of type -1 as a speed choice and uses its speed field.
            items.add(new TrackInfo(speed + "x", speed == current, speed));
        }
        showOptions(items);
    }

    /** Subtitles tab: "Off" and one row per supported text track. */
    public final void populateSubtitles() {
        highlightSelected(subtitlesButton);
        titleView.setText(getString(R.string.quality_tab_subtitles));
        ArrayList<TrackInfo> items = new ArrayList<>();
        TrackSelectionParameters params = player.getTrackSelectionParameters();
        // Off is true when the text track type is disabled. It is passed on so that no text track
        // is marked while subtitles are off, even if an override for one remains.
        boolean off = params.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
        items.add(new TrackInfo(getString(R.string.quality_subtitles_off), null, off, C.TRACK_TYPE_TEXT, null, -1));
        addTracks(items, C.TRACK_TYPE_TEXT, R.string.quality_tab_subtitles, off);
        showOptions(items);
    }

    /**
     * One row per track of the type (text tracks only when supported), named by its label, its
     * language or "tab N"; audio rows show the bitrate. The overridden track is marked unless off.
     */
    public final void addTracks(ArrayList<TrackInfo> items, int type, int tabName, boolean off) {
        TrackSelectionParameters params = player.getTrackSelectionParameters();
        // The counter runs across all matching groups and counts every track, labelled or not. So
        // the third track seen, if it has no label or language, gets the tab string followed by 3.
        int number = 0;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            // Unsupported text groups are skipped, the same filter that decides whether the
            // subtitles button is shown; unsupported audio groups are still listed.
            if (group.getType() != type || (type == C.TRACK_TYPE_TEXT && !group.isSupported())) continue;
            TrackSelectionOverride override = params.overrides.get(group.getMediaTrackGroup());
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                number++;
                // The name comes from the format's label if set, else the display name of its
                // language code in the device locale, else the tab name and the running number.
                String label = format.label != null ? format.label
                        : format.language != null ? new Locale(format.language).getDisplayLanguage()
                        : getString(tabName) + " " + number;
                // The audio bitrate is shown in whole kilobits, with integer division truncating:
                // 127,999 bps gives "(127 kbps)".
                String bitrateText = type == C.TRACK_TYPE_AUDIO && format.bitrate != Format.NO_VALUE
                        ? String.format(Locale.US, "(%d kbps)", format.bitrate / 1000) : null;
                boolean isSelected = !off && override != null && override.trackIndices.contains(i);
                items.add(new TrackInfo(label, bitrateText, isSelected, type, group.getMediaTrackGroup(), i));
            }
        }
    }

    /**
     * A row was chosen. A speed row sets the playback speed; a track row overrides the selection
     * of its type with that track; a row without a track ("Auto", subtitles "Off") clears the
     * type's overrides, and for subtitles turns them off. The tab's list is then shown again with
     * the new choice marked.
     */
    @Override
    public final void onTrackSelected(TrackInfo track) {
        // A row of type -1 sets the speed, redraws the speed tab and skips the track-parameter
        // update entirely.
        if (track.type == -1) {
            player.setPlaybackSpeed(track.speed);
            populateSpeeds();
            return;
        }
        // Edits start from the player's current parameters, so overrides and disabled types of
        // other track kinds are kept.
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (track.trackGroup == null) {
            builder.clearOverridesOfType(track.type);
        } else {
            // setOverrideForType replaces any existing override of the same track type, so only
            // one group of that type is overridden at a time.
            builder.setOverrideForType(new TrackSelectionOverride(track.trackGroup, track.trackIndex));
        }
        if (track.type == C.TRACK_TYPE_TEXT) {
            // Disables the text type for the Off row and re-enables it for any text track row,
            // which undoes an earlier Off.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, track.trackGroup == null);
        }
        player.setTrackSelectionParameters(builder.build());
        // Redraws the tab that matches the changed type; video is the fallback branch.
        if (track.type == C.TRACK_TYPE_AUDIO) {
            populateAudio();
        } else if (track.type == C.TRACK_TYPE_TEXT) {
            populateSubtitles();
        } else {
            populateTracks();
        }
    }

    /**
     * A fresh adapter and listener are created on every tab redraw, and the list is scrolled back
     * to its first row.
     */
    public final void showOptions(ArrayList items) {
        QualityAdapter adapter = new QualityAdapter(items, new TrackSelectListener(this, 22));
        optionsRecycler.setAdapter(adapter);
        optionsRecycler.scrollToPosition(0);
    }

    public final void highlightSelected(ImageView selected) {
        // Restyles all four tab buttons on every call and expects each of them to be non-null. The
        // subtitles button is styled even while hidden.
        ImageView[] all = {qualityButton, audioButton, speedButton, subtitlesButton};
        int padding = dpToPx(12);
        for (ImageView b : all) {
            if (b == selected) {
                GradientDrawable active = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{Color.parseColor("#FF2D4D"), Color.parseColor("#D11437")});
                active.setShape(GradientDrawable.OVAL);
                active.setStroke(dpToPx(2), Color.parseColor("#66FFFFFF"));
                b.setBackground(active);
                b.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                // The padding is the same in both states, so the icon keeps its size when the
                // highlight moves.
                b.setPadding(padding, padding, padding, padding);
                b.setElevation(dpToPx(6));
            } else {
                GradientDrawable idle = new GradientDrawable();
                idle.setShape(GradientDrawable.OVAL);
                idle.setColor(Color.parseColor("#1AFFFFFF"));
                idle.setStroke(dpToPx(1), Color.parseColor("#26FFFFFF"));
                b.setBackground(idle);
                b.setColorFilter(Color.parseColor("#A8FFFFFF"), PorterDuff.Mode.SRC_IN);
                b.setPadding(padding, padding, padding, padding);
                b.setElevation(0f);
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the default window background; onStart later sets the rounded gradient background
        // in its place.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_custom_quality, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.CENTER);
            // The window takes 60% of the screen width and 95% of its height. On a 2400 x 1080 px
            // landscape screen that is 1440 x 1026 px.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.60),
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.95));
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#E60D0D14"), Color.parseColor("#E6080810")});
            bg.setCornerRadius(dpToPx(32));
            bg.setStroke(dpToPx(1), Color.parseColor("#26FFFFFF"));
            window.setBackgroundDrawable(bg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowApiHelper.configureWindow(window);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.horizontalMargin = 0f;
            lp.verticalMargin = 0f;
            window.setAttributes(lp);
            // Background blur exists only from API 31. Any error raised while enabling it is
            // swallowed, so the dialog still opens with only the dim below as its backdrop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    window.getAttributes().setBlurBehindRadius(dpToPx(25));
                    window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                } catch (Throwable ignored) {}
            }
            window.setDimAmount(0.55f);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a player, the dialog closes itself before any view is touched, since every
        // populate method reads the player.
        if (player == null) {
            dismissAllowingStateLoss();
            return;
        }
        optionsRecycler = view.findViewById(R.id.options_recycler_view);
        ImageView closeButton = view.findViewById(R.id.close_button);
        qualityButton = view.findViewById(R.id.btn_quality);
        audioButton = view.findViewById(R.id.btn_audio);
        speedButton = view.findViewById(R.id.btn_speed);
        subtitlesButton = view.findViewById(R.id.btn_subtitles);
        titleView = view.findViewById(R.id.dialog_title);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        optionsRecycler.setVerticalScrollBarEnabled(false);
        optionsRecycler.setHorizontalScrollBarEnabled(false);
        optionsRecycler.setPadding(dpToPx(16), dpToPx(12), dpToPx(20), dpToPx(32));
        optionsRecycler.setClipToPadding(false);
        applyButtonMargins(qualityButton);
        applyButtonMargins(audioButton);
        applyButtonMargins(speedButton);
        applyButtonMargins(subtitlesButton);
        // The close button and title are optional in the layout. The four tab buttons and the
        // recycler are used without null checks and must exist.
        if (closeButton != null) {
            GradientDrawable c = new GradientDrawable();
            c.setShape(GradientDrawable.OVAL);
            c.setColor(Color.parseColor("#26FFFFFF"));
            closeButton.setBackground(c);
            int pad = dpToPx(10);
            closeButton.setPadding(pad, pad, pad, pad);
            // Each button gets a DialogClickListener bound to this dialog with its own integer
            // code.
            closeButton.setOnClickListener(new DialogClickListener(this, 0));
        }
        if (titleView != null) {
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(22f);
            titleView.setTypeface(null, Typeface.BOLD);
        }
        qualityButton.setOnClickListener(new DialogClickListener(this, 1));
        audioButton.setOnClickListener(new DialogClickListener(this, 2));
        speedButton.setOnClickListener(new DialogClickListener(this, 3));
        subtitlesButton.setOnClickListener(new DialogClickListener(this, 4));
        // The subtitles tab is offered only if some current text group is supported, the same
        // filter addTracks applies.
        boolean hasSubtitles = false;
        if (player.getCurrentTracks() != null) {
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                if (group.getType() == C.TRACK_TYPE_TEXT && group.isSupported()) {
                    hasSubtitles = true;
                    break;
                }
            }
        }
        subtitlesButton.setVisibility(hasSubtitles ? View.VISIBLE : View.GONE);
        // The dialog always opens on the video quality tab.
        populateTracks();
    }
}
