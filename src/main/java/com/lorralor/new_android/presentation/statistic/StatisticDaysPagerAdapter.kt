/*
 * Supplies a ViewPager with one single-day statistics page per date in the given list, in list
 * order, so a page index and a list index always match.
 */
package com.lorralor.new_android.presentation.statistic

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorralor.new_android.presentation.statistic.dates.DateViewModel
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticFragment

class StatisticDaysPagerAdapter(
    private val dates: List<DateViewModel>,
    fm: FragmentManager
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Each page is built from the date at its index in the list.
     */
    override fun getItem(position: Int): OneDayStatisticFragment {
        return OneDayStatisticFragment.createInstance(dates[position].date)
    }

    override fun getCount(): Int {
        return dates.count()
    }

}
