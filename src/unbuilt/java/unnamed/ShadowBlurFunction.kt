/*
 * Builds the border drawing for a cached draw scope from a radius, a shape and a brush. It first
 * derives a whole-pixel stroke width from the radius and the target size, then asks the shape for
 * an outline. It then picks one of three draws: a dedicated one for rounded boxes with uniform
 * corners, a path for other rounded boxes, or a rectangle draw. The path is kept in cacheHolder
 * and reused between calls.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ShadowBlurFunction(
    val radius: Float,
    val shapeHolder: ShapeSource,
    val cacheHolder: CacheRef,
    val drawStyle: BorderBrush,
) : Lambda<Any?>(1), Function1<DrawCacheScope, Any?> {
    override fun invoke(
        scope: DrawCacheScope,
    ): Any? {
        val density = scope.density()
        // A negative scaled radius or an empty target draws only the content.
        if (density * radius >= 0.0f && PackedSize.minDimension(scope.target.packedSize()) > 0.0f) {
            // A zero radius gives 1. Otherwise the width is density times radius rounded up,
            // capped at half the smaller side rounded up: density 2, radius 3.5 and a 9 by 20
            // target give min(7, 5) = 5.
            val strokeWidth = Math.min(
                if (DpCompare.equal(radius, 0.0f)) 1.0f else Math.ceil((scope.density() * radius).toDouble()).toFloat(),
                Math.ceil((PackedSize.minDimension(scope.target.packedSize()) / 2.0f).toDouble()).toFloat(),
            )
            val halfStroke = strokeWidth / 2.0f
            val topLeft = OffsetPacking.pack(halfStroke, halfStroke)
            val borderSize = SizePacking.pack(
                PackedSize.width(scope.target.packedSize()) - strokeWidth,
                PackedSize.height(scope.target.packedSize()) - strokeWidth,
            )
            // The stroke covers the whole area, so it is filled instead
            val fillArea = 2.0f * strokeWidth > PackedSize.minDimension(scope.target.packedSize())
            val size = scope.target.packedSize()
            val layoutDirection = scope.target.layoutDirection
            val outline = shapeHolder.createOutline(size, layoutDirection, scope)
            val drawStyle = this.drawStyle
            if (outline is RoundedOutline) {
                val box = outline.roundRect
                if (RoundedBoxChecks.isUniform(box)) {
                    val cornerRadius = box.topLeftRadius
                    val stroke = StrokeStyle(0, 0, strokeWidth, 0.0f, 30)
                    return scope.onDrawWithContent(
                        RoundedBorderDraw(fillArea, drawStyle, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke)
                    )
                }
                var cache = cacheHolder.element as BorderCache?
                if (cache == null) {
                    cache = BorderCache()
                    cache.path = null
                    cacheHolder.element = cache
                }
                // The cached path is reset before reuse so contours from earlier calls do not pile
                // up.
                var path = cache.path
                if (path == null) {
                    path = SharedUtils.createPath()
                    cache.path = path
                }
                path.reset()
                path.addRoundedBox(box)
                if (!fillArea) {
                    val inner = SharedUtils.createPath()
                    // The inner box is inset by strokeWidth on every side and each corner radius
                    // is shrunk by strokeWidth; the constructor takes bottom-right before
                    // bottom-left.
                    val right = box.width() - strokeWidth
                    val bottom = box.height() - strokeWidth
                    val innerTopLeft = CornerMath.shrink(box.topLeftRadius, strokeWidth)
                    val innerTopRight = CornerMath.shrink(box.topRightRadius, strokeWidth)
                    val innerBottomLeft = CornerMath.shrink(box.bottomLeftRadius, strokeWidth)
                    val innerBottomRight = CornerMath.shrink(box.bottomRightRadius, strokeWidth)
                    inner.addRoundedBox(
                        RoundedBox(strokeWidth, strokeWidth, right, bottom, innerTopLeft, innerTopRight, innerBottomRight, innerBottomLeft)
                    )
                    path.combine(path, inner, 0)
                }
                return scope.onDrawWithContent(SharedDrawLambda(path, drawStyle, 8.toByte()))
            }
            if (outline is RectOutline) {
                // Filling covers the whole target from the origin. Stroking places the line
                // halfStroke inside each edge, so its outer side meets the target's edge.
                val offset = if (fillArea) Offsets.ZERO else topLeft
                val area = if (fillArea) scope.target.packedSize() else borderSize
                val style: DrawStyleBase = if (fillArea) DrawStyles.fill else StrokeStyle(0, 0, strokeWidth, 0.0f, 30)
                return scope.onDrawWithContent(RectBorderDraw(drawStyle, offset, area, style))
            }
            Failures.unreachable()
            return null
        }
        return scope.onDrawWithContent(SharedLambdas.emptyDraw)
    }
}
