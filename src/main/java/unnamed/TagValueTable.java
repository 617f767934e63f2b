/*
 * Holds a table of int tags paired by index with arbitrary values, plus a mutable flag and a size
 * field. Equality and hashing depend on the array contents only.
 */
package unnamed;

import java.util.Arrays;

public final class TagValueTable {
    /**
     * A single shared instance with zero-length arrays, marked not mutable.
     */
    public static final TagValueTable EMPTY = new TagValueTable(new int[0], new Object[0], false);
    public int memoizedSize;
    public final int[] tags;
    public final Object[] values;
    public boolean mutable;

    public TagValueTable(int[] tags, Object[] values, boolean mutable) {
        // The size field starts at -1 and nothing in this class changes it.
        this.memoizedSize = -1;
        // The arrays are stored by reference, so later changes to the caller's arrays show up in
        // this table.
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TagValueTable)) {
            return false;
        }
        TagValueTable other = (TagValueTable) obj;
        // Two tables are equal when they hold the same tags and values, in the same order.
        return Arrays.equals(this.tags, other.tags) && Arrays.deepEquals(this.values, other.values);
    }

    @Override
    public final int hashCode() {
        // Built from the same two arrays that equals compares, so equal tables hash alike. The
        // mutable flag and the size field affect neither method.
        return (506991 + Arrays.hashCode(this.tags)) * 31 + Arrays.deepHashCode(this.values);
    }
}
