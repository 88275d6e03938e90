/*
 * OkHttp callback for one page load of ReelFragmentActivity's reel list. requestId snapshots the
 * fragment's generation at request time; the list, retries and the clearing of loading flags
 * happen only while it still matches, so an answer to a superseded request neither retries nor
 * ends the newer load. A good "data" array goes to the UI thread through ReelsLoadedRunnable.
 * Transport errors, a bad status and an undecodable body retry through RetryLoadRunnable, while a
 * body without "data" or a thrown exception marks serverFailed and ends loading.
 */
package com.dorvomex.player;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.LoadingRunnable;
import unnamed.ReelsLoadedRunnable;
import unnamed.RetryLoadRunnable;

public class ReelLoadCallback implements Callback {
    public final int requestId;
    /**
     * Attempts already made for this page: 0 and 1 allow another retry, while 2 or more end with
     * serverFailed.
     */
    public final int retryCount;
    public final Handler handler;
    public final Context context;
    /**
     * Passed unchanged to RetryLoadRunnable and ReelsLoadedRunnable.
     */
    public final int pageNum;

    public final ReelFragmentActivity activity;

    public ReelLoadCallback(ReelFragmentActivity reelFragmentActivity, int requestId, int retryCount, Handler handler, Context context, int pageNum) {
        this.requestId = requestId;
        this.retryCount = retryCount;
        this.handler = handler;
        this.context = context;
        this.pageNum = pageNum;
        this.activity = reelFragmentActivity;
    }

    /**
     * The flags are cleared on the calling thread, then LoadingRunnable is posted to the UI
     * thread.
     */
    public final void finishLoading() {
        if (this.requestId == this.activity.generation) {
            ReelFragmentActivity reelFragmentActivity = this.activity;
            reelFragmentActivity.loading = false;
            reelFragmentActivity.refreshing = false;
            // With no host activity, the flags are still cleared but nothing is posted.
            if (reelFragmentActivity.getActivity() != null) {
                this.activity.getActivity().runOnUiThread(new LoadingRunnable(this, 7));
            }
        }
    }

    public final void retryLoad() {
        if (this.requestId != this.activity.generation) {
            return;
        }
        // Up to two retries while the fragment is still attached
        if (this.retryCount < 2 && this.activity.isAdded()) {
            int attempt = this.retryCount;
            int size = this.pageNum;
            // The retry runs after 900 ms on the given handler and carries the same requestId and
            // the current retryCount.
            this.handler.postDelayed(new RetryLoadRunnable(this, this.requestId, this.context, attempt, size), 900L);
            return;
        }
        // Retries used up or the fragment detached: the load ends as a server failure.
        this.activity.serverFailed = true;
        finishLoading();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The exception itself is not used; every transport failure takes the retry path.
        e.getMessage();
        retryLoad();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            try {
                // A status outside 200-299 or a missing body counts like a transport failure and
                // is retried.
                if (!response.isSuccessful() || body == null) {
                    retryLoad();
                } else {
                    // string() reads the whole body; the body is closed after this block on
                    // success and in the catch on failure.
                    String bodyText = body.string();
                    JSONObject payloadJson = AdSessionHelper.decodeResponse(bodyText);
                    // A body that doesn't decode is retried, unlike a decoded answer without
                    // "data", which fails at once.
                    if (payloadJson == null) {
                        retryLoad();
                    } else if (payloadJson.has("data")) {
                        ArrayList arrayList = (ArrayList) new Gson().fromJson(payloadJson.getJSONArray("data").toString(), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                        // A stale result is dropped here without touching hasMore or serverFailed.
                        if (this.requestId == this.activity.generation) {
                            ReelFragmentActivity reelFragmentActivity = this.activity;
                            // Without a "has_more" key, more pages are assumed only when this page
                            // had entries: 12 entries give true, while an empty or null list gives
                            // false.
                            reelFragmentActivity.hasMore = payloadJson.optBoolean("has_more", arrayList != null && !arrayList.isEmpty());
                            this.activity.serverFailed = false;
                            // A JSON null array is handed on as an empty list, so the runnable
                            // never receives null.
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                            }
                            if (this.activity.getActivity() != null) {
                                this.activity.getActivity().runOnUiThread(new ReelsLoadedRunnable(this, this.requestId, this.pageNum, arrayList));
                            }
                        }
                    } else {
                        payloadJson.toString();
                        this.activity.hasMore = false;
                        this.activity.serverFailed = true;
                        finishLoading();
                    }
                }
            } catch (Throwable error) {
                if (body != null) {
                    try {
                        body.close();
                    } catch (Throwable closeError) {
                        // A failure while closing is attached to the original error, which is
                        // rethrown; the outer catch handles it if it is an Exception.
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (body != null) {
                body.close();
            }
        } catch (Exception e) {
            e.getMessage();
            // JSON, Gson and read errors end the load without a retry.
            this.activity.serverFailed = true;
            finishLoading();
        }
    }
}
