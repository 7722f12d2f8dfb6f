/*
 * Draws a horizontal pill-shaped bar. A full-width rounded track is drawn in the grey_20 theme
 * colour, then a rounded fill runs from the left edge out to width times progress in
 * accentSecondary. Setting progress invalidates the view. animateValue moves progress frame by
 * frame through a ValueAnimator, so each frame triggers onDraw. onDraw paints the track before the
 * fill so the fill lies on top.
 */
package com.lorralor.new_android.custom_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.getAttrColor
import com.lorralor.new_android.utils.withColor
import com.lorralor.new_android.utils.withStyle
import kotlin.properties.Delegates

class WorkoutCompletionProgressBar: View {
    /**
     * bgPaint and progressPaint are vals with no initializer, so each constructor must assign
     * both; all four bodies do it the same way, and a change to either paint has to be made in
     * every one.
     */
    constructor(context: Context) : super(context) {
        val bgColor = getAttrColor(context, R.attr.grey_20)
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(bgColor)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .withStyle(Paint.Style.FILL)
            .withColor(getAttrColor(context, R.attr.accentSecondary))
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val bgColor = getAttrColor(context, R.attr.grey_20)
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(bgColor)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .withStyle(Paint.Style.FILL)
            .withColor(getAttrColor(context, R.attr.accentSecondary))
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val bgColor = getAttrColor(context, R.attr.grey_20)
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(bgColor)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .withStyle(Paint.Style.FILL)
            .withColor(getAttrColor(context, R.attr.accentSecondary))
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val bgColor = getAttrColor(context, R.attr.grey_20)
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).withStyle(Paint.Style.FILL).withColor(bgColor)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .withStyle(Paint.Style.FILL)
            .withColor(getAttrColor(context, R.attr.accentSecondary))
    }

    private val bgPaint: Paint
    private val progressPaint: Paint
    // Filled fraction of the width; every change triggers a redraw.
    var progress: Float by Delegates.observable(0f, { _, _, _ ->
        invalidate()
    })

    /**
     * Moves the fill from the current progress to the value, e.g. the profile's weekly bars.
     */
    fun animateValue(value: Float) {
        // Starts at the current progress with the default duration; e.g. going from 0.2 to 0.8 on
        // a 300 px wide view grows the fill from 60 to 240 px. No reference to the animator is
        // kept, so overlapping calls each write progress until they end.
        ValueAnimator.ofFloat(progress, value).apply {
            addUpdateListener { progress = it.animatedValue as Float }
        }.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The overridden signature takes a nullable Canvas; with null nothing is drawn.
        canvas ?: return
        drawBg(canvas)
        drawProgress(canvas)
    }

    private fun drawBg(canvas: Canvas) {
        // A corner radius of half the height turns each end into a semicircle, e.g. 10 px for a 20
        // px tall bar.
        canvas.drawRoundRect(
            0f, 0f,
            width.toFloat(), height.toFloat(),
            height / 2f, height / 2f,
            bgPaint
        )
    }

    private fun drawProgress(canvas: Canvas) {
        // Progress is used without scaling or bounds: at 0 the fill has zero width, at 1 it covers
        // the whole track.
        canvas.drawRoundRect(
            0f, 0f,
            (width * progress), height.toFloat(),
            height / 2f, height / 2f,
            progressPaint
        )
    }

}
