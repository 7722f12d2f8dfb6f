/*
 * Draws three dots in a row and fills them from the left in the accent color according to
 * difficulty: one dot for EASY, two for MEDIUM, three for HARD, with the rest in the idle color.
 * onMeasure fixes the size from indicatorSize and spaceBetween. Setting difficulty triggers a
 * redraw through its observable delegate. drawDot reuses one Paint and recolors it before each
 * dot.
 */
package com.lorralor.new_android.custom_view.difficulty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.getAttrColor
import kotlin.properties.Delegates

class DifficultyIndicator : View {

    private val idleColor = context.getAttrColor(R.attr.white_60)

    private val highlightedColor = context.getAttrColor(R.attr.accentSecondary)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Any assignment calls invalidate, even one with the same value, because the delegate never
     * compares the old and new values.
     */
    var difficulty: TrainingDifficulty by Delegates.observable(initialValue = TrainingDifficulty.EASY) { _, _, _ ->
        invalidate()
    }

    /**
     * indicatorSize and spaceBetween are in pixels; changing them neither remeasures nor redraws
     * the view.
     */
    var indicatorSize = dpToPx(5)

    var spaceBetween = dpToPx(4)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored; with the defaults the width is 5·3+4·2 = 23dp in pixels
        // and the height is 5dp, truncated by toInt.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(
                (indicatorSize * 3 + spaceBetween * 2).toInt(),
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(indicatorSize.toInt(), View.MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        drawDot(
            canvas,
            0,
            difficulty == TrainingDifficulty.EASY || difficulty == TrainingDifficulty.MEDIUM || difficulty == TrainingDifficulty.HARD
        )
        drawDot(
            canvas,
            1,
            difficulty == TrainingDifficulty.MEDIUM || difficulty == TrainingDifficulty.HARD
        )
        drawDot(
            canvas,
            2,
            difficulty == TrainingDifficulty.HARD
        )
    }

    /**
     * Dot n is centered at size/2 + n·(size+space); with 5 and 4 the centers are 2.5, 11.5 and
     * 20.5, and the radius of size/2 fills the height.
     */
    private fun drawDot(canvas: Canvas, dotNumber: Int, isHighlighted: Boolean) {
        canvas.drawCircle(
            indicatorSize / 2 + dotNumber * (indicatorSize + spaceBetween),
            indicatorSize / 2,
            indicatorSize / 2,
            dotPaint.apply {
                // The shared paint is mutated in place, so its color must be set on every call.
                color = if (isHighlighted) highlightedColor else idleColor
            }
        )
    }
}
