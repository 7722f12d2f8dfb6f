/*
 * Wraps an inflated layout holding a MaterialButton and a ProgressBar into one reusable control.
 * XML attributes are read once, after inflation, and assigned to the styling properties, whose
 * setters push each value straight onto the inner button. Clicks and the enabled state are
 * forwarded to that button, and setProgress swaps the label for the spinner while blocking clicks.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.spToPxInt
import com.lorralor.new_android.utils.visibleIf

class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means no colour was given, and the setter then leaves the button's background untouched.
     */
    var buttonBg = -1
        set(value) {
            field = value
            if (value != -1) {
                findViewById<MaterialButton>(R.id.button)?.setBackgroundColor(value)
            }
        }

    var cornerRadius = dpToPxInt(12)
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.cornerRadius = value
        }

    var textSize: Int = spToPxInt(16)
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }

    var textColor: Int = -1
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.setTextColor(value)
        }

    var textAllCaps = false
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.isAllCaps = value
        }

    var fontFamily = R.font.bold
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.typeface = ResourcesCompat.getFont(context, value)
        }

    var name = ""
        set(value) {
            field = value
            findViewById<MaterialButton>(R.id.button)?.text = value
        }

    init {
        // Inflation has to run before the attributes are parsed, because every property setter
        // looks up the inflated button by id.
        inflate(context, R.layout.layout_custom_button, this)
        attrs?.also(::parseAttrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spinner's height follows the measured height of this view, so 110px gives 110 / 2.2
        // = 50px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keep the progress indicator proportional to the button height
        findViewById<ProgressBar>(R.id.progressBar).layoutParams.height = (measuredHeight / 2.2f).toInt()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Listeners are attached to the inner button rather than this FrameLayout, so taps on the
        // button reach them.
        findViewById<MaterialButton>(R.id.button).setOnClickListener(l)
    }

    override fun setEnabled(enabled: Boolean) {
        findViewById<MaterialButton>(R.id.button).isEnabled = enabled
    }

    /**
     * While the spinner is visible, the button takes no clicks and shows no text; hiding it
     * restores the text from name.
     */
    fun setProgress(visible: Boolean) {
        val button = findViewById<MaterialButton>(R.id.button)
        button.isClickable = !visible
        findViewById<ProgressBar>(R.id.progressBar).visibleIf(visible)
        button.text = if (visible) "" else name
    }

    /**
     * Each assignment goes through its property setter, so every attribute is applied to the
     * button as it is read, and the array is recycled only after all of them.
     */
    private fun parseAttrs(attrs: AttributeSet) = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.CustomButton,
        0, 0
    ).apply {
        name = getString(R.styleable.CustomButton_name).orEmpty()
        buttonBg = getColor(R.styleable.CustomButton_buttonBg, -1)
        cornerRadius = getDimensionPixelOffset(R.styleable.CustomButton_cornerRadiusEx, dpToPxInt(12))
        textSize = getDimensionPixelOffset(R.styleable.CustomButton_textSizeEx, spToPxInt(16))
        textColor = getColor(R.styleable.CustomButton_textColorEx, -1)
        textAllCaps = getBoolean(R.styleable.CustomButton_textAllCapsEx, false)
        fontFamily = getResourceId(R.styleable.CustomButton_fontFamilyEx, R.font.bold)
        recycle()
    }
}
