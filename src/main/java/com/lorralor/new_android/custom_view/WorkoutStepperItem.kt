/*
 * A FrameLayout step marker tinted by its color property, where each assignment to color replaces
 * backgroundTintList. select and deselect animate color through ObjectAnimator using the property
 * name, while setAsDone and setAsTried set it at once together with alpha.
 */
package com.lorralor.new_android.custom_view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.utils.colorCompat
import com.lorralor.new_android.utils.getAttrColor
import kotlin.properties.Delegates

class WorkoutStepperItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Public so ObjectAnimator can reach setColor by name.
    var color: Int by Delegates.observable(DEFAULT_COLOR) { _, _, newColor ->
        backgroundTintList = ColorStateList.valueOf(newColor)
    }

    companion object {
        var SELECTED_COLOR = Color.parseColor("#2f3337")
        var DONE_COLOR = Color.parseColor("#2f3337")
        var TRIED_COLOR = Color.parseColor("#2f3337")
        val DEFAULT_COLOR = Color.parseColor("#2f3337")
    }

    private val argbEvaluator = ArgbEvaluator()

    /**
     * Stays -1 until setupExercise stores the caller's index.
     */
    private var index: Int = -1

    init {
        // Writes the shared companion colours on every construction, so all items use the theme
        // colours of whichever item was built last.
        DONE_COLOR = getAttrColor(context, R.attr.accentSecondary)
        TRIED_COLOR = colorCompat(context, R.attr.accentSecondary_40)
        SELECTED_COLOR = colorCompat(context, R.attr.accentSecondary)
    }

    fun setupExercise(index: Int, exercise: WorkoutExerciseRealm? = null) {
        this.index = index
    }

    fun select() {
        changeColor(SELECTED_COLOR)
    }

    fun deselect() {
        changeColor(DONE_COLOR)
    }

    fun setAsDone() {
        color = DONE_COLOR
        alpha = 1f
    }

    fun setAsTried() {
        color = TRIED_COLOR
        // select and deselect leave alpha alone, so a tried item stays at half opacity until
        // setAsDone restores 1.
        alpha = .5f
    }

    private fun changeColor(endColor: Int) {
        // Animates from the current color to endColor with the default duration; each frame calls
        // setColor, which updates the tint.
        ObjectAnimator.ofArgb(this, "color", endColor)
            .apply { start() }
    }

}
