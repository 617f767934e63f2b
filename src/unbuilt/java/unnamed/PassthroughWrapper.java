/*
 * Declares only a constructor, so all behaviour is inherited from ForwardingBase.
 */
package unnamed;

public final class PassthroughWrapper extends ForwardingBase {
    public PassthroughWrapper(ForwardingTarget target) {
        super(target);
    }
}
