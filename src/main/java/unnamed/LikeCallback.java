package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.player.EspActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of the like API ({"count": n, "liked": true|false} for the series and this device): the
 * state is kept for the series and shown; a toggle pops the heart when it becomes liked. A failed
 * request leaves the display as it is.
 */
public class LikeCallback implements Callback {
    public final EspActivity activity;
    public final String seriesId;
    public final TextView countView;
    public final ImageView likeIcon;
    public final String action;

    public LikeCallback(EspActivity activity, String seriesId, TextView countView, ImageView likeIcon, String action) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.countView = countView;
        this.likeIcon = likeIcon;
        this.action = action;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            if (!r.isSuccessful() || r.body() == null) return;
            JSONObject json = new JSONObject(r.body().string());
            int count = json.optInt("count", 0);
            boolean liked = json.optBoolean("liked", false);
            activity.runOnUiThread(() -> {
                activity.likedSeriesId = seriesId;
                activity.likeCount = count;
                activity.liked = liked;
                EspActivity.applyLikeState(countView, likeIcon, count, liked, "toggle".equals(action));
            });
        } catch (Exception ignored) {
            // An unreadable answer leaves the display as it is.
        }
    }
}
