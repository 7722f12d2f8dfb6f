/*
 * A LinearLayoutManager, vertical by default, whose smooth scrolls bring the target item to the
 * start of the list. Each call to the two-argument smoothScrollToPosition builds a new scroller.
 * Unless defaultSpeedScroll is set, that scroller uses a short fixed duration.
 */
package com.lorralor.new_android.workout_process_view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ExerciseLinearLayoutManager : LinearLayoutManager {

    /**
     * Kept because each LinearSmoothScroller built per scroll needs a Context.
     */
    private val context: Context

    constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false) : super(
        context,
        orientation,
        reverseLayout
    ) {
        this.context = context
    }

    // Scrolling is driven only through smoothScrollToPosition(position, defaultSpeedScroll)
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
    }

    fun smoothScrollToPosition(position: Int, defaultSpeedScroll: Boolean = false) {

        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {

            override fun getVerticalSnapPreference(): Int {
                // Aligns the target item's top with the list's top, instead of the nearest edge
                // chosen by scroll direction.
                return SNAP_TO_START
            }

            // Unless defaultSpeedScroll is true, returns 130 ms whatever dx is, so long and short
            // scrolls take the same time.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return if (defaultSpeedScroll) {
                    super.calculateTimeForScrolling(dx)
                } else {
                    130
                }
            }
        }

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
