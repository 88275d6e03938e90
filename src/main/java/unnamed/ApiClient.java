package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's name for {@link OkHttpClient}; built from a {@link ClientBuilder}. */
public final class ApiClient implements Call.Factory {
    public final OkHttpClient client;

    public ApiClient(ClientBuilder b) {
        OkHttpClient.Builder builder = b.builder;
        builder.readTimeout(b.readTimeoutMillis, TimeUnit.MILLISECONDS);
        builder.callTimeout(b.callTimeout, TimeUnit.MILLISECONDS);
        builder.followRedirects(b.followRedirects);
        // Each RequestInterceptor runs as an OkHttp application interceptor.
        for (RequestInterceptor interceptor : b.interceptors) {
            builder.addInterceptor(chain -> interceptor.intercept(new InterceptorChain(chain)).response);
        }
        this.client = builder.build();
    }

    public final ClientBuilder newBuilder() {
        return new ClientBuilder(client);
    }

    /** Lets the client serve as an OkHttp call factory (e.g. for OkHttpDataSource). */
    @Override
    public final Call newCall(Request request) {
        return client.newCall(request);
    }
}
