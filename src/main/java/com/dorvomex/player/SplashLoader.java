/*
 * Drives the splash screen's startup fetch of update data. It first makes sure a session exists,
 * then requests the update target over OkHttp. On repeated failures it falls back to a copy cached
 * in shared preferences. The finished flag makes the fallback and session-expired paths final:
 * once it is set, all four entry methods return at once. Results reach the activity through
 * runOnUiThread.
 */
package com.dorvomex.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.RetryRunnable;
import unnamed.SessionExpiredRunnable;
import unnamed.SessionStartCallback;
import unnamed.ShowUpdateRunnable;

public class SplashLoader {
    public final SplashActivity activity;
    public final Context context;
    public final Handler handler;
    public boolean finished;

    /**
     * This counts retryLoad calls that got past the guards, including the one that finally falls
     * back to the cache.
     */
    public int retryCount;

    public SplashLoader(SplashActivity activity, Context context) {
        this.context = context;
        this.activity = activity;
        retryCount = 0;
        finished = false;
        // The main-looper handler makes delayed retries run on the UI thread, even when retryLoad
        // is called from an OkHttp callback thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public final void fetchUpdate() {
        if (finished || activity.isFinishing()) return;
        OkHttpClient client = AdSessionHelper.getHttpClient();
        String url = AdSessionHelper.baseUrl + "?action=single&target=update";
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // The call runs asynchronously, and its outcome is handled by SplashResponseCallback,
        // which holds this loader.
        client.newCall(request).enqueue(new SplashResponseCallback(this,context));
    }

    public final void loadCachedUpdate() {
        if (finished || activity.isFinishing()) return;

        if (AdSessionHelper.sessionExpired) {
            finished = true;

            activity.runOnUiThread(new SessionExpiredRunnable(activity));
            return;
        }

        // finished is set before the cache is read, so a late retry or response that reaches these
        // methods afterwards does nothing.
        finished = true;

        // The cache is read only when the activity has no list yet. A missing entry or a parse
        // failure leaves animatorList as it was.
        if (activity.animatorList == null || activity.animatorList.isEmpty()) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("otto_cache", Context.MODE_PRIVATE);
                String cachedJson = prefs.getString("newup_json", null);
                if (cachedJson != null) {
                    Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
                    activity.animatorList = new Gson().fromJson(cachedJson, type);
                }
            } catch (Exception ignored) {}
        }

        activity.runOnUiThread(new ShowUpdateRunnable(this));
    }

    public final void retryLoad() {
        if (finished || activity.isFinishing()) return;

        if (AdSessionHelper.sessionExpired) {
            finished = true;

            activity.runOnUiThread(new SessionExpiredRunnable(activity));
            return;
        }

        retryCount++;

        // The first and second calls each schedule another attempt after 1.2 s. The third call,
        // with count 3, falls back to the cache.
        if (retryCount < 3) {
            handler.postDelayed(new RetryRunnable(this), 1200);
            return;
        }

        loadCachedUpdate();
    }


    public final void checkSessionThenUpdate() {

        if (finished || activity.isFinishing()) return;

        String[] topics = AdSessionHelper.topics;
        // With an existing session, the update is fetched right away. Otherwise a session is
        // started asynchronously, and SessionStartCallback receives this loader.
        if (MediaKit.hasSession()) {
            fetchUpdate();
        } else {
            SessionStartCallback callback = new SessionStartCallback(this);
            AdSessionHelper.startSessionAsync(context, callback);
        }

    }
}
