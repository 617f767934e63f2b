/*
 * Single-method contract that processes an InputChannel within a SuspendFrame and returns an
 * untyped result.
 */
package unnamed;

public interface SuspendAction{
    Object process(InputChannel input, SuspendFrame continuation);
}
