/*
 * Fragment that shows the day's matches as cards in a three-column grid. onCreateView binds the
 * views, writes a date header and sets up the grid and adapter. It then calls loadMatches(0). If
 * no MediaKit session exists, loadMatches starts one first; otherwise it requests the match list
 * over OkHttp. FetchMatchesCallback gets the response along with the attempt count. MatchAdapter
 * reads the shared matches list on each bind, so cards appear only once that list is filled and
 * the adapter is notified. Each card shows the teams, logos, championship, commentator and
 * channel, plus a round status badge whose text and colours depend on the status.
 */
package com.dorvomex.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.FetchMatchesCallback;
import unnamed.GridSpacingDecoration;
import unnamed.LoadMatchesRunnable;
import unnamed.WallClock;

public class TvScheduleFragment extends Fragment {

    /**
     * These four views are bound in onCreateView and stay null before it runs; showMessage relies
     * on them.
     */
    public RecyclerView channelList;
    public ProgressBar  loadingBar;
    public TextView     emptyView;
    public TextView     dateView;

    /**
     * One map per match; the adapter indexes it by position on every bind.
     */
    public final ArrayList<HashMap<String, Object>> matches = new ArrayList<>();

    // ――――――――――――――――――――――――――――
    // Lifecycle
    // ――――――――――――――――――――――――――――

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view       = inflater.inflate(R.layout.tv_schedule, container, false);
        channelList     = view.findViewById(R.id.tv_sc_list);
        loadingBar      = view.findViewById(R.id.tv_sc_loading);
        emptyView       = view.findViewById(R.id.tv_sc_empty);
        dateView        = view.findViewById(R.id.tv_sc_date);

        // Day-of-week header, shifted by the stored clock offset.
        Locale loc = Locale.getDefault();
        // Full weekday name, day number and full month name, in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE d MMMM", loc);
        sdf.setTimeZone(WallClock.getWallClockZone(view.getContext()));
        // Long.MIN_VALUE means no skew is stored and counts as 0; otherwise the skew is
        // subtracted, e.g. 5000 moves the shown time back five seconds.
        long offset = WallClock.clockSkewMs == Long.MIN_VALUE ? 0L : WallClock.clockSkewMs;
        dateView.setText(sdf.format(new Date(System.currentTimeMillis() - offset)));

        // The span count of 3 must match the 3 passed to GridSpacingDecoration, or the spacing
        // misaligns.
        GridLayoutManager glm = new GridLayoutManager(view.getContext(), 3);
        channelList.setLayoutManager(glm);

        // 18dp spacing in the 3-column grid.
        int gapPx = (int) (18 * getResources().getDisplayMetrics().density);
        channelList.addItemDecoration(new GridSpacingDecoration(3, gapPx, false));

