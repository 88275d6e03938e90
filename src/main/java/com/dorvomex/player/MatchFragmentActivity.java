/*
 * Shows a scrolling list of match cards in a right-to-left layout. onCreateView builds the screen,
 * starts the first request through loadMatches and schedules RefreshTimerTask on a Timer. Pulling
 * down the list hands control to MatchRefreshListener. The inner adapter FragmentHost turns each
 * string-keyed map into a card, using the static helpers getMapString, bindText, loadImage,
 * applyBorder and setPulse. Pulse animators are kept in view tags, so they are cancelled both when
 * a row is recycled and when the fragment's view is destroyed.
 */
package com.dorvomex.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.qmdeve.liquidglass.widget.LiquidGlassView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.WallClock;
import unnamed.EnvironmentChecker;
import unnamed.MatchListPaddingRunnable;
import unnamed.RefreshTimerTask;
import unnamed.MatchRefreshListener;

public class MatchFragmentActivity extends Fragment {

    /**
     * Runs refreshTask on the Timer's own background thread, not the main thread. It is cancelled
     * in onDestroy, and a cancelled java.util.Timer throws if anything is scheduled on it later.
     */
    public final Timer timer = new Timer();
    /** Period of the automatic reload that keeps live, started and ended states current. */
    public static final long REFRESH_MS = 60_000L;

    public View backgroundView;
    public LiquidGlassView headGlass;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView retryText;
    public TextView subtitleText;
    public Typeface typeface;
    public RefreshTimerTask refreshTask;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * One map per match, the same shape FragmentHost binds; the keys read there are status,
     * team1_name, team2_name, team1_logo, team2_logo, championship, channel, commentator and
     * start_time_unix.
     */
    public ArrayList<HashMap<String, Object>> matches = new ArrayList<>();

    public MatchFragmentActivity() {
        new Intent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.match_fragment, container, false);
        // The whole tree is mirrored to right-to-left. The swipe layout is switched back to
        // left-to-right at 102, and the RecyclerView is set to right-to-left again at 125.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Scale factor from dp to pixels; with density 3, the 110 dp spinner start offset below
        // becomes 330 px.
        float dp = getResources().getDisplayMetrics().density;

        headGlass = root.findViewById(R.id.headGlass);

        swipeRefresh = root.findViewById(R.id.swiperefreshlayout1);

        LinearLayout linear3 = root.findViewById(R.id.linear3);

        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(Color.parseColor("#FF3B5C"));
            swipeRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#1A1A1A"));

            // false keeps the spinner from scaling in. The spinner starts 110 dp from the top and
            // comes to rest at 160 dp.
            swipeRefresh.setProgressViewOffset(false, (int) (dp * 110f), (int) (dp * 160f));

            swipeRefresh.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if (linear3 != null) {
            GradientDrawable sheet = new GradientDrawable();
            sheet.setShape(GradientDrawable.RECTANGLE);
            sheet.setCornerRadius(23f * dp);
            // ARGB colours: alpha 0xCC gives a dark sheet about 80% opaque, and the stroke's alpha
            // 0x10 leaves the white border at roughly 6% opacity.
            sheet.setColor(0xCC141416);
            sheet.setStroke((int) (2f * dp), 0x10FFFFFF);
            linear3.setBackground(sheet);
        }

        if (headGlass != null && swipeRefresh != null) {
            // post defers the runnable until headGlass is attached and a layout pass can have run,
            // so measured sizes are available when it reads them.
            headGlass.post(new MatchListPaddingRunnable(this, swipeRefresh, dp));
        }

        backgroundView = root.findViewById(R.id.view1);

