/*
 * Fetches one page synchronously through the given OkHttp client and reports either the body or an
 * error to HtmlFetchCallback. The call blocks, so it must run off the main thread.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reads a page (on a TaskExecutor thread) through the given client and hands it to the callback. */
public class HtmlFetchTask implements Runnable {
    public final String url;
    public final OkHttpClient client;
    public final HtmlFetchCallback callback;

    public HtmlFetchTask(String url, OkHttpClient client, HtmlFetchCallback callback) {
        this.url = url;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // The request carries a desktop browser User-Agent and an English Accept-Language
            // header.
            requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36");
            requestBuilder.header("Accept-Language", "en-US,en;q=0.9");
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(requestBuilder.build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onPage(response.body().string());
                } else {
                    callback.onError("HTTP " + response.code());
                }
            }
        } catch (Exception e) {
            // Network errors land here. So does any exception thrown inside onPage, which is then
            // also reported through onError.
            callback.onError(String.valueOf(e.getMessage()));
        }
    }
}
