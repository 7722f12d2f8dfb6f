/*
 * Sizes a VideoView so that its height always follows its width and an aspect ratio taken from
 * XML, which defaults to 1.5.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import com.lorralor.new_android.R

class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {
    private var aspectRatio = 1.5f

    init {
        if (attrs != null) {
            val arr =
                context.theme.obtainStyledAttributes(attrs, R.styleable.CustomVideoView, 0, 0)
            // Without the attribute, or with no attrs at all, the ratio stays 1.5.
            aspectRatio = arr.getFloat(R.styleable.CustomVideoView_aspectRatioEx, 1.5f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Whatever height was offered is replaced by an exact one, so a 300px width with a ratio
        // of 1.5 gives 200px.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
