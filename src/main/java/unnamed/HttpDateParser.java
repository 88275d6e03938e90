package unnamed;

import java.util.Date;

import okhttp3.internal.http.DatesKt;

/** OkHttp's HTTP-date parser under the app's name. */
public final class HttpDateParser {
    private HttpDateParser() {}

    /** Null when the text is no HTTP date. */
    public static Date parse(String text) {
        return DatesKt.toHttpDateOrNull(text);
    }
}
