/*
 * Groups static helpers that each either build one platform object from their arguments or forward
 * one call to a layout. Nothing is stored between calls, so the methods are independent and can be
 * called in any order.
 */
package androidx.core.graphics

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.io.FileDescriptor

object ExternalSyntheticApiModelOutline0 {
    /**
     * Both no-op methods have empty bodies and do nothing when called.
     */
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun noOpSecond() {
    }

    @JvmStatic
    fun createJobWorkItem(intent: Intent?): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun createShortcutInfoBuilder(context: Context?, id: String?): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }

    @JvmStatic
    fun createTypefaceBuilder(descriptor: FileDescriptor?): Typeface.Builder {
        return Typeface.Builder(descriptor)
    }

    @JvmStatic
    fun saveAttributeData(
        layout: CoordinatorLayout,
        context: Context?,
        styleable: IntArray?,
        attrs: AttributeSet?,
        typedArray: TypedArray?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Passes all six arguments through unchanged and in the same order.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes)
    }
}
