/*
 * Serializable base for items that carry a URL, a display name, a code, flags and a list of
 * entries.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public abstract class UrlItem
implements Serializable {
    public final int code;
    public final int flags;
    /**
     * Defaults to the shared immutable empty list, so entries must be replaced with a new list
     * before anything is added.
     */
    public List entries = Collections.EMPTY_LIST;
    public final String name;
    public final String url;

    public UrlItem(int code, int flags, String url, String name) {
        this.code = code;
        this.flags = flags;
        this.url = url;
        this.name = name;
    }

    @Override
    public String toString() {
        // Builds a label such as Item[url="u", name="n"], using the runtime subclass name.
        return TextBuilders.of(this.getClass().getSimpleName(), "[url=\"", this.url, "\", name=\"", this.name).append("\"]").toString();
    }
}
