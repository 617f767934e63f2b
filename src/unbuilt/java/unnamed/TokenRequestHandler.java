/*
 * Runs token fetches against a primary store, a secondary store and a lazily provided cipher
 * store, and tracks each resulting future with the metrics recorder under its own code.
 * fetchSecondary and fetchCombined pass their results to a ResponseDecoder that holds this handler
 * and the original response. Mode 0 handles the single data load and mode 1 the combined cipher
 * and data load.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class TokenRequestHandler implements TokenRequester {

    public final BlobStore primaryStore;
    public final BlobStore secondaryStore;
    public final LazyProvider cipherProvider;
    public final MetricsRecorder metrics;
    public final ExecutorService executor;

    public TokenRequestHandler(BlobStore primaryStore, BlobStore secondaryStore, LazyProvider cipherProvider, ExecutorService executor, MetricsRecorder metrics) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.cipherProvider = cipherProvider;
        this.metrics = metrics;
        this.executor = executor;
    }

    @Override
    public final TaskFuture fetchPrimary() {
        BlobStore store = primaryStore;
        // Throws NullPointerException if the primary store is null, before submitting the task.
        store.getClass();
        StoreCallable task = new StoreCallable(store, (byte) 6);
        // The read runs on the store's own background executor; the future is tracked under 20302
        // and returned unmapped.
        TaskFuture future = FutureUtils.submit(store.backgroundExecutor, task);
        metrics.track(20302, future);
        return future;
    }

    @Override
    public final AsyncResult fetchSecondary(TokenResponse response, byte[] data) {
        TaskFuture future = secondaryStore.load(data);
        metrics.track(20305, future);
        // The secondary load is tracked under 20305, then decoded by ResponseDecoder mode 0 on
        // DirectExecutor.
        return FutureUtils.transformAsync(FluentTask.from(future), new ResponseDecoder(this, response, (byte) 0), DirectExecutor.INSTANCE);
    }

    @Override
    public final AsyncResult checkAvailable() {
        // Always reports availability as an already-completed true result.
        return FutureUtils.immediate(Boolean.TRUE);
    }

    @Override
    public final AsyncResult fetchCombined(TokenResponse response, byte[] cipherData, byte[] data) {

        // cipherProvider.get() is called on each fetchCombined call; its result must be a
        // BlobStore, or the cast throws ClassCastException.
        TaskFuture cipherFuture = ((BlobStore) cipherProvider.get()).load(cipherData);
        metrics.track(20307, cipherFuture);

        TaskFuture dataFuture = secondaryStore.load(data);
        metrics.track(20305, dataFuture);

        // Both loads are started before combining. The futures are listed as cipher first, then
        // data, and the combined result goes to ResponseDecoder mode 1 on DirectExecutor.
        return FutureUtils.transformAsync(FluentTask.from(new CombinedFuture(FixedList.copyOf(new AsyncResult[]{cipherFuture, dataFuture}), true)), new ResponseDecoder(this, response, (byte) 1), DirectExecutor.INSTANCE);
    }
}
