/*
 * Plays one video stream chosen from the launch intent's extras, either a single URL with header
 * and DRM extras or a server list carried encrypted inside a marker URL. onCreate binds views and
 * creates the page loaders and their callbacks, then _handleIntent starts the progress ticker and
 * picks a mode. In list mode the text is decrypted with AesDecrypter, shown through ServerAdapter,
 * and its first entry is loaded; a single URL goes straight to loadStream. loadStream resets
 * per-load state and either builds an ExoPlayer itself (HLS, progressive, plain or DRM-protected
 * DASH) or hands the link to site resolvers and background tasks that receive the current
 * _load_id. Header fields saved on the direct path feed _buildRequestHeaders and _applyDrmHeaders,
 * while exoPlayer, _loadPending and _last_url let onResume rebuild playback after the player was
 * released.
 */
package com.dorvomex.player;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

import unnamed.AlkassFetchTask;
import unnamed.BufferingListener;
import unnamed.BufferingUiTask;
import unnamed.CastSettingsClickListener;
import unnamed.ClearKeyManifestParser;
import unnamed.DashManifestHelper;
import unnamed.CloseActivityClickListener;
import unnamed.FacebookCallback;
import unnamed.ForwardClickListener;
import unnamed.FinishActivityTask;
import unnamed.FourSharedCallback;
import unnamed.HideControlsTask;
import unnamed.HideLoadingTask;
import unnamed.HtmlFetchCallback;
import unnamed.HtmlFetchTask;
import unnamed.HttpClientProvider;
import unnamed.InsetsHelper;
import unnamed.InsetsListener;
import unnamed.LoadingClickListener;
import unnamed.MediaFireCallback;
import unnamed.OkRuCallback;
import unnamed.PageFetchTask;
import unnamed.PageLoader;
import unnamed.PipActionReceiver;
import unnamed.PipClickListener;
import unnamed.PipExitTask;
import unnamed.PipHelper;
import unnamed.PlayerErrorListener;
import unnamed.PlayerPageListener;
import unnamed.ProgressTask;
import unnamed.QualityDialogClickListener;
import unnamed.RedirectResolveTask;
import unnamed.ResetUiTask;
import unnamed.ResizeClickListener;
import unnamed.RewindClickListener;
import unnamed.SeekListener;
import unnamed.TapClickListener;
import unnamed.TaskExecutor;
import unnamed.VolumeClickListener;
import unnamed.WindowHelper;

/**
 * Fields are public, and most helper listeners and tasks created in this class get the activity
 * itself as their first argument; those made inside ServerAdapter get the adapter instead.
 */
public class PlayActivity extends AppCompatActivity {

	public static final int DEFAULT_VALUE;

	public LinearLayout _vid_qow;
	public LinearLayout _pip;
	public LinearLayout _re_size;
	/**
	 * Pending auto-hide task: _ui_auto_hide cancels the previous one and stores a new one on each
	 * call, and entering PiP cancels it as well.
	 */
	public HideControlsTask hideControlsTask;
	/**
	 * Each PageLoader is paired with the callback declared after it; both are created in onCreate,
	 * and _resolveExternalLink sets the loader's headers right before calling load.
	 */
	public PageLoader mediaFireLoader;
	public MediaFireCallback mediaFireCallback;
	public PageLoader okRuLoader;
	public OkRuCallback okRuCallback;
	public PageLoader fourSharedLoader;
	public FourSharedCallback fourSharedCallback;
	public PageLoader findPageLoader;
	public PlayerPageListener findPageCallback;
	/**
	 * Built by loadStream from User-Agent, Referer and Cookie only, with Origin left out;
	 * _finderRun and _loadUrl reuse it for follow-up page requests.
	 */
	public HashMap<String, String> _requestHeaders;
	/**
	 * Null after _releasePlayer until a branch of loadStream builds a new one; onResume treats
	 * null with no pending load as the cue to reload.
	 */
	public ExoPlayer exoPlayer;
	public PlayerErrorListener playerListener;
	public BufferingListener bufferingListener;
	/**
	 * Created on the first PiP entry and reused on later entries; unregistered on PiP exit and
	 * again in onDestroy.
	 */
	public PipActionReceiver _pipActionReceiver;
	/**
	 * Main-thread handler that runs progressTask; _handleIntent removes the old task before
	 * replacing both.
	 */
	public Handler hideHandler;
	public ProgressTask progressTask;

	public PlayerView _player;
	public LinearLayout _bg_yes;
	public LinearLayout _background;
	public LinearLayout _linear3;
	public ImageView _imageview1;
	public TextView _textview1;
	public RecyclerView _recyclerview1;
	public ImageView _insert10;
	public LinearLayout _bt_off1;
	public ImageView _plus10;
	public LinearLayout _cast;
	public LinearLayout _volu;

	/**
	 * One timer serves every auto-hide schedule; onDestroy cancels it, and a cancelled
	 * java.util.Timer throws IllegalStateException on any later schedule call.
	 */
	public final Timer timer = new Timer();
	public int _position = 0;
	/**
	 * Index of the highlighted row in ServerAdapter; _handleIntent sets it to 0 when it points
	 * past the list end, and _loadFirstServer sets it back to 0.
	 */
	public int _multi_server_favorite = 0;
	/**
	 * isloaded and _times are zeroed by loadStream at the start of every load.
	 */
	public boolean isloaded = false;
	public int _times = 0;
	/**
	 * Set when the error panel is shown and cleared when loadStream begins a new attempt.
	 */
	public boolean failed = false;

	/**
	 * String flag holding "true" or "false"; loadStream sets "true" only when it will build the
	 * player from the link itself.
	 */
	public String _play_direct = "";
	/**
	 * URL of the first server entry, loaded by _loadFirstServer.
	 */
	public String _playDirectCurrentUrl = "";
	/**
	 * These four fields are written by _loadFirstServer and by the direct-play path of loadStream,
	 * and read by _buildRequestHeaders, _applyDrmHeaders and onResume.
	 */
	public String _user_agent = "";
	public String _referer = "";
	public String _origin = "";
	public String _cookie = "";
	/**
	 * Raw drm and type values of the first server entry, passed on by _loadFirstServer.
	 */
	public String _drm = "";
	public String _type = "";

	/**
	 * ClearKey key id and key, cut from the drm value by _extractDrmPart; each direct load resets
	 * both to "" so values from the previous stream don't carry over.
	 */
	public String _client_id = "";
	public String _client_secret = "";
	public String _multi_server = "";
	/**
	 * The cleaned link as given, still holding any "|" header part, so a replay from onResume
	 * parses the same headers again.
	 */
	public String _last_url = "";
	/**
	 * Link after header stripping, "//" expansion and space encoding; the direct-play branch
	 * chooses its source type by looking at this value.
	 */
	public String _stream_url = "";

	public String _link = "";

	/**
	 * Extra header pairs read from the intent extras key_1/value_1 and key_2/value_2; a pair is
	 * sent only when its key is non-empty.
	 */
	public String _key_1 = ""; public String _value_1 = "";
	public String _key_2 = ""; public String _value_2 = "";
	/**
	 * Saved in onPause; onResume seeks to it after rebuilding a released player.
	 */
	public long _lastPipPlaybackPosition = 0L;

	/**
	 * Cleaned type of the current load, handed back to loadStream by onResume.
	 */
	public String _stream_type = "";

	/**
	 * Server entries parsed from the decrypted JSON; ServerAdapter is given this same list object.
	 */
	public ArrayList<HashMap<String, Object>> _servers = new ArrayList<>();
	// أنواع الهيدرز الإضافية التي تأتي بصيغة custom syntax داخل خانة url نفسها
	public final HashMap<String, String> _extraRequestHeaders = new HashMap<>();
	/**
	 * Cleaned drm value of the current load; the ClearKey branch splits it into kid:key pairs, and
	 * onResume passes it back unchanged.
	 */
	public String _drm_multi = "";
	/**
	 * Hop state for _finderRun: _find_time counts hops and _find_first_url keeps the starting
	 * link; loadStream resets these unless _find_continue is true, and clears _find_continue
	 * either way.
	 */
	public int _find_time = 0;
	public boolean _find_continue = false;
	public String _find_last_url = "";
	public String _find_first_url = "";
	public int _find_counter = 0;

	/**
	 * Cleared by the progressive branch of loadStream before a redirect lookup starts.
	 */
	public String _pending_retry_url = null;
	// يُحفظ لمنع مفاوضة 303/302 لنفس الرابط الذي فشل للتو (يمنع الحلقة اللانهائية)
	public String _last_failed_url   = null;
	// عداد هوية التحميلات: يُزاد مع كل loadStream() جديد ويُمرَّر لخيوط التحميل
	public int _load_id = 0;
	/**
	 * True from the start of loadStream until a player listener is attached or the error panel
	 * appears; onResume won't start a reload while it is true.
	 */
	public boolean _loadPending = false;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * Tries each key in order and returns the first extra that is still non-empty after
	 * _cleanValue, so a blank or "null" extra falls through to the next spelling; returns "" when
	 * no key qualifies.
	 */
	public static String _getFirstExtra(Intent intent, String... keys) {
		for (String key : keys) {
			String value = _cleanValue(intent.getStringExtra(key));
			if (!value.isEmpty()) {
				return value;
			}
		}
		return "";
	}