        headGlass = root.findViewById(R.id.headGlass);
        LinearLayout linear2 = root.findViewById(R.id.linear2);
        progressBar = root.findViewById(R.id.progressbar1);
        recyclerView = root.findViewById(R.id.recyclerview2);
        if (recyclerView != null) {
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        LinearLayout linear3warning = root.findViewById(R.id.linear3);
        titleText = root.findViewById(R.id.textview91);
        retryText = root.findViewById(R.id.match_retry);
        subtitleText = root.findViewById(R.id.textview90);

        // swipeRefresh is used here without the null check applied at 96, so the layout must
        // contain swiperefreshlayout1.
        swipeRefresh.setOnRefreshListener(new MatchRefreshListener(this));

        FirebaseApp.initializeApp(getContext());
        EnvironmentChecker.startAsync(getContext());

        // Loaded once per view. bindText only applies a typeface when this field is non-null, so
        // rows bound before this line keep the default font.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/almedium.ttf");

        Window window = requireActivity().getWindow();

        // Edge-to-edge setup: content draws behind the transparent system bars. The navigation bar
        // is hidden and only reappears briefly after a swipe. Passing false asks for light status
        // bar icons, which suit the dark background.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        View decor = window.getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.setAppearanceLightStatusBars(false);

        // The first load starts with retryCount 0. The timer then fires after 60 s and every 60 s
        // after that, so the list is refreshed without user action.
        loadMatches(0);
        refreshTask = new RefreshTimerTask(this);
        timer.schedule(refreshTask, REFRESH_MS, REFRESH_MS);

        subtitleText.setTypeface(typeface, Typeface.NORMAL);
        titleText.setTypeface(typeface, Typeface.NORMAL);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timer.cancel();

        if (refreshTask != null) {
            refreshTask.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pulse animators repeat forever. onViewRecycled only reaches rows that actually get
        // recycled, so still-attached rows are stopped here, also when only the view goes.
        if (recyclerView != null) {
            // Walks only the rows currently attached to the RecyclerView; rows that were already
            // recycled had their pulse stopped in onViewRecycled.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                View status = child.findViewById(R.id.status);
                setPulse(status, false);
            }
        }
    }

    /**
     * Adapter that keeps a reference to the list it is given, not a copy. Changes made to that
     * list show up only after the usual notify calls.
     */
    public class FragmentHost extends RecyclerView.Adapter<FragmentHost.MatchViewHolder> {

        public final ArrayList<HashMap<String, Object>> items;
        public final MatchFragmentActivity owner = MatchFragmentActivity.this;

        public FragmentHost(ArrayList<HashMap<String, Object>> data) {
            this.items = data;
        }

        @NonNull
        @Override
        public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cool, parent, false);

            // Overrides whatever layout params the inflated row root declared, so every card fills
            // the width and wraps its height.
            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

