/*
 * Draws a fixed, non-animated smile or frown as two joined cubic Bézier curves, chosen from a
 * rating index and the number of ratings, and resizes its own height to fit the curve.
 * setMoodRating stores both values. onDraw passes them to the drawSmile extension, which asks
 * getConfig for the curve depth and control points, builds and centres the path, and returns the
 * height the curve needs. When that height differs from the view's, onDraw rewrites the layout
 * params, triggering a new layout and draw at the fitted height. The stroke width comes from a
 * styled attribute, with a dimension resource as fallback.
 */
package com.fendario.moodistory.ui.widget.smile_arc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class SmileArc(context: Context?, private val attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        fun Canvas.drawSmile(paint: Paint, mood: Int, nor: Int, width: Int, height: Int): Int {
            val w: Float = width.toFloat()
            val params = getConfig(mood, nor)
            var yPos: Float = params.yPos
            val cPoint1: Float = params.controlPoint1
            val cPoint2: Float = params.controlPoint2

            val xPos = 1f

            // Depth is given for a reference width of 97, so it scales with the view: yPos -36 at
            // width 194 gives -72.
            val originYPos = 1f * yPos * (w / 97)
            val offset = paint.strokeWidth / 2f
            val smileWidth = w * xPos

            yPos = if (originYPos < 0) 1f else -1f

            var smileMaxHeight = 0.0f
            var smileMinHeight = 0.0f

            //start drawing smile
            val path = Path()
            // A negative depth puts the curve's middle above the end points (a frown in screen
            // coordinates), and a positive one puts it below (a smile). Each half ends at the
            // centre with its inner control point at the same height, so the curve is level there.
            if (originYPos < 0) {
                path.moveTo(offset, offset)
                // The control points at cPoint1 and cPoint2 of the width decide where the bend
                // sits: 0.1 and 0.9 keep the ends steep and the bottom wide, while values nearer
                // the centre soften it.
                path.cubicTo(offset, offset, smileWidth * cPoint1, originYPos + yPos * offset,
                    smileWidth * 0.5f, originYPos + yPos * offset)
                path.cubicTo(smileWidth * cPoint2, originYPos + yPos * offset, smileWidth - offset,
                    offset, smileWidth - offset, offset)
                smileMaxHeight = min(min(offset, originYPos + yPos * offset),
                    min((originYPos + yPos * offset), (originYPos + yPos * offset)))
                smileMinHeight = max(max(offset, originYPos + yPos * offset),
                    max((originYPos + yPos * offset), (originYPos + yPos * offset)))
            } else {
                path.moveTo(offset, offset)
                path.cubicTo(offset, offset, smileWidth * cPoint1, originYPos + offset,
                    smileWidth * 0.5f, originYPos + offset)
                path.cubicTo(smileWidth * cPoint2, originYPos + offset, smileWidth - offset,
                    offset, smileWidth - offset, offset)
                smileMaxHeight = min(min(offset, originYPos + offset),
                    min((originYPos + offset), (originYPos + offset)))
                smileMinHeight = max(max(offset, originYPos + offset),
                    max((originYPos + offset), (originYPos + offset)))
            }
            // Spread between end-point height and middle height, i.e. the absolute depth truncated
            // to whole pixels. Example: width 194, stroke 8 and yPos -36 give depth -72 and a
            // middle at y -68, so the spread is 72 and the needed height is 8 + 72 = 80.
            val smileHeight = (smileMinHeight - smileMaxHeight).toInt()

            // Push path at least with stroke Width
            val neededHeightForPath = (2 * offset + smileHeight).toInt()

            //smile should be offset maximal half of its height
            val smilePos = abs(originYPos)
            // With the view at the needed height, (height - stroke) / 2 equals half the depth. A
            // frown moves down by the full depth, so its peak sits half a stroke from the top. A
            // smile moves by 0, since its end points already sit there. Either way the stroke fits
            // exactly.
            if (originYPos < 0) path.offset(0f, (height - paint.strokeWidth).times(.5f)
                .plus(smilePos.times(0.5f))) else {
                path.offset(0f, (height - paint.strokeWidth).times(.5f)
                    .minus(smilePos * 0.5f))
            }
            drawPath(path, paint)

            return neededHeightForPath
        }

        /**
         * Maps 0-based rating r out of nor ratings to curve settings. Outer ratings get the
         * deepest curve, -36, and ratings beside the centre get -6. On odd counts the centre
         * rating is flat, and ratings in between are interpolated.
         */
        private fun getConfig(r: Int, nor: Int): CurveParams {
            val n = nor.toFloat()
            val isEven = if (nor % 2 == 0) 1 else 0
            val half = n / 2
            val parts = floor(half).toFloat().toInt()
            // kotlin.math.round rounds ties to even, so half 3.5 gives 4 and 4.5 gives 4.
            val middle = round(half).toFloat().toInt()
            val lastPart = parts - 1
            val u = floor(half).toFloat()
            val m = (r + 1).toFloat()
            // m is the 1-based rating: ratings with m at most half the count keep the negative
            // depth (frown), and the rest are flipped to smiles by the final multiply.
            val sign = if (m <= half) 1f else -1f

            var moodYPos: Float
            var moodYPosP1: Float
            var moodYPosP2: Float

            // For odd counts the centre index equals parts, e.g. rating 3 of 7, which is drawn
            // flat with depth 0; nor 1 with rating 0 also lands here.
            if (isEven == 0 && r == parts) {
                moodYPosP1 = 0.2f
                moodYPosP2 = 0.8f
                moodYPos = 0f
            } else if (nor == 2 || nor == 3) {
                moodYPos = -36f
                moodYPosP1 = 0.1f
                moodYPosP2 = 0.9f
            } else if (nor == 4) {
                if (r == 0 || r == 3) {
                    moodYPos = -36f
                    moodYPosP1 = 0.1f
                    moodYPosP2 = 0.9f
                } else {
                    moodYPos = -6f
                    moodYPosP1 = 0.17f
                    moodYPosP2 = 0.72f
                }
            } else if (nor == 5) {
                if (r == 0 || r == 4) {
                    moodYPos = -36f
                    moodYPosP1 = 0.1f
                    moodYPosP2 = 0.9f
                } else {
                    moodYPos = -36f / 2
                    moodYPosP1 = 0.15f
                    moodYPosP2 = 0.85f
                }
            } else if (nor > 5) {
                if (r == 0 || r == nor - 1) {
                    moodYPos = -36f
                    moodYPosP1 = 0.1f
                    moodYPosP2 = 0.9f
                } else if (r == lastPart || r == middle) {
                    moodYPos = -6f
                    moodYPosP1 = 0.17f
                    moodYPosP2 = 0.72f
                } else {
                    // Interpolate linearly between the outer and the inner curve
                    val yPosS1Diff = abs(-36f) - abs(-6f)
                    // Step sizes between outer and inner curve: with nor 8, u is 4, so depth
                    // changes by 30 / 3 = 10 per step and the control points by 0.07 / 3 and -0.18
                    // / 3.
                    val yPosS2Diff = u - 1
                    val yPosDiff = yPosS1Diff / yPosS2Diff
                    val yPosControlPoint1Diff = (abs(0.17f) - abs(0.1f)) / yPosS2Diff
                    val yPosControlPoint2Diff = (abs(0.72f) - abs(0.9f)) / yPosS2Diff
                    if (m <= half) {
                        moodYPos = -36f + yPosDiff * r
                        moodYPosP1 = 0.1f + yPosControlPoint1Diff * r
                        moodYPosP2 = 0.9f + yPosControlPoint2Diff * r
                    } else if (isEven != 0) {
                        // Mirrors ratings above the centre onto the lower half for even counts.
                        // With nor 8, rating 5 maps to 3 + (4 - 5) = 2 and gets depth -36 + 20 =
                        // -16, which sign turns into 16, mirroring rating 2.
                        val nonCenterIndex = u - 1 + (u - r)
                        moodYPos = -36f + yPosDiff * nonCenterIndex
                        moodYPosP1 = 0.1f + yPosControlPoint1Diff * nonCenterIndex
                        moodYPosP2 = 0.9f + yPosControlPoint2Diff * nonCenterIndex
                    } else {
                        // Odd-count mirror: with nor 7, u is 3 and rating 5 maps to 3 - (5 - 3) =
                        // 1, giving depth 21 after sign, the mirror of rating 1's -21.
                        val nonCenterIndex2 = u - (r - u)
                        moodYPos = -36f + yPosDiff * nonCenterIndex2
                        moodYPosP1 = 0.1f + yPosControlPoint1Diff * nonCenterIndex2
                        moodYPosP2 = 0.9f + yPosControlPoint2Diff * nonCenterIndex2
                    }
                }
            } else {
                // Reached for counts below 2 not caught above, such as 0, which yields a flat
                // curve.
                moodYPosP1 = 0f
                moodYPosP2 = 0f
                moodYPos = 0f
            }

            return CurveParams(moodYPos * sign, moodYPosP1, moodYPosP2)
        }
    }

    private var mood = 0
    private var nor = 0

    private val paint: Paint = Paint()
    private var alpha = 255

    init {
        initPaint()
        obtainAttributes()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val neededHeight = canvas.drawSmile(paint, mood, nor, width, height)
        // Changing the height schedules a new layout and draw; once the height matches, nothing
        // more changes. This relies on the view having layout params, as it does once added to a
        // parent.
        if (height != neededHeight) {
            val layoutParams: ViewGroup.LayoutParams = layoutParams
            layoutParams.height = neededHeight
            setLayoutParams(layoutParams)
        }
    }

    private fun obtainAttributes() {
        // Reads index 0, the first attribute of the SmileArc styleable, as the stroke width.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SmileArc, 0, 0)
        paint.strokeWidth = typedArray.getDimension(
            0,
            context.resources.getDimension(R.dimen.smile_short_view_stroke_width)
        )
        // recycle hands the TypedArray back for reuse; it must not be read afterwards.
        typedArray.recycle()
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
        // Keeps the current RGB and replaces only the alpha channel (0–255).
        paint.color = Color.argb(
            alpha,
            Color.red(paint.color),
            Color.green(paint.color),
            Color.blue(paint.color)
        )
        invalidate()
    }

    /**
     * moodRate is the 0-based rating and maxMoodRate the number of ratings, as getConfig expects.
     */
    fun setMoodRating(moodRate: Int, maxMoodRate: Int) {
        mood = moodRate
        nor = maxMoodRate
        invalidate()
    }

    /**
     * yPos is the curve depth in units of a 97-wide reference, negative for a frown; the control
     * points are fractions of the width.
     */
    data class CurveParams(
        var yPos: Float,
        var controlPoint1: Float,
        var controlPoint2: Float
    )
}
