/*
 * Background probe that checks whether a media URL answers, then hands the result to the
 * activity's UI thread through ProbeResultCallback with the original request details and loadId.
 * Any response below 500 counts as live, so 4xx codes still pass. Any exception, including a
 * timeout, counts as not live.
 */
package unnamed;

import com.dorvomex.player.PlayActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class MediaUrlChecker implements Runnable {
    public final PlayActivity activity;
    public final String url;
    public final String userAgent;
    public final String referer;
    public final String cookie;
    public final int loadId;
    public final String origin;

    public MediaUrlChecker(PlayActivity activity, String url, String userAgent, String referer, String cookie, int loadId, String origin) {
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
        this.cookie = cookie;
        this.loadId = loadId;
        this.origin = origin;
    }

    @Override
    public final void run() {
        boolean isLive;
        try {
            OkHttpClient.Builder builder = HttpClientProvider.get().newBuilder();
            // Built from the shared client so its other settings carry over, with tighter limits:
            // 3 s to connect and 8 s for the whole call.
            builder.connectTimeout(3L, TimeUnit.SECONDS);
            builder.callTimeout(8L, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();

            // Probes the URL by requesting only its first byte
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            requestBuilder.header("Range", "bytes=0-0");

            String ua = userAgent;
            // An empty user agent falls back to a generic browser string; a null one throws and is
            // reported as not live.
            if (ua.isEmpty()) {
                ua = "Mozilla/5.0";
            }
            requestBuilder.header("User-Agent", ua);

            if (referer != null) {
                if (!referer.isEmpty()) {
                    requestBuilder.header("Referer", referer);
                }
            }
            // Unlike referer, cookie has no null check, so a null cookie ends the probe as not
            // live.
            if (!cookie.isEmpty()) {
                requestBuilder.header("Cookie", cookie);
            }
            Request request = requestBuilder.build();

            Call call = client.newCall(request);
            try (Response response = call.execute()) {
                isLive = response.code() < 500;
            }
        } catch (Throwable ex) {
            isLive = false;
        }

        activity.runOnUiThread(new ProbeResultCallback(
                activity, loadId, isLive, url, userAgent, referer, origin, cookie));
    }
}
