/*
 * Optional hooks whose defaults return null for info and bytes and ignore events.
 */
package unnamed;

public interface DefaultMediaHooks {
    default io.bidmachine.media3.common.b getMediaInfo() {
        return null;
    }

    default byte[] getRawBytes() {
        return null;
    }

    default void handleEvent(MediaEvent event) {
    }
}
