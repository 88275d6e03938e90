/*
 * The OkHttp callbacks run on a background thread, so every result is posted to the main looper.
 * Only a network failure is retried: retry 0 or 1 schedules fetching again with retry + 1, and at
 * 2 the error text is shown.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvomex.player.AdSessionHelper;
import com.dorvomex.player.ChannelsLoader;
import com.dorvomex.player.R;
import com.dorvomex.player.TvChannelsFragment;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the TV channels bundle: the decoded payload goes to ChannelsLoader on the main thread.
 * A failed request is retried twice after 900 ms, then the error is shown.
 */
public class ChannelsBundleCallback implements Callback {
    public final TvChannelsFragment fragment;
    public final int retry;
    public final Context context;

    public ChannelsBundleCallback(TvChannelsFragment fragment, int retry, Context context) {
        this.fragment = fragment;
        this.retry = retry;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Created per call, bound to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        if (retry < 2) {
            handler.postDelayed(() -> fragment.loadChannels(retry + 1), 900);
        } else {
            handler.post(() -> {
                if (fragment.isAdded()) {
                    // String.valueOf turns an exception without a message into "null" rather than
                    // failing.
                    fragment.showEmptyMessage(fragment.getString(R.string.connection_error, String.valueOf(e.getMessage())));
                }
            });
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body != null ? body.string() : "";
        // A non-2xx status or undecodable text gives a null json, which is not retried here. It
        // still goes to ChannelsLoader, which receives it together with this callback.
        JSONObject json = response.isSuccessful() ? AdSessionHelper.decodeResponse(text) : null;
        new Handler(Looper.getMainLooper()).post(new ChannelsLoader(this, json));
    }
}