	/**
	 * Returns the first non-null entry as text without trimming, so an empty string ends the
	 * search. Gson stores JSON numbers in Object maps as Double, so a numeric 1 comes back as
	 * "1.0". Returns null for a null map or when no key is present.
	 */
	public static String _getFirstValue(HashMap<String, Object> map, String... keys) {
		if (map != null) {
			for (String key : keys) {
				Object value = map.get(key);
				if (value != null) {
					return String.valueOf(value);
				}
			}
		}
		return null;
	}

	/** يبحث عن أول رابط m3u8 داخل نص الصفحة (مطلق أو نسبي). */
	public static String _findM3u8Link(String page, String baseUrl) {
		// Three searches run in order and the first hit wins: an absolute http(s) URL, then a
		// quoted root-relative path, then any bare path starting with "/". Every result has "\/"
		// turned into "/" to undo JSON escaping. Example: with no absolute link but a quoted
		// "/live/a.m3u8?t=1" and base B, the result is B followed by "/live/a.m3u8?t=1"; a base
		// ending in "/" yields a double slash. Returns null when nothing matches.
		Matcher absolute = Pattern.compile("https?://[^'\"<> \\r\\n]+\\.m3u8[^'\"<> \\r\\n]*").matcher(page);
		if (absolute.find()) {
			return absolute.group().replace("\\/", "/");
		}
		Matcher quoted = Pattern.compile("([\"'])(/[^'\"<>]+\\.m3u8[^'\"<>]*)\\1").matcher(page);
		if (quoted.find()) {
			return (baseUrl + quoted.group(2)).replace("\\/", "/");
		}
		Matcher relative = Pattern.compile("(/[^'\"<> \\r\\n]+\\.m3u8[^'\"<> \\r\\n]*)").matcher(page);
		if (relative.find()) {
			String path = relative.group(1);
			return (path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path)
					.replace("\\/", "/");
		}
		return null;
	}

	public static HlsMediaSource.Factory _buildHlsFactory(DataSource.Factory factory) {
		// Chunkless preparation lets the HLS source prepare from playlist data alone instead of
		// loading media segments first; both HLS paths in loadStream use this factory.
		return new HlsMediaSource.Factory(factory).setExtractorFactory(new DefaultHlsExtractorFactory(9, true))
				.setAllowChunklessPreparation(true);
	}

