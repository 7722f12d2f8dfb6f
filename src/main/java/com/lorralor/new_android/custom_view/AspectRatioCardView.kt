/*
 * Provides a CardView that derives one measurement from another by a fixed 1.24 ratio before
 * normal measuring.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class AspectRatioCardView : CardView {
    companion object {
        private const val HEIGHT_RATIO = 1.24f
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Takes the size from the height spec, divides it by 1.24 and passes the result as an exact
     * width spec. A height of 620 gives 500.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(heightMeasureSpec)
        val height = width / HEIGHT_RATIO
        val heightSpec = MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(heightSpec, heightMeasureSpec)
    }
}
