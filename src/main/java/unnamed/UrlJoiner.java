package unnamed;

/** Joins URL parts as they are. */
public final class UrlJoiner {
    private UrlJoiner() {}

    public static String join(String base, String separator, String path) {
        return base + separator + path;
    }
}
