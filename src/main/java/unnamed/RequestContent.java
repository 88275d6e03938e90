package unnamed;

import java.io.IOException;

import okhttp3.RequestBody;

/** The app's name for {@link RequestBody}. */
public final class RequestContent {
    public final RequestBody body;

    public RequestContent(RequestBody body) {
        this.body = body;
    }

    public final void writeTo(Buffer sink) throws IOException {
        body.writeTo(sink.buffer);
        sink.size = sink.buffer.size();
    }
}
