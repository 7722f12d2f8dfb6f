/*
 * An image view that paints a rounded square in the theme's accentPrimary colour behind its
 * drawable, scaling and fading it with selection. setSelected starts a 200 ms animator on
 * selectionFactor. Each animated value reaches the observable delegate, which invalidates the view
 * so onDraw redraws the indicator at the new size and opacity.
 */
package com.lorralor.new_android.custom_view.bottom_nav

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.getAttrColor
import com.lorralor.new_android.utils.withInterpolator
import kotlin.properties.Delegates

class BottomNavIcon : AppCompatImageView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    // Public so that ObjectAnimator can animate it by name
    var selectionFactor by Delegates.observable(0f) { _, _, _ -> invalidate() }
    /**
     * Corner radius for both axes, already converted from 12 dp to pixels.
     */
    val indicatorRadius = dpToPx(12)

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getAttrColor(R.attr.accentPrimary)
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        // The indicator is drawn before super.onDraw so that the image is painted on top of it.
        drawIndicator(canvas)
        super.onDraw(canvas)
    }

    private fun drawIndicator(canvas: Canvas?) {
        val ww = width * selectionFactor
        // Both sides come from width, so the indicator is a square. A 48 px wide view at factor
        // 0.5 gives 24 by 24 px, centred.
        val hh = width * selectionFactor

        val centerX = width / 2f
        val centerY = height / 2f

        // Opacity follows the same factor: 0.5 gives alpha 127, and 0 makes the square invisible.
        indicatorPaint.alpha = (255 * selectionFactor).toInt()

        canvas?.drawRoundRect(
            centerX - ww / 2f, centerY - hh / 2f, centerX + ww / 2f, centerY + hh / 2f,
            indicatorRadius, indicatorRadius, indicatorPaint
        )
    }

    override fun setSelected(selected: Boolean) {
        // Returning early when nothing changed stops a repeated call from restarting the
        // animation.
        if (selected == isSelected) return
        super.setSelected(selected)
        animateIndicator()
    }

    private fun animateIndicator() {
        val target = if (isSelected) 1f else 0f

        // The animation starts from the current factor, so reversing part-way through continues
        // from the visible state.
        ObjectAnimator.ofFloat(this, "selectionFactor", selectionFactor, target)
            .withInterpolator(FastOutSlowInInterpolator())
            .setDuration(200L)
            .start()
    }
}
