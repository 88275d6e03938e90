package unnamed;

import java.util.regex.Pattern;

import okhttp3.MediaType;

/** The app's name for {@link MediaType}. */
public final class ContentType {
    /** A "type/subtype" pair. */
    public static final Pattern PATTERN =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
