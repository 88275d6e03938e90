/*
 * Plays a vertically paged, full-screen list of episodes. onCreate sends a request to the intent's
 * "link" through EpisodesCallback, builds one ExoPlayer over a disk-cached HTTP data source, and
 * attaches a RecyclerView whose ReelsAdapter binds one page per entry of items. Only the page at
 * currentIndex gets the player. Other pages drop it, and a current page at or past preloadLimit
 * shows an ad-unlock dialog unless allowAll is set. Callback classes from other packages receive
 * this activity and read or update its public fields, so those fields are shared state. Playback
 * progress is kept per series in SharedPreferences through computeProgressKey, restoreProgress and
 * saveProgress.
 */
package com.dorvomex.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.BackCallback;
import unnamed.DialogDismissListener;
import unnamed.EpisodesCallback;
import unnamed.LikeCallback;
import unnamed.PageScrollListener;
import unnamed.PlayerEventListener;
import unnamed.PrefetchTask;
import unnamed.RetryClickListener;
import unnamed.SourceResolveTask;
import unnamed.SpeedOptionClickListener;
import unnamed.StartupTask;
import unnamed.SystemInsetsListener;
import unnamed.ViewRunnable;
import unnamed.WatchAdClickListener;

public class EspActivity extends AppCompatActivity {

	/**
	 * Static, so it is shared by every instance in the process. synchronizedSet guards single
	 * calls, but iterating it still needs a lock on the set itself.
	 */
	public static final Set<String> activeSources =
	Collections.synchronizedSet(new HashSet<>());

