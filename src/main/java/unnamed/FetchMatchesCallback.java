/*
 * Handles the answer to the schedule request for TvScheduleFragment. The body is read on the
 * OkHttp thread, and results, retries and error messages are all posted to the main looper. A
 * retry calls fragment.loadMatches with attempt + 1, so this instance only knows its own attempt
 * number.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvomex.player.AdSessionHelper;
import com.dorvomex.player.R;
import com.dorvomex.player.ScheduleUpdateTask;
import com.dorvomex.player.TvScheduleFragment;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the TV schedule: the decoded payload goes to ScheduleUpdateTask on the main thread. A
 * failed request is retried twice after 900 ms, then the error is shown.
 */
public class FetchMatchesCallback implements Callback {
    public final TvScheduleFragment fragment;
    public final int attempt;
    public final Context context;

    public FetchMatchesCallback(TvScheduleFragment fragment, int attempt, Context context) {
        this.fragment = fragment;
        this.attempt = attempt;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Handler handler = new Handler(Looper.getMainLooper());
        // An attempt below 2 schedules loadMatches(attempt + 1) after 900 ms. From attempt 2 on,
        // the error message is shown instead.
        if (attempt < 2) {
            handler.postDelayed(() -> fragment.loadMatches(attempt + 1), 900);
        } else {
            handler.post(() -> {
                // The fragment may have been detached while the request ran, and getString needs
                // it attached.
                if (fragment.isAdded()) {
                    fragment.showMessage(fragment.getString(R.string.connection_error, String.valueOf(e.getMessage())));
                }
            });
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body != null ? body.string() : "";
        // A non-2xx status skips decoding and posts null to ScheduleUpdateTask.
        JSONObject json = response.isSuccessful() ? AdSessionHelper.decodeResponse(text) : null;
        new Handler(Looper.getMainLooper()).post(new ScheduleUpdateTask(this, json));
    }
}
