/*
 * LinearLayoutManager that replaces the smooth scroller with one that takes 5 ms per inch of
 * travel.
 */
package com.lorralor.new_android.custom_view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager whose smooth scrolls run faster than the default ones.
 */
class SpeedyLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // The speed per pixel is milliseconds per inch divided by the screen density. At
                // 480 dpi this gives 5/480 ≈ 0.0104 ms per pixel, so 1000 px of travel takes about
                // 10 ms, against about 52 ms at the default 25 ms per inch.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }
        // The target must be set before startSmoothScroll, which runs the scroller toward that
        // adapter position.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    companion object {
        /**
         * The default scroller takes 25 ms per inch.
         */
        private const val MILLISECONDS_PER_INCH = 5f
    }
}
