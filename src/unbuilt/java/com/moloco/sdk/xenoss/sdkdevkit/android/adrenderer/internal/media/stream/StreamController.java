/*
 * Tracks a media stream's current state and optional listeners. The constructor starts from an
 * initial state and creates an event stream from a task bound to this controller.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import unnamed.EventStream;
import unnamed.EventStreams;

public final class StreamController {
    public com.moloco.sdk.internal.error.crash.CrashReporter errorReporter;
    public StreamEventDispatcher progressListener;
    public StreamEventDispatcher completionListener;
    public StreamState state;
    public final EventStream scope;

    public StreamController(InitialState initialState) {
        this.state = initialState;
        this.scope = EventStreams.create(new com.moloco.sdk.internal.ilrd.CoroutineTask(this, null, (byte) 10));
    }

    /**
     * Stores the state before notifying, so a listener that reads state sees the final value. With
     * no completion listener, the change is only recorded.
     */
    public final void setState(FinalState state) {
        this.state = state;
        StreamEventDispatcher target = this.completionListener;
        if (target != null) target.invoke(state);
    }
}
