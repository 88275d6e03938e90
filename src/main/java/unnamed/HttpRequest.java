package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

/** The app's name for {@link Request}. */
public final class HttpRequest {
    public final Request request;
    public final RequestUrl url;
    public final String method;
    /** Null when the request has no body. */
    public final RequestContent body;

    public HttpRequest(Request request) {
        this.request = request;
        this.url = new RequestUrl(request.url());
        this.method = request.method();
        RequestBody requestBody = request.body();
        this.body = requestBody != null ? new RequestContent(requestBody) : null;
    }

    public final RequestBuilder newBuilder() {
        return new RequestBuilder(request.newBuilder());
    }
}