        channelList.setAdapter(new MatchAdapter());
        loadMatches(0);
        return view;
    }

    // ――――――――――――――――――――――――――――
    // Helpers
    // ――――――――――――――――――――――――――――

    public static void loadLogo(ImageView iv, String url) {
        // A null ImageView is ignored, and an empty URL clears the image.
        if (iv == null) return;
        if (url.isEmpty()) { iv.setImageDrawable(null); return; }
        // strip query to check extension
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        // SVGs are requested as PictureDrawable; everything else is loaded as a Drawable scaled
        // with fitCenter.
        if (path.toLowerCase(Locale.US).endsWith(".svg")) {
            Glide.with(iv.getContext())
                    .as(PictureDrawable.class).load(url).into(iv);
        } else {
            com.bumptech.glide.RequestBuilder<Drawable> options = Glide.with(iv.getContext())
                    .as(Drawable.class).load(url);
            options.fitCenter().into(iv);
        }
    }

    /**
     * Returns the trimmed value as a string, or "" for a null map, a missing key, a null value or
     * the word null in any case, e.g. " NULL " gives "".
     */
    public static String text(String key, HashMap<String, Object> map) {
        Object v = map == null ? null : map.get(key);
        if (v == null) return "";
        String s = String.valueOf(v).trim();
        return "null".equalsIgnoreCase(s) ? "" : s;
    }

    /**
     * Does nothing once detached; otherwise it hides the spinner and shows the message in place of
     * the list.
     */
    public final void showMessage(String msg) {
        if (!isAdded()) return;
        loadingBar.setVisibility(View.GONE);
        emptyView.setText(msg);
        emptyView.setVisibility(View.VISIBLE);
    }

    // ――――――――――――――――――――――――――――
    // MediaKit session bootstrap
    // ――――――――――――――――――――――――――――

    public final void loadMatches(int attempt) {
        // No context means the fragment is detached, so nothing is started.
        Context context = getContext();
        if (context == null) return;
        String[] topics = AdSessionHelper.topics;
        // Without a session, the session start gets a LoadMatchesRunnable carrying this fragment,
        // the context and the same attempt number; with one, the fetch happens at once.
        if (!MediaKit.hasSession()) {
            AdSessionHelper.startSessionAsync(context, new LoadMatchesRunnable(this, context, attempt));
        } else {
            fetchMatches(context, attempt);
        }
    }

    /**
     * Builds a GET request to the base URL with the matches query; enqueue runs it off the calling
     * thread and hands the result to FetchMatchesCallback together with the attempt and context.
     */
    public final void fetchMatches(Context context, int attempt) {
        Request.Builder builder = new Request.Builder();
        builder.url(AdSessionHelper.baseUrl + "?action=single&target=matches");
        Request request = builder.build();
        OkHttpClient client = AdSessionHelper.getHttpClient();
        client.newCall(request).enqueue(new FetchMatchesCallback(this, attempt, context));
    }

    // ――――――――――――――――――――――――――――
    // Adapter
    // ――――――――――――――――――――――――――――

    public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {
        public final TvScheduleFragment owner = TvScheduleFragment.this;

        /**
         * The private constructor means only this fragment creates the adapter.
         */
        private MatchAdapter() {}

        @Override
        public final MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tv_match_card, parent, false);
            return new MatchViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(MatchViewHolder holder, int position) {
            // Positions outside the list return early, leaving the card with whatever it showed
            // before.
            if (position < 0 || position >= matches.size()) return;
            HashMap<String, Object> map = matches.get(position);
            View card = holder.itemView;

            ImageView logo1   = card.findViewById(R.id.tv_m_logo1);
            ImageView logo2   = card.findViewById(R.id.tv_m_logo2);
            TextView  name1   = card.findViewById(R.id.tv_m_name1);
            TextView  name2   = card.findViewById(R.id.tv_m_name2);
            TextView  disc    = card.findViewById(R.id.tv_m_disc);
            TextView  champ   = card.findViewById(R.id.tv_m_champ);
            TextView  mic     = card.findViewById(R.id.tv_m_mic);
            TextView  channel = card.findViewById(R.id.tv_m_channel);

            String status     = text("status", map);
            boolean isEnded   = "انتهت".equals(status);
            boolean notStarted= "لم تبدأ".equals(status);
            // Any status that matches neither fixed value, including an empty one, is treated as
            // live.
            boolean isLive    = !isEnded && !notStarted;

            name1.setText(text("team1_name", map));
            name2.setText(text("team2_name", map));
            champ.setText(text("championship", map));
            mic.setText(text("commentator", map));
            channel.setText(text("channel", map));

            loadLogo(logo1, text("team1_logo", map));
            loadLogo(logo2, text("team2_logo", map));

            // Badge: shows the status text, or the start time for matches that have not started.
            String filter = status;
            if (notStarted) {
                String display = "";
                String unixStr = text("start_time_unix", map);
                if (!unixStr.isEmpty()) {
                    try {
                        double raw = Double.parseDouble(unixStr);
                        // Values below 1e11 are read as seconds and values at or above it as
                        // milliseconds, e.g. 1.7e9 becomes 1.7e12 ms while 1.7e12 is used as-is.
                        long epochMs = (raw < 1.0e11) ? (long)(raw * 1000) : (long) raw;
                        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());
                        sdf.setTimeZone(WallClock.getWallClockZone(getContext()));
                        display = sdf.format(new Date(epochMs));
                    } catch (Exception ignored) { }
                }
                // A not-started match shows its formatted start time, or nothing if the time is
                // missing or fails to parse; other matches show the raw status text.
                filter = display;
            }
            disc.setText(filter);
            disc.setTextColor(Color.WHITE);
            int strokeColor;
            // Live cards use one stroke and fill pair; ended and not-started cards share the other
            // pair.
            if (isLive) {
                strokeColor = 0xFFFF3B5C;      // bright pink/red
            } else {
                strokeColor = 0xFF32323E;      // dark grey
            }
            int fillColor = isLive ? 0xFF1B0F14 : 0xFF141418;
            // For example, density 3.0 gives 6 px, truncated by the int cast.
            float strokePx = 2f * getResources().getDisplayMetrics().density; // 2 dp border
            GradientDrawable pill = new GradientDrawable();
            // OVAL fits an ellipse to the badge bounds; the badge is a circle only when its view
            // is square.
            pill.setShape(GradientDrawable.OVAL);
            pill.setColor(fillColor);
            pill.setStroke((int) strokePx, strokeColor);
            disc.setBackground(pill);

            // Fade the content of ended matches.
            float contentAlpha = isEnded ? 0.62f : 1f;
            card.findViewById(R.id.tv_m_side1).setAlpha(contentAlpha);
            card.findViewById(R.id.tv_m_side2).setAlpha(contentAlpha);
            card.findViewById(R.id.tv_m_divider).setAlpha(contentAlpha);
            card.findViewById(R.id.tv_m_chips).setAlpha(contentAlpha);

            // New listeners are set on every bind, replacing those left on a recycled card from
            // its previous item.
            card.setOnFocusChangeListener(new ScheduleFocusScaleListener(this));
            // The click listener receives this match's map and both status flags.
            card.setOnClickListener(new ScheduleClickListener(this, map, notStarted, isEnded));
        }

        /**
         * The item count is read live from matches, so the adapter must be notified after that
         * list changes.
         */
        @Override
        public final int getItemCount() { return matches.size(); }

        public class MatchViewHolder extends RecyclerView.ViewHolder {
            public MatchViewHolder(View v) { super(v); }
        }
    }
}
