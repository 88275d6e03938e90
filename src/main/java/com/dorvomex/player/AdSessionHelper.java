/*
 * Gives the player its signed API client and its ad flow. `SigningInterceptor` makes sure a
 * session exists, then signs each request from the upper-cased method, a sorted percent-encoded
 * query and the raw body bytes. On a 401 or 403 it re-handshakes once under `sessionLock` and
 * resends the request. `sessionEpoch` lets threads that hit the same rejection share one refresh
 * instead of each doing their own. Interstitial and rewarded ads are held in static fields with a
 * loading flag each. A rewarded request made before its ad has loaded is parked in
 * `pendingActivity`/`pendingCallback` until `dispatchPendingAd` either shows the ad or finishes
 * it.
 */
package com.dorvomex.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import unnamed.AdDismissListener;
import unnamed.AppOpenAdCallback;
import unnamed.BackgroundTask;
import unnamed.DismissAction;
import unnamed.InterstitialLoadCallback;
import unnamed.RewardedContentCallback;
import unnamed.RewardedLoadCallback;
import unnamed.RewardedResultListener;
import unnamed.SessionListener;
import unnamed.TrackSelectListener;
import unnamed.WallClock;

public class AdSessionHelper {
    public static final String[] topics = {"all", "topic"};
    /**
     * Both values come from the static block below: index 0 of the config is the base URL and
     * index 1 is the User-Agent.
     */
    public static final String baseUrl;
    public static final String userAgent;

    static {
        // `netcfg` must return exactly two entries. Any other result, or any throwable, falls back
        // to an empty base URL and a fixed User-Agent, so class loading itself never fails here.
        String[] config = null;
        try {
            config = MediaKit.netcfg();
            if (config == null || config.length != 2) {
                config = new String[]{"", "OTTO_TV_PRO_V2"};
            }
        } catch (final Throwable defaultConfigError) {
            defaultConfigError.getMessage();
            config = new String[]{"", "OTTO_TV_PRO_V2"};
        }
        baseUrl = config[0];
        userAgent = config[1];
    }

    public static volatile Context appContext;
    public static volatile OkHttpClient httpClient;
    public static final Object sessionLock = new Object();
    /**
     * Bumped only under `sessionLock`, after a handshake succeeds in `ensureSession` or in the
     * interceptor's retry path. A changed value tells a waiting thread that someone else has
     * already renewed the session.
     */
    public static volatile int sessionEpoch = 0;
    public static long handshakeTime = 0;
    /**
     * Set true just before a load starts. In the code here it goes back to false only when the
     * load call throws synchronously.
     */
    public static volatile boolean interstitialLoading = false;
    public static volatile boolean rewardedLoading = false;
    /**
     * Set when a handshake is refused with a 401 whose body contains "E_EXPIRED". Cleared by the
     * next successful handshake.
     */
    public static volatile boolean sessionExpired = false;

    public static InterstitialAd interstitialAd;
    public static RewardedInterstitialAd rewardedAd;
    /**
     * A rewarded show request waiting for the ad to load. A newer request overwrites the older
     * one, and `dispatchPendingAd` clears both fields before acting on them.
     */
    public static Activity pendingActivity;
    public static RewardedResultListener pendingCallback;

