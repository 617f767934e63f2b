/*
 * Indexed byte access: byteAt reads one byte and size gives the count.
 */
package unnamed;

public interface ByteSequence {
    byte byteAt(int i);

    int size();
}
