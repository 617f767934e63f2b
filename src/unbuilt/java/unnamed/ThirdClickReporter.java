/*
 * Forwards a third-click start through the message with a fixed string, sending 1 when success is
 * true and 2 otherwise.
 */
package unnamed;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public final class ThirdClickReporter implements ThirdClickListener {
    @Override
    public final void report(boolean success, InnerSendEventMessage message) {
        message.sendThirdClickStart("6250", success ? 1 : 2);
    }
}