    /**
     * Uses 15 s connect and read timeouts, no redirects, and the signing interceptor bound to the
     * application context, not to whatever context was passed in.
     */
    public static OkHttpClient createHttpClient(Context appContext) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(15, TimeUnit.SECONDS);
        b.readTimeout(15, TimeUnit.SECONDS);
        b.followRedirects(false);
        b.addInterceptor(new SigningInterceptor(appContext.getApplicationContext()));
        return b.build();
    }

    /**
     * Returns a payload only when the envelope has "enc" true, `decrypt` gives non-null bytes, and
     * the payload either has no "expires_at" or is within the 900 s grace period. Example: now =
     * 1,000,000 s, so 999,200 passes (999,100 ≤ 999,200) and 999,000 fails. A plain envelope, a
     * parse error or any throwable yields null.
     */
    public static JSONObject decodeResponse(String raw) {
        try {
            JSONObject envelope = new JSONObject(raw);
            if (envelope.optBoolean("enc", false)) {
                byte[] plain = MediaKit.decrypt(envelope.getString("payload"));
                if (plain != null) {
                    JSONObject payload = new JSONObject(new String(plain, StandardCharsets.UTF_8));
                    if (!payload.has("expires_at")) {
                        return payload;
                    }
                    long expiresAt = payload.getLong("expires_at");
                    // accept payloads up to 15 minutes past their expiry
                    if (System.currentTimeMillis() / 1000L - 900L <= expiresAt) {
                        return payload;
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    public static class SigningInterceptor implements Interceptor {
        public final Context context;

        public SigningInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            String action = original.url().queryParameter("action");
            if ("handshake".equals(action)) {
                return chain.proceed(original);
            }
            // The epoch is read again after `ensureSession` so that this thread's own fresh
            // handshake is not later mistaken for another thread's refresh.
            int epochBefore = sessionEpoch;
            if (!MediaKit.hasSession()) {
                ensureSession(context);
                epochBefore = sessionEpoch;
            }
            Request signed = signRequest(original);
            if (signed == null) {
                return chain.proceed(original);
            }
            Response response = chain.proceed(signed);
            // Every signed response, whatever its status, is handed to `WallClock` with this
            // context.
            WallClock.applyServerDate(context, response);
            int status = response.code();
            // At most one retry: the resent response is returned without another status check. If
            // the handshake fails, the original 401/403 is returned. If re-signing fails after a
            // refresh, that response is also returned, still open.
            if (status == 401 || status == 403) {
                Context ctx = context;
                synchronized (sessionLock) {
                    if (sessionEpoch != epochBefore) {
                        // another thread already re-handshook, retry with current session
                    } else if (!performHandshake(ctx.getApplicationContext())) {
                        return response;
                    } else {
                        sessionEpoch++;
                    }
                }
                Request resigned = signRequest(original);
                if (resigned != null) {
                    // The rejected response is closed before the connection is reused for the
                    // resend.
                    response.close();
                    return chain.proceed(resigned);
                }
            }
            return response;
        }

        /**
         * Each query name and its first value are percent-encoded and sorted by encoded name, so
         * `?b=2&a=x y` canonicalises to "a=x%20y&b=2". A repeated name contributes only its first
         * value, and a missing value becomes "". The URL itself is left as sent; only the four
         * headers are added.
         */
        public static Request signRequest(Request original) throws IOException {
            String method = original.method().toUpperCase(Locale.ROOT);
            HttpUrl url = original.url();
            Set<String> keys = url.queryParameterNames();

            TreeMap<String, String> params = new TreeMap<>();
            for (String key : keys) {
                String value = url.queryParameter(key);
                params.put(percentEncode(key), percentEncode(value != null ? value : ""));
            }
            StringBuilder qBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (qBuilder.length() > 0) qBuilder.append('&');
                qBuilder.append(entry.getKey()).append('=').append(entry.getValue());
            }
            String query = qBuilder.toString();

            RequestBody body = original.body();
            byte[] bodyBytes;
            // A request with no body is signed over zero bytes. A body is written out in full into
            // memory first.
            if (body != null) {
                Buffer buf = new Buffer();
                body.writeTo(buf);
                bodyBytes = buf.readByteArray();
            } else {
                bodyBytes = new byte[0];
            }

            String[] sig = MediaKit.sign(method, query, bodyBytes);
            // `sign` must return exactly four strings, mapped in order to the session id, time,
            // nonce and signature headers. Anything else makes the caller send the request
            // unsigned.
            if (sig == null || sig.length != 4) return null;

            Request.Builder b = original.newBuilder();
            b.header("User-Agent", userAgent);
            b.header("X-OTTO-SID", sig[0]);
            b.header("X-OTTO-TIME", sig[1]);
            b.header("X-OTTO-NONCE", sig[2]);
            b.header("X-OTTO-SIG", sig[3]);
            return b.build();
        }
    }

    /**
     * Once `appContext` is set, builds the shared signing client on first use and caches it. Until
     * then each call returns a new, uncached client that has no interceptor.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null && appContext != null) {
            appContext = appContext.getApplicationContext();
            if (httpClient == null) {
                httpClient = createHttpClient(appContext);
            }
        }
        if (httpClient == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(15, TimeUnit.SECONDS);
            b.readTimeout(15, TimeUnit.SECONDS);
            return b.build();
        }
        return httpClient;
    }

    /**
     * Posts the bootstrap bytes as US-ASCII text/plain to `?action=handshake` on a separate client
     * without the signing interceptor. Success needs a 2xx response, "ok" true, an "sid" of
     * exactly 32 characters, an "exp" above 0, and `hsCommit` accepting them. Any throwable
     * returns false, and the response is closed in every path.
     */
    public static boolean performHandshake(Context context) {
        try {
            byte[] bootstrap = MediaKit.hsPrepare();
            if (bootstrap == null) return false;

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            clientBuilder.readTimeout(15, TimeUnit.SECONDS);
            clientBuilder.followRedirects(false);
            OkHttpClient raw = clientBuilder.build();

            String devId = context.getSharedPreferences(
                            "otto_secure_prefs_v2", Context.MODE_PRIVATE)
                    .getString("device_id", null);
            // The device id is generated once, as a 32-hex-character UUID without dashes, and
            // reused from the private prefs afterwards.
            if (devId == null) {
                devId = UUID.randomUUID().toString().replace("-", "");
                context.getSharedPreferences("otto_secure_prefs_v2", Context.MODE_PRIVATE)
                        .edit().putString("device_id", devId).apply();
            }
            String nowSec = String.valueOf(System.currentTimeMillis() / 1000);
            String att = null;
            // Attestation is optional: a throwable, null or empty result simply leaves out the
            // "X-OTTO-ATT" header.
            try { att = MediaKit.att(); } catch (Throwable ignored) {}

            Request.Builder b = new Request.Builder();
            b.url(baseUrl + "?action=handshake");
            b.header("User-Agent", userAgent);
            b.header("X-OTTO-DEVICE", devId);
            b.header("X-OTTO-TIME", nowSec);
            if (att != null && !att.isEmpty()) b.header("X-OTTO-ATT", att);

            MediaType mediaType = null;
            try { mediaType = MediaType.get("text/plain"); } catch (IllegalArgumentException ignored) {}
            b.method("POST", RequestBody.create(new String(bootstrap, StandardCharsets.US_ASCII), mediaType));
            Request request = b.build();

            Response response = raw.newCall(request).execute();
            try {
                WallClock.applyServerDate(context, response);

                ResponseBody body = response.body();
                String responseBody = body != null ? body.string() : "";

                boolean success = false;
                if (response.isSuccessful()) {
                    JSONObject json = new JSONObject(responseBody);
                    String sid = json.optString("sid", "");
                    long exp = json.optLong("exp", 0);
                    boolean ok = json.optBoolean("ok", false);
                    if (ok && sid.length() == 32 && exp > 0) {
                        if (MediaKit.hsCommit(sid, exp)) {
                            sessionExpired = false;
                            success = true;
                        }
                    }
                }
                if (!success && response.code() == 401 && responseBody.contains("E_EXPIRED")) {
                    sessionExpired = true;
                }
                return success;
            } finally {
                response.close();
            }
        } catch (Throwable e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Holding `sessionLock` makes concurrent callers handshake one at a time. A caller that waited
     * returns true at once if the first caller's handshake created a session.
     */
    public static boolean ensureSession(Context context) {
        synchronized (sessionLock) {
            if (MediaKit.hasSession()) return true;
            boolean ok = performHandshake(context.getApplicationContext());
            if (ok) sessionEpoch++;
            return ok;
        }
    }

    /**
     * Runs `BackgroundTask` on a new thread with the application context and the listener, so the
     * caller's context is not kept by that thread.
     */
    public static void startSessionAsync(Context context, SessionListener listener) {
        final Context appCtx = context.getApplicationContext();
        final SessionListener cb = listener;
        new Thread(
                new BackgroundTask(appCtx, cb, 12)
        ).start();
    }

    /**
     * Returns early while an ad is cached or a load is in flight. The load always uses the
     * application context.
     */
    public static void loadInterstitial(Context context) {
        if (interstitialAd != null || interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        try {
            Context appCtx = context.getApplicationContext();
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    appCtx,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    adRequest,
                    new InterstitialLoadCallback());
        } catch (Exception e) {
            interstitialLoading = false;
        }
    }

    /**
     * If the load throws synchronously, any parked rewarded request is completed with `onFinished`
     * through `dispatchPendingAd(false)`, so its caller is not left waiting.
     */
    public static void loadRewardedAd(Context context) {
        if (rewardedAd != null || rewardedLoading) {
            return;
        }
        rewardedLoading = true;
        try {
            Context appCtx = context.getApplicationContext();
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(
                    appCtx,
                    "YOUR_REWARDED_AD_UNIT_ID",
                    adRequest,
                    new RewardedLoadCallback());
        } catch (Exception e) {
            rewardedLoading = false;
            dispatchPendingAd(false);
        }
    }

    /**
     * When there is no ad or the activity is finishing or destroyed, the dismiss callback runs at
     * most once, guarded by the shared one-element flag. `cb` must be a `DismissAction`, because
     * it is cast before `perform` is called.
     */
    public static void showInterstitial(SharedPreferences prefs, Activity activity, boolean[] adDismissed, AdDismissListener cb) {
        if (interstitialAd != null && !activity.isFinishing() && !activity.isDestroyed()) {
            interstitialAd.setFullScreenContentCallback(
                    new AppOpenAdCallback(prefs, activity, adDismissed, cb));
            interstitialAd.show(activity);
        } else {
            if (!adDismissed[0]) {
                adDismissed[0] = true;
                if (cb != null) ((DismissAction) cb).perform();
            }
        }
    }

    /**
     * Shows the cached ad at once. Otherwise parks the request and starts a load; if a load is
     * already in flight, that call returns immediately and the parked request waits for it.
     */
    public static void showRewarded(Activity activity, RewardedResultListener onAdResult) {
        if (rewardedAd != null) {
            showRewardedNow(activity, onAdResult);
            return;
        }
        pendingActivity = activity;
        pendingCallback = onAdResult;
        loadRewardedAd(activity.getApplicationContext());
    }

    /**
     * `rewardedAd` is read once into a local so the null check and the show act on the same
     * object. `earnedReward` is one array shared by the content callback and the reward listener.
     */
    public static void showRewardedNow(Activity activity, RewardedResultListener onAdResult) {
        RewardedInterstitialAd ad = rewardedAd;
        if (ad == null || activity.isFinishing() || activity.isDestroyed()) {
            if (onAdResult != null) onAdResult.onFinished();
            return;
        }

        boolean[] earnedReward = {false};
        ad.setFullScreenContentCallback(
                new RewardedContentCallback(activity, onAdResult, earnedReward));
        ad.show(activity, new TrackSelectListener(earnedReward, 11));
    }

    /**
     * The pending fields are cleared before the callback runs, so each parked request is handled
     * once. Nothing happens if no activity was parked, even when a callback was.
     */
    public static void dispatchPendingAd(boolean adDismissed) {
        Activity act = pendingActivity;
        RewardedResultListener cb = pendingCallback;
        pendingActivity = null;
        pendingCallback = null;
        if (act != null) {
            if (adDismissed) {
                showRewardedNow(act, cb);
            } else {
                if (cb != null) cb.onFinished();
            }
        }
    }

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Keeps the RFC 3986 unreserved characters and writes every other UTF-8 byte as uppercase %XX.
     * For example, a space becomes "%20" and "é" becomes "%C3%A9". The input must be non-null.
     */
    public static String percentEncode(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int ub = b & 0xFF;
            if (ub >= 'A' && ub <= 'Z' || ub >= 'a' && ub <= 'z' || ub >= '0' && ub <= '9'
                    || ub == '-' || ub == '_' || ub == '.' || ub == '~') {
                sb.append((char) ub);
            } else {
                sb.append('%').append(HEX_DIGITS[ub >> 4]).append(HEX_DIGITS[ub & 0x0F]);
            }
        }
        return sb.toString();
    }
}
