/*
 * A zero-arity function singleton whose every call builds and returns a new gz6, so no two callers
 * share one.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class DefaultHolderFactory(arity: Int) : Lambda<gz6>(arity), Function0<gz6> {
    public companion object {
        @JvmField
        public val INSTANCE: DefaultHolderFactory = DefaultHolderFactory(0)
    }

    override fun invoke(): gz6 = gz6()
}
