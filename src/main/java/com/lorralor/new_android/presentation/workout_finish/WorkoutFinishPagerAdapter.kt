/*
 * Supplies the two pages of the rating flow to the activity's pager: difficulty at index 0 and
 * location at index 1. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment of the shown
 * page reaches the resumed state.
 */
package com.lorralor.new_android.presentation.workout_finish

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorralor.new_android.presentation.base.BaseFragmentView
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyFragment
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationFragment

class WorkoutFinishPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val PAGES = 2

        /**
         * The activity uses these indices for both the pager and the indicator, so they must match
         * the branches of getItem.
         */
        const val PAGE_DIFFICULTY = 0
        const val PAGE_LOCATION = 1
    }

    /**
     * Any position other than 0 yields a location fragment.
     */
    override fun getItem(position: Int): BaseFragmentView {
        return when (position) {
            0 -> WorkoutFinishDifficultyFragment()
            1 -> WorkoutFinishLocationFragment()
            else -> WorkoutFinishLocationFragment()
        }
    }

    override fun getCount(): Int {
        return PAGES
    }

}
