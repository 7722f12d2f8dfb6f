/*
 * Provides an image view that either center-crops or, through a custom matrix computed on each
 * frame change, scales the drawable to fill the view and pins its bottom edge. Mode comes from an
 * XML attribute or the isCenterCrop property.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorralor.new_android.R
import kotlin.properties.Delegates

class BottomCropImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With null attrs, parsing is skipped and the scale type stays whatever the superclass
        // set.
        parseAttrs(attrs ?: return)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        parseAttrs(attrs ?: return)
    }

    /**
     * Swaps the scale type and redraws only when the value actually changes. Assigning the current
     * value again does nothing.
     */
    var isCenterCrop: Boolean by Delegates.observable(false) { _, oldVal, newVal ->
        if (oldVal != newVal) {
            if (newVal) {
                scaleType = ScaleType.CENTER_CROP
            } else {
                scaleType = ScaleType.MATRIX
            }
            invalidate()
        }
    }

    private fun parseAttrs(attrs: AttributeSet) {
        val a =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.LeftCropImageView,
                0,
                0
            )
        // Assigning false here leaves the observer silent because the initial value is already
        // false, so the branch below sets the scale type explicitly.
        isCenterCrop = a.getBoolean(0, false)
        a.recycle()
        if (isCenterCrop) {
            scaleType = ScaleType.CENTER_CROP
        } else {
            scaleType = ScaleType.MATRIX
        }
    }

    /**
     * Runs whenever layout assigns new bounds, so the matrix is rebuilt for each size before the
     * superclass stores the frame.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        if (isCenterCrop) {
            scaleType = ScaleType.CENTER_CROP
        } else {
            val imageMatrix = imageMatrix
            val viewWidth: Int = (r - l) - paddingLeft - paddingRight
            val viewHeight: Int = (b - t) - paddingTop - paddingBottom

            val drawable = drawable
            val drawableWidth =
                drawable?.intrinsicWidth ?: 0
            val drawableHeight =
                drawable?.intrinsicHeight ?: 0

            val heightScale: Float
            // The scale is chosen so the drawable covers the view. For a 100x200 drawable in a
            // 300x300 view, 30000 is not greater than 60000, so the scale is 300/100=3.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                heightScale = viewHeight.toFloat() / drawableHeight.toFloat()
            } else {
                heightScale = viewWidth.toFloat() / drawableWidth.toFloat()
            }

            // Map the bottom part of the drawable onto the whole view
            val heightSpace = viewHeight.toFloat() / heightScale

            // The source rectangle spans the full drawable width and its bottom heightSpace rows.
            // In the example, heightSpace is 300/3=100, so rows 100 to 200 are used, the bottom
            // half.
            val mTempSrc =
                RectF(0f, drawableHeight.toFloat() - heightSpace, drawableWidth.toFloat(), drawableHeight.toFloat())
            val mTempDst =
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

            // FILL stretches the source rectangle onto the whole padded content area.
            imageMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL)
            setImageMatrix(imageMatrix)
        }
        return super.setFrame(l, t, r, b)
    }
}
