/*
 * Function1 adapter that forwards one kind of stream event to an EventProducer. Its eventType
 * decides whether the argument is sent as a progress update or as a final state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.EventProducer;
import unnamed.EventProducerImpl;

public final class StreamEventDispatcher implements Function1 {
    public final byte eventType;
    public final EventProducer target;

    public StreamEventDispatcher(EventProducer producer, byte eventType) {
        this.eventType = eventType;
        this.target = producer;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 selects ProgressUpdate; every other eventType treats the argument as a
        // FinalState. A mismatched argument fails its cast, and the producer must be an
        // EventProducerImpl.
        switch (this.eventType) {
            case 0:
                ProgressUpdate progressUpdate = (ProgressUpdate) obj;
                ((EventProducerImpl) this.target).send(progressUpdate);
                // Returns Unit because Function1 must return a value, even though the forwarding
                // produces none.
                return Unit.INSTANCE;
            default:
                FinalState finalState = (FinalState) obj;
                ((EventProducerImpl) this.target).send(finalState);
                return Unit.INSTANCE;
        }
    }
}
