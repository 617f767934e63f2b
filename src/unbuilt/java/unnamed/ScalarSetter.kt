/*
 * Sets a ScalarTarget's scalar, marks it applicable, then makes it reload its values.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ScalarSetter : Lambda<Unit>(2), Function2<ScalarTarget, Float, Unit> {

  override fun invoke(animation: ScalarTarget, value: Float) {
    animation.scalar = value
    animation.canApply = true
    animation.loadValues()
  }

}
