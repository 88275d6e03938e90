/*
 * Plain mutable holder for three short values with no behavior of its own.
 */
package unnamed;

public final class ShortTriple {
    public short first;
    public short second;
    public short third;
}
