/*
 * Computes a value from a factory the first time it is asked for and returns that same value
 * afterwards, using double-checked locking; wrap adds this around a provider unless it already is
 * one of these or an ApplicationSupplier.
 */
package unnamed;

public final class DoubleCheckedProvider implements ValueProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value;
    public volatile ValueProvider factory;

    public static ValueProvider wrap(ValueProvider delegate) {
        if (delegate instanceof DoubleCheckedProvider) {
            return delegate;
        }
        if (delegate instanceof ApplicationSupplier) {
            return delegate;
        }
        DoubleCheckedProvider dcp = new DoubleCheckedProvider();
        dcp.value = UNINITIALIZED;
        dcp.factory = delegate;
        return dcp;
    }

    @Override
    public final Object zzb() {
        // One volatile read serves the fast path, so once the value is set no lock is taken.
        Object localValue = this.value;
        if (localValue == UNINITIALIZED) {
            // The first calls take the lock in turn, so the factory runs once.
            synchronized (this) {
                ValueProvider localFactory = this.factory;
                // The factory is cleared once the value has been stored
                if (localFactory == null) {
                    return this.value;
                }
                // If the factory throws, value stays UNINITIALIZED and factory stays set, so the
                // next call tries again.
                localValue = localFactory.zzb();
                this.value = localValue;
                this.factory = null;
            }
        }
        return localValue;
    }
}
