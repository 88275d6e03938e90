/*
 * Presents the keys of a SimpleArrayMap as a live java.util.Set. Lookups, removals and clearing go
 * straight to the map, so changes made through the set appear in the map and the other way round.
 * Adding through the set is refused with UnsupportedOperationException. Equality and hashing
 * follow the Set contract, size plus containment and a sum of element hashes, so this view can
 * equal any other Set holding the same elements.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {

    public final SimpleArrayMap map;

    public MapKeySet(SimpleArrayMap simpleArrayMap) {
        this.map = simpleArrayMap;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.containsAll(collection);
    }

    /**
     * A NullPointerException or ClassCastException raised while checking containment counts as not
     * equal instead of propagating.
     */
    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        SimpleArrayMap arrayMap = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (arrayMap.size == set.size() && arrayMap.containsAll(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sums element hashes with null counting as 0, so order does not matter and equal sets hash
     * alike.
     */
    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        ArrayMap arrayMap = this.map;
        int hash = 0;
        for (int index = arrayMap.size - 1; index >= 0; index--) {
            Object elementAt = arrayMap.elementAt(index);
            hash += elementAt == null ? 0 : elementAt.hashCode();
        }
        return hash;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new MapKeyIterator(this.map, 0);
    }

    /**
     * An absent key gives a negative index and leaves the map unchanged; otherwise the whole entry
     * at that index is removed.
     */
    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object obj) {
        ArrayMap arrayMap = this.map;
        int indexOf = arrayMap.indexOf(obj);
        if (indexOf >= 0) {
            arrayMap.removeAt(indexOf);
            return true;
        }
        return false;
    }

    /**
     * The map performs the bulk removal and its boolean result is returned as is.
     */
    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllElements(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection collection) {
        return this.map.retainAllElements(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size;
    }

    /**
     * A too-small array is replaced by a new one of the same component type and exact size. A
     * larger one gets null right after the last element. Example: 3 elements into a length-5 array
     * fill slots 0 to 2, null slot 3 and leave slot 4 untouched.
     */
    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            objArr[index] = arrayMap.elementAt(index);
        }
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    /**
     * Always allocates a new array of exactly the current size, so an empty map yields a
     * zero-length array.
     */
    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray() {
        ArrayMap arrayMap = this.map;
        int size = arrayMap.size;
        Object[] objArr = new Object[size];
        for (int index = 0; index < size; index++) {
            objArr[index] = arrayMap.elementAt(index);
        }
        return objArr;
    }
}
