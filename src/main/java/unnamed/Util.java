package unnamed;

import okhttp3.MediaType;

/** OkHttp's media type parsing under the app's name. */
public final class Util {
    private Util() {}

    /** Throws IllegalArgumentException when the text is no well-formed media type. */
    public static ContentType parseContentType(String text) {
        return new ContentType(MediaType.get(text));
    }
}
