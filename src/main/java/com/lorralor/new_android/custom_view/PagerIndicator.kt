/*
 * Draws one round dot per page and a wider pill that marks the selected page, and slides between
 * layouts when the selection changes. Positions works out each dot's left x and the pill's x for
 * one selection. The view keeps the previous and the current layout, and onDraw blends each x by
 * selectionFraction, which an ObjectAnimator runs from 0 to 1. A click moves to the next page.
 */
package com.lorralor.new_android.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.getAttrColor
import com.lorralor.new_android.utils.withColor
import com.lorralor.new_android.utils.withStyle
import kotlin.properties.Delegates

class PagerIndicator : View {

    companion object {
        /**
         * The x values are left edges. Example: distance 8, dotSize 5, indicatorWidth 16,
         * selectedPage 1, totalPages 3 gives dotsX 0, 13, 37 and indicatorX 13.
         */
        data class Positions(
            val selectedPage: Int,
            val totalPages: Int,
            val distance: Float,
            val dotSize: Float,
            val indicatorWidth: Float
        ) {
            val dotsX = ArrayList<Float>()
            var indicatorX: Float = 0f

            // Lays the dots out left to right; the selected page takes the indicator's width
            init {
                var currentX = 0f
                for (i in 0 until totalPages) {
                    dotsX += currentX
                    if (i == selectedPage) {
                        indicatorX = currentX
                        currentX += indicatorWidth
                    } else {
                        currentX += dotSize
                    }
                    currentX += distance
                }
            }
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(context.getAttrColor(R.attr.white))
    private val selectedIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(context.getAttrColor(R.attr.success))

    private var prevSelectedPage = 0
    private var selectedPage = 0
    /**
     * A change rebuilds both layouts for the new count so that dotsX has an entry for every index
     * onDraw reads. It then animates to page 0.
     */
    var pagesCount: Int by Delegates.observable(3) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            prevPositions = Positions(prevSelectedPage, newValue, distance, dotRadius * 2, selectedIndicatorWidth)
            positions = Positions(prevSelectedPage, newValue, distance, dotRadius * 2, selectedIndicatorWidth)
            selectPage(0)
        }
    }

    /**
     * Public so that the ObjectAnimator in selectPage can reach it by its name.
     */
    var selectionFraction: Float by Delegates.observable(1f) { _, _, _ -> invalidate() }

    private val distance: Float = dpToPx(8)
    private val dotRadius: Float = dpToPx(2.5)
    private val selectedIndicatorWidth: Float = dpToPx(16)

    /**
     * These must come after distance, dotRadius and selectedIndicatorWidth, which they read. Both
     * start equal, so the first draw shows no motion.
     */
    private var prevPositions = Positions(prevSelectedPage, pagesCount, distance, dotRadius * 2, selectedIndicatorWidth)
    private var positions = Positions(prevSelectedPage, pagesCount, distance, dotRadius * 2, selectedIndicatorWidth)

    init {
        setOnClickListener {
            // After the last page, a click wraps back to the first.
            if (selectedPage == pagesCount - 1) {
                selectPage(0)
            } else {
                selectPage(selectedPage + 1)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is forced to fit the layout: with 3 pages, 16 + 2 × (8 + 5) = 42, which is the
        // right edge of the last dot (37 + 5). Height is left to the parent.
        super.onMeasure(MeasureSpec.makeMeasureSpec((selectedIndicatorWidth + (pagesCount - 1) * (distance + dotRadius * 2)).toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            for (i in 0 until pagesCount) {
                // At a fraction of 0 the old layout is drawn and at 1 the new one; between them
                // each dot moves in a straight line.
                val x = prevPositions.dotsX[i] + (positions.dotsX[i] - prevPositions.dotsX[i]) * selectionFraction
                drawDot(it, x)
            }

            drawIndicator(it, prevPositions.indicatorX + (positions.indicatorX - prevPositions.indicatorX) * selectionFraction)
        }
    }

    private fun Canvas.drawDot(x: Float) {
        // x is the dot's left edge, so the centre is moved right by the radius and placed at
        // mid-height.
        drawCircle(x + dotRadius, height / 2f, dotRadius, dotPaint)
    }

    /**
     * The extension above has the same JVM signature (Canvas, Float), so this function needs a
     * distinct name.
     */
    @JvmName("drawDotOn")
    private fun drawDot(canvas: Canvas, x: Float) {
        canvas.drawDot(x)
    }

    private fun Canvas.drawIndicator(x: Float) {
        // A corner radius of half the height rounds the ends into a pill.
        drawRoundRect(
            x,
            0f,
            x + selectedIndicatorWidth,
            height.toFloat(),
            height / 2f,
            height / 2f,
            selectedIndicatorPaint
        )
    }

    @JvmName("drawIndicatorOn")
    private fun drawIndicator(canvas: Canvas, x: Float) {
        canvas.drawIndicator(x)
    }

    fun selectPage(page: Int) {
        prevSelectedPage = selectedPage
        selectedPage = page

        // Resetting to 0 before swapping layouts starts the blend from the old layout.
        selectionFraction = 0f

        prevPositions = positions
        positions = Positions(page, pagesCount, distance, dotRadius * 2, selectedIndicatorWidth)

        // The animator reaches selectionFraction's setter by this name and uses its default
        // duration.
        ObjectAnimator.ofFloat(this, "selectionFraction", 1f).start()
    }
}
