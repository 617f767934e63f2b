/*
 * Maps playback time to byte position and back using two parallel arrays fixed at construction,
 * and always reports itself seekable. Both lookups go through AndroidVersion.binarySearchFloor, so
 * timesUs and positions must have equal length, and each must be sorted, for one index to pair a
 * time with its position.
 */
package unnamed;

public final class FixedSeekMap implements SeekMap {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;
    public final long dataEndPosition;
    public final int averageBitrate;

    /**
     * The arrays are stored by reference, not copied, so later changes the caller makes to them
     * show through here.
     */
    public FixedSeekMap(long[] timesUs, long[] positions, long durationUs, long dataEndPosition, int averageBitrate) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.averageBitrate = averageBitrate;
    }

    @Override
    public final long getDataEndPosition() {
        return dataEndPosition;
    }

    @Override
    public final int getAverageBitrate() {
        return averageBitrate;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long[] timesUs = this.timesUs;
        int index = AndroidVersion.binarySearchFloor(timesUs, timeUs, true);
        long pointTimeUs = timesUs[index];
        long[] positions = this.positions;
        SeekPoint seekPoint = new SeekPoint(pointTimeUs, positions[index]);
        // Example: with timesUs {0, 1000, 2000}, a request for 1500 whose search yields index 1
        // returns points at 1000 and 2000. An exact hit or the last index returns one point twice.
        if (pointTimeUs >= timeUs || index == timesUs.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int nextIndex = index + 1;
        return new SeekPoints(seekPoint, new SeekPoint(timesUs[nextIndex], positions[nextIndex]));
    }

    @Override
    public final long getTimeUs(long position) {
        // The reverse lookup searches positions and returns the time at the same index, with no
        // pair built.
        return timesUs[AndroidVersion.binarySearchFloor(this.positions, position, true)];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

}
