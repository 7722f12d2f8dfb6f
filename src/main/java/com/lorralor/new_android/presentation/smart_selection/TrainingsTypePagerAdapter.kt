/*
 * Gives the view pager one TrainingsTypeFragment per TrainingsTypeView.Type constant, in
 * declaration order, and titles each page from string resources; only the visible page is resumed.
 */
package com.lorralor.new_android.presentation.smart_selection

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypeFragment
import com.lorralor.new_android.presentation.smart_selection.type.TrainingsTypeView

class TrainingsTypePagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Position 0 maps to WORKOUTS and 1 to PROGRAMS; the when has no else, so a new enum
        // constant will not compile until this and getPageTitle handle it.
        return when (TrainingsTypeView.Type.values()[position]) {
            TrainingsTypeView.Type.WORKOUTS -> TrainingsTypeFragment.newInstance(TrainingsTypeView.Type.WORKOUTS)
            TrainingsTypeView.Type.PROGRAMS -> TrainingsTypeFragment.newInstance(TrainingsTypeView.Type.PROGRAMS)
        }
    }

    override fun getCount(): Int {
        return TrainingsTypeView.Type.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (TrainingsTypeView.Type.values()[position]) {
            TrainingsTypeView.Type.WORKOUTS -> context.getString(R.string.label_trainings)
            TrainingsTypeView.Type.PROGRAMS -> context.getString(R.string.shop_page_title_programs)
        }
    }
}
