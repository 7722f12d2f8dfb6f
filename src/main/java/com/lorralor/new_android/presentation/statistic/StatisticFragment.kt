/*
 * Shows statistics day by day: a horizontal strip of dates, a bottom sheet whose pager holds one
 * page per date, and a toolbar with the selected month and a Today button. The presenter drives
 * the screen. It hands over the dates adapter and the page list, then calls setupSelectedDate on
 * each selection. Page swipes and Today taps go back to the presenter. presenter.onDatesLaidOut
 * runs only after the root and then the date strip have been laid out, so sizes are known before
 * the first scroll.
 */
package com.lorralor.new_android.presentation.statistic

import android.os.Bundle

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SpeedyLinearLayoutManager
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.statistic.dates.DateViewModel
import com.lorralor.new_android.presentation.statistic.dates.StatisticDatesAdapter
import com.lorralor.new_android.utils.doOnPageSelected
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.inMonthYearFormat
import com.lorralor.new_android.utils.isToday
import com.lorralor.new_android.utils.isVisible
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible

import kotlinx.android.synthetic.main.fragment_statistic_new.*

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

class StatisticFragment : BaseFragmentView(), StatisticView {

    @InjectPresenter
    lateinit var presenter: StatisticPresenter

    override fun getLayoutResID(): Int = R.layout.fragment_statistic_new

    override fun setupView(savedInstanceState: Bundle?) {
        //toolbar
        toolbar.setTopMargin(statusBarHeight())
        btnToday.setOnClickListener { presenter.onTodayClick() }
        // dates recycler
        datesRecyclerView.layoutManager = SpeedyLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, date items redraw without change animations when the selection
        // moves.
        datesRecyclerView.itemAnimator = null

        // The bottom sheet sizes come from measured heights, which stay zero until the first
        // layout pass.
        root.doOnLayout { setupBottomSheet() }
    }

    private fun setupBottomSheet() {
        val rootHeight = root.height
        val appbarHeight = appBarLayout.height
        Timber.d("rootHeight=$rootHeight   appbarHeight=$appbarHeight")
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        // Expanded, the sheet fills everything below the status bar. Collapsed, it peeks up to the
        // bottom of the app bar. Example: a root of 2000, a status bar of 60 and an app bar of 400
        // give a height of 1940 and a peek of 1600.
        params.height = root.height - statusBarHeight()
        val bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>
        bottomSheetBehavior.peekHeight = root.height - appBarLayout.height
        // Reassigning the params requests a layout, so the new height takes effect.
        bottomSheet.layoutParams = params
        // The presenter is told only once the date strip has its own size, so its first scroll has
        // real positions to work with.
        datesRecyclerView.doOnLayout { presenter.onDatesLaidOut() }
    }

    override fun setupDatesAdapter(datesAdapter: StatisticDatesAdapter) {
        datesRecyclerView.adapter = datesAdapter
    }

    override fun setupPages(dates: List<DateViewModel>) {
        viewPager.adapter = StatisticDaysPagerAdapter(dates, childFragmentManager)
        // The page index is mapped back through the same list the pager adapter was built from.
        viewPager.doOnPageSelected { presenter.onDateSelected(dates[it]) }
    }

    override fun setupSelectedDate(selectedDate: DateViewModel, selectedPosition: Int, firstScroll: Boolean) {
        tvSelectedDate.text = selectedDate.date.time.inMonthYearFormat().capitalize()
        if (selectedDate.date.isToday()) hideTodayButton() else showTodayButton()
        // The first positioning jumps without animation, and later ones animate the page change.
        viewPager.setCurrentItem(selectedPosition, !firstScroll)
        scrollDates(selectedPosition, firstScroll)
    }

    private fun scrollDates(selectedPosition: Int, firstScroll: Boolean){
        val layoutManager = datesRecyclerView.layoutManager as LinearLayoutManager
        // If the last visible date is at most three past the selection, scroll right so three
        // dates follow it, capped at the last item. Otherwise scroll left so three dates precede
        // it, floored at 0. Example: with 30 items, selection 28 and last visible 20, 20 ≤ 31, so
        // the target is min(29, 31) = 29.
        if (layoutManager.findLastVisibleItemPosition() <= selectedPosition + 3) {
            val lastPosition = datesRecyclerView.adapter?.itemCount ?: 0
            val scrollTo = lastPosition - 1
            if(firstScroll){
                layoutManager.scrollToPosition(min(scrollTo, selectedPosition + 3))
            }
            else {
                layoutManager.smoothScrollToPosition(datesRecyclerView, RecyclerView.State(), min(scrollTo, selectedPosition + 3))
            }
        } else {
            if(firstScroll){
                layoutManager.scrollToPosition(max(0, selectedPosition - 3))
            }
            else {
                layoutManager.smoothScrollToPosition(datesRecyclerView, RecyclerView.State(), max(0, selectedPosition - 3))
            }
        }
    }

    private fun showTodayButton(){
        // When the button is already showing, return so the pop-in doesn't restart from zero size.
        if(btnToday.isVisible) return
        btnToday.visible()
        btnToday.alpha = 0f
        btnToday.scaleX = 0f
        btnToday.scaleY = 0f
        btnToday.animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator()).start()
    }

    private fun hideTodayButton(){
        with(btnToday) {
            // There is nothing to hide. Otherwise the view is set to gone only when the shrink and
            // fade finish.
            if(!isVisible) return
            animate().scaleX(0f).scaleY(0f).alpha(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction { gone() }
                .start()
        }
    }
}
