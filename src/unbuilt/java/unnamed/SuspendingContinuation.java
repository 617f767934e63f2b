/*
 * Resumes a SuspendAction: invokeSuspend saves the incoming result, sets the top bit of label and
 * calls owner.invoke with this continuation.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final SuspendAction owner;

    public SuspendingContinuation(SuspendAction suspendAction, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendAction;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object invoke = this.owner.invoke(null, null, this);
        // COROUTINE_SUSPENDED is passed back unchanged, and any other value is wrapped in a
        // ResultWrapper.
        return invoke == CoroutineState.COROUTINE_SUSPENDED ? invoke : new ResultWrapper(invoke);
    }
}
