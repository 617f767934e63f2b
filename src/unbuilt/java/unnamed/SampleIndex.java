/*
 * Index of media samples kept as parallel arrays of offsets, sizes, timestamps and flags, one
 * entry per sample. The constructor requires all four arrays to have the same length.
 * findSyncSample searches by timestamp and walks forward to the first sample with flag bit 1 set.
 */
package unnamed;

public final class SampleIndex {
    public final long durationUs;
    public final int[] flags;
    public final int length;
    public final int maximumSize;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timestampsUs;
    public final TrackInfo track;

    public SampleIndex(TrackInfo track, long[] offsets, int[] sizes, int maximumSize, long[] timestampsUs, int[] flags, long durationUs) {
        boolean flagsMatch = true;
        boolean sizesMatch = sizes.length == timestampsUs.length;
        // Each Checks.checkArgument call fails unless that array has the same length as
        // timestampsUs.
        Checks.checkArgument(sizesMatch);
        boolean offsetsMatch = offsets.length == timestampsUs.length;
        Checks.checkArgument(offsetsMatch);
        if (flags.length != timestampsUs.length) {
            flagsMatch = false;
        }
        Checks.checkArgument(flagsMatch);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestampsUs = timestampsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        // length equals the common array length guaranteed by the checks above.
        this.length = offsets.length;
        int flagCount = flags.length;
        // Skipped for empty arrays. The flags array is stored without copying, so the caller's
        // array also gets bit 536870912 set on its last entry.
        if (flagCount > 0) {
            flags[flagCount - 1] = flags[flagCount - 1] | 536870912;
        }
    }

    public final int findSyncSample(long timeUs) {
        // Starts from the index binarySearchCeil returns for timeUs and scans forward. With flags
        // [1, 0, 0, 1] and a start index of 1, it returns 3.
        int index = AndroidVersion.binarySearchCeil(this.timestampsUs, timeUs, true);
        while (true) {
            long[] times = this.timestampsUs;
            if (index >= times.length) {
                // No flagged sample at or after the start index, including a start index past the
                // end, returns -1.
                return -1;
            }
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
            index++;
        }
    }
}
