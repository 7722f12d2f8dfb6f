/*
 * Maps each of the five onboarding page positions to a new fragment for a view pager. The PAGE_
 * constants name the positions, and PAGES sets the page count. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
 */
package com.lorralor.new_android.presentation.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorralor.new_android.presentation.onboarding.age.OnboardingAgeFragment
import com.lorralor.new_android.presentation.onboarding.final_details.OnboardingFinalDetailsFragment
import com.lorralor.new_android.presentation.onboarding.fitness_level.OnboardingFitnessLevelFragment
import com.lorralor.new_android.presentation.onboarding.gender.OnboardingGenderFragment
import com.lorralor.new_android.presentation.onboarding.goal.OnboardingGoalSelectionFragment

class OnboardingPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Positions outside 0..4 fall back to the fitness-level page, so position 7 gives an
     * OnboardingFitnessLevelFragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        PAGE_GOAL -> OnboardingGoalSelectionFragment()
        PAGE_LEVEL -> OnboardingFitnessLevelFragment()
        PAGE_GENDER -> OnboardingGenderFragment()
        PAGE_AGE -> OnboardingAgeFragment()
        PAGE_FINAL_DETAILS -> OnboardingFinalDetailsFragment()
        else -> OnboardingFitnessLevelFragment()
    }

    override fun getCount() = PAGES

    companion object {
        /**
         * Must equal the number of PAGE_ values, since getCount returns it and every position
         * below it needs its own branch.
         */
        const val PAGES = 5
        const val PAGE_GOAL = 0
        const val PAGE_LEVEL = 1
        const val PAGE_GENDER = 2
        const val PAGE_AGE = 3
        const val PAGE_FINAL_DETAILS = 4
    }
}
