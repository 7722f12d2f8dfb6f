package com.lorralor.new_android.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable

private const val DEFAULT_FADE_DURATION_MILLIS = 300L

/**
 * Clicks that come sooner than this after the last handled one are dropped.
 */
private const val CLICK_DELAY_MILLIS = 1000L

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Shows the view when the condition holds, otherwise gives it the passed visibility (GONE by
 * default, INVISIBLE to keep its space).
 */
fun View.visibleIf(condition: Boolean, otherwise: Int = View.GONE) {
    visibility = if (condition) View.VISIBLE else otherwise
}

/**
 * Forms with the view as argument.
 */
@JvmName("visibleOf")
fun visible(view: View) = view.visible()

/**
 * Without its own JVM name, gone(View) would clash with the extension View.gone().
 */
@JvmName("goneOf")
fun gone(view: View) = view.gone()

/**
 * The extension visibleIf takes an extra Int, but this gets its own name so it matches visibleOf
 * and goneOf.
 */
@JvmName("visibleIfOf")
fun visibleIf(view: View, condition: Boolean) = view.visibleIf(condition)

/**
 * The function and the property getter would both compile to isVisible(View).
 */
@JvmName("isVisibleNow")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Like visibleIf, but fades the view in or out.
 */
fun View.animVisibleIf(condition: Boolean) {
    if (condition) show() else hide()
}

/**
 * Makes the view visible and fades it in from its current alpha (from transparent when it was
 * hidden); the action runs once it is fully shown.
 */
fun View.show(duration: Long = DEFAULT_FADE_DURATION_MILLIS, endAction: () -> Unit = {}) {
    // A hide() still running is cancelled first. Its end action then never runs, so it cannot set
    // the view GONE after it is shown.
    animate().cancel()
    // Alpha is reset only when the view was not visible, so a view in mid-fade goes on from its
    // current alpha without flashing.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate()
        .alpha(1f)
        .setStartDelay(0L)
        .setDuration(duration)
        .withEndAction { endAction() }
        .start()
}

/**
 * Fades the view out after the delay and makes it GONE at the end; a show() in between cancels
 * the fade, so the view stays shown.
 */
fun View.hide(startDelay: Long = 0L, duration: Long = DEFAULT_FADE_DURATION_MILLIS) {
    // A show() still running is cancelled, and its end action is dropped with it.
    animate().cancel()
    animate()
        .alpha(0f)
        .setStartDelay(startDelay)
        .setDuration(duration)
        .withEndAction { visibility = View.GONE }
        .start()
}

/**
 * Inflates the layout with this parent's layout params, without attaching it.
 */
infix fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Inflates a list row into this parent without attaching it, as a view holder needs.
 */
fun ViewGroup.buildView(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Margins apply only to views whose layout params carry margins; others are left unchanged.
 */
private inline fun View.updateMargins(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.block()
        // Assigning the params back requests a new layout. Changing the fields alone would not.
        layoutParams = it
    }
}

fun View.setTopMargin(margin: Int) = updateMargins { topMargin = margin }

@JvmName("setTopMarginOf")
fun setTopMargin(view: View, margin: Int) = view.setTopMargin(margin)

fun View.setBottomMargin(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setStartMargin(margin: Int) = updateMargins { marginStart = margin }

fun View.setEndMargin(margin: Int) = updateMargins { marginEnd = margin }

/**
 * The same margin on all four sides.
 */
fun View.setMargin(margin: Int) = updateMargins {
    // setMargins covers left and right. Start and end are set too, so values set earlier for them
    // cannot override the new margin.
    setMargins(margin, margin, margin, margin)
    marginStart = margin
    marginEnd = margin
}

/**
 * Reads 0 for views whose layout params carry no margins.
 */
var View.bottomMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    /**
     * The property setter would compile to setBottomMargin(View, int), the same as the extension
     * function.
     */
    @JvmName("setBottomMarginValue") set(value) = setBottomMargin(value)

/**
 * Runs the action on a click, then ignores further clicks for a second, so a double tap does not
 * run it twice.
 */
fun View.setDelayedOnClickListener(action: () -> Unit) {
    // The time is kept for each listener, so each view has its own delay. Starting at 0 lets the
    // first click through.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= CLICK_DELAY_MILLIS) {
            lastClickTime = now
            action()
        }
    }
}

fun TextView.setDrawableStart(@DrawableRes drawableRes: Int) {
    // The relative form puts the drawable on the right in right-to-left layouts. Each 0 leaves
    // that side empty.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/**
 * True when the laid-out text is cut with an ellipsis; false before the first layout.
 */
@JvmName("isEllipsizedNow")
fun TextView.isEllipsized(): Boolean {
    val layout = layout ?: return false
    // A cut on any line counts, not only on the last one.
    return (0 until layout.lineCount).any { layout.getEllipsisCount(it) > 0 }
}

val TextView.isEllipsized: Boolean
    get() = isEllipsized()

/**
 * Passes the new text to the action after every change.
 */
fun TextView.afterTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable reaches the action as an empty string.
            action(s?.toString().orEmpty())
        }
    })
}

/**
 * Emits the text after every change; disposing removes the watcher.
 */
fun TextView.rxAfterTextChanged(): Observable<String> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            emitter.onNext(s?.toString().orEmpty())
        }
    }
    addTextChangedListener(watcher)
    // Removing the watcher on dispose keeps the view from holding the emitter.
    emitter.setCancellable { removeTextChangedListener(watcher) }
}

fun ViewPager.doOnPageScrolled(action: (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit) {
    // Each call adds a listener for good, so calling twice runs the action twice.
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            action(position, positionOffset, positionOffsetPixels)
        }
    })
}

fun ViewPager.doOnPageSelected(action: (position: Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}

/**
 * Passes the position of each newly selected tab; reselecting the current tab does not count.
 */
fun TabLayout.doOnTabSelected(action: (position: Int) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The position is the tab's index within this layout.
            action(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}