	/**
	 * Loads an image URI into target with Glide, using automatic disk caching. rawUrl must not be
	 * null; the adapter passes "" when it finds no poster. A Throwable thrown while starting the
	 * request is swallowed, and the view is made visible either way.
	 */
	public static void loadPoster(ImageView target, String rawUrl) {
		if (target == null) return;

		// An empty URL hides the view instead of loading anything.
		if (rawUrl.isEmpty()) {
			target.setVisibility(View.GONE);
			return;
		}

		try {
			RequestManager loader =
			Glide.with(target.getContext());

			loader.as(Drawable.class)
.load(Uri.parse(rawUrl))
.apply(new RequestOptions()
.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
.into(target);
		} catch (Throwable ignored) {}

		target.setVisibility(View.VISIBLE);
	}

	/**
	 * SystemClock.elapsedRealtime() of the last write. saveProgress uses it to skip unforced saves
	 * that come less than 5000 ms apart.
	 */
	public long lastSaveTime = 0L;

	/**
	 * Two-thread pool for SourceResolveTask. resolveSources creates it lazily, and again after
	 * shutdown; onDestroy shuts it down and nulls it.
	 */
	public ExecutorService poolExecutor;
	/**
	 * Runs PrefetchTask jobs one at a time, in submit order. prefetch creates it lazily.
	 */
	public ExecutorService singleExecutor;
	// Episodes at or beyond this index stay locked until allowAll is set
	public final int preloadLimit = 7;
	// The episode picker locks every cell of a series with no more episodes than this.
	public int mandatoryCount = 0;
	/**
	 * Like state cached for one series. onBindViewHolder reuses it only when the bound page's
	 * series id equals likedSeriesId and likeCount is at least 0; otherwise it sends a "get"
	 * request.
	 */
	public String likedSeriesId = null;
	/**
	 * -1 means no count is known, which forces a fresh "get" request on bind.
	 */
	public int likeCount = -1;
	public boolean liked = false;
	/**
	 * When true, onResume does not restart playback even if wasPlaying is set.
	 */
	public boolean userPaused = false;

	public Typeface font;
	public ExoPlayer player;
	public RecyclerView recyclerView;
	public View errorView;
	public TextView retryButton;
	// The shown unlock dialog of a locked episode
	public Dialog lockDialog;
	/**
	 * Index of the page that owns the player. The adapter compares each bound position with it,
	 * and onSaveInstanceState stores it under "esp_episode".
	 */
	public int currentIndex = 0;
	/**
	 * Start offset in ms for resumeEpisode. The adapter uses it once and then resets it to 0.
	 */
	public long resumePosition = 0L;
	/**
	 * When true, prefetch and the adapter ignore preloadLimit.
	 */
	public boolean allowAll = false;
	/**
	 * Captured in onPause before the pause, because isPlaying() is already false afterwards. It
	 * starts out true.
	 */
	public boolean wasPlaying = true;

	/**
	 * URLs already handed to PrefetchTask. add() under a lock on this set makes each URL prefetch
	 * only once.
	 */
	public final HashSet<String> requestedUrls =
	new HashSet<>();
	/**
	 * One map per episode, with keys read here such as url, id, title, start, end, sub, sub_mime,
	 * image fields and the _resolving marker. The adapter holds this same list object, so changes
	 * show up after a notify.
	 */
	public final ArrayList<HashMap<String, Object>> items =
	new ArrayList<>();
	/**
	 * Posts to the main thread. onDestroy clears everything queued on it.
	 */
	public final Handler mainHandler =
	new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.esp);
		// Registers back handling through BackCallback, bound to this activity's lifecycle.
		getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, true));
		errorView = findViewById(R.id.play_error);
		retryButton = findViewById(R.id.play_error_retry);
		// Gives the retry button a rounded background with a 24 dp radius, converted to pixels by
		// screen density.
		if (retryButton != null) {
			GradientDrawable retryBg = new GradientDrawable();
			retryBg.setCornerRadius(
				24 * getResources().getDisplayMetrics().density);
			retryBg.setColor(0xFFFF3B5C); 
			retryButton.setBackground(retryBg);
			retryButton.setOnClickListener(new RetryClickListener(this));
		}
		// Forces left-to-right layout on the whole window, whatever the locale.
		Window edgeWindow = getWindow();
		if (edgeWindow != null) {
			edgeWindow.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
		recyclerView = findViewById(R.id.recyclerview1);
		// State restored from a recreated instance wins over stored progress. restoreProgress
		// returns early once resumeEpisode is 0 or more.
		if (bundle != null) {
			resumeEpisode = bundle.getInt("esp_episode", -1);
			resumePosition = bundle.getLong("esp_position", 0L);
		}
		com.google.firebase.FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		// Font used by the speed sheet and by every text view the adapter binds.
		font = Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf");

		getWindow().setStatusBarColor(Color.TRANSPARENT);

		// From Android P on, content may extend into display cutouts on the short edges.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		// From Android R on, the status and navigation bars are hidden through the insets
		// controller, and a swipe shows them briefly. Older versions use the sticky immersive
		// flags below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

			WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
			final WindowInsetsController controller =
			getWindow().getInsetsController();
			if (controller != null) {
				controller.hide(WindowInsets.Type.statusBars()
						| WindowInsets.Type.navigationBars());
				controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		getWindow().getDecorView().setOnApplyWindowInsetsListener(new SystemInsetsListener(this));

		// With no non-empty link, no request is sent, so items stays empty and resolveSources,
		// prefetch and computeProgressKey find nothing to work with.
		String link = getIntent().getStringExtra("link");

		if (link != null && !link.isEmpty()) {

			final OkHttpClient client = AdSessionHelper.getHttpClient();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(link);
			Request request = requestBuilder.build();

			client.newCall(request)

.enqueue(new EpisodesCallback(this, this));
		}
		// Every media load goes through buildDataSourceFactory, so all pages share the disk cache.
		// Noisy-audio handling pauses playback when headphones are unplugged, and passing true to
		// setAudioAttributes lets ExoPlayer manage audio focus.
		if (player == null) {

			player = new ExoPlayer.Builder(this)
.setMediaSourceFactory(new DefaultMediaSourceFactory(buildDataSourceFactory()))
.setHandleAudioBecomingNoisy(true)
.build();
			player.setAudioAttributes(AudioAttributes.DEFAULT, true);
			player.addListener(new PlayerEventListener(this));

		}

		// Snaps scrolling so one full-screen page settles at a time.
		PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
		pagerSnapHelper.attachToRecyclerView(recyclerView);

		recyclerView.setLayoutManager(
			new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// The adapter is given the same items list the rest of this class fills.
		recyclerView.setAdapter(new ReelsAdapter(items));

		recyclerView.addOnScrollListener(new PageScrollListener(this, pagerSnapHelper));

		// StartupTask runs on the main thread after work already queued, once the RecyclerView has
		// been posted to.
		recyclerView.post(new StartupTask(this));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * saveProgress must run before the player is released, because it returns early when player is
	 * null.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		saveProgress(true);

		// Drops pending hide and progress runnables so none of them runs against a released
		// player.
		mainHandler.removeCallbacksAndMessages(null);
		if (lockDialog != null) lockDialog.dismiss();
		// Locks the list itself; other code that touches cacheWriters needs the same lock.
		synchronized (cacheWriters) {
			for (CacheWriter w : cacheWriters) {
				w.cancel();
			}
			cacheWriters.clear();
		}

		// shutdownNow interrupts running prefetch and resolve tasks and discards queued ones.
		if (singleExecutor != null) {
			singleExecutor.shutdownNow();
			singleExecutor = null;
		}

		if (poolExecutor != null) {
			poolExecutor.shutdownNow();
			poolExecutor = null;
		}

		progressBar = null;
		thumbView = null;
		posterView = null;
		speedView = null;

		// The adapter is detached before the player is stopped and released, and the field is
		// nulled so later guards see no player.
		if (player != null) {
			if (recyclerView != null) recyclerView.setAdapter(null);
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	public final void onPause() {

		super.onPause();

		// Records the playing state, pauses, and forces a save whatever the 5 s throttle says.
		if (player != null)
		{
			wasPlaying = player.isPlaying();
			player.pause();
			saveProgress(true);
		}
	}

	@Override
	public final void onResume() {

		super.onResume();

		if (player != null && wasPlaying && !userPaused)
		{
			player.play();

		}
	}

	/**
	 * The keys match the ones onCreate reads from the restored bundle.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("esp_episode", currentIndex);

		outState.putLong("esp_position",
			(player != null) ? player.getCurrentPosition() : 0L);

	}

	@Override
	public final void onStart() {
		super.onStart();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Formats a speed with a trailing X. Examples: 1.25 gives "1.25" and then "1.25X"; 1.5 gives
	 * "1.50", which ends in 0 but not ".00", so one char is cut, giving "1.5X"; 2.0 gives "2.00",
	 * cut to "2." plus "0", giving "2.0X".
	 */
	public static String formatSpeed(float speed) {
		String text = String.format(Locale.US, "%.2f", Float.valueOf(speed));
		if (text.endsWith("0") && !text.endsWith(".00")) {
			text = text.substring(0, text.length() - 1);
		} else if (text.endsWith(".00")) {
			text = text.substring(0, text.length() - 2).concat("0");
		}
		return text.concat("X");
	}

	/**
	 * Shows a like count in short form and tints the icon. Examples: 999 stays "999", 1500 gives
	 * "1.5K", and 2345678 gives "2.3M". The liked flag is stored as the icon's tag. A newly liked
	 * icon scales to 1.3 over 120 ms, and ViewRunnable then runs as the end action.
	 */
	public static void applyLikeState(TextView countView, ImageView likeIcon, int count, boolean isLiked, boolean animate) {
		String countText = count >= 1000000 ? String.format(Locale.US, "%.1fM", Float.valueOf(count / 1E06F))
				: count >= 1000 ? String.format(Locale.US, "%.1fK", Float.valueOf(count / 1000.0F)) : String.valueOf(count);
		if (countView != null) {
			countView.setText(countText);
		}
		if (likeIcon != null) {
			likeIcon.setColorFilter(Color.parseColor(isLiked ? "#FF3B5C" : "#FFFFFF"));
			likeIcon.setTag(Boolean.valueOf(isLiked));
			if (animate && isLiked) {
				likeIcon.animate().scaleX(1.3F).scaleY(1.3F).setDuration(120L).withEndAction(new ViewRunnable(likeIcon, 19)).start();
			}
		}
	}

	/**
	 * Queues a background prefetch of one episode's URL. With preloadLimit 7, index 7 and above
	 * are skipped unless allowAll is set. Entries with no url, or a url not starting with "http"
	 * (https passes), are skipped too.
	 */
	public final void prefetch(int idx) {

		if (idx < 0 || idx >= items.size())
			return;
		if (idx >= preloadLimit && !allowAll)
			return;

		Object urlObj = items.get(idx).get("url");
		if (urlObj == null) {
			return;
		}

		String url = urlObj.toString().trim();

		if (!url.startsWith("http")) {
			return;
		}

		synchronized (requestedUrls) {

			// add returns false for a URL seen before, so each URL is queued once for the life of
			// this set.
			if (!requestedUrls.add(url)) {
				return;
			}
		}

		if (singleExecutor == null || singleExecutor.isShutdown()) {
			singleExecutor = Executors.newSingleThreadExecutor();
		}

		singleExecutor.execute(new PrefetchTask(this, url));
	}

	/**
	 * Writers that can be cancelled. onDestroy cancels and clears them under a lock on this list.
	 */
	public final ArrayList<CacheWriter> cacheWriters = new ArrayList<>();

	/**
	 * Hands unresolved hosted entries to SourceResolveTask on the two-thread pool. An entry is
	 * skipped when it already has an http url, has none of the rumble, voe or vidaraa values, or
	 * is already marked _resolving.
	 */
	public final void resolveSources() {

		int size = items.size();
		if (size == 0)
			return;

		if (poolExecutor == null || poolExecutor.isShutdown()) {
			poolExecutor = Executors.newFixedThreadPool(2);
		}

		// An out-of-range currentIndex starts the walk at 0. With size 5 and currentIndex 3, the
		// order is 3, 4, 0, 1, 2.
		int start = (currentIndex >= 0 && currentIndex < size) ? currentIndex : 0;

		// Walk all episodes starting at the current one, resolving hosted sources that have no direct URL yet
		for (int step = 0; step < size; step++) {

			int i = (start + step) % size;
			HashMap<String, Object> item = items.get(i);

			if (item.containsKey("url") && item.get("url") != null
				&& item.get("url").toString().startsWith("http")) {
				continue;
			}

			if (!hasValue("rumble", item)
				&& !hasValue("voe", item)
				&& !hasValue("vidaraa", item)) {
				continue;
			}

			if (Boolean.TRUE.equals(item.get("_resolving"))) {
				continue;
			}

			// The mark is set before submitting, so a second call made while the task is still
			// queued does not submit the same entry again.
			item.put("_resolving", Boolean.TRUE);
			poolExecutor.execute(new SourceResolveTask(this, item, i));
		}
	}

	private static final String PREF_NAME = "otto_reels";
	/**
	 * Key suffix for stored progress: "s" plus the first entry's id, or "u" plus the link's hash
	 * code.
	 */
	public String progressKey = null;
	/**
	 * -1 means there is no pending resume episode.
	 */
	public int resumeEpisode = -1;

	/**
	 * Reads only the first entry, so it must run after items is filled; until then it falls back
	 * to the link key. Examples: id "123" gives "s123"; an id that is missing, blank or "null"
	 * gives "u" plus link.hashCode(), or "u0" when there is no link.
	 */
	public final void computeProgressKey() {
		String key = null;
		if (!items.isEmpty()) {
			Object id = items.get(0).get("id");
			if (id != null && !"null".equals(id.toString()) && !id.toString().trim().isEmpty()) {
				key = "s" + id.toString().trim();
			}
		}
		if (key == null) {
			String link = getIntent().getStringExtra("link");
			key = "u" + (link == null ? "0" : String.valueOf(link.hashCode()));
		}
		progressKey = key;
	}

	/**
	 * Loads the stored episode and position into resumeEpisode and resumePosition. Examples: ep 0
	 * with 3000 ms is ignored; ep 2 with 3000 ms resumes episode 2 at 0; ep 2 with 60000 ms
	 * resumes at 60000. An ep outside items is ignored, so items must be filled first.
	 */
	public final void restoreProgress() {
		if (progressKey == null || resumeEpisode >= 0) return;
		SharedPreferences sp =
		getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int ep = sp.getInt("ep_" + progressKey, -1);
		long ms = sp.getLong("ms_" + progressKey, 0L);
		if (ep < 0 || ep >= items.size()) return;
		if (ep == 0 && ms < 5000) return;
		resumeEpisode = ep;
		resumePosition = (ms >= 5000) ? ms : 0;
	}

	/**
	 * Writes currentIndex and the player position under the progress key. Unforced calls less than
	 * 5000 ms after the last save return without writing; apply() writes asynchronously.
	 */
	public final void saveProgress(boolean force) {
		if (progressKey == null || player == null) return;
		long now = SystemClock.elapsedRealtime();
		if (!force && (now - lastSaveTime) < 5000) return;
		lastSaveTime = now;
		long pos = player.getCurrentPosition();
		long dur = player.getDuration();
		// Near the end of an episode, restart it next time instead of resuming
		if (dur > 0 && pos > dur - 10000) pos = 0;
		getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
.edit()
.putInt("ep_" + progressKey, currentIndex)
.putLong("ms_" + progressKey, pos)
.apply();
	}

	/**
	 * One cache per process. SimpleCache locks its folder, so a second instance on the same
	 * directory fails; creation is guarded by the class lock.
	 */
	public static SimpleCache sharedCache;

	/**
	 * Builds the data source for the player. HTTP uses 15 s connect and read timeouts and follows
	 * http/https redirects, and DefaultDataSource also handles non-HTTP URIs such as files or
	 * content. The cache evicts least-recently-used data above 220 MiB, and
	 * FLAG_IGNORE_CACHE_ON_ERROR reads from upstream after a cache error.
	 */
	public final CacheDataSource.Factory buildDataSourceFactory() {
		DefaultHttpDataSource.Factory httpFactory =
		new DefaultHttpDataSource.Factory()
.setUserAgent("ReelsPlayer")
.setConnectTimeoutMs(15_000)
.setReadTimeoutMs(15_000)
.setAllowCrossProtocolRedirects(true);

		CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
		SimpleCache cache;
		synchronized (EspActivity.class) {
			cache = sharedCache;
			if (cache == null) {
				// Uses the application context so the cache's folder and database are not tied to
				// this activity.
				File dir = new File(getApplicationContext().getCacheDir(), "otto_reels");
				cache = sharedCache = new SimpleCache(
					dir,
					new LeastRecentlyUsedCacheEvictor(220L * 1024 * 1024),
					new StandaloneDatabaseProvider(getApplicationContext()));
			}
		}
		return cacheFactory
.setCache(cache)
.setUpstreamDataSourceFactory(
				new DefaultDataSource.Factory(this, httpFactory))
.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
	}

	/**
	 * Converts dp to pixels and truncates. At density 2.75, dp(16) is 44 and dp(10) is 27.5, which
	 * truncates to 27.
	 */
	public final int dp(int v) {
		return (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, v,
			getResources().getDisplayMetrics());
	}

	/**
	 * True only when the key maps to a non-null value whose text is not blank.
	 */
	public static boolean hasValue(String key, HashMap<String, Object> item) {
		return item.containsKey(key) && item.get(key) != null && !item.get(key).toString().trim().isEmpty();
	}

	/**
	 * Shows a bottom sheet of six fixed speeds, from fastest to slowest; it does nothing without a
	 * player. An option is highlighted when it is within 0.01 of the current speed, and each one
	 * gets SpeedOptionClickListener with its speed and the sheet.
	 */
	public void _showSpeedSheet(View view) {
		if (player == null) {
			return;
		}
		BottomSheetDialog sheet = new BottomSheetDialog(view.getContext());
		LinearLayout layout = new LinearLayout(view.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#0A0A0B"));
		layout.setPadding(dp(16), dp(16), dp(16), dp(20));
		TextView header = new TextView(view.getContext());
		header.setText(getString(R.string.playback_speed));
		header.setTextColor(Color.WHITE);
		header.setTextSize(18.0F);
		header.setTypeface(font, Typeface.BOLD);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 0, 0, dp(12));
		layout.addView(header);
		float[] speeds = {2.0F, 1.5F, 1.25F, 1.0F, 0.75F, 0.5F};
		String[] labels = {"2.0X", "1.5X", "1.25X", "1.0X", "0.75X", "0.5X"};
		float currentSpeed = player.getPlaybackParameters() != null ? player.getPlaybackParameters().speed : 1.0F;
		for (int index = 0; index < 6; index++) {
			float speed = speeds[index];
			TextView option = new TextView(view.getContext());
			option.setText(labels[index]);
			option.setTextSize(16.0F);
			option.setTypeface(font, Typeface.NORMAL);
			option.setGravity(Gravity.CENTER);
			option.setPadding(0, dp(14), 0, dp(14));
			boolean selected = Math.abs(currentSpeed - speed) < 0.01F;
			option.setTextColor(Color.parseColor(selected ? "#FF3B5C" : "#F2F2F2"));
			if (selected) {
				GradientDrawable selectedBg = new GradientDrawable();
				selectedBg.setColor(Color.parseColor("#1AFF3B5C"));
				selectedBg.setCornerRadius(dp(8));
				option.setBackground(selectedBg);
			}
			option.setOnClickListener(new SpeedOptionClickListener(this, speed, sheet));
			layout.addView(option);
		}
		sheet.setContentView(layout);
		sheet.show();
	}

	public final void sendLikeRequest(TextView countView, ImageView likeIcon, String action, String seriesId) {
		// Empty, null or "null" series ids send nothing, so unidentified pages show no count.
		if (seriesId != null && !seriesId.isEmpty() && !"null".equals(seriesId)) {
			String deviceId = "unknown";
			// If looking up the device id throws, the value stays "unknown".
			try {
				deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
			} catch (Exception ignored) {}
			// The like API's address is a setting (system property otto.like_url); the default is a placeholder.
			String url = new StringBuilder(System.getProperty("otto.like_url", "https://api.media-service.example/like.php"))
					.append("?action=").append(action)
					.append("&series_id=").append(Uri.encode(seriesId))
					.append("&device_id=").append(Uri.encode(deviceId)).toString();
			OkHttpClient client = AdSessionHelper.getHttpClient();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(url);
			Request request = requestBuilder.build();
			// The response comes back asynchronously through LikeCallback, which gets the views to
			// update and the action sent.
			client.newCall(request).enqueue(new LikeCallback(this, seriesId, countView, likeIcon, action));
		}
	}

	/**
	 * Makes index the current page. Inside a RecyclerView, it scrolls that list so the page sits
	 * at the top with offset 0. The cast relies on the LinearLayoutManager set in onCreate.
	 * notifyDataSetChanged rebinds every page so the new current one takes the player.
	 */
	public final void navigateToIndex(int index, View view) {
		if (view.getParent() instanceof RecyclerView) {
			RecyclerView parent = (RecyclerView) view.getParent();
			LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
			layoutManager.scrollToPositionWithOffset(index, 0);
			currentIndex = index;
			if (parent.getAdapter() != null) {
				parent.getAdapter().notifyDataSetChanged();
			}
		} else {
			currentIndex = index;
			if (recyclerView != null && recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Views of the current page, set by the adapter, cleared for locked pages, and nulled in
	 * onDestroy.
	 */
	public ProgressBar progressBar;
	public ImageView thumbView;
	public ImageView posterView;
	public TextView speedView;

	/**
	 * Binds one full-screen page per episode map. Views are looked up by id on every bind, and
	 * runnables posted for an earlier binding are removed through the views' tags.
	 */
	public class ReelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public final EspActivity owner = EspActivity.this;
		public final ArrayList<HashMap<String, Object>> episodes;

		public ReelsAdapter(ArrayList<HashMap<String, Object>> episodes) {
			this.episodes = episodes;
		}

		@Override
		public final int getItemCount() {
			return episodes.size();
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Falls back to the given position when the holder has no valid adapter position.
			int pos = holder.getBindingAdapterPosition();
			ArrayList<HashMap<String, Object>> list = episodes;
			if (pos == -1 || pos >= list.size()) {
				pos = position;
			}
			View itemView = holder.itemView;
			PlayerView playerView = itemView.findViewById(R.id.player_view);
			ProgressBar loadingBar = itemView.findViewById(R.id.progressbar1);
			ImageView playIcon = itemView.findViewById(R.id.imageview1);
			ImageView posterImage = itemView.findViewById(R.id.reel_poster);
			HashMap<String, Object> item = list.get(pos);
			EspActivity activity = EspActivity.this;
			Handler handler = activity.mainHandler;
			String seriesId = "";

			// Poster: first http image field of the episode, else the "img" extra of the intent
			String poster = null;
			if (item != null) {
				// Array order is priority: the first key whose value starts with "http" wins.
				String[] imageKeys = {"img", "image", "cover", "thumb", "thumbnail", "poster", "pic"};
				for (int k = 0; k < 7; k++) {
					Object value = item.get(imageKeys[k]);
					if (value != null) {
						String candidate = value.toString().trim();
						if (candidate.startsWith("http")) {
							poster = candidate;
							break;
						}
					}
				}
			}
			// Falls back to the intent's "img" extra; anything else becomes "", which loadPoster
			// turns into a hidden view.
			if (poster == null) {
				if (activity.getIntent() != null) {
					poster = activity.getIntent().getStringExtra("img");
				}
				if (poster == null || !poster.startsWith("http")) {
					poster = "";
				}
			}

			LinearLayout boostLayout = itemView.findViewById(R.id.linear_boost);
			LinearLayout infoLayout = itemView.findViewById(R.id.linear17);
			LinearLayout actionButtons = itemView.findViewById(R.id.linear_action_buttons);
			LinearLayout controlsLayout = itemView.findViewById(R.id.linear9);
			ImageView exitButton = itemView.findViewById(R.id.exit);
			TextView episodeChip = itemView.findViewById(R.id.text_epchip);
			LinearLayout likeButton = itemView.findViewById(R.id.linear_like);
			LinearLayout episodesButton = itemView.findViewById(R.id.linear_episodes);
			LinearLayout shareButton = itemView.findViewById(R.id.linear_share);
			ImageView likeIcon = itemView.findViewById(R.id.img_like);
			TextView likeCountText = itemView.findViewById(R.id.text_like_count);
			TextView labelText = itemView.findViewById(R.id.textview2);
			TextView subLabelText = itemView.findViewById(R.id.textview3);
			TextView titleText = itemView.findViewById(R.id.name);
			TextView currentTimeText = itemView.findViewById(R.id.text_current_time);
			SeekBar seekBar = itemView.findViewById(R.id.seekbar1);
			TextView totalTimeText = itemView.findViewById(R.id.text_total_time);
			TextView speedText = itemView.findViewById(R.id.text_speed);
			LinearLayout nextButton = itemView.findViewById(R.id.linear_next);
			TextView nextText = itemView.findViewById(R.id.text_next);
			// Recycled views may still have runnables posted from their last binding. Removing
			// them first stops an old runnable from acting on the reused views.
			if (controlsLayout.getTag() instanceof Runnable) {
				handler.removeCallbacks((Runnable) controlsLayout.getTag());
			}
			if (seekBar.getTag() instanceof Runnable) {
				handler.removeCallbacks((Runnable) seekBar.getTag());
			}
			// Stored as the tag so the next bind of this view can cancel it.
			FadeOutRunnable hideControls = new FadeOutRunnable(this, controlsLayout, infoLayout, actionButtons, playIcon);
			controlsLayout.setTag(hideControls);
			// Overrides the WRAP_CONTENT set at creation, so each page fills the RecyclerView.
			itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
			if (list.get(pos).containsKey("title") && list.get(pos).get("title") != null) {
				String title = list.get(pos).get("title").toString().trim();
				// Strip a trailing episode-number suffix from the title
				String shortTitle = title.replaceAll("\\s*[-\u2013\u2014]\\s*\u0627\u0644\u062d\u0644\u0642\u0629\\s*[0-9\u0660-\u0669]+\\s*$",
						"").trim();
				// If stripping leaves nothing, the full title is shown.
				titleText.setText(!shortTitle.isEmpty() ? shortTitle : title);
			}
			// Example: pos 4 in a list of 10 shows "5" of "10" and keeps the next button. On the
			// last page episodeNumber equals the size, so the button is hidden.
			int episodeNumber = pos + 1;
			episodeChip.setText(activity.getString(R.string.episode_of_total, String.valueOf(episodeNumber),
					String.valueOf(list.size())));
			if (episodeNumber < list.size()) {
				nextButton.setVisibility(View.VISIBLE);
				nextButton.setOnClickListener(new PageClickListener(this, itemView, pos));
			} else {
				nextButton.setVisibility(View.GONE);
			}
			if (pos == activity.currentIndex) {
				activity.speedView = speedText;
			}
			Player currentPlayer = activity.player;
			speedText.setText(formatSpeed(currentPlayer != null && currentPlayer.getPlaybackParameters() != null
					? activity.player.getPlaybackParameters().speed : 1.0F));
			speedText.setOnClickListener(new SpeedClickListener(this, speedText, itemView));
			// Series id is the part of the id before its first '_'. Example: "42_7" becomes "42".
			// An id starting with '_' is kept whole, and a missing id leaves "".
			if (list.get(pos).containsKey("id") && list.get(pos).get("id") != null) {
				seriesId = list.get(pos).get("id").toString();
			}
			int underscore = seriesId.indexOf('_');
			if (underscore > 0) {
				seriesId = seriesId.substring(0, underscore);
			}
			int cachedCount;
			if (seriesId.equals(activity.likedSeriesId) && (cachedCount = activity.likeCount) >= 0) {
				applyLikeState(likeCountText, likeIcon, cachedCount, activity.liked, false);
			} else {
				activity.sendLikeRequest(likeCountText, likeIcon, "get", seriesId);
			}
			likeButton.setOnClickListener(new ToggleClickListener(this, likeCountText, likeIcon, seriesId));
			// White bold captions with a black outline at a fixed 20 sp, raised by 12% of screen
			// height. At 2400 px that is -288 px.
			CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
					CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.DEFAULT_BOLD);
			SubtitleView subtitleView = playerView.getSubtitleView();
			if (subtitleView != null) {
				subtitleView.setStyle(captionStyle);
				subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
				subtitleView.setTranslationY(-(float) itemView.getResources().getDisplayMetrics().heightPixels * 0.12F);
			}
			exitButton.setOnClickListener(new CloseClickListener(this, itemView));
			episodesButton.setOnClickListener(new EpisodeDialogClickListener(this, itemView, pos));
			// Three cases: the current page when locked, the current page when unlocked, and any
			// other page.
			if (pos == activity.currentIndex) {
				if (pos >= activity.preloadLimit && !activity.allowAll) {
					// Locked episode: offer to unlock it by watching an ad
					playerView.setPlayer(null);
					loadingBar.setVisibility(View.GONE);
					activity.progressBar = null;
					activity.thumbView = null;
					activity.posterView = null;
					loadPoster(posterImage, poster);
					// A rebind replaces the unlock dialog instead of stacking another one.
					if (activity.lockDialog != null) activity.lockDialog.dismiss();
					// Kept in lockDialog so a later bind or onDestroy can dismiss it.
					Dialog dialog = new Dialog(activity);
					activity.lockDialog = dialog;
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setCancelable(true);
					LinearLayout dialogLayout = new LinearLayout(activity);
					dialogLayout.setOrientation(LinearLayout.VERTICAL);
					dialogLayout.setGravity(Gravity.CENTER);
					dialogLayout.setPadding(activity.dp(24), activity.dp(24), activity.dp(24), activity.dp(20));
					GradientDrawable dialogBg = new GradientDrawable();
					dialogBg.setColor(Color.parseColor("#0A0A0B"));
					dialogBg.setCornerRadius(activity.dp(16));
					dialogBg.setStroke(2, Color.parseColor("#2A1A21"));
					dialogLayout.setBackground(dialogBg);
					ImageView playBadge = new ImageView(activity);
					GradientDrawable badgeBg = new GradientDrawable();
					badgeBg.setShape(GradientDrawable.OVAL);
					badgeBg.setColor(Color.parseColor("#FF3B5C"));
					playBadge.setBackground(badgeBg);
					playBadge.setImageResource(android.R.drawable.ic_media_play);
					playBadge.setColorFilter(Color.WHITE);
					playBadge.setPadding(activity.dp(10), activity.dp(10), activity.dp(10), activity.dp(10));
					LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(activity.dp(44), activity.dp(44));
					badgeParams.gravity = Gravity.CENTER;
					badgeParams.bottomMargin = activity.dp(14);
					playBadge.setLayoutParams(badgeParams);
					dialogLayout.addView(playBadge);
					TextView dialogTitle = new TextView(activity);
					dialogTitle.setText(activity.getString(R.string.watch_short_ad));
					dialogTitle.setTextColor(Color.WHITE);
					dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
					dialogTitle.setTypeface(null, Typeface.BOLD);
					dialogTitle.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					titleParams.bottomMargin = activity.dp(8);
					dialogTitle.setLayoutParams(titleParams);
					dialogLayout.addView(dialogTitle);
					TextView dialogMessage = new TextView(activity);
					dialogMessage.setText(activity.getString(R.string.unlock_episodes_msg2));
					dialogMessage.setTextColor(Color.parseColor("#B8B8BD"));
					dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
					dialogMessage.setGravity(Gravity.CENTER);
					dialogMessage.setLineSpacing(0.0F, 1.4F);
					LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					messageParams.bottomMargin = activity.dp(20);
					dialogMessage.setLayoutParams(messageParams);
					dialogLayout.addView(dialogMessage);
					TextView watchButton = new TextView(activity);
					watchButton.setText(activity.getString(R.string.watch_now_action));
					watchButton.setTextColor(Color.WHITE);
					watchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
					watchButton.setTypeface(null, Typeface.BOLD);
					watchButton.setGravity(Gravity.CENTER);
					GradientDrawable watchBg = new GradientDrawable();
					watchBg.setColor(Color.parseColor("#FF3B5C"));
					watchBg.setCornerRadius(activity.dp(24));
					watchButton.setBackground(watchBg);
					LinearLayout.LayoutParams watchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							activity.dp(48));
					watchParams.bottomMargin = activity.dp(8);
					watchButton.setLayoutParams(watchParams);
					dialogLayout.addView(watchButton);
					TextView cancelButton = new TextView(activity);
					cancelButton.setText(activity.getString(R.string.cancel_action));
					cancelButton.setTextColor(Color.parseColor("#8A8A92"));
					cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
					cancelButton.setGravity(Gravity.CENTER);
					GradientDrawable cancelBg = new GradientDrawable();
					cancelBg.setColor(Color.parseColor("#121215"));
					cancelBg.setCornerRadius(activity.dp(24));
					cancelBg.setStroke(1, Color.parseColor("#2A1A21"));
					cancelButton.setBackground(cancelBg);
					cancelButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							activity.dp(40)));
					dialogLayout.addView(cancelButton);
					dialog.setContentView(dialogLayout);
					// A transparent window lets the rounded background show. The width is 88% of
					// the screen, so 1080 px gives 950.
					if (dialog.getWindow() != null) {
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
						attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.88F);
						attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						dialog.getWindow().setAttributes(attributes);
					}
					dialog.show();
					// The watch listener gets the dialog, page view, list and position.
					watchButton.setOnClickListener(new WatchAdClickListener(activity, dialog, itemView, episodes, pos));
					cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
				} else {
					// Needs both a player and a url key. Otherwise the page shows the spinner
					// until the entry can be played.
					if (activity.player != null && list.get(pos).containsKey("url")) {
						String mediaId = list.get(pos).get("url").toString();
						playerView.setPlayer(activity.player);
						// The URI comes from url, but the media id becomes the entry's id when one
						// is present. This id decides whether the player already holds this
						// episode.
						MediaItem.Builder builder = new MediaItem.Builder().setUri(Uri.parse(mediaId));
						HashMap<String, Object> entry = list.get(pos);
						if (entry.containsKey("id") && entry.get("id") != null) {
							mediaId = String.valueOf(entry.get("id"));
						}
						builder.setMediaId(mediaId);
						// Clipping needs both keys. Values may be numbers or numeric text:
						// "12000.7" becomes 12000, and unparseable text becomes 0. A clip is set
						// only when end > start, in ms.
						if (entry.containsKey("start") && entry.containsKey("end")) {
							Object startValue = entry.get("start");
							long start;
							if (startValue != null) {
								if (startValue instanceof Number) {
									start = ((Number) startValue).longValue();
								} else {
									try {
										start = (long) Double.parseDouble(startValue.toString().trim());
									} catch (Exception ignored) {
										start = 0L;
									}
								}
							} else {
								start = 0L;
							}
							Object endValue = entry.get("end");
							long end;
							if (endValue != null) {
								if (endValue instanceof Number) {
									end = ((Number) endValue).longValue();
								} else {
									try {
										end = (long) Double.parseDouble(endValue.toString().trim());
									} catch (Exception ignored) {
										end = 0L;
									}
								}
							} else {
								end = 0L;
							}
							if (end > start) {
								builder.setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
										.setStartPositionMs(start).setEndPositionMs(end).build());
							}
						}
						if (list.get(pos).containsKey("sub")) {
							String sub = list.get(pos).get("sub").toString();
							if (!sub.isEmpty()) {
								// "srt" in sub_mime selects SubRip, and anything else is treated
								// as WebVTT. Selection flag 1 is ExoPlayer's default-track flag.
								builder.setSubtitleConfigurations(Collections.singletonList(
										new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sub))
										.setMimeType("srt".equals(String.valueOf(list.get(pos).get("sub_mime")))
												? "application/x-subrip" : "text/vtt")
										.setLanguage("ar")
										.setSelectionFlags(1).build()));
							}
						}
						MediaItem mediaItem = builder.build();
						// For the same episode, the player is only re-prepared when idle, which
						// keeps its position. Any other episode replaces the player's item.
						if (activity.player.getCurrentMediaItem() != null
								&& mediaId.equals(activity.player.getCurrentMediaItem().mediaId)) {
							if (activity.player.getPlaybackState() == Player.STATE_IDLE) {
								activity.player.prepare();
								activity.player.setPlayWhenReady(true);
							}
						} else {
							long startPosition;
							// The resume position is used once and then cleared. Example: with
							// resumeEpisode 3 and 90000 ms, binding page 3 starts at 90000, and
							// later binds start at 0.
							if (pos == activity.resumeEpisode && (startPosition = activity.resumePosition) > 0L) {
								activity.resumeEpisode = -1;
								activity.resumePosition = 0L;
							} else {
								startPosition = 0L;
							}
							activity.player.stop();
							activity.player.clearMediaItems();
							activity.player.setMediaItem(mediaItem, startPosition);
							activity.player.prepare();
							activity.player.setPlayWhenReady(true);
							// Every newly loaded episode starts at normal speed, and the controls
							// are scheduled to hide after 3 s.
							activity.player.setPlaybackParameters(new PlaybackParameters(1.0F));
							handler.removeCallbacks(hideControls);
							handler.postDelayed(hideControls, 3000L);
						}
						// Publishes this page's views as the current ones.
						activity.progressBar = loadingBar;
						activity.thumbView = playIcon;
						activity.posterView = posterImage;
						if (activity.player.isPlaying()) {
							if (posterImage != null) {
								posterImage.setVisibility(View.GONE);
							}
						} else {
							loadPoster(posterImage, poster);
						}
						// The loading bar shows only while the player is buffering.
						loadingBar.setVisibility(activity.player.getPlaybackState() == Player.STATE_BUFFERING
								? View.VISIBLE : View.GONE);
						if (activity.player.isPlaying()) {
							playIcon.setVisibility(View.GONE);
						} else {
							playIcon.setImageResource(R.drawable.ic_play_big);
						}
					} else {
						loadingBar.setVisibility(View.VISIBLE);
						playIcon.setVisibility(View.GONE);
						activity.progressBar = loadingBar;
						activity.thumbView = playIcon;
						activity.posterView = posterImage;
						loadPoster(posterImage, poster);
					}
				}
			} else {
				// Non-current pages hold no player and show the spinner with the poster hidden.
				playerView.setPlayer(null);
				loadingBar.setVisibility(View.VISIBLE);
				if (posterImage != null) {
					posterImage.setVisibility(View.GONE);
				}
			}
			// The seek bar runs from 0 to 1000. The updater is stored as its tag so the next bind
			// can remove it, and it is posted at once.
			seekBar.setMax(1000);
			ProgressUpdater progressUpdater = new ProgressUpdater(this, pos, seekBar, currentTimeText, totalTimeText,
					playerView, itemView, handler);
			seekBar.setTag(progressUpdater);
			handler.post(progressUpdater);
			seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, pos, handler, progressUpdater));
			// Shared mutable state for the touch listener
			Runnable[] pendingAction = new Runnable[1];
			boolean[] touchHandled = {false};
			float[] startX = {0.0F};
			float[] startY = {0.0F};
			// 12 dp in pixels; at density 3 that is 36 px.
			int touchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F,
					itemView.getResources().getDisplayMetrics());
			playerView.setOnTouchListener(new PlayerTouchListener(this, startX, startY, touchHandled, pendingAction,
					boostLayout, handler, touchSlop, controlsLayout, infoLayout, actionButtons, playIcon, handler,
					hideControls));
			playIcon.setOnClickListener(new PlayPauseClickListener(this, playIcon, handler, hideControls));
			shareButton.setOnClickListener(new ShareClickListener(this, itemView));
			// The custom font is applied to every text view on each bind.
			labelText.setTypeface(activity.font, Typeface.NORMAL);
			subLabelText.setTypeface(activity.font, Typeface.NORMAL);
			titleText.setTypeface(activity.font, Typeface.NORMAL);
			episodeChip.setTypeface(activity.font, Typeface.NORMAL);
			currentTimeText.setTypeface(activity.font, Typeface.NORMAL);
			totalTimeText.setTypeface(activity.font, Typeface.NORMAL);
			likeCountText.setTypeface(activity.font, Typeface.NORMAL);
			speedText.setTypeface(activity.font, Typeface.NORMAL);
			nextText.setTypeface(activity.font, Typeface.NORMAL);
		}

		/**
		 * Inflating with a null parent drops the root's XML layout params, so width and height are
		 * set here and bind later overrides them.
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = EspActivity.this.getLayoutInflater().inflate(R.layout.scroll, null);
			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			return new ReelViewHolder(view);
		}

		/**
		 * A plain holder; bind looks up each child view by id.
		 */
		public class ReelViewHolder extends RecyclerView.ViewHolder {
			public ReelViewHolder(View view) {
				super(view);
			}
		}
	}

}