            view.setLayoutParams(params);
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            return new MatchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {

            // Falls back to the position argument when the holder has no binding position, or when
            // that position is beyond the current list. For example, with 3 items and a stale
            // position of 5, the position argument is used instead.
            int adapterPos = holder.getBindingAdapterPosition();

            if (adapterPos == RecyclerView.NO_POSITION || adapterPos >= items.size()) {
                adapterPos = position;
            }

            final int index = adapterPos;

            if (index < 0 || index >= items.size()) {
                return;
            }

            // A detached fragment has no context; the row is then left with whatever it showed
            // before.
            if (getContext() == null) {
                return;
            }

            HashMap<String, Object> match = items.get(index);

            if (match == null) {
                return;
            }

            View container = holder.itemView;

            View backgroundView = container.findViewById(R.id.background);
            View statusContainer = container.findViewById(R.id.status_wrap);

            TextView statusText = container.findViewById(R.id.status);
            TextView championshipText = container.findViewById(R.id.champion);

            ImageView logo1 = container.findViewById(R.id.logo1);
            ImageView logo2 = container.findViewById(R.id.logo2);

            TextView team1Name = container.findViewById(R.id.name1);
            TextView team2Name = container.findViewById(R.id.name2);

            TextView timeText = container.findViewById(R.id.time_m);
            TextView extraText = container.findViewById(R.id.textview1);

            TextView channelText = container.findViewById(R.id.channel_name);
            TextView commentatorText = container.findViewById(R.id.mic);

            // Only these two exact status strings count as ended or not started. Any other value,
            // including an empty one, is treated as live: it gets the red border and the pulse.
            String status = getMapString("status", match);
            boolean ended = status.equals("انتهت");
            boolean notStarted = status.equals("لم تبدأ");

            loadImage(logo1, getMapString("team1_logo", match));
            loadImage(logo2, getMapString("team2_logo", match));

            bindText(team1Name, getMapString("team1_name", match), true);
            bindText(team2Name, getMapString("team2_name", match), true);
            bindText(championshipText, getMapString("championship", match), true);
            bindText(channelText, getMapString("channel", match), true);
            bindText(commentatorText, getMapString("commentator", match), true);
            bindText(statusText, status, false);

            // Parsed through Double, so values such as "1700000000.5" or "1.7E9" are accepted and
            // truncated to whole seconds. Blank, unparseable, zero or negative values all end up
            // as "--:--".
            String unixText = getMapString("start_time_unix", match).trim();
            long startUnix = 0;

            if (!unixText.isEmpty()) {
                try {
                    startUnix = (long) Double.parseDouble(unixText);
                } catch (NumberFormatException ignored) {
                    startUnix = 0;
                }
            }

            String timeString;
            if (startUnix <= 0) {
                timeString = "--:--";
            } else {
                // Seconds are multiplied by 1000 to get the milliseconds Date expects. The time is
                // shown in the zone from WallClock, formatted like "9:05 PM" in an English locale.
                SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
                format.setTimeZone(WallClock.getWallClockZone(null));
                timeString = format.format(new Date(startUnix * 1000L));
            }

            bindText(timeText, timeString, false);
            // A null value leaves the view's current text untouched, but the typeface is still
            // applied.
            bindText(extraText, null, false);

            if (backgroundView != null) {
                backgroundView.setClipToOutline(true);
                backgroundView.setAlpha(1f);
            }

            // Ended matches dim the pitch drawings and the team and info groups to 62% opacity;
            // every other status keeps them fully opaque.
            float liteAlpha = ended ? 0.62f : 1f;

            int[] grassLines = new int[]{
                    R.id.pitch_mid,
                    R.id.pitch_circle,
                    R.id.pitch_box_start,
                    R.id.pitch_box_end,
                    R.id.linear_logo1_name1,
                    R.id.linear_logo2_name2,
                    R.id.linear_black1,
                    R.id.linear_more_inf
            };

            for (int grassLineId : grassLines) {
                View grassLine = container.findViewById(grassLineId);

                if (grassLine != null) {
                    grassLine.setAlpha(liteAlpha);
                }
            }

            // The border goes on status_wrap when the layout has it, otherwise on the time text.
            View borderView = statusContainer != null ? statusContainer : timeText;

            if (borderView != null) {
                // Grey outline for matches that are over or not yet started, red outline for live
                // ones.
                if (ended || notStarted) {
                    applyBorder(borderView, 0xFF32323E, 0xFF141418);
                } else {
                    applyBorder(borderView, 0xFFFF3B5C, 0xFF1B0F14);
                }

                borderView.setVisibility(View.VISIBLE);
            }

            // Status and time are mutually exclusive: a not-started match shows its start time,
            // and every other match shows its status text.
            if (statusText != null) {
                statusText.setVisibility(notStarted ? View.GONE : View.VISIBLE);
                statusText.setTextColor(Color.WHITE);
            }

            if (timeText != null) {
                timeText.setVisibility(notStarted ? View.VISIBLE : View.GONE);
                timeText.setTextColor(Color.WHITE);
            }

            if (extraText != null) {
                extraText.setVisibility(View.VISIBLE);
            }

            // Only live matches pulse. setPulse always cancels any earlier animator first, so a
            // rebound row never runs two animators at once.
            setPulse(statusText, !ended && !notStarted);

            View clickView = backgroundView != null ? backgroundView : container;

            // Clicks go to the card background when present, otherwise to the whole row.
            clickView.setOnClickListener(new MatchClickListener(this, match));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onViewRecycled(@NonNull MatchViewHolder holder) {
            super.onViewRecycled(holder);
            // Stops the endless alpha animator before the row is reused, and restores full
            // opacity.
            setPulse(holder.itemView.findViewById(R.id.status), false);
        }

        public class MatchViewHolder extends RecyclerView.ViewHolder {

            public MatchViewHolder(@NonNull View item) {
                super(item);
            }
        }
    }

