package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout that is always as wide as it is tall; the height comes from the parent.
 */
class HeightSquareFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is passed for both sides. For example, a parent giving exactly 120 dp of
        // height yields 120 × 120, whatever the width spec said.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
