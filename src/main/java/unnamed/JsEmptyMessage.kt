/*
 * A zero-arity function singleton whose every call returns the fixed message used when a script to
 * evaluate is empty.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class JsEmptyMessage(arity: Int) : Lambda<String>(arity), Function0<String> {
    public companion object {
        @JvmField
        public val INSTANCE: JsEmptyMessage = JsEmptyMessage(0)
    }

    override fun invoke(): String = "can't evaluate js: js is empty"
}
