package com.dorvomex.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import unnamed.HttpCall;
import unnamed.HttpCallback;
import unnamed.HttpResponse;
import unnamed.HttpBody;
import unnamed.RetryFailedTask;
import unnamed.RetryTask;

public class RetryingCallback implements HttpCallback {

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

    /**
     * A retryCount below 2 reposts a RetryTask after 900 ms. At 2 or more, RetryFailedTask runs
     * instead.
     */
    public final void scheduleRetry() {
        int tries = this.retryCount;
        Handler mainHandler = this.handler;
        if (tries < 2) {
            mainHandler.postDelayed(new RetryTask(this, context, tries), 900);
        } else {
            mainHandler.post(new RetryFailedTask(this));
        }
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        e.getMessage();
        // A failure is retried only while the fragment is attached.
        if (fragment.isAdded()) {
            scheduleRetry();
        }
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) throws IOException {
        HttpBody rb = response.body;
        // The body is read here on the callback's thread. Only the text is passed on to the
        // main-thread task, which runs after 300 ms.
        String body = rb != null ? rb.readString() : "";

        if (fragment.isAdded()) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ApiDataTask(this, response, context, body, retryCount), 300);
        }
    }
}
