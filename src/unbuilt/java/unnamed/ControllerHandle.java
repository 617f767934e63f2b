/*
 * MessageBuilder subclass whose constructor only passes the given ProtoMessageBase to the
 * superclass.
 */
package unnamed;

public final class ControllerHandle extends MessageBuilder {
    public ControllerHandle(ProtoMessageBase message) {
        super(message);
    }
}
