package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * Button whose action runs once per tap: after a tap it stays disabled for a short delay, so a
 * quick second tap does not repeat the action.
 */
class DelayedActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    fun setDelayedClickAction(action: () -> Unit) {
        setOnClickListener {
            // Disabled before the action runs, so taps queued behind this one find the button
            // disabled and are ignored.
            isEnabled = false
            action()
            // The button is enabled again DELAY_MS after the action returns.
            postDelayed({ isEnabled = true }, DELAY_MS)
        }
    }

    companion object {
        private const val DELAY_MS = 1000L
    }
}
