/*
 * Runs one of two steps of loading MRAID markup into an MraidAdContainer, picked by tag. The
 * default step calls prepare(), then either queues a tag-0 task on TaskExecutor or stores the
 * markup in pendingMarkup and reports success. Tag 0 loads the markup into mraidView, or reports
 * an error when mraidView is null. Both steps catch any Throwable, send it to ErrorReporter and
 * pass it to loadCallback.onError.
 */
package unnamed;

public final class MraidLoadTask implements Runnable {
    public final MraidAdContainer adView;
    public final String markup;
    public final byte tag;

    public MraidLoadTask(MraidAdContainer adContainer, String markup, byte tag) {
        this.tag = tag;
        this.adView = adContainer;
        this.markup = markup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.tag) {
            case 0:
                AdLoadCallback loadCallback = this.adView.loadCallback;
                String markup = this.markup;
                // getClass() throws a NullPointerException for null markup before the try block,
                // so that failure does not reach onError.
                markup.getClass();
                try {
                    if (this.adView.mraidView == null) {
                        loadCallback.onError(this.adView, new AdError2("MraidAdView is null"));
                        return;
                    } else {
                        this.adView.mraidView.loadMarkup(markup);
                        return;
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th);
                    loadCallback.onError(this.adView, new AdError2(th));
                    return;
                }
            default:
                AdLoadCallback loadCallback2 = this.adView.loadCallback;
                String markup2 = this.markup;
                try {
                    this.adView.prepare();
                    // With asyncEnabled set, this branch returns without calling onSuccess, and
                    // the queued tag-0 step does not call it either.
                    if (this.adView.settings.asyncEnabled) {
                        TaskExecutor.execute(new MraidLoadTask(this.adView, markup2, (byte) 0));
                        return;
                    } else {
                        this.adView.pendingMarkup = markup2;
                        loadCallback2.onSuccess(this.adView);
                        return;
                    }
                } catch (Throwable th2) {
                    ErrorReporter.report(th2);
                    loadCallback2.onError(this.adView, new AdError2(th2));
                    return;
                }
        }
    }
}
