/*
 * Maps between two parallel sorted long arrays by linear interpolation. getSeekPoints interpolates
 * from positions to timesUs, and getTimeUs goes the other way. Both use the static interpolate.
 * The timeline always reports itself as seekable.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekableTimeline {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public InterpolatingSeekMap(long[] timeline, long[] movementQuality, long timelineDuration) {
        this.timesUs = timeline;
        this.positions = movementQuality;
        // The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) means no duration was given. The
        // last positions value, passed through MediaUtil.msToUs, is used instead, so positions
        // must not be empty.
        this.durationUs = timelineDuration == -9223372036854775807L ? MediaUtil.msToUs(movementQuality[movementQuality.length - 1]) : timelineDuration;
    }

    /**
     * The first array must be sorted for the floor search. Example: xs [0,100,200], ys
     * [0,1000,3000] and x 150 with floor index 1 give fraction 0.5 and y 2000, returned as (150,
     * 2000).
     */
    public static Pair interpolate(long[] movementQuality, long[] timeline, long timeMCT) {
        int index = MediaUtil.binarySearchFloor(movementQuality, timeMCT, true);
        long leftX = movementQuality[index];
        long leftY = timeline[index];
        int nextIndex = index + 1;
        // At the last entry there is no right neighbour, so the stored point itself is returned,
        // not x.
        if (nextIndex == movementQuality.length) {
            return Pair.create(leftX, leftY);
        }
        long rightX = movementQuality[nextIndex];
        // Equal neighbours would divide by zero, so fraction 0 yields leftY.
        double fraction = rightX == leftX ? 0.0 : ((double) timeMCT - leftX) / (rightX - leftX);
        long value1 = (long) (fraction * (timeline[nextIndex] - leftY)) + leftY;
        return Pair.create(timeMCT, value1);
    }

    @Override
    public final long getStartTimeUs() {
        return -1L;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long timeMs = MediaUtil.usToMs(MediaUtil.clamp(timeUs, 0L, this.durationUs));
        Pair pair = interpolate(this.positions, this.timesUs, timeMs);
        long v2Us = MediaUtil.msToUs((Long) pair.first);
        long v4Us = (Long) pair.second;
        SeekPoint point = new SeekPoint(v2Us, v4Us);
        return new SeekPoints(point, point);
    }

    @Override // unnamed.SeekableTimeline
    public final long getTimeUs(long positionUs) {
        return MediaUtil.msToUs(((Long) interpolate(this.timesUs, this.positions, positionUs).second).longValue());
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
