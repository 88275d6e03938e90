package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's name for {@link OkHttpClient.Builder}. The fields are read when an {@link ApiClient}
 * is built from it.
 */
public final class ClientBuilder {
    public final OkHttpClient.Builder builder;
    // OkHttp's defaults: 10 s read timeout, no call timeout, redirects followed.
    public int readTimeoutMillis = 10_000;
    public int callTimeout = 0;
    public boolean followRedirects = true;
    public final List<RequestInterceptor> interceptors = new ArrayList<>();

    public ClientBuilder() {
        this.builder = new OkHttpClient.Builder();
    }

    /** Starts from the settings of an existing client, as {@link OkHttpClient#newBuilder()}. */
    public ClientBuilder(OkHttpClient client) {
        this.builder = client.newBuilder();
        this.readTimeoutMillis = client.readTimeoutMillis();
        this.callTimeout = client.callTimeoutMillis();
        this.followRedirects = client.followRedirects();
    }

    public final ClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }
}
