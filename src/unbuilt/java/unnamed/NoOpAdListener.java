/*
 * Gives every AdStatusListener callback an empty body, so an instance can be passed wherever such
 * a listener is needed and every event is ignored.
 */
package unnamed;

public final class NoOpAdListener implements AdStatusListener {
    @Override
    public final void onError(AdErrorInfo error, String message, String details) {
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onLoaded() {
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onOpened() {
    }

    @Override
    public final void onFinished() {
    }
}
