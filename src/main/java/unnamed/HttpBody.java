package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

/** The app's name for {@link ResponseBody}. */
public final class HttpBody {
    public final ResponseBody body;

    public HttpBody(ResponseBody body) {
        this.body = body;
    }

    /** Reads the whole body as text and closes it. */
    public final String readString() throws IOException {
        return body.string();
    }

    public final void close() {
        body.close();
    }
}
