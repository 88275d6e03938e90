package unnamed;

import android.content.Context;
import android.view.View;

import com.dorvomex.player.ApiDataTask;
import com.dorvomex.player.EspActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the episode list request: the body is read on OkHttp's thread and handed to
 * ApiDataTask (kind 0) on the main thread. A failed request shows the error view.
 */
public class EpisodesCallback implements Callback {
    public final EspActivity activity;
    public final Context context;

    public EpisodesCallback(EspActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            if (activity.errorView != null) activity.errorView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        activity.runOnUiThread(new ApiDataTask(this, response, context, body));
    }
}
