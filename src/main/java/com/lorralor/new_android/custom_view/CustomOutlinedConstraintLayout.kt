/*
 * Rounds the corners of a ConstraintLayout by giving it an outline provider and clipping its
 * drawing to that outline. The radius defaults to 16dp, can be overridden from XML, and any change
 * to it refreshes the outline.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import kotlin.properties.Delegates

open class CustomOutlinedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Changing the radius invalidates the outline, so the provider is asked again and picks up the
     * new value.
     */
    private var cornerRadius by Delegates.observable(dpToPx(16)) { _, _, _ ->
        invalidateOutline()
    }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The rounded rectangle spans the whole view at its current width and height.
                outline.setRoundRect(
                    dpToPx(0).toInt(),
                    dpToPx(0).toInt(),
                    width,
                    height,
                    cornerRadius
                )
            }
        }
        clipToOutline = true
        attrs?.also(::parseAttrs)
    }

    private fun parseAttrs(attrs: AttributeSet) = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.CustomOutlinedConstraintLayout,
        0, 0
    ).apply {
        // The attribute is read as whole pixels and then widened to a float for the outline.
        cornerRadius =
            getDimensionPixelOffset(R.styleable.CustomOutlinedConstraintLayout_cornerRadiusEx, dpToPx(16).toInt())
                .toFloat()
        recycle()
    }
}
