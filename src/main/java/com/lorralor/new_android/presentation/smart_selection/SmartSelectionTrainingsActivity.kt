/*
 * Runs the smart-selection trainings screen. setupView lets the back button close the screen and
 * sends filter taps to the presenter. The presenter calls setupTabs and openFilter to build the
 * pager with its tabs and to show the filter dialog. The custom tab indicator slides along with
 * the pager's scroll position.
 */
package com.lorralor.new_android.presentation.smart_selection

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterDialog
import com.lorralor.new_android.utils.doOnPageScrolled
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import kotlinx.android.synthetic.main.activity_smart_selection_trainings.*

class SmartSelectionTrainingsActivity : BaseActivityView(), SmartSelectionTrainingsView {

    @InjectPresenter
    lateinit var presenter: SmartSelectionTrainingsPresenter

    override fun getLayoutResID(): Int = R.layout.activity_smart_selection_trainings

    override fun setupView(savedInstanceState: Bundle?) {
        // Moves the app bar down by the status bar height so it starts below the status bar.
        appbarLayout.setTopMargin(statusBarHeight())
        btnBack.setOnClickListener { onBackPressed() }
        btnFilter.setOnClickListener { presenter.onFilterClick() }
    }

    override fun setupTabs() {
        viewPager.adapter = TrainingsTypePagerAdapter(this, supportFragmentManager)
        // This must run before tabCount is read below, because the tab strip gets its tabs from
        // the pager's adapter.
        tabLayout.setupWithViewPager(viewPager)

        // The indicator is one tab wide and follows the pager's scroll position
        val tabWidth = (screenWidth() - dpToPx(56)).toFloat() / tabLayout.tabCount
        // For example, on a 1080 px screen where 56dp is 168 px, two tabs give (1080 - 168) / 2 =
        // 456 px per tab.
        tabIndicator.layoutParams.width = tabWidth.toInt()

        // With 456 px tabs, halfway between page 0 and page 1 (position 0, offset 0.5) gives a
        // translation of 228 px.
        viewPager.doOnPageScrolled { position, positionOffset, _ ->
            tabIndicator.translationX = (positionOffset + position) * tabWidth
        }
    }

    override fun openFilter() {
        // Each call shows a new dialog instance with no tag.
        SmartSelectionFilterDialog().show(supportFragmentManager, null)
    }
}
