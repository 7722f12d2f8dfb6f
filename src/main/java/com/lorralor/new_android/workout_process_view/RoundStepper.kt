/*
 * Draws a row of equal-width, pill-shaped segments. Segments up to and including the current index
 * use activeColor, and the rest use inactiveColor. setup stores the segment count and index and
 * requests a redraw. onDraw divides the width left after horizontal padding and gaps evenly among
 * the segments. Both colours come from theme attributes in init and can be replaced through the
 * public fields before the next draw.
 */
package com.lorralor.new_android.workout_process_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.getAttrColor

class RoundStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var activeColor: Int = 0
    var inactiveColor: Int = 0

    private var index: Int = 0
    private val itemPadding = dpToPx(4)
    private var total = 1
    private val itemPaint: Paint

    init {
        itemPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.style = Paint.Style.FILL }
        activeColor = context.getAttrColor(R.attr.accentSecondary)
        inactiveColor = context.getAttrColor(R.attr.grey_20)
        total = 1
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            val itemWidth =
                ((this@RoundStepper.width - paddingLeft - paddingRight) - (itemPadding * (total - 1))) / total
            for (i in 0 until total) {
                // An index of -1 leaves every segment inactive, and an index of total - 1 or more
                // fills them all.
                if (i <= this@RoundStepper.index) {
                    drawIndicator(canvas, i, itemWidth, true)
                } else {
                    drawIndicator(canvas, i, itemWidth, false)
                }
            }
        }
    }

    private fun drawIndicator(
        canvas: Canvas,
        index: Int,
        itemWidth: Float,
        isActive: Boolean
    ) {
        if (isActive) {
            itemPaint.color = activeColor
        } else {
            itemPaint.color = inactiveColor
        }
        // Each segment moves right by one segment width plus one gap for every segment before it.
        val left = ((itemWidth * index) + (itemPadding * index))
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(
            left, 0f, left + itemWidth,
            this@RoundStepper.height.toFloat(),
            this@RoundStepper.height / 2f, this@RoundStepper.height / 2f,
            itemPaint
        )
    }

    fun setup(
        total: Int,
        index: Int
    ) {
        this.total = total
        this.index = index
        invalidate()
    }
}
