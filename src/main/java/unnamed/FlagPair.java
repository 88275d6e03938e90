/*
 * Immutable pair of boolean flags, with shared constants NONE for both false and ALL for both
 * true.
 */
package unnamed;

public final class FlagPair {
    public static final FlagPair NONE = new FlagPair(false, false);
    public static final FlagPair ALL = new FlagPair(true, true);
    public final boolean first;
    public final boolean second;
    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
