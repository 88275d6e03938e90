package unnamed;

import com.dorvomex.player.PlayActivity;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * For channels of type 8 / ostora, whose link is a page: reads it (off the UI thread) with the
 * load's request headers and plays the first .m3u8 link in it. A result for an older load is
 * dropped.
 */
public class PageFetchTask implements Runnable {
    public final PlayActivity activity;
    public final String url;
    public final int loadId;
    public final HashMap<String, String> headers;

    public PageFetchTask(PlayActivity activity, String url, int loadId) {
        this.activity = activity;
        this.url = url;
        this.loadId = loadId;
        this.headers = activity._requestHeaders != null ? new HashMap<>(activity._requestHeaders) : new HashMap<>();
    }

    @Override
    public final void run() {
        String link = null;
        String error = null;
        try {
            URL parsed = new URL(url);
            String baseUrl = parsed.getProtocol() + "://" + parsed.getAuthority();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("User-Agent", "Mozilla/5.0");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
            link = findLink(requestBuilder, baseUrl);
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        String found = link;
        String reason = error;
        activity.runOnUiThread(() -> {
            if (loadId != activity._load_id || activity.isFinishing() || activity.isDestroyed()) return;
            if (found != null) {
                String userAgent = headers.get("User-Agent");
                String referer = headers.get("Referer");
                String cookie = headers.get("Cookie");
                activity.loadStream(found, userAgent == null ? "" : userAgent, referer == null ? "" : referer, "",
                        cookie == null ? "" : cookie, "", "exo");
            } else {
                activity._show_error_controls("page: " + reason);
            }
        });
    }

    /**
     * Reads the page and returns its first .m3u8 link (a relative one joined to baseUrl). A failed
     * request or a page without a link throws, with "HTTP code" or "no link" as the message.
     */
    public static String findLink(Request.Builder request, String baseUrl) throws IOException {
        try (Response response = HttpClientProvider.get().newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            String link = PlayActivity._findM3u8Link(response.body().string(), baseUrl);
            if (link == null) throw new IOException("no link");
            return link;
        }
    }
}
