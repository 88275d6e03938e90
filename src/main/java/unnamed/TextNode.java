/*
 * Document element that holds a text string and reports no container.
 */
package unnamed;

public final class TextNode
extends ElementBase
implements ChildItem {
    public String text;

    @Override
    public final ContainerItem getContainer() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TextChild: '");
        String value = this.text;
        // Produces a label such as TextChild: 'hello' for the text "hello".
        return TextHelper.appendAndBuild((StringBuilder)stringBuilder, (String)value, (String)"'");
    }
}
