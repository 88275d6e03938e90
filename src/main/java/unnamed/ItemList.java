/*
 * Holds a mutable ArrayList of items, created empty per instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList();

    public ItemList() {
    }
}
