/*
 * Map view over a multimap in which each key maps to its collection of values. Lookups, size,
 * equality and string form go to backingMap, which may be the multimap's own map, as clear checks;
 * collections handed out are first wrapped by multimap.wrapCollection, and the entry-set and
 * values views are created on first use and cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MultiMapView extends AbstractMap {
    public transient AsMapEntrySet entrySetView;
    public final transient Map backingMap;
    public final MapBasedMultimap multimap;
    public transient AsMapValues valuesView;

    public MultiMapView(MapBasedMultimap multimap, Map backingMap) {
        this.multimap = multimap;
        this.backingMap = backingMap;
    }

    public final ImmutableEntry wrapEntry(Map.Entry backingEntry) {
        Object key = backingEntry.getKey();
        Collection value = (Collection) backingEntry.getValue();
        return new ImmutableEntry(key, this.multimap.wrapCollection(key, value));
    }

    @Override
    public final void clear() {
        // When this view covers the multimap's own map, the multimap clears itself; otherwise each
        // entry is removed through AsMapIterator.
        if (this.backingMap == this.multimap.map) {
            this.multimap.clear();
        } else {
            IteratorUtils.clear(new AsMapIterator(this));
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = this.backingMap;
        map.getClass();
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Set entrySet() {
        AsMapEntrySet entries = this.entrySetView;
        if (entries == null) {
            AsMapEntrySet created = new AsMapEntrySet(this, 0);
            this.entrySetView = created;
            return created;
        }
        return entries;
    }

    @Override
    public final boolean equals(Object object) {
        // Equality and hash come from backingMap, so this view equals a plain map with the same
        // key-to-collection entries.
        return this == object || this.backingMap.equals(object);
    }

    @Override
    public final Object get(Object key) {
        Map map = this.backingMap;
        map.getClass();
        Object found = null;
        try {
            found = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
        }
        Collection collection = (Collection) found;
        // Absent keys give null rather than an empty collection.
        if (collection == null) {
            return null;
        }
        return this.multimap.wrapCollection(key, collection);
    }

    @Override
    public final int hashCode() {
        return this.backingMap.hashCode();
    }

    @Override
    public Set keySet() {
        return this.multimap.keySet();
    }

    @Override
    public final Object remove(Object key) {
        Collection collection = (Collection) this.backingMap.remove(key);
        if (collection == null) {
            return null;
        }
        // Copies the values into a new collection, drops their count from totalSize and empties
        // the original; for a key with 3 values and totalSize 10, the caller gets a 3-element copy
        // and totalSize becomes 7.
        Collection copy = this.multimap.createCollection();
        copy.addAll(collection);
        this.multimap.totalSize -= collection.size();
        collection.clear();
        return copy;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final String toString() {
        return this.backingMap.toString();
    }

    @Override
    public final Collection values() {
        AsMapValues values = this.valuesView;
        if (values == null) {
            AsMapValues created = new AsMapValues(this);
            this.valuesView = created;
            return created;
        }
        return values;
    }
}
