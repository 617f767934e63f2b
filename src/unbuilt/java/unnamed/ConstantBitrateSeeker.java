/*
 * Seeks in a stream split into fixed-size blocks of table.blockSize bytes, starting at dataStart,
 * where each block covers stepSize samples at table.rate. A block's time and its byte position
 * both follow linearly from its index. getSeekPoints turns a time into an index and clamps it,
 * then returns the block at or before that time, plus the next block when the time falls between
 * them.
 */
package unnamed;

import java.math.RoundingMode;

public final class ConstantBitrateSeeker implements ChunkSource {
    public final long dataStart;
    public final long chunkCount;
    public final StreamFormat table;
    public final long durationUs;
    public final int stepSize;

    public ConstantBitrateSeeker(StreamFormat format, int step, long dataStart, long dataEnd) {
        this.table = format;
        this.stepSize = step;
        this.dataStart = dataStart;
        // Integer division drops any trailing partial block.
        this.chunkCount = (dataEnd - dataStart) / format.blockSize;
        this.durationUs = indexToTimeUs(this.chunkCount);
    }

    public final long indexToTimeUs(long index) {
        return AndroidVersion.scale(((long) this.stepSize) * index, 1000000L, this.table.rate, RoundingMode.DOWN);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Example: rate 8000, stepSize 160 and timeUs 50,000 give index 2, at 40,000 µs. That is
        // below the target, so blocks 2 and 3 (40,000 and 60,000 µs) are returned.
        long targetIndex = this.table.rate * timeUs / (this.stepSize * 1000000L);
        long chunkIndex = AndroidVersion.clamp(targetIndex, 0L, this.chunkCount - 1);

        long chunkTimeUs = indexToTimeUs(chunkIndex);
        SeekPoint targetPoint = new SeekPoint(chunkTimeUs, this.dataStart + (this.table.blockSize * chunkIndex));

        if (chunkTimeUs >= timeUs || chunkIndex == this.chunkCount - 1) {
            return new SeekPoints(targetPoint, targetPoint);
        }

        long nextIndex = chunkIndex + 1;
        SeekPoint nextPoint = new SeekPoint(indexToTimeUs(nextIndex), this.dataStart + (this.table.blockSize * nextIndex));
        return new SeekPoints(targetPoint, nextPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
