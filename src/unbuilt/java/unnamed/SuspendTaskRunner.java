/*
 * Runs one call on a TaskController as a restartable suspend block, with kind choosing the call: 0
 * start, 1 stop, 2 pause, 3 resume, 4 refresh, any other value reset. invoke builds a fresh runner
 * through create and runs invokeSuspend with Unit; invokeSuspend makes the controller call on
 * first entry, passing itself as the continuation, and on re-entry after a suspension just returns
 * Unit. started is the one field that changes between those entries.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendTaskRunner extends SuspendBlock implements Function2 {
    /**
     * False until the controller call has been made; it keeps a resumed block from making the call
     * a second time.
     */
    public boolean started;
    public final byte kind;
    public final TaskController controller;

    public SuspendTaskRunner(TaskController controller, ContinuationHandle continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        byte kind = this.kind;
        TaskController controller = this.controller;
        switch (kind) {
            case (byte) 0:
                return new SuspendTaskRunner(controller, continuation, (byte) 0);
            case (byte) 1:
                return new SuspendTaskRunner(controller, continuation, (byte) 1);
            case (byte) 2:
                return new SuspendTaskRunner(controller, continuation, (byte) 2);
            case (byte) 3:
                return new SuspendTaskRunner(controller, continuation, (byte) 3);
            case (byte) 4:
                return new SuspendTaskRunner(controller, continuation, (byte) 4);
            default:
                return new SuspendTaskRunner(controller, continuation, (byte) 5);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        byte kind = this.kind;
        switch (kind) {
            case (byte) 0:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
            case (byte) 1:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
            case (byte) 2:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
            case (byte) 3:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
            case (byte) 4:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendTaskRunner) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.kind;
        TaskController controller = this.controller;
        Object suspended = null;
        switch (kind) {
            case (byte) 0:
                suspended = nv0.COROUTINE_SUSPENDED;
                // Worked case: on first entry started is false and start is called; if it returns
                // the marker, that is returned as is. On resumption started is true, so Unit comes
                // back without a second start. Any other return from start is dropped and Unit
                // returned at once.
                boolean alreadyStarted = this.started;
                // result goes to throwOnFailure on every entry, first run and resumption alike,
                // before started is consulted.
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.start(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            // Branches 1 to 4 repeat the steps of branch 0 and differ only in the controller
            // method called.
            case (byte) 1:
                suspended = nv0.COROUTINE_SUSPENDED;
                alreadyStarted = this.started;
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.stop(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            case (byte) 2:
                suspended = nv0.COROUTINE_SUSPENDED;
                alreadyStarted = this.started;
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.pause(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            case (byte) 3:
                suspended = nv0.COROUTINE_SUSPENDED;
                alreadyStarted = this.started;
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.resume(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            case (byte) 4:
                suspended = nv0.COROUTINE_SUSPENDED;
                alreadyStarted = this.started;
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.refresh(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Covers kind 5 and any other value outside 0 to 4, calling reset.
                suspended = nv0.COROUTINE_SUSPENDED;
                alreadyStarted = this.started;
                ErrorReporter.throwOnFailure(result);
                if (!alreadyStarted) {
                    this.started = true;
                    if (controller.reset(this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
