/*
 * MessageBuilder subclass whose constructor only passes the given ProtoMessageBase to the
 * superclass.
 */
package unnamed;

public final class ControllerWrapper extends MessageBuilder {
    public ControllerWrapper(ProtoMessageBase message) {
        super(message);
    }
}
