/*
 * Continues a token request pipeline in one of two modes chosen by callbackType. Mode 0 takes a
 * TokenResponse: it appends the response's items to the shared signal cache, then validates the
 * response. If validation fails, it logs an error and throws. If it passes, it loads from the
 * secondary store and maps the result. Any other mode takes a Throwable from an earlier stage: it
 * either propagates it as a failed result or runs the fallback task when fallback is enabled.
 */
package unnamed;

import java.util.List;

public final class ResponseProcessor implements AsyncTransform {
    public final byte callbackType;
    public final TokenRepository tokenRepository;

    public ResponseProcessor(TokenRepository tokenRepository, byte callbackType) {
        this.callbackType = callbackType;
        this.tokenRepository = tokenRepository;
    }

    @Override
    public final AsyncResult apply(Object obj) {
        switch (callbackType) {
            case 0:
                TokenResponse response = (TokenResponse) obj;
                // A null response skips the cache update but still goes to the validator, which
                // decides whether it passes.
                if (response != null) {
                    SignalCache cache = tokenRepository.cache;
                    List items = response.getItems();
                    synchronized (cache.lock) {
                        // ensureMutable comes before the add, and both run under the cache lock so
                        // concurrent users of the builder never see a partial append.
                        cache.builder.ensureMutable();
                        ((ListMessage) cache.builder.instance).addAllItems((ProtoList) items);
                    }
                }
                if (!tokenRepository.validator.isValid(response)) {
                    // Logs error code 20103 before throwing, so an invalid response is recorded
                    // even though the thrown TokenException fails this stage.
                    tokenRepository.errorLogger.logError(20103);
                    throw new TokenException(1);
                } else {
                    TokenRequestHandler handler = tokenRepository.requestHandler;
                    BlobStore store = handler.secondaryStore;
                    // Throws NullPointerException here if the secondary store is null, before any
                    // task is submitted.
                    store.getClass();
                    StoreCallable task = new StoreCallable(store, (byte) 6);
                    TaskFuture future = FutureUtils.submit(store.backgroundExecutor, task);
                    // The load future is tracked under 20304 and mapped by TokenResultMapper mode
                    // 0 on DirectExecutor, with no extra thread hop.
                    handler.metrics.track(20304, future);
                    return FutureUtils.transform(future, new TokenResultMapper(tokenRepository, (byte) 0), DirectExecutor.INSTANCE);
                }
            default:
                Throwable error = (Throwable) obj;
                if (!tokenRepository.fallbackEnabled) {
                    // With fallback off, the incoming error is returned unchanged as a failed
                    // result.
                    return FutureUtils.immediateFailed(error);
                } else {
                    TokenRequestHandler handler = tokenRepository.requestHandler;
                    TaskFuture future = FutureUtils.submit(handler.executor, FallbackTask.DEFAULT);
                    // The fallback runs on the request handler's executor, is tracked under 20312,
                    // and is mapped by TokenResultMapper mode 1.
                    handler.metrics.track(20312, future);
                    return FutureUtils.transform(future, new TokenResultMapper(tokenRepository, (byte) 1), DirectExecutor.INSTANCE);
                }
        }
    }
}
