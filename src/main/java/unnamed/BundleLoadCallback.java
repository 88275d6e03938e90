/*
 * The OkHttp callback runs off the main thread, so all UI work goes through the owner's handler.
 * retry counts the attempts already made: at 0 or 1 another load is scheduled with retry + 1, and
 * at 2 the chain stops. A chain that starts at 0 therefore makes at most three requests.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.dorvomex.player.AdSessionHelper;
import com.dorvomex.player.ChannelDataUpdater;
import com.dorvomex.player.ChannelFragmentActivity;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of ?action=bundle for the Channels tab. A decoded payload with "data" goes to
 * ChannelDataUpdater on the main thread; anything else is retried after 900 ms while retry is
 * below 2, then the refresh spinner is stopped.
 */
public class BundleLoadCallback implements Callback {
    public final ChannelFragmentActivity owner;
    public final Handler handler;
    public final int retry;
    public final Context context;

    public BundleLoadCallback(ChannelFragmentActivity owner, Handler handler, int retry, Context context) {
        this.owner = owner;
        this.handler = handler;
        this.retry = retry;
        this.context = context;
    }

    /**
     * Used by both the failure path and the unusable-response path, so a network error and a bad
     * payload get the same treatment.
     */
    public final void retryOrStop() {
        if (retry < 2) {
            handler.postDelayed(() -> {
                // Checked after the delay, because the fragment may have been detached while
                // waiting.
                if (owner.isAdded()) owner.loadChannels(retry + 1);
            }, 900);
        } else {
            handler.post(() -> {
                // The spinner view may not exist, for example before the fragment's view is
                // created.
                if (owner.swipeRefresh != null) owner.swipeRefresh.setRefreshing(false);
            });
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        retryOrStop();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body; a missing body counts as empty text.
        String text = body != null ? body.string() : "";
        // A non-2xx status, or text that cannot be decoded, leaves the payload null, which leads
        // to a retry.
        JSONObject payload = response.isSuccessful() ? AdSessionHelper.decodeResponse(text) : null;
        if (payload != null && payload.has("data")) {
            // The updater is given this callback together with the payload and runs on the
            // handler's thread.
            handler.post(new ChannelDataUpdater(this, payload));
        } else {
            retryOrStop();
        }
    }
}
