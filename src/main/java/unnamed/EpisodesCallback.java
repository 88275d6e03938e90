package unnamed;

import android.content.Context;
import android.view.View;

import com.dorvomex.player.ApiDataTask;
import com.dorvomex.player.EspActivity;

import java.io.IOException;

/**
 * Answer of the episode list request: the body is read on OkHttp's thread and handed to
 * ApiDataTask (kind 0) on the main thread. A failed request shows the error view.
 */
public class EpisodesCallback implements HttpCallback {
    public final EspActivity activity;
    public final Context context;

    public EpisodesCallback(EspActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        activity.runOnUiThread(() -> {
            if (activity.errorView != null) activity.errorView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) throws IOException {
        String body = response.body != null ? response.body.readString() : "";
        activity.runOnUiThread(new ApiDataTask(this, response, context, body));
    }
}
