/*
 * Serves page callbacks such as the MediaFire and ok.ru ones. The caller sets headers and calls
 * load with a URL, then receives handlePageHtml or reportStatus on the UI thread. The work runs on
 * TaskExecutor.EXECUTOR with the client from HttpClientProvider.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a web page off the UI thread with the request headers set in {@link #headers} and hands
 * its HTML (or the reason it failed: HTTP status or connection error) to the callback on the UI
 * thread.
 */
public class PageLoader {
    public final Activity activity;
    /**
     * Public and mutable; it is read only at the moment load is called.
     */
    public HashMap<String, String> headers = new HashMap<>();

    public PageLoader(Activity activity) {
        this.activity = activity;
    }

    public final void load(String url, PageScanCallback callback) {
        // Copied at call time, so later edits to headers don't change a queued request; a null
        // field sends no extra headers.
        HashMap<String, String> sent = headers != null ? new HashMap<>(headers) : new HashMap<>();
        TaskExecutor.EXECUTOR.execute(() -> {
            String html = null;
            String error;
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                // Set before the caller's headers, so a "User-Agent" entry in headers replaces it.
                requestBuilder.header("User-Agent", "Mozilla/5.0");
                for (Map.Entry<String, String> entry : sent.entrySet()) {
                    // header replaces any earlier value with the same name; null values are
                    // skipped.
                    if (entry.getValue() != null) requestBuilder.header(entry.getKey(), entry.getValue());
                }
                try (Response response = HttpClientProvider.get().newCall(requestBuilder.build()).execute()) {
                    if (response.isSuccessful()) {
                        // A successful answer with no body still counts as a page and is handed on
                        // as an empty string.
                        html = response.body() != null ? response.body().string() : "";
                        error = null;
                    } else {
                        error = "HTTP " + response.code();
                    }
                }
            } catch (Exception e) {
                // A connection failure passes on its exception message; a null message becomes the
                // text "null".
                error = String.valueOf(e.getMessage());
            }
            // Effectively final copies, so the UI-thread lambda can capture them.
            String page = html;
            String reason = error;
            activity.runOnUiThread(() -> {
                if (page != null) {
                    callback.handlePageHtml(page);
                } else {
                    callback.reportStatus(reason);
                }
            });
        });
    }
}
