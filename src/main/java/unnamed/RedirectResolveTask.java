package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorvomex.player.PlayActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * For a link without a known media extension: asks the server first (off the UI thread, with the
 * load's headers and a one-byte range), following its redirects, and reads the Content-Type. Then,
 * on the UI thread and only for the current load: an HTML page goes to the page finder; anything
 * else is played from the URL the redirects led to, as HLS or DASH when the type says so, else as
 * the player's extractors find it. The link is remembered as the pending one, so a parsing error
 * on it is retried once without this negotiation (see PlayerErrorListener).
 */
public class RedirectResolveTask implements Runnable {
    public final PlayActivity activity;
    public final String url;
    public final int loadId;
    public final ExoPlayer.Builder playerBuilder;
    public final OkHttpDataSource.Factory dataSourceFactory;
    public final HashMap<String, String> headers;

    public RedirectResolveTask(PlayActivity activity, String url, int loadId, ExoPlayer.Builder playerBuilder, OkHttpDataSource.Factory dataSourceFactory) {
        this.activity = activity;
        this.url = url;
        this.loadId = loadId;
        this.playerBuilder = playerBuilder;
        this.dataSourceFactory = dataSourceFactory;
        this.headers = activity._buildRequestHeaders();
    }

    @Override
    public final void run() {
        String finalUrl = url;
        String contentType = "";
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
            requestBuilder.header("Range", "bytes=0-0");
            try (Response response = HttpClientProvider.get().newCall(requestBuilder.build()).execute()) {
                finalUrl = response.request().url().toString();
                String type = response.headers().get("Content-Type");
                contentType = type == null ? "" : type.toLowerCase(Locale.US);
            }
        } catch (Exception ignored) {
            // The link is tried as it is; the player reports its own error.
        }
        String target = finalUrl;
        String type = contentType;
        activity.runOnUiThread(() -> {
            if (loadId != activity._load_id || activity.isFinishing() || activity.isDestroyed()) return;
            if (type.contains("text/html")) {
                activity._loadUrl(url);
                return;
            }
            activity._pending_retry_url = url;
            ExoPlayer player = playerBuilder.build();
            activity.exoPlayer = player;
            if (type.contains("mpegurl")) {
                MediaItem item = new MediaItem.Builder().setUri(target).setMimeType(MimeTypes.APPLICATION_M3U8).build();
                player.setMediaSource(PlayActivity._buildHlsFactory(dataSourceFactory).createMediaSource(item));
            } else if (type.contains("dash+xml")) {
                player.setMediaItem(new MediaItem.Builder().setUri(target).setMimeType(MimeTypes.APPLICATION_MPD).build());
            } else {
                player.setMediaItem(MediaItem.fromUri(target));
            }
            activity._start_playback();
        });
    }
}
