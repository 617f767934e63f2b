/*
 * Implements SampleOutput by throwing sample data away: format and sample-end calls do nothing,
 * buffered packet data is skipped, and source reads land in one reused 4096-byte array.
 */
package unnamed;

import java.io.IOException;

public final class DiscardingSampleOutput implements SampleOutput {
    public final byte[] scratchBuffer = new byte[4096];

    @Override
    public final void endSample(long time, int flags, int size, int offset, SampleMetadata metadata) {
    }

    @Override
    public final void skipData(PacketBuffer buffer, int length, int mode) {
        buffer.skipBytes(length);
    }

    @Override
    public final void setFormat(TrackFormat format) {
    }

    @Override
    public final int readSource(DataSource source, int maxLength, boolean allowEndOfInput) throws IOException {
        int length = Math.min(4096, maxLength);
        byte[] buffer = this.scratchBuffer;
        int bytesRead = source.read(0, length, buffer);
        if (bytesRead != -1) {
            return bytesRead;
        }
        // A -1 read returns -1 only when end of input is allowed; otherwise
        // StreamErrors.onUnexpectedEnd runs and 0 is returned.
        if (!allowEndOfInput) {
            StreamErrors.onUnexpectedEnd();
            return 0;
        }
        return -1;
    }
}
