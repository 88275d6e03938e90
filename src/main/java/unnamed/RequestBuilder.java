package unnamed;

import okhttp3.Request;

/** The app's name for {@link Request.Builder}. */
public final class RequestBuilder {
    public final Request.Builder builder;

    /** The int is left over from a Kotlin default-argument constructor and is not used. */
    public RequestBuilder(int defaults) {
        this(new Request.Builder());
    }

    public RequestBuilder(Request.Builder builder) {
        this.builder = builder;
    }

    public final RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public final RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public final RequestBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public final RequestBuilder method(String method, RequestContent body) {
        builder.method(method, body != null ? body.body : null);
        return this;
    }

    public final HttpRequest build() {
        return new HttpRequest(builder.build());
    }
}
