/*
 * Suspension frame that re-enters a CollectableFlow's collect on resumption, carrying public
 * label, result, pending element and iterator fields alongside the flow.
 */
package unnamed;

import java.util.Iterator;

public final class FlowCollectContinuation extends SuspendFrame {
    public final CollectableFlow flow;
    public int label;
    public Object result;
    public FlowElement pendingElement;
    public Iterator iterator;

    public FlowCollectContinuation(CollectableFlow flow, SuspendCallback completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets the sign bit of label while keeping its lower bits,
        // before collect is re-entered with a null first argument and this frame.
        this.label = Integer.MIN_VALUE | this.label;
        return this.flow.collect(null, this);
    }
}
