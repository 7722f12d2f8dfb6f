package com.lorralor.new_android.custom_view.bottom_sheet

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behaviour the user cannot drag: touches and nested scrolls pass it by, so only
 * code moves the sheet between its states.
 */
class UserLockBottomSheetBehavior<V : View>(context: Context) : BottomSheetBehavior<V>(context, null) {

    /**
     * Never intercepting leaves every touch to the sheet's own children, so a drag can never start
     * here.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean = false

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean = false

    /**
     * Declining every nested scroll keeps an inner list's scrolling from moving or collapsing the
     * sheet.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = false
}