	/** يعيد القيمة منظّفة، أو "" إذا كانت فارغة أو "null". */
	public static String _cleanValue(String value) {
		// Trims whitespace and maps null, blank text and the word "null" in any letter case to "",
		// so callers need only an isEmpty check.
		if (value == null) {
			return "";
		}
		String trimmed = value.trim();
		if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
			return trimmed;
		}
		return "";
	}

	public static OkHttpDataSource.Factory _buildDataSourceFactory(String userAgent, HashMap<String, String> headers) {
		// Copies the header map so the caller's map is left untouched, then adds User-Agent only
		// if no key matches it ignoring case, using the userAgent argument or "Mozilla/5.0" when
		// that is null or empty. Example: headers {"user-agent": "A"} with userAgent "B" send "A"
		// only. The OkHttp client comes from HttpClientProvider.
		HashMap<String, String> properties = new HashMap<>(headers);
		boolean hasUserAgent = false;
		Iterator<String> iterator = properties.keySet().iterator();
		while (iterator.hasNext()) {
			if ("User-Agent".equalsIgnoreCase(iterator.next())) {
				hasUserAgent = true;
				break;
			}
		}
		if (!hasUserAgent) {
			properties.put("User-Agent", userAgent == null || userAgent.isEmpty() ? "Mozilla/5.0" : userAgent);
		}
		return new OkHttpDataSource.Factory(HttpClientProvider.get()).setDefaultRequestProperties(properties);
	}

	public static String _getFirstValueOrEmpty(HashMap<String, Object> map, String... keys) {
		// Null-free variant used to fill the TextViews in ServerAdapter.
		String value = _getFirstValue(map, keys);
		return value == null ? "" : value;
	}

	public static byte[] _hexToBytes(String hex) {
		// Reads two hex characters per byte, the first as the high nibble; "0aff" gives {0x0A,
		// 0xFF}. An odd length makes the last step read past the end and throw
		// StringIndexOutOfBoundsException.
		int length = hex.length();
		byte[] bytes = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			int high = Character.digit(hex.charAt(i), 16) << 4;
			bytes[i / 2] = (byte) (Character.digit(hex.charAt(i + 1), 16) + high);
		}
		return bytes;
	}

	public static String _resolveUrl(String base, String link) {
		try {
			if (link.startsWith("//")) {
				return "https:".concat(link);
			}
			if (!link.startsWith("http://") && !link.startsWith("https://")) {
				return new URL(new URL(base), link).toString();
			}
			return link;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Makes the window edge-to-edge: transparent status bar, cutout mode on API 28+, and bars
	 * hidden through WindowInsetsController on API 30+ or through legacy immersive-sticky flags
	 * below that. It then styles the overlay, stretches video with RESIZE_MODE_FILL, restarts the
	 * auto-hide timer and binds the tap listener. _handleIntent and the DPAD center and Enter keys
	 * call it.
	 */
	public final void _setup_fullscreen() {
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowHelper.applyCutoutMode(getWindow().getAttributes());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			InsetsHelper.prepareWindow(getWindow());
			WindowInsetsController controller = getWindow().getInsetsController();
			if (controller != null) {
				controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				InsetsHelper.applyInsetsBehavior(controller);
			}
		} else {
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			);
		}
		getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this));
		_background.setBackgroundColor(Color.parseColor("#80000000"));
		_player.setBackgroundColor(Color.TRANSPARENT);
		_textview1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/app_font.ttf"), 1);
		_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
		_position = 0;
		_ui_auto_hide();
		_bg_yes.setOnClickListener(new TapClickListener(this));
	}

	public final ProgressBar _getOrCreateLoadingIndicator() {
		// The spinner is found by its tag, so repeated calls reuse one ProgressBar inside bt_off1
		// instead of adding another; returns null when that layout is missing.
		LinearLayout parent = (LinearLayout) findViewById(R.id.bt_off1);
		if (parent == null) return null;
		ProgressBar pb = (ProgressBar) parent.findViewWithTag("my_custom_loader");
		if (pb == null) {
			pb = new ProgressBar(this);
			pb.setTag("my_custom_loader");
			pb.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FF3B5C")));
			// 45 dp converted to pixels, for example 90 px at density 2.0.
			int size = (int) (45 * getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			pb.setLayoutParams(lp);
			parent.addView(pb);
		}
		return pb;
	}

	public final void _show_error_controls(String reason) {
		// Does nothing once the activity is finishing or destroyed.
		if (isFinishing() || isDestroyed()) return;

		String errorReason = reason == null ? "" : reason;
		if (errorReason != null && !errorReason.isEmpty()) {
			errorReason = ": " + errorReason;
		}

		// Clearing _loadPending lets onResume try the last direct link again after a failure.
		_loadPending = false;
		runOnUiThread(new HideLoadingTask(this));

		View errLayout = findViewById(R.id.play_error);
		if (errLayout == null) return;

		// The list-mode title is used only when list mode holds more than one server.
		boolean isMulti = "true".equals(_multi_server) && _servers != null && _servers.size() > 1;
		TextView tvTitle = (TextView) findViewById(R.id.play_error_title);
		TextView tvReason = (TextView) findViewById(R.id.play_error_reason);

		// Without both text views the panel is still shown and failed is set, but no message is
		// chosen.
		if (tvTitle == null || tvReason == null) {
			errLayout.setVisibility(View.VISIBLE);
			failed = true;
			return;
		}

		try {
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/app_font.ttf");
			tvTitle.setTypeface(font, Typeface.BOLD);
			tvReason.setTypeface(font);
		} catch (Exception ignored) {}

		tvTitle.setText(isMulti
				? R.string.play_error_title_multi
				: R.string.play_error_title_single);

		// The reason is upper-cased and matched in a fixed order where the first match wins: DRM,
		// then format words, then network words, then an ERROR_CODE_IO prefix, defaulting to the
		// no-link text. Example: "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" hits the network text
		// before the IO check is reached, and a reason containing "DRM" picks the DRM text
		// whatever else it says.
		final String msg = (reason == null) ? "" : reason.toUpperCase(java.util.Locale.US);
		int reasonRes = R.string.play_error_no_link;
		if      (msg.contains("DRM"))
			reasonRes = R.string.play_error_drm;
		else if (msg.contains("PARSING") || msg.contains("DECOD")
				|| msg.contains("AUDIO_TRACK") || msg.contains("UNSUPPORTED"))
			reasonRes = R.string.play_error_format;
		else if (msg.contains("NETWORK_CONNECTION") || msg.contains("TIMEOUT")
				|| msg.contains("TIMED OUT") || msg.contains("UNABLE TO RESOLVE HOST")
				|| msg.contains("FAILED TO CONNECT"))
			reasonRes = R.string.play_error_network;
		else if (msg.startsWith("ERROR_CODE_IO"))
			reasonRes = R.string.play_error_server;
		tvReason.setText(reasonRes);

		errLayout.setVisibility(View.VISIBLE);
		// linear3, made visible again by loadStream, is hidden while the error panel is up; the
		// auto-hide timer is then restarted.
		if (_linear3 != null) _linear3.setVisibility(View.INVISIBLE);
		failed = true;
		_ui_auto_hide();
	}

	/**
	 * Attaches the view, adds the error listener (which clears _loadPending), prepares and starts,
	 * then wires the buffering indicator; does nothing without a player. The progressive branch of
	 * loadStream calls it once its player has a media item.
	 */
	public final void _start_playback() {
		if (exoPlayer == null) return;
		_player.setPlayer(exoPlayer);
		_attach_player_listener();
		exoPlayer.prepare();
		exoPlayer.play();
		_setupBuffering();
	}

	/**
	 * Stops playback, detaches the surface and removes both listeners before release so they don't
	 * fire for a discarded player, then nulls exoPlayer. If any step throws, a bare release is
	 * still tried. Does nothing when there is no player.
	 */
	public final void _releasePlayer() {
		if (exoPlayer != null) {
			try {
				exoPlayer.setPlayWhenReady(false);
				exoPlayer.stop();
				exoPlayer.setVideoSurface(null);
				if (playerListener != null) {
					exoPlayer.removeListener(playerListener);
					playerListener = null;
				}
				if (bufferingListener != null) {
					exoPlayer.removeListener(bufferingListener);
					bufferingListener = null;
				}
				_player.setPlayer(null);
				exoPlayer.clearVideoSurface();
				exoPlayer.release();
				exoPlayer = null;
			} catch (Exception e) {
				e.getMessage();
				try {
					if (exoPlayer != null) {
						exoPlayer.release();
						exoPlayer = null;
					}
				} catch (Exception ignored2) {}
			}
		}
	}

	/**
	 * Returns at once for a null intent. The extras below are read through getIntent(), not the
	 * parameter, which is why onNewIntent calls setIntent before this.
	 */
	public final void _handleIntent(Intent intent) {
		if (intent == null) return;
		_player.setKeepScreenOn(true);
		_player.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		_setup_fullscreen();

		SeekBar _seekbar = findViewById(R.id.seekbar1);
		TextView _num1_text = findViewById(R.id.num1);
		TextView _num2_text = findViewById(R.id.num2);

		// Removes the previous ticker so a repeated intent doesn't leave two progress tasks
		// posting.
		if (hideHandler != null && progressTask != null) {
			hideHandler.removeCallbacks(progressTask);
		}

		hideHandler = new Handler(Looper.getMainLooper());
		progressTask = new ProgressTask(this, _num1_text, _num2_text, _seekbar);
		// The first progress update runs after 500 ms.
		hideHandler.postDelayed(progressTask, 500);
		_seekbar.setOnSeekBarChangeListener(new SeekListener(this, _num1_text));

		Intent i = getIntent();
		String logoVisibility = i.getStringExtra("logo");
		ImageView appIcon = _player.findViewById(R.id.appicon);
		if (appIcon != null) {
			appIcon.setVisibility("on".equals(logoVisibility) ? View.VISIBLE : View.GONE);
		}
		_textview1.setText(i.getStringExtra("txt"));

		String url = i.getStringExtra("url");
		// A URL holding both the marker prefix and "/channel.com" carries an encrypted server
		// list; any other non-null URL is a single stream.
		if (url != null && url.contains("https://otto_store/") && url.contains("/channel.com")) {
			// وضع القائمة المتعددة (multi-server)
			_multi_server = "true";
			if (url.contains("https://otto_store/") && url.contains("/channel.com")) {
				// The Base64 text sits between the end of the prefix and the first "/channel.com"
				// after it; if that suffix occurs only before the prefix, substring throws and the
				// RuntimeException handler shows the bad-list error.
				int startIndex = url.indexOf("https://otto_store/") + "https://otto_store/".length();
				int endIndex = url.indexOf("/channel.com", url.indexOf("https://otto_store/") + "https://otto_store/".length());
				String encodedData = url.substring(startIndex, endIndex);
				try {
					// Decrypts to JSON, then Gson builds one map per server; a null parse result
					// becomes an empty list.
					String decryptedJson = AesDecrypter.decrypt(encodedData);
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
					ArrayList<HashMap<String, Object>> list = gson.fromJson(decryptedJson, type);
					_servers = list != null ? list : new ArrayList<>();
					_recyclerview1.setAdapter(new ServerAdapter(_servers));
					_recyclerview1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
					if (_servers.isEmpty()) {
						_show_error_controls("multi: empty server list");
						return;
					}
					// Keeps the highlight index inside the list before scrolling to it.
					if (_multi_server_favorite >= _servers.size()) {
						_multi_server_favorite = 0;
					}
					_recyclerview1.smoothScrollToPosition(_multi_server_favorite);
					_loadFirstServer();
				} catch (GeneralSecurityException e) {
					Toast.makeText(getApplicationContext(), "password incorrect !\n" + e.toString(), Toast.LENGTH_SHORT).show();
				} catch (RuntimeException e) {
					_show_error_controls("multi: bad server list");
				}
			}
		} else if (url != null) {
			// وضع سيرفر وحيد (single-server)
			_multi_server = "false";
			// Several spellings are tried per header and the first non-empty one wins, so a blank
			// "useragent" extra falls through to "ua".
			String userAgent = _getFirstExtra(i, "useragent", "user_agent", "userAgent", "ua", "User-Agent");
			String referer    = _getFirstExtra(i, "referer", "referrer");
			String origin     = _getFirstExtra(i, "origin");
			String cookie     = _getFirstExtra(i, "cookie", "cookies");
			String drm        = _getFirstExtra(i, "drm");
			String type       = _getFirstExtra(i, "type");
			i.getStringExtra("cast");
			i.getStringExtra("logo");
			loadStream(url, userAgent, referer, origin, cookie, drm, type);
		}
	}

	public final void _ui_auto_hide() {
		// Shows the overlay and schedules it to hide after 4.5 s. On the first call
		// hideControlsTask is null and cancel throws, which the empty catch absorbs. The local
		// variable holds the new task only until it is copied into the field.
		_background.setVisibility(View.VISIBLE);
		try {
			hideControlsTask.cancel();
			_background.setVisibility(View.VISIBLE);
		} catch (Exception ignored) {
		}
		HideControlsTask hideControlsTask = new HideControlsTask(this);
		this.hideControlsTask = hideControlsTask;
		timer.schedule(hideControlsTask, 4500L);
	}

	/**
	 * Header set built from the stored fields, with "Mozilla/5.0" when no agent is stored; the DRM
	 * branches use it for manifests, segments and license requests.
	 */
	public final OkHttpDataSource.Factory _currentDataSourceFactory() {
		String userAgent = _user_agent;
		return _buildDataSourceFactory(userAgent != null && !userAgent.isEmpty() ? _user_agent : "Mozilla/5.0",
				_buildRequestHeaders());
	}

	/**
	 * Starts playback of one link. It bumps _load_id, clears the error state and per-load fields,
	 * moves any "|" headers out of the URL and releases the old player, then routes by type and
	 * URL: direct play builds the player here, while other types go to page fetchers, site
	 * resolvers or an inline HLS path. Request values are stored in fields only on the direct
	 * path.
	 */
	public final void loadStream(String link,
								 String userAgent,
								 String referer,
								 String origin,
								 String cookie,
								 String drm,
								 String type) {
		if (isFinishing() || isDestroyed()) return;
		// Background tasks started below capture the value current at their start, so a newer call
		// leaves them holding an older id.
		_load_id++;
		_loadPending = true;
		failed = false;
		View errLayout = findViewById(R.id.play_error);
		if (errLayout != null) {
			errLayout.setVisibility(View.GONE);
		}
		if (_linear3 != null) {
			_linear3.setVisibility(View.VISIBLE);
		}
		isloaded = false;
		_times = 0;
		String lowerTarget = "";
		// _find_continue is read once and cleared, so the finder counters survive only the one
		// call that follows its being set.
		if (!_find_continue) {
			_find_time = 0;
			_find_counter = 0;
			_find_first_url = "";
		}
		_find_continue = false;
		HashMap<String, String> extraHeaders = _extraRequestHeaders;
		// Pipe headers from the previous link are dropped before the new link is parsed.
		extraHeaders.clear();
		String url = _cleanValue(link);
		String cleanType = _cleanValue(type);
		int pipeIndex = url.indexOf('|');
		String ua = userAgent;
		String ref = referer;
		String org = origin;
		String ck = cookie;
		// هيدرز مكتوبة بعد "|" في الرابط: url|Key=value&Key2=value2
		if (pipeIndex > 0 && url.substring(pipeIndex + 1).trim().matches("(?s)[A-Za-z][\\w-]*=.*")) {
			String headerPart = url.substring(pipeIndex + 1);
			url = url.substring(0, pipeIndex).trim();
			for (String pair : headerPart.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					String key = pair.substring(0, eq).trim();
					String value = Uri.decode(pair.substring(eq + 1).trim());
					if (key.equalsIgnoreCase("User-Agent")) {
						if (_cleanValue(ua).isEmpty()) ua = value;
					} else if (key.equalsIgnoreCase("Referer") || key.equalsIgnoreCase("Referrer")) {
						if (_cleanValue(ref).isEmpty()) ref = value;
					} else if (key.equalsIgnoreCase("Origin")) {
						if (_cleanValue(org).isEmpty()) org = value;
					} else if (key.equalsIgnoreCase("Cookie")) {
						if (_cleanValue(ck).isEmpty()) ck = value;
					} else {
						extraHeaders.put(key, value);
					}
				}
			}
		}
		// A protocol-relative link gets https, and spaces, the only characters encoded here,
		// become %20.
		String streamUrl = (url.startsWith("//") ? "https:".concat(url) : url).replace(" ", "%20");
		String drmValue = _cleanValue(drm);
		_drm_multi = drmValue;
		boolean isMulti = "true".equals(_multi_server);
		RecyclerView recycler = _recyclerview1;
		// In list mode the adapter is refreshed so the highlighted row is repainted.
		if (isMulti) {
			RecyclerView.Adapter<?> adapter = recycler == null ? null : recycler.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			recycler.smoothScrollToPosition(_multi_server_favorite);
		}
		// The old player is released before any branch builds a new one.
		_releasePlayer();
		runOnUiThread(new ResetUiTask(this));
		_stream_type = cleanType;
		String cookieValue;
		// With no cookie from the arguments or pipe headers, the raw "cookie" intent extra is
		// used, without trimming or other spellings.
		if (ck != null && !ck.trim().isEmpty()) {
			cookieValue = ck;
		} else if (getIntent() != null) {
			cookieValue = getIntent().getStringExtra("cookie");
		} else {
			cookieValue = null;
		}
		// _requestHeaders keeps only User-Agent, Referer and Cookie, for later page lookups.
		HashMap<String, String> headers = new HashMap<>();
		if (ua != null && !ua.trim().isEmpty()) headers.put("User-Agent", ua);
		if (ref != null && !ref.trim().isEmpty()) headers.put("Referer", ref);
		if (cookieValue != null && !cookieValue.trim().isEmpty()) headers.put("Cookie", cookieValue);
		_requestHeaders = headers;
		// Types exo, ads and web play directly; types 8 and ostora go to PageFetchTask on a new
		// thread. Any other type plays as HLS when the URL contains the fixed pages host or its
		// path contains .png or .json; otherwise _resolveExternalLink tries known sites, and
		// direct play is used when none matches.
		if (!"exo".equals(cleanType) && !"ads".equals(cleanType) && !"web".equals(cleanType)) {
			if (!"8".equals(cleanType) && !"ostora".equals(cleanType)) {
				int queryIndex = streamUrl.indexOf('?');
				// Only the part before "?" is checked, so ".json" inside a query string doesn't
				// count.
				String path = (queryIndex >= 0 ? streamUrl.substring(0, queryIndex) : streamUrl).toLowerCase(Locale.US);
				if (!streamUrl.contains("ostora.pages.dev") && !path.contains(".png") && !path.contains(".json")) {
					if (_resolveExternalLink(streamUrl, ua, ref, cookieValue, headers)) {
						_play_direct = "false";
					} else {
						_play_direct = "true";
					}
				} else {
					try {
						// Page-hosted playlists are requested with a desktop User-Agent unless one
						// was given.
						HashMap<String, String> pageHeaders = new HashMap<>();
						pageHeaders.put("User-Agent", ua != null && !ua.trim().isEmpty() ? ua
								: "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
						if (ref != null && !ref.trim().isEmpty()) pageHeaders.put("Referer", ref);
						if (cookieValue != null && !cookieValue.trim().isEmpty()) pageHeaders.put("Cookie", cookieValue);
						OkHttpDataSource.Factory factory = _buildDataSourceFactory(pageHeaders.get("User-Agent"), pageHeaders);
						long position = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
						if (exoPlayer == null) {
							exoPlayer = new ExoPlayer.Builder(this)
									.setMediaSourceFactory(new DefaultMediaSourceFactory(factory)).build();
							_player.setPlayer(exoPlayer);
						}
						// The MIME type is forced so ExoPlayer treats the link as HLS whatever its
						// extension; playback starts through setPlayWhenReady.
						MediaItem item = new MediaItem.Builder().setUri(Uri.parse(streamUrl))
								.setMimeType("application/x-mpegURL").build();
						HlsMediaSource source = _buildHlsFactory(factory).createMediaSource(item);
						exoPlayer.setMediaSource(source, position);
						exoPlayer.setPlayWhenReady(true);
						exoPlayer.prepare();
						_attach_player_listener();
					} catch (Exception e) {
						e.toString();
					}
					_setupBuffering();
					_play_direct = "false";
				}
			} else {
				_play_direct = "false";
				int loadId = _load_id;
				new Thread(new PageFetchTask(this, streamUrl, loadId)).start();
			}
		} else {
			_play_direct = "true";
		}
		// Direct play: the cleaned values are stored so _buildRequestHeaders, _applyDrmHeaders and
		// onResume use the same request settings as this load.
		if ("true".equals(_play_direct)) {
			_last_url = _cleanValue(link);
			_stream_url = streamUrl;
			_user_agent = _cleanValue(ua);
			_referer = _cleanValue(ref);
			_origin = _cleanValue(org);
			_cookie = _cleanValue(ck);
			_key_1 = _cleanValue(getIntent().getStringExtra("key_1"));
			_value_1 = _cleanValue(getIntent().getStringExtra("value_1"));
			_key_2 = _cleanValue(getIntent().getStringExtra("key_2"));
			_value_2 = _cleanValue(getIntent().getStringExtra("value_2"));
			_client_id = "";
			_client_secret = "";
			if (!drmValue.startsWith("wv:") && !drmValue.startsWith("pr:") && !drmValue.startsWith("http")) {
				_extractDrmPart(drmValue, "\u2605", ":", "id");
				_extractDrmPart(drmValue, ":", "\u2605", "key");
			}
			if (_user_agent == null || _user_agent.isEmpty()) {
				_user_agent = "Mozilla/5.0";
			}
			HashMap<String, String> requestHeaders = _buildRequestHeaders();
			OkHttpDataSource.Factory httpFactory = _buildDataSourceFactory(_user_agent, requestHeaders);
			DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);
			// Aims for 32 to 64 s of buffered media; playback starts once 2.5 s is buffered, or 5
			// s after a rebuffer.
			DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
					.setBufferDurationsMs(32000, 64000, 2500, 5000).build();
			// Lets adaptive audio switch across MIME types and channel counts.
			DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
			trackSelector.setParameters(trackSelector.buildUponParameters().setAllowAudioMixedMimeTypeAdaptiveness(true)
					.setAllowAudioMixedChannelCountAdaptiveness(true));
			// Constant-bitrate seeking allows seeks in files that carry no seek index.
			DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setTsExtractorFlags(9)
					.setConstantBitrateSeekingEnabled(true);
			// Decoder fallback lets another decoder take over when the first one fails to
			// initialize.
			ExoPlayer.Builder builder = new ExoPlayer.Builder(this)
					.setRenderersFactory(new DefaultRenderersFactory(this).setEnableDecoderFallback(true)
					.setExtensionRendererMode(1)).setTrackSelector(trackSelector)
					.setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory))
					.setLoadControl(loadControl);
			AudioAttributes attributes = AudioAttributes.DEFAULT;
			ExoPlayer.Builder playerBuilder = builder.setAudioAttributes(attributes, true)
					.setSeekForwardIncrementMs(10000L).setSeekBackIncrementMs(10000L);
			Locale locale = Locale.US;
			String lowerStream = _stream_url.toLowerCase(locale);
			// ClearKey needs both the id and the key; the other two schemes need only a license
			// URL.
			boolean hasClearKey = !_client_secret.isEmpty() && !_client_id.isEmpty();
			String widevineUrl;
			if (drmValue.startsWith("wv:")) {
				widevineUrl = drmValue.substring(3).trim();
			} else if (drmValue.startsWith("http")) {
				widevineUrl = drmValue;
			} else {
				widevineUrl = "";
			}
			String playreadyUrl;
			if (drmValue.startsWith("pr:")) {
				playreadyUrl = drmValue.substring(3).trim();
			} else {
				playreadyUrl = "";
			}
			boolean hasDrm = hasClearKey || !widevineUrl.isEmpty() || !playreadyUrl.isEmpty();
			// Links with neither ".mpd" nor "format=mpd" take the HLS or progressive path unless
			// DRM is set on a non-HLS link. Example: an ".m3u8" link with "wv:" drm still plays as
			// plain HLS, while a progressive link with ClearKey keys is sent to the DASH branch.
			if (!lowerStream.contains(".mpd") && !lowerStream.contains("format=mpd")
					&& (!hasDrm || lowerStream.contains(".m3u8"))) {
				if (lowerStream.contains(".m3u8")) {
					exoPlayer = playerBuilder.build();
					MediaItem item = new MediaItem.Builder().setUri(_stream_url).setMimeType("application/x-mpegURL").build();
					HlsMediaSource source = _buildHlsFactory(httpFactory).createMediaSource(item);
					exoPlayer.setMediaSource(source);
				} else {
					// The progressive path builds its player only once the final URL is settled.
					exoPlayer = null;
					String target = _stream_url;
					if (target != null) {
						lowerTarget = target.toLowerCase(locale);
					}
					_pending_retry_url = null;
					// A link equal to the last failed one skips the redirect lookup;
					// _last_failed_url is consumed here either way.
					boolean skipRedirect = target != null && target.equals(_last_failed_url);
					_last_failed_url = null; // يُستهلك مرةً واحدة
					// http(s) links that don't end in a known media extension, optionally followed
					// by a query, go to RedirectResolveTask on a new thread along with the builder
					// and factory; the rest play at once. Example: ".../v.mp4?x=1" plays directly,
					// ".../play?id=3" is resolved first.
					if (!skipRedirect && (lowerTarget.startsWith("http://") || lowerTarget.startsWith("https://"))
							&& !lowerTarget.matches(".*\\.(mp4|m4v|mkv|webm|ts|mp3|m4a|aac|flac|wav|ogg|opus|3gp|mov|avi|flv|wmv)(\\?.*)?$")) {
						int loadId = _load_id;
						new Thread(new RedirectResolveTask(this, target, loadId, playerBuilder, httpFactory)).start();
					} else {
						exoPlayer = playerBuilder.build();
						exoPlayer.setMediaItem(new MediaItem.Builder().setUri(target).build());
						_start_playback();
					}
				}
			} else {
				// Builds a JSON Web Key set from every pair whose kid (with dashes removed) and
				// key are both 32 hex digits, each Base64 encoded as the ClearKey JSON format
				// expects. If no pair qualifies, the single id and key from _extractDrmPart are
				// used without that check.
				if (hasClearKey) {
					// مفاتيح ClearKey بصيغة kid:key مفصولة بفواصل أو مسافات
					StringBuilder keys = new StringBuilder();
					for (String pair : _drm_multi.split("[,;\\s]+")) {
						int colon = pair.indexOf(':');
						if (colon > 0) {
							String kid = pair.substring(0, colon).trim().replace("-", "");
							String key = pair.substring(colon + 1).trim();
							if (kid.matches("[0-9a-fA-F]{32}") && key.matches("[0-9a-fA-F]{32}")) {
								if (keys.length() > 0) {
									keys.append(',');
								}
								keys.append("{\"kty\":\"oct\",\"k\":\"");
								keys.append(Base64.encodeToString(_hexToBytes(key), 11));
								keys.append("\",\"kid\":\"");
								keys.append(Base64.encodeToString(_hexToBytes(kid), 11));
								keys.append("\"}");
							}
						}
					}
					if (keys.length() == 0) {
						keys.append("{\"kty\":\"oct\",\"k\":\"");
						keys.append(Base64.encodeToString(_hexToBytes(_client_secret), 11));
						keys.append("\",\"kid\":\"");
						keys.append(Base64.encodeToString(_hexToBytes(_client_id), 11));
						keys.append("\"}");
					}
					String keysJson = "{\"keys\":[" + keys + "],\"type\":\"temporary\"}";
					// LocalMediaDrmCallback answers every key request with this fixed JSON, so no
					// license server is contacted.
					LocalMediaDrmCallback callback = new LocalMediaDrmCallback(keysJson.getBytes());
					// Clear samples may play before keys are loaded, and several DRM sessions may
					// be open at once.
					DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
							.setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
							.setMultiSession(true).setPlayClearSamplesWithoutKeys(true)
							.setKeyRequestParameters(new HashMap<>()).build(callback);
					// A 32-digit key id is reformatted as 8-4-4-4-12 for ClearKeyManifestParser,
					// so "0123456789abcdef0123456789abcdef" becomes
					// "01234567-89ab-cdef-0123-456789abcdef"; other lengths pass through
					// unchanged.
					String keyId = _client_id;
					String uuidKeyId = keyId.length() == 32
							? new StringBuilder(keyId.substring(0, 8)).append("-").append(keyId.substring(8, 12))
							.append("-").append(keyId.substring(12, 16)).append("-").append(keyId.substring(16, 20))
							.append("-").append(keyId.substring(20)).toString() : keyId;
					ClearKeyManifestParser parser = new ClearKeyManifestParser(uuidKeyId);
					OkHttpDataSource.Factory drmFactory = _currentDataSourceFactory();
					DashMediaSource source = new DashMediaSource.Factory(drmFactory).setManifestParser(parser)
							.setDrmSessionManagerProvider(mediaItem -> manager)
							.createMediaSource(MediaItem.fromUri(Uri.parse(_stream_url)));
					DefaultTrackSelector drmTrackSelector = new DefaultTrackSelector(this);
					drmTrackSelector.setParameters(drmTrackSelector.buildUponParameters()
							.setAllowAudioMixedMimeTypeAdaptiveness(true)
							.setAllowAudioMixedChannelCountAdaptiveness(true));
					// The DRM branches build their own player, so the load control, renderer,
					// extractor and media-source settings from playerBuilder don't apply; only
					// track selection and seek increments are repeated.
					exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(drmTrackSelector)
							.setSeekForwardIncrementMs(10000L).setSeekBackIncrementMs(10000L).build();
					_player.setPlayer(exoPlayer);
					_attach_player_listener();
					exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
					exoPlayer.setMediaSource(source);
					exoPlayer.prepare();
					exoPlayer.play();
					_setupBuffering();
					return;
				}
				// Widevine keys come from the HTTP license server at widevineUrl, requested with
				// the stored headers added by _applyDrmHeaders.
				if (!widevineUrl.isEmpty()) {
					OkHttpDataSource.Factory drmFactory = _currentDataSourceFactory();
					HttpMediaDrmCallback callback = new HttpMediaDrmCallback(widevineUrl, drmFactory);
					_applyDrmHeaders(callback);
					DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
							.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
							.setMultiSession(true).setPlayClearSamplesWithoutKeys(true)
							.setKeyRequestParameters(new HashMap<>()).build(callback);
					DashMediaSource source = new DashMediaSource.Factory(drmFactory)
							.setDrmSessionManagerProvider(mediaItem -> manager)
							.createMediaSource(new MediaItem.Builder().setUri(_stream_url)
							.setMimeType("application/dash+xml").build());
					DefaultTrackSelector drmTrackSelector = new DefaultTrackSelector(this);
					drmTrackSelector.setParameters(drmTrackSelector.buildUponParameters()
							.setAllowAudioMixedMimeTypeAdaptiveness(true)
							.setAllowAudioMixedChannelCountAdaptiveness(true));
					exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(drmTrackSelector)
							.setSeekForwardIncrementMs(10000L).setSeekBackIncrementMs(10000L).build();
					_player.setPlayer(exoPlayer);
					_attach_player_listener();
					exoPlayer.setAudioAttributes(attributes, true);
					exoPlayer.setMediaSource(source);
					exoPlayer.prepare();
					exoPlayer.play();
					_setupBuffering();
					return;
				}
				// PlayReady follows the Widevine steps but allows only a single DRM session.
				if (!playreadyUrl.isEmpty()) {
					// PlayReady UUID
					UUID playreadyUuid = new UUID(-7348484286925749626L, -6083546864340672619L);
					OkHttpDataSource.Factory drmFactory = _currentDataSourceFactory();
					HttpMediaDrmCallback callback = new HttpMediaDrmCallback(playreadyUrl, drmFactory);
					_applyDrmHeaders(callback);
					DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
							.setUuidAndExoMediaDrmProvider(playreadyUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
							.setMultiSession(false).setPlayClearSamplesWithoutKeys(true)
							.setKeyRequestParameters(new HashMap<>()).build(callback);
					DashMediaSource source = new DashMediaSource.Factory(drmFactory)
							.setDrmSessionManagerProvider(mediaItem -> manager)
							.createMediaSource(new MediaItem.Builder().setUri(_stream_url)
							.setMimeType("application/dash+xml").build());
					DefaultTrackSelector drmTrackSelector = new DefaultTrackSelector(this);
					drmTrackSelector.setParameters(drmTrackSelector.buildUponParameters()
							.setAllowAudioMixedMimeTypeAdaptiveness(true)
							.setAllowAudioMixedChannelCountAdaptiveness(true));
					exoPlayer = new ExoPlayer.Builder(this).setTrackSelector(drmTrackSelector)
							.setSeekForwardIncrementMs(10000L).setSeekBackIncrementMs(10000L).build();
					_player.setPlayer(exoPlayer);
					_attach_player_listener();
					exoPlayer.setAudioAttributes(attributes, true);
					exoPlayer.setMediaSource(source);
					exoPlayer.prepare();
					exoPlayer.play();
					_setupBuffering();
					return;
				}
				// Plain DASH: playerBuilder's media source factory picks the DASH source from the
				// MIME type.
				exoPlayer = playerBuilder.build();
				MediaItem item = new MediaItem.Builder().setUri(_stream_url).setMimeType("application/dash+xml").build();
				exoPlayer.setMediaItem(item);
			}
			// Starts the HLS and plain DASH players built above; the progressive path has already
			// started its player or left exoPlayer null for RedirectResolveTask.
			if (exoPlayer != null) {
				_player.setPlayer(exoPlayer);
				_attach_player_listener();
				exoPlayer.prepare();
				exoPlayer.play();
			}
		}
		// Runs for every path that doesn't return early, and does nothing while exoPlayer is null.
		_setupBuffering();
	}

	/** يعالج روابط المواقع المعروفة. يُعيد false إذا لم يكن الرابط منها. */
	public final boolean _resolveExternalLink(String url, String userAgent, String referer, String cookie,
											   HashMap<String, String> headers) {
		// Checks run in a fixed order, and each match starts its own async fetch and returns true:
		// the first host group goes to AlkassFetchTask on a new thread, video-site links to
		// HtmlFetchTask on TaskExecutor with 20 s timeouts, social links to
		// DashManifestHelper.fetchPage, and the three file hosts to their PageLoader. Only the
		// social check lowercases the URL; the others are case-sensitive.
		if (!url.contains("alkass.net") && !url.contains("shoof.alkass")) {
			if (!url.contains("youtube.com/") && !url.contains("youtu.be/") && !url.contains("youtube-nocookie.com/")) {
				String lowerUrl = url.toLowerCase(Locale.US);
				if (!lowerUrl.contains("facebook.com/") && !lowerUrl.contains("fb.watch/") && !lowerUrl.contains("fb.com/")) {
					// A null header map is replaced with an empty one so each loader is always
					// given a map.
					if (headers == null) {
						headers = new HashMap<>();
					}
					if (url.contains("www.mediafire.com/")) {
						PageLoader loader = mediaFireLoader;
						loader.headers = headers;
						loader.load(url, mediaFireCallback);
						return true;
					}
					if (url.contains("www.4shared.com")) {
						PageLoader loader = fourSharedLoader;
						loader.headers = headers;
						loader.load(url, fourSharedCallback);
						return true;
					}
					if (url.contains("ok.ru/")) {
						PageLoader loader = okRuLoader;
						loader.headers = headers;
						loader.load(url, okRuCallback);
						return true;
					}
					return false;
				}
				DashManifestHelper.fetchPage(getApplicationContext(), url, cookie, new FacebookCallback(this), url);
				return true;
			}
			OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
			TimeUnit unit = TimeUnit.SECONDS;
			clientBuilder.connectTimeout(20L, unit);
			clientBuilder.readTimeout(20L, unit);
			OkHttpClient client = clientBuilder.build();
			HtmlFetchCallback callback = new HtmlFetchCallback(this);
			TaskExecutor.EXECUTOR.submit(new HtmlFetchTask(url, client, callback));
			return true;
		}
		if (userAgent != null) {
			userAgent.trim().isEmpty();
		}
		if (referer != null) {
			referer.trim().isEmpty();
		}
		// Referer and agent fall back to fixed values when blank, and a null cookie becomes "".
		String alkassReferer = referer == null || referer.trim().isEmpty() ? "https://shoof.alkass.net/" : referer;
		String alkassUserAgent = userAgent == null || userAgent.trim().isEmpty()
				? "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/127.0.0.0 Mobile Safari/537.36"
				: userAgent;
		String alkassCookie = cookie == null ? "" : cookie;
		String baseUrl = "https://shoof.alkass.net";
		// The base URL is the link's scheme plus host, dropping path and port; a link that won't
		// parse keeps the fixed default.
		try {
			URL parsed = new URL(url);
			baseUrl = parsed.getProtocol() + "://" + parsed.getHost();
		} catch (Exception ignored) {}
		new Thread(new AlkassFetchTask(this, url, alkassUserAgent, alkassReferer, alkassCookie, baseUrl)).start();
		return true;
	}

	/**
	 * Takes one step of page lookup through findPageLoader. The first call of a run records the
	 * starting URL, and a fourth hop shows the error panel instead of loading: _find_time goes
	 * from 0 to 1 on the first call, and the call that raises it to 4 stops. Any Throwable ends in
	 * the error panel with its message.
	 */
	public final void _finderRun(String url) {
		try {
			PageLoader loader = findPageLoader;
			if (loader == null) {
				_show_error_controls("find unavailable");
				return;
			}

			int hops = _find_time;
			// first call
			if (hops == 0) {
				_find_first_url = url;
			}

			hops++;
			_find_time = hops;

			if (hops > 3) {
				_show_error_controls("find: too many hops");
				return;
			}

			_find_last_url = url;

			if (_requestHeaders != null) {
				loader.headers = _requestHeaders;
			}
			loader.load(url, findPageCallback);

		} catch (Throwable e) {
			e.getMessage();
			_show_error_controls("find: " + e.getMessage());
		}
	}

	/**
	 * Always loads entry 0, not the highlighted one, then resets the highlight to 0. A key missing
	 * from the entry leaves the field with its earlier value, so settings from a previous server
	 * can carry into this load.
	 */
	public final void _loadFirstServer() {
		if (_servers.size() <= 0) return;
		HashMap<String, Object> server = _servers.get(0);

		String _val_url = _getFirstValue(server, "url");
		if (_val_url != null) _playDirectCurrentUrl = _val_url;
		String _val_ua = _getFirstValue(server, "user_agent", "useragent");
		if (_val_ua != null) _user_agent = _val_ua;
		String _val_ref = _getFirstValue(server, "referer");
		if (_val_ref != null) _referer = _val_ref;
		String _val_ori = _getFirstValue(server, "origin");
		if (_val_ori != null) _origin = _val_ori;
		String _val_cok = _getFirstValue(server, "cookie");
		if (_val_cok != null) _cookie = _val_cok;
		String _val_drm = _getFirstValue(server, "drm");
		if (_val_drm != null) _drm = _val_drm;
		String _val_type = _getFirstValue(server, "type");
		if (_val_type != null) _type = _val_type;

		_ui_auto_hide();
		loadStream(_playDirectCurrentUrl, _user_agent, _referer, _origin, _cookie, _drm, _type);
		_multi_server_favorite = 0;
	}

	/**
	 * Reuses the three stored request headers for a follow-up link: known sites go to
	 * _resolveExternalLink and anything else to _finderRun. Missing headers become "".
	 */
	public final void _loadUrl(String url) {
		String userAgent = "", referer = "", cookie = "";
		if (_requestHeaders != null) {
			if (_requestHeaders.get("User-Agent") != null) userAgent = String.valueOf(_requestHeaders.get("User-Agent"));
			if (_requestHeaders.get("Referer")    != null) referer    = String.valueOf(_requestHeaders.get("Referer"));
			if (_requestHeaders.get("Cookie")     != null) cookie     = String.valueOf(_requestHeaders.get("Cookie"));
		}
		if (!_resolveExternalLink(url, userAgent, referer, cookie, _requestHeaders)) {
			_finderRun(url);
		}
	}

	/**
	 * Publishes one PiP action that toggles playback; its icon and title follow isPlaying at call
	 * time. The broadcast is limited to this package, immutable, and uses request code 1 with
	 * FLAG_UPDATE_CURRENT, so each call replaces the same PendingIntent. Errors from the PiP
	 * helper are ignored.
	 */
	public final void _updatePipActions() {
		boolean playing = exoPlayer != null && exoPlayer.isPlaying();
		int iconRes = playing ? R.drawable.ic_pause_big : R.drawable.ic_play_big;
		String title;
		if (playing) {
			title = "\u0625\u064a\u0642\u0627\u0641";
		} else {
			title = "\u062a\u0634\u063a\u064a\u0644";
		}
		PendingIntent broadcast = PendingIntent.getBroadcast(this, 1,
				new Intent("com.dorvomex.player.PIP_PLAY_PAUSE").setPackage(getPackageName()),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		Icon icon = Icon.createWithResource(this, iconRes);
		RemoteAction action = new RemoteAction(icon, title, title, broadcast);
		ArrayList<RemoteAction> actions = new ArrayList<>();
		actions.add(action);
		try {
			PipHelper.init();
			setPictureInPictureParams(PipHelper.builder().setActions(actions).build());
		} catch (Exception ignored) {}
	}

	/**
	 * Loaders and callbacks must exist before _handleIntent, because loadStream may hand the first
	 * link to them at once. Firebase and Mobile Ads are initialized before playback starts.
	 */
	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.play);
		// Back presses are handled by FinishActivityTask.
		getOnBackPressedDispatcher().addCallback(this, new FinishActivityTask(this, true));
		_player = findViewById(R.id.player_view);
		_bg_yes = findViewById(R.id.bg_yes);
		_background = findViewById(R.id.background);
		_linear3 = findViewById(R.id.linear3);
		_imageview1 = findViewById(R.id.imageview1);
		_textview1 = findViewById(R.id.textview1);
		_recyclerview1 = findViewById(R.id.recyclerview1);
		_insert10 = findViewById(R.id.insert10);
		_bt_off1 = findViewById(R.id.bt_off1);
		_plus10 = findViewById(R.id.plus10);
		_cast = findViewById(R.id.cast);
		_volu = findViewById(R.id.volu);
		_vid_qow = findViewById(R.id.vid_qow);
		_pip = findViewById(R.id.pip);
		_re_size = findViewById(R.id.re_size);
		mediaFireLoader = new PageLoader(this);
		okRuLoader = new PageLoader(this);
		fourSharedLoader = new PageLoader(this);
		findPageLoader = new PageLoader(this);
		_imageview1.setOnClickListener(new CloseActivityClickListener(this));
		_insert10.setOnClickListener(new RewindClickListener(this));
		_bt_off1.setOnClickListener(new LoadingClickListener(this));
		_plus10.setOnClickListener(new ForwardClickListener(this));
		_cast.setOnClickListener(new CastSettingsClickListener(this));
		_volu.setOnClickListener(new VolumeClickListener(this));
		_vid_qow.setOnClickListener(new QualityDialogClickListener(this));
		_pip.setOnClickListener(new PipClickListener(this));
		_re_size.setOnClickListener(new ResizeClickListener(this));
		mediaFireCallback    = new MediaFireCallback(this);
		okRuCallback         = new OkRuCallback(this);
		fourSharedCallback   = new FourSharedCallback(this);
		findPageCallback     = new PlayerPageListener(this);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		_handleIntent(getIntent());
	}

	/**
	 * Releases the player, stops auto-hide scheduling and the progress ticker, and unregisters the
	 * PiP receiver if one is still held.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		_releasePlayer();
		timer.cancel();
		if (hideHandler != null && progressTask != null) {
			hideHandler.removeCallbacks(progressTask);
		}
		// منع تسريب الـ receiver لو ظل PIP مفتوحاً عند إغلاق النشاط
		if (_pipActionReceiver != null) {
			try { unregisterReceiver(_pipActionReceiver); } catch (Exception ignored) {}
			_pipActionReceiver = null;
		}
	}

	/**
	 * Center and Enter are consumed after fullscreen is re-applied, which also restarts the 4.5 s
	 * hide timer; other keys get default handling.
	 */
	@Override
	public final boolean onKeyDown(int _keyCode, KeyEvent _event) {
		switch (_keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// رفع واجهة البث عند ضغط زر التنفيذ
				_setup_fullscreen();
				return true;
		}
		return super.onKeyDown(_keyCode, _event);
	}

	/**
	 * setIntent comes first because _handleIntent reads its extras through getIntent().
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		_handleIntent(intent);
	}

	/**
	 * The position is kept so onResume can seek back after rebuilding a released player.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if (exoPlayer != null) {
			_lastPipPlaybackPosition = exoPlayer.getCurrentPosition();
		}
	}

	/**
	 * Entering PiP cancels auto-hide, hides the overlay, registers the play/pause receiver
	 * (through PipHelper on API 33+) and publishes the action. Leaving unregisters the receiver
	 * but keeps the object for the next entry, then runs PipExitTask after 300 ms. Below API 26
	 * nothing beyond the super call happens.
	 */
	@Override
	public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < Build.VERSION_CODES.O) {
			return;
		}
		if (isInPictureInPictureMode) {
			try {
				hideControlsTask.cancel();
			} catch (Exception ignored) {}
			_background.setVisibility(View.GONE);
			if (_pipActionReceiver == null) {
				_pipActionReceiver = new PipActionReceiver(this);
			}
			IntentFilter filter = new IntentFilter("com.dorvomex.player.PIP_PLAY_PAUSE");
			PipActionReceiver receiver = _pipActionReceiver;
			if (sdk >= Build.VERSION_CODES.TIRAMISU) {
				PipHelper.registerReceiver(this, receiver, filter);
			} else {
				registerReceiver(receiver, filter);
			}
			_updatePipActions();
			return;
		}
		if (_pipActionReceiver != null) {
			try {
				unregisterReceiver(_pipActionReceiver);
			} catch (Exception ignored) {}
		}
		new Handler(Looper.getMainLooper()).postDelayed(new PipExitTask(this), 300L);
	}

	/**
	 * Rebuilds playback only when no player exists and no load is in flight, using the last
	 * direct-play link. The saved position is applied only when loadStream built a player
	 * synchronously, which the redirect path does not.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (exoPlayer == null && !_loadPending) {
			if (_last_url != null && !_last_url.isEmpty()) {
				loadStream(_last_url, _user_agent, _referer, _origin, _cookie, _drm_multi, _stream_type);
				if (_lastPipPlaybackPosition > 0 && exoPlayer != null) {
					exoPlayer.seekTo(_lastPipPlaybackPosition);
				}
			}
		}
	}

	/**
	 * The player survives a plain stop, as in PiP, and is released only when the activity is
	 * finishing.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		if (isFinishing()) {
			_releasePlayer();
		}
	}

	/**
	 * Enters PiP when the user leaves while video plays. The ratio comes from the video size, with
	 * width 16 or height 9 used when that dimension is zero, and is clamped between 1:2.39 and
	 * 2.39:1 because Android rejects more extreme PiP ratios. Example: 3840x1080 gives 3.56,
	 * replaced by 239/100. Exceptions are swallowed.
	 */
	@Override
	public final void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (exoPlayer != null && exoPlayer.isPlaying()) {
				try {
					int vw = exoPlayer.getVideoSize().width  > 0 ? exoPlayer.getVideoSize().width  : 16;
					int vh = exoPlayer.getVideoSize().height > 0 ? exoPlayer.getVideoSize().height : 9;
					Rational ratio = new Rational(vw, vh);
					float r = ratio.floatValue();
					if      (r > 2.39f)  ratio = new Rational(239, 100);
					else if (r < 0.418f) ratio = new Rational(100, 239);
					PipHelper.init();
					enterPictureInPictureMode(PipHelper.builder().setAspectRatio(ratio).build());
				} catch (Exception ignored) {}
			}
		}
	}

	/** يستخرج الجزء بين start وend من قيمة الـ drm ويحفظه كـ id أو key. */
	public final void _extractDrmPart(String drm, String start, String end, String target) {
		String wrapped = "\u2605".concat(drm.concat("\u2605"));
		if (wrapped.contains(start) && wrapped.contains(end)) {
			int from = wrapped.indexOf(start) + start.length();
			String part = wrapped.substring(from, wrapped.indexOf(end, wrapped.indexOf(start) + start.length()));
			if ("id".equals(target)) {
				_client_id = part;
				return;
			}
			_client_secret = part;
		}
	}

	/**
	 * License requests get the same named headers as media requests, minus Icy-MetaData and the
	 * default agent; extra pipe headers are applied last.
	 */
	public final void _applyDrmHeaders(HttpMediaDrmCallback callback) {
		if (_user_agent != null && !_user_agent.isEmpty()) callback.setKeyRequestProperty("User-Agent", _user_agent);
		if (_referer != null && !_referer.isEmpty()) callback.setKeyRequestProperty("Referer", _referer);
		if (_origin != null && !_origin.isEmpty()) callback.setKeyRequestProperty("Origin", _origin);
		if (_cookie != null && !_cookie.isEmpty()) callback.setKeyRequestProperty("Cookie", _cookie);
		if (_key_1 != null && !_key_1.isEmpty() && _value_1 != null) callback.setKeyRequestProperty(_key_1, _value_1);
		if (_key_2 != null && !_key_2.isEmpty() && _value_2 != null) callback.setKeyRequestProperty(_key_2, _value_2);
		for (Map.Entry<String, String> entry : _extraRequestHeaders.entrySet()) {
			callback.setKeyRequestProperty(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Hides PlayerView's built-in spinner and drives the custom one: BufferingUiTask runs once
	 * now, then BufferingListener reacts to later player events. bufferingListener holds the
	 * newest listener. Requires a player; failures are ignored.
	 */
	public final void _setupBuffering() {
		try {
			PlayerView pv = findViewById(R.id.player_view);
			LinearLayout bf = findViewById(R.id.bt_off1);
			ImageView icon = findViewById(R.id.bt_off);
			View b1 = findViewById(R.id.insert10);
			View b2 = findViewById(R.id.plus10);
			if (pv != null && exoPlayer != null && bf != null) {
				pv.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
				ProgressBar pb = _getOrCreateLoadingIndicator();
				Runnable check = new BufferingUiTask(this, icon, pb, b1, b2);
				runOnUiThread(check);
				bufferingListener = new BufferingListener(this, check, icon);
				exoPlayer.addListener(bufferingListener);
			}
		} catch (Exception ignored) {}
	}

	/**
	 * Adding the error listener marks the load as settled by clearing _loadPending; each call adds
	 * a new listener and replaces the field.
	 */
	public final void _attach_player_listener() {
		if (exoPlayer == null) return;
		_loadPending = false;
		playerListener = new PlayerErrorListener(this);
		exoPlayer.addListener(playerListener);
	}

	/** يبني HashMap بكل Headers الحالية لاستخدامها في HttpDataSource.Factory */
	public final HashMap<String,String> _buildRequestHeaders() {
		// Icy-MetaData asks streaming-audio servers to interleave stream metadata. Extra pipe
		// headers go in last, so one named exactly "Referer" replaces the stored referer while a
		// differently cased name is added beside it. Origin and the key/value pairs are included
		// here, unlike in _requestHeaders.
		HashMap<String,String> headers = new HashMap<>();
		headers.put("Icy-MetaData", "1");
		headers.put("User-Agent",  (_user_agent != null && !_user_agent.isEmpty()) ? _user_agent : "Mozilla/5.0");
		if (_key_1 != null && !_key_1.isEmpty() && _value_1 != null) headers.put(_key_1, _value_1);
		if (_key_2 != null && !_key_2.isEmpty() && _value_2 != null) headers.put(_key_2, _value_2);
		if (_referer != null && !_referer.isEmpty()) headers.put("Referer", _referer);
		if (_origin  != null && !_origin.isEmpty())  headers.put("Origin",  _origin);
		if (_cookie  != null && !_cookie.isEmpty())  headers.put("Cookie",  _cookie);
		headers.putAll(_extraRequestHeaders);
		return headers;
	}

	/**
	 * Decrypts the server list: the AES key is the 32-byte SHA-256 of a fixed passphrase, the
	 * input is Base64 text, and the cipher is AES-CBC with PKCS7 padding and the iv field. A wrong
	 * key or damaged text usually fails the padding check and throws a GeneralSecurityException;
	 * the encoding exception is wrapped as one too, so callers catch a single checked type.
	 */
	public static final class AesDecrypter {
		public static final byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		private AesDecrypter() {}
		public static String decrypt(String input) throws GeneralSecurityException {
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				String _je_ids = "YOUR_AES_PASSPHRASE";
				digest.update(_je_ids.getBytes("UTF-8"), 0, _je_ids.getBytes("UTF-8").length);
				byte[] _je_ids_hash = digest.digest();
				SecretKeySpec key_sec_key_spec = new SecretKeySpec(_je_ids_hash, "AES");
				byte[] inputData = Base64.decode(input, 2);
				Cipher c2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
				c2.init(2, key_sec_key_spec, new IvParameterSpec(iv));
				byte[] decodedValue = c2.doFinal(inputData);
				return new String(decodedValue, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new GeneralSecurityException(ex);
			}
		}
	}

	/**
	 * Shows each server as a rounded row in a horizontal list; the row at _multi_server_favorite
	 * is filled and gets a different touch listener. Each row's text views carry the server's
	 * fields, and those views are passed to the row's touch and focus listeners.
	 */
	public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * The list object given by the caller; _handleIntent passes _servers itself.
		 */
		public final ArrayList<HashMap<String, Object>> _data;
		public final PlayActivity owner = PlayActivity.this;
		public ServerAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public final int getItemCount() {
			return _data.size();
		}
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without a parent, so layout params are set here and replaced again in
			// onBindViewHolder.
			View view = getLayoutInflater().inflate(R.layout.servers_multiple, null);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			return new ServerViewHolder(view);
		}
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
			ServerViewHolder holder = (ServerViewHolder)_holder;
			// Uses the holder's current binding position and skips holders that no longer have
			// one.
			int p = holder.getBindingAdapterPosition();
			if (p == RecyclerView.NO_POSITION) return;
			View _view = holder.itemView;

			// ربط حقول العرض
			LinearLayout ll = _view.findViewById(R.id.linear1);
			TextView url   = _view.findViewById(R.id.url);
			TextView ua    = _view.findViewById(R.id.user_agent);
			TextView ref   = _view.findViewById(R.id.referer);
			TextView org   = _view.findViewById(R.id.origin);
			TextView ck    = _view.findViewById(R.id.cookie);
			TextView drm   = _view.findViewById(R.id.drm);
			TextView type  = _view.findViewById(R.id.type);
			TextView addfav  = _view.findViewById(R.id.cast);
			TextView logo  = _view.findViewById(R.id.logo);
			TextView name  = _view.findViewById(R.id.name);

			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			name.setTypeface(Typeface.createFromAsset(PlayActivity.this.getAssets(), "fonts/app_font.ttf"), 1);

			HashMap<String, Object> m = _data.get(p);
			String nm = _getFirstValue(m, "name");
			// A missing name becomes a 1-based label, so index 0 shows "S 1".
			if (nm == null) nm = "S " + (p + 1);
			name.setText(nm);
			url.setText(_getFirstValueOrEmpty(m, "url"));
			ua.setText(_getFirstValueOrEmpty(m, "user_agent", "useragent"));
			ref.setText(_getFirstValueOrEmpty(m, "referer"));
			org.setText(_getFirstValueOrEmpty(m, "origin"));
			ck.setText(_getFirstValueOrEmpty(m, "cookie"));
			drm.setText(_getFirstValueOrEmpty(m, "drm"));
			type.setText(_getFirstValueOrEmpty(m, "type"));
			addfav.setText(_getFirstValueOrEmpty(m, "cast"));
			logo.setText(_getFirstValueOrEmpty(m, "logo"));

			// خلفية السيرفر المختار
			if (p == _multi_server_favorite) {
				GradientDrawable gradientDrawable = new GradientDrawable();
				int colorValue = Color.parseColor("#FF3B5C");
				gradientDrawable.setCornerRadius(100f);
				gradientDrawable.setStroke(0, 0);
				gradientDrawable.setColor(colorValue);
				ll.setBackground(gradientDrawable);
				name.setTextColor(Color.WHITE);

				StatsTouchListener _statsTouch = new StatsTouchListener(this, url, ua, ref, org, ck, drm, type, addfav, logo, p);
				ll.setOnTouchListener(_statsTouch);

			} else {
				GradientDrawable strokeLinearLayout = new GradientDrawable();
				int strokeColor = Color.parseColor("#80FFFFFF");
				strokeLinearLayout.setCornerRadius(100f);
				strokeLinearLayout.setStroke(2, strokeColor);
				strokeLinearLayout.setColor(Color.TRANSPARENT);
				ll.setBackground(strokeLinearLayout);
				name.setTextColor(Color.parseColor("#E0E0E0"));
				ll.setOnTouchListener(new PlayerButtonTouchListener(this, ll, url, ua, ref, org, ck, drm, type, addfav, logo, p));
			}

			// تمييز عند الـ focus
			ll.setOnFocusChangeListener(new ChannelFocusListener(this, ll, url, ua, ref, org, ck, drm, type, addfav, logo, p));

			// لو عنصر واحد فقط — اخفه
			if (_data.size() == 1) {
				ll.setVisibility(View.GONE);
			}
		}

		/**
		 * Plain holder; views are looked up again on every bind.
		 */
		public class ServerViewHolder extends RecyclerView.ViewHolder {
			public ServerViewHolder(View v) {
				super(v);
			}
		}
	}
}
