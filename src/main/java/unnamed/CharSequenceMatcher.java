/*
 * Contract for testing a span of text and reading back a result.
 */
package unnamed;

public interface CharSequenceMatcher
{
    Object getResult();

    boolean matches(CharSequence text, int offset, int length, EmojiRasterizer index);
}
