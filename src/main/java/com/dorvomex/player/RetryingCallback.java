/*
 * Receives the result of a match-data request and drives its retries. Each failure schedules one
 * more attempt through `RetryTask` after 900 ms until `retryCount` reaches 2, then posts
 * `RetryFailedTask`. A response body is read on the callback thread and passed, along with the
 * response, to `ApiDataTask` on the main looper 300 ms later. Both paths act only while the
 * fragment is still added.
 */
package com.dorvomex.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.RetryFailedTask;
import unnamed.RetryTask;

public class RetryingCallback implements Callback {

    public final int retryCount;
    public final Handler handler;
    public final Context context;

    public final MatchFragmentActivity fragment;

    public RetryingCallback(MatchFragmentActivity fragment, int retryCount, Handler handler, Context context) {
        this.retryCount = retryCount;
        this.handler = handler;
        this.context = context;
        this.fragment = fragment;
    }

    public final void scheduleRetry() {
        int tries = this.retryCount;
        Handler mainHandler = this.handler;
        // Counts 0 and 1 lead to another attempt, and the current count is passed to `RetryTask`.
        // From 2 upward the failure path runs instead.
        if (tries < 2) {
            mainHandler.postDelayed(new RetryTask(this, context, tries), 900);
        } else {
            mainHandler.post(new RetryFailedTask(this));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        if (fragment.isAdded()) {
            scheduleRetry();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody rb = response.body();
        // The body is read here, off the main thread, even when the fragment has gone, because it
        // can be consumed only once.
        String body = rb != null ? rb.string() : "";

        if (fragment.isAdded()) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ApiDataTask(this, response, context, body, retryCount), 300);
        }
    }
}
