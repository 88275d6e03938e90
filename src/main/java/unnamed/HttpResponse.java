package unnamed;

import java.io.Closeable;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's name for {@link Response}. */
public final class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    /** Null when the response has no body. */
    public final HttpBody body;
    public final Headers headers;
    public final long receivedAtMillis;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        ResponseBody responseBody = response.body();
        this.body = responseBody != null ? new HttpBody(responseBody) : null;
        this.headers = response.headers();
        this.receivedAtMillis = response.receivedResponseAtMillis();
    }

    public final boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public final void close() {
        response.close();
    }
}
