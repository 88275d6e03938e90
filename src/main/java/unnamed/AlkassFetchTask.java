package unnamed;

import com.dorvomex.player.PlayActivity;

import okhttp3.Request;

/**
 * Reads an alkass channel page (off the UI thread) with the given headers and plays the first
 * .m3u8 link in it (a relative one is joined to baseUrl, which also goes out as Origin).
 */
public class AlkassFetchTask implements Runnable {
    public final PlayActivity activity;
    public final String url;
    public final String userAgent;
    public final String referer;
    public final String cookie;
    public final String baseUrl;

    public AlkassFetchTask(PlayActivity activity, String url, String userAgent, String referer, String cookie, String baseUrl) {
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
        this.cookie = cookie;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void run() {
        String link = null;
        String error = null;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("User-Agent", userAgent);
            requestBuilder.header("Referer", referer);
            if (!cookie.isEmpty()) requestBuilder.header("Cookie", cookie);
            link = PageFetchTask.findLink(requestBuilder, baseUrl);
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        String found = link;
        String reason = error;
        activity.runOnUiThread(() -> {
            if (found != null) {
                activity.loadStream(found, userAgent, referer, baseUrl, cookie, "", "exo");
            } else {
                activity._show_error_controls("alkass: " + reason);
            }
        });
    }
}
