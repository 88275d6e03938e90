package unnamed;

/** A plain shared client (no signing, OkHttp's defaults), as for media loading. */
public final class HttpClientProvider {
    private HttpClientProvider() {}

    private static final ApiClient CLIENT = new ApiClient(new ClientBuilder());

    public static ApiClient get() {
        return CLIENT;
    }
}
