/*
 * A BinderStub for the IGassClearcut interface whose six GassClearcutCallback methods ignore their
 * arguments and return at once, so every incoming call is discarded.
 */
package unnamed;

public final class EmptyGassClearcutStub extends BinderStub implements GassClearcutCallback {
    public EmptyGassClearcutStub() {
        // The descriptor string names the binder interface and has to match the one that remote
        // callers use.
        super("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
    }

    @Override // unnamed.GassClearcutCallback
    public final void onBytes(byte[] bArr) {
    }

    @Override // unnamed.GassClearcutCallback
    public final void onEmpty() {
    }

    @Override // unnamed.GassClearcutCallback
    public final void onError(int i) {
    }

    @Override // unnamed.GassClearcutCallback
    public final void onEvent(ClearcutEvent clearcutEvent, String str) {
    }

    @Override // unnamed.GassClearcutCallback
    public final void onFinish() {
    }

    @Override // unnamed.GassClearcutCallback
    public final void onStatus(int i) {
    }
}
