/*
 * Builds a three-tab pager for one author: an about page and two training lists (programs and
 * workouts), each made from the author id for its position. Tab titles come from string resources
 * through the given context. Both lookups share the same position constants, and any position
 * outside 0 to 2 throws.
 */
package com.lorralor.new_android.presentation.author_details

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.info.AuthorInfoFragment
import com.lorralor.new_android.presentation.author_details.trainings.AuthorTrainingsFragment

class AuthorDetailsPagerAdapter(private val context: Context, private val authorId: String, fm: FragmentManager)
    : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val PAGE_INFO = 0
        const val PAGE_PROGRAMS = 1
        const val PAGE_WORKOUTS = 2
        /**
         * Must equal the number of branches in getItem and getPageTitle, so the pager only asks
         * for positions 0, 1 and 2.
         */
        private const val PAGE_COUNT = 3
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * page's fragment is usually created once.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            PAGE_INFO -> AuthorInfoFragment.newInstance(authorId)
            PAGE_PROGRAMS -> AuthorTrainingsFragment.newInstance(authorId, AuthorTrainingsFragment.Type.PROGRAMS)
            PAGE_WORKOUTS -> AuthorTrainingsFragment.newInstance(authorId, AuthorTrainingsFragment.Type.WORKOUTS)
            else -> {
                // Cannot happen while getCount returns PAGE_COUNT.
                throw (IllegalStateException("Wrong position"))
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            PAGE_INFO -> {
                context.getString(R.string.author_page_title_about_self)
            }
            PAGE_PROGRAMS -> {
                context.getString(R.string.author_page_title_programs)
            }
            PAGE_WORKOUTS -> {
                context.getString(R.string.author_page_title_workouts)
            }
            else -> {
                throw (IllegalStateException("Wrong position"))
            }
        }
    }

    override fun getCount() = PAGE_COUNT
}
