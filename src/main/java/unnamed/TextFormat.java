package unnamed;

/** String concatenation helpers. */
public final class TextFormat {
    private TextFormat() {}

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
