/*
 * Read-only window of length elements over a backing ReadOnlyList, starting offset elements in.
 * Element access and raw-array bounds are shifted by the offset and passed to the backing list, so
 * the view shares its storage and copies nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class OffsetSubList
extends ReadOnlyList {
    public final ReadOnlyList backing;
    public final transient int offset;
    public final transient int length;

    public OffsetSubList(ReadOnlyList backing, int offset, int length) {
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] array() {
        return this.backing.array();
    }

    /**
     * With a backing arrayStart of 2, offset 3 and length 4, this view covers array slots 5 up to
     * 9, where 9 is exclusive.
     */
    @Override
    public final int arrayEnd() {
        return this.backing.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int arrayStart() {
        return this.backing.arrayStart() + this.offset;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's length, not the backing size, so elements past
        // the window cannot be reached.
        IndexChecks.checkIndex(index, this.length);
        ReadOnlyList list = this.backing;
        int start = this.offset;
        // Using the same numbers, get(1) reads backing.get(4).
        return list.get((int)(index += start));
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        // The range is checked against this view, then both ends are shifted and the backing list
        // builds the result, so nested sublists do not stack offset wrappers.
        IndexChecks.checkRange(fromIndex, toIndex, this.length);
        ReadOnlyList list = this.backing;
        int start = this.offset;
        fromIndex += start;
        toIndex += start;
        return list.subList(fromIndex, toIndex);
    }
}