    /**
     * Returns "" for a null map, a missing key or a null value; everything else goes through
     * toString. A Double 1.7E9 therefore comes back as "1.7E9".
     */
    public static String getMapString(String key, HashMap<String, Object> map) {
        if (map == null) return "";
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }


    /**
     * The empty early-return paths let callers pass views that may be absent from the layout.
     */
    public final void bindText(TextView view, String value, boolean singleLine) {

        if (view == null) {
            return;
        }

        if (value != null) {
            view.setText(value);
        }

        if (typeface != null) {
            view.setTypeface(typeface, Typeface.NORMAL);
        }

        // A marquee only scrolls while the view is selected, so setSelected(true) is needed for
        // long names to move.
        if (singleLine) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setSelected(true);
        }

    }

    /**
     * Does nothing when the fragment is detached. Otherwise it enqueues an asynchronous GET on
     * OkHttp's dispatcher thread and passes retryCount, a main-thread Handler and the context to
     * RetryingCallback.
     */
    public final void loadMatches(int retryCount) {

        Context context = getContext();

        if (context == null || !isAdded()) {
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = AdSessionHelper.getHttpClient();
        String url = AdSessionHelper.baseUrl + "?action=single&target=matches";

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        client.newCall(request).enqueue(new RetryingCallback(this, retryCount, mainHandler, context));
    }

    /**
     * Draws an oval filled with fill and outlined with color. The stroke is density cast to int,
     * so density 2.75 gives a 2 px line.
     */
    public static void applyBorder(View view, int color, int fill) {

        float density = view.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();

        background.setShape(GradientDrawable.OVAL);
        background.setColor(fill);
        background.setStroke((int) (density), color);

        view.setBackground(background);
    }

    public static void loadImage(ImageView view, String url) {

        if (view == null) {
            return;
        }

        // A null or blank URL clears the image, so a recycled row does not keep the previous
        // team's logo.
        String safeUrl = url == null ? "" : url;

        if (safeUrl.trim().isEmpty()) {
            view.setImageDrawable(null);
            return;
        }

        // Ignore the query string when checking the file extension
        int queryIndex = safeUrl.indexOf('?');
        // Example: "logo.svg?v=2" is cut to "logo.svg" and matched as SVG. The full URL, query
        // included, is still what gets loaded.
        String cleanUrl = queryIndex >= 0 ? safeUrl.substring(0, queryIndex) : safeUrl;

        boolean svg = cleanUrl.toLowerCase(java.util.Locale.ROOT).endsWith(".svg");

        if (svg) {

            // SVGs are decoded into a PictureDrawable, with SvgEncoder attached as the request
            // listener. Both placeholder and error states are transparent.
            Glide.with(view.getContext())
                    .as(PictureDrawable.class)
                    .listener(new SvgGlideModule.SvgEncoder())
                    .placeholder(android.R.color.transparent)
                    .error(android.R.color.transparent)
                    .load(Uri.parse(safeUrl))
                    .into(view);

            return;
        }

        view.setLayerType(View.LAYER_TYPE_NONE, null);

        Glide.with(view.getContext())
                .as(Drawable.class)
                .load(Uri.parse(safeUrl))
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .into(view);
    }

    /**
     * The animator is stored in the view's tag under R.id.status. Each call first cancels whatever
     * animator that tag holds and resets alpha to 1, so passing false simply stops the pulse.
     */
    public static void setPulse(View view, boolean active) {

        if (view == null) {
            return;
        }

        Object oldAnimator = view.getTag(R.id.status);

        if (oldAnimator instanceof ObjectAnimator) {
            ((ObjectAnimator) oldAnimator).cancel();
            view.setTag(R.id.status, null);
        }

        view.setAlpha(1f);

        if (!active) {
            return;
        }

        // Fades from full to 20% opacity over 750 ms and back again, giving a 1.5 s cycle that
        // repeats until it is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        animator.setDuration(750);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        view.setTag(R.id.status, animator);
    }
}
