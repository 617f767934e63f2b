/*
 * Contract for building a seek map, finding a seek position from input, and starting a seek at a
 * timestamp.
 */
package unnamed;

public interface SeekController {
    SeekableSource createSeekMap();

    long findSeekPosition(InputReader inputReader) throws MediaParseException;

    void startSeek(long timestamp);
}
