/*
 * Map from ranges to values, stored in a TreeMap keyed by each range's lower Cut with a
 * RangeMapEntry holding the range and its value. insert keeps stored ranges from overlapping by
 * trimming or splitting neighbours, findEntry finds the entry whose range holds a key, and
 * equality and hash go through the entries.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class RangeMap {
    public final TreeMap ranges = new TreeMap();

    public final Map entries() {
        return new AsMapOfRanges(this, this.ranges.values());
    }

    public final Map.Entry findEntry(Long key) {
        Cut cut = new Cut(key, 2);
        // As insert keeps ranges apart, only the entry with the greatest lower bound not above the
        // probe can hold the key; its bounds are then checked.
        Map.Entry floorEntry = this.ranges.floorEntry(cut);
        if (floorEntry == null) {
            return null;
        }
        Range range = ((RangeMapEntry) floorEntry.getValue()).range;
        if (!range.lowerBound.isLessThan(key) || range.upperBound.isLessThan(key)) {
            return null;
        }
        return (Map.Entry) floorEntry.getValue();
    }

    public final void putRange(Cut from, Cut to, Object value) {
        RangeMapEntry mapEntry = new RangeMapEntry(new Range(from, to), value);
        // Replaces any entry that starts at the same cut, which insert relies on to trim a
        // neighbour in place.
        this.ranges.put(from, mapEntry);
    }

    // Replaces whatever overlaps the range, splitting entries that stick out on either side.
    public final void insert(Range range, Object value) {
        if (range.lowerBound.equals(range.upperBound)) {
            return;
        }
        // A null value throws NullPointerException here.
        value.getClass();
        TreeMap treeMap = this.ranges;
        Cut lower = range.lowerBound;
        Cut upper = range.upperBound;
        if (!range.lowerBound.equals(upper)) {
            Map.Entry lowerEntry = treeMap.lowerEntry(lower);
            if (lowerEntry != null) {
                RangeMapEntry rangeMapEntry = (RangeMapEntry) lowerEntry.getValue();
                Cut entryUpper = rangeMapEntry.range.upperBound;
                Cut entryEnd = ((RangeMapEntry) lowerEntry.getValue()).range.upperBound;
                // Example: with 0–10 mapped to A, inserting 3–5 as B re-adds 5–10 as A, then trims
                // the old entry to 0–3; the subMap clear removes nothing and the put gives 0–3 A,
                // 3–5 B, 5–10 A.
                if (entryUpper.compareWith(lower) > 0) {
                    if (entryEnd.compareWith(upper) > 0) {
                        putRange(upper, entryEnd, ((RangeMapEntry) lowerEntry.getValue()).value);
                    }
                    putRange(((RangeMapEntry) lowerEntry.getValue()).range.lowerBound, lower, ((RangeMapEntry) lowerEntry.getValue()).value);
                }
            }
            // Handles an entry that starts inside the new range and runs past its upper end,
            // keeping that tail from the upper cut.
            Map.Entry lowerEntry2 = treeMap.lowerEntry(upper);
            if (lowerEntry2 != null) {
                if (((RangeMapEntry) lowerEntry2.getValue()).range.upperBound.compareWith(upper) > 0) {
                    putRange(upper, ((RangeMapEntry) lowerEntry2.getValue()).range.upperBound, ((RangeMapEntry) lowerEntry2.getValue()).value);
                }
            }
            // subMap is half-open, so every entry starting from the lower cut up to but not at the
            // upper cut is dropped.
            treeMap.subMap(lower, upper).clear();
        }
        treeMap.put(lower, new RangeMapEntry(range, value));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RangeMap) {
            return entries().equals(((RangeMap) obj).entries());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return entries().hashCode();
    }

    @Override
    public final String toString() {
        return this.ranges.values().toString();
    }
}
