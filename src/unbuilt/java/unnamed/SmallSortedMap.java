/*
 * A map that keeps its smallest keys, at most 16, in a sorted array searched by binarySearch, and
 * puts larger keys in an overflow TreeMap. An insert past the array's end goes to the overflow,
 * and an insert into a full array first pushes its last entry there. Removing from the array pulls
 * the smallest overflow entry back in, so the overflow holds entries only while the array is full.
 * Every mutating method here calls checkMutable first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public boolean immutable;
    public Object[] entries;
    public int entryCount;
    public Map overflow;
    /**
     * Both fields start as the shared empty map, so writers go through ensureOverflowMap before
     * adding to the overflow.
     */
    public Map overflowView = overflow = Collections.EMPTY_MAP;
    public volatile CollectionView entrySetView;

    public final SortedEntry getEntry(int i) {
        // Bounds are checked against entryCount, not the array length, so unused slots also throw.
        if (i < this.entryCount) {
            return (SortedEntry) this.entries[i];
        }
        throw new ArrayIndexOutOfBoundsException(i);
    }

    public final Set overflowEntries() {
        return this.overflow.isEmpty() ? Collections.EMPTY_SET : this.overflow.entrySet();
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            return ((SortedEntry) this.entries[index]).setValue(value);
        }
        checkMutable();
        Object[] array = this.entries;
        if (array == null) {
            array = new Object[16];
            this.entries = array;
        }
        // Example: with keys 10, 20 and 30, a put of 25 gets index -3 and insertAt 2. When 16 keys
        // are held and the new key sorts after all of them, insertAt is 16 and the entry goes
        // straight to the overflow.
        int insertAt = -(index + 1);
        if (insertAt >= 16) {
            return ensureOverflowMap().put(key, value);
        }
        int count = this.entryCount;
        if (count == 16) {
            // A full array first hands its largest entry to the overflow, so the shift below drops
            // only that already-moved slot.
            SortedEntry last = (SortedEntry) array[15];
            this.entryCount = count - 1;
            ensureOverflowMap().put(last.key, last.value);
        }
        Object[] current = this.entries;
        System.arraycopy(current, insertAt, current, insertAt + 1, (16 - insertAt) - 1);
        this.entries[insertAt] = new SortedEntry(this, key, value);
        this.entryCount++;
        return null;
    }

    @Override
    public final void clear() {
        checkMutable();
        if (this.entryCount != 0) {
            // Dropping the array means the next put allocates 16 fresh slots.
            this.entries = null;
            this.entryCount = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // Keys are cast to Comparable, so a key of any other type throws ClassCastException.
        Comparable comparable = (Comparable) key;
        return binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Object removeArrayEntry(int i) {
        checkMutable();
        Object[] array = this.entries;
        Object removedValue = ((SortedEntry) array[i]).value;
        System.arraycopy(array, i + 1, array, i, (this.entryCount - i) - 1);
        this.entryCount--;
        if (!this.overflow.isEmpty()) {
            // Move the smallest overflow entry into the freed array slot.
            Iterator it = ensureOverflowMap().entrySet().iterator();
            Map.Entry next = (Map.Entry) it.next();
            this.entries[this.entryCount] = new SortedEntry(this, (Comparable) next.getKey(), next.getValue());
            this.entryCount++;
            it.remove();
        }
        return removedValue;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new CollectionView(this, (byte) 3);
        }
        return this.entrySetView;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallSortedMap)) {
            return super.equals(o);
        }
        SmallSortedMap other = (SmallSortedMap) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int count = this.entryCount;
        // If the array counts differ, the maps are compared by their entry sets. Equal counts
        // allow a slot-by-slot comparison, after which the overflow maps are compared only when
        // they hold anything.
        if (count != other.entryCount) {
            return entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < count; i++) {
            if (!getEntry(i).equals(other.getEntry(i))) {
                return false;
            }
        }
        if (count != size) {
            return this.overflow.equals(other.overflow);
        }
        return true;
    }

    // Returns the index of the key, or -(insertion point + 1) when it is absent.
    public final int binarySearch(Comparable comparable) {
        int count = this.entryCount;
        int high = count - 1;
        if (high >= 0) {
            // Comparing with the last key first means ascending inserts cost one comparison each.
            // For example, 40 against keys 10, 20 and 30 returns -4 straight away.
            int compareTo = comparable.compareTo(((SortedEntry) this.entries[high]).key);
            if (compareTo > 0) {
                return -(count + 1);
            }
            if (compareTo == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int compareTo2 = comparable.compareTo(((SortedEntry) this.entries[mid]).key);
            if (compareTo2 < 0) {
                high = mid - 1;
            } else if (compareTo2 <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        MutabilityChecks.fail();
    }

    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        return index >= 0 ? ((SortedEntry) this.entries[index]).value : this.overflow.get(comparable);
    }

    public final SortedMap ensureOverflowMap() {
        checkMutable();
        // Only the initial shared empty map is swapped out; an empty TreeMap is kept. overflowView
        // becomes the new TreeMap's descending view.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.overflowView = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    @Override
    public final int hashCode() {
        int count = this.entryCount;
        int hash = 0;
        for (int i = 0; i < count; i++) {
            // The total is the sum of the array entries' hashes plus the overflow map's hash. By
            // the Map contract, the overflow map's hash is the sum of its own entries' hashes.
            hash += this.entries[i].hashCode();
        }
        if (this.overflow.size() > 0) {
            return this.overflow.hashCode() + hash;
        }
        return hash;
    }

    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override
    public final int size() {
        return this.overflow.size() + this.entryCount;
    }
}
