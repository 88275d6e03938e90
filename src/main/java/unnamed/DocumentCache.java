/*
 * HtmlElement created with no parent that also keeps a backupCache ElementList, removing a node
 * from it whenever the element reports that node removed. When the class loads, a selector list
 * made by joining TagGroups.SELECTOR_TAGS with ", " is parsed.
 */
package unnamed;

import java.util.Arrays;

public final class DocumentCache extends HtmlElement {
    static {
        String[] strArr = TagGroups.SELECTOR_TAGS;
        String[] strArr2 = TextJoiner.SHARED_STRINGS;
        SelectorParser.parse(TextJoiner.join(", ", Arrays.asList(strArr)));
    }

    public DocumentCache(TagInfo tag, AttributeMap attributes) {
        super(tag, null, attributes);
    }

    @Override
    public final void onEntryRemoved(HtmlNode node) {
        super.onEntryRemoved(node);
        this.backupCache.remove(node);
    }

    @Override
    public final HtmlElement copy() {
        return (DocumentCache) super.copy();
    }

    public final ElementList backupCache = new ElementList();

    @Override
    public final Object clone() {
        return (DocumentCache) super.copy();
    }

    @Override
    public final HtmlNode copyNode() {
        return (DocumentCache) super.copy();
    }
}
