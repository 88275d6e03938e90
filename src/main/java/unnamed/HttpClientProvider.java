package unnamed;

import okhttp3.OkHttpClient;

/** A plain shared client (no signing, OkHttp's defaults), as for media loading. */
public final class HttpClientProvider {
    private HttpClientProvider() {}

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient get() {
        return CLIENT;
    }
}
