/*
 * Supplies the feed pager's two tabs: position 0 builds a FeedsFragment and position 1 an
 * InterestingFragment, and tab titles come from string resources read through App.appContext. The
 * position constants match the 0 and 1 that FeedPresenter stores as selectedPage, so adding a page
 * means raising PAGES and extending both when blocks.
 */
package com.lorralor.new_android.presentation.feed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.feed.base.BaseFeedsFragment
import com.lorralor.new_android.presentation.feed.feeds.FeedsFragment
import com.lorralor.new_android.presentation.feed.interesting.InterestingFragment

class FeedPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 0) {

    companion object {
        const val PAGES = 2
        const val PAGE_FEEDS = 0
        const val PAGE_INTERESTING = 1
    }

    /**
     * A new fragment is built on each call, and any position other than 0 or 1 throws, so getCount
     * must never exceed the cases handled here.
     */
    override fun getItem(position: Int): BaseFeedsFragment =
            when (position) {
                PAGE_FEEDS -> FeedsFragment()
                PAGE_INTERESTING -> InterestingFragment()
                else -> throw IllegalStateException("Undefined position")
            }

    /**
     * Must map positions in the same order as getItem, or a tab would carry the other page's
     * title.
     */
    override fun getPageTitle(position: Int): String =
            App.appContext.getString(
                when (position) {
                    PAGE_FEEDS -> R.string.title_feed
                    PAGE_INTERESTING -> R.string.title_interesting
                    else -> throw IllegalStateException("Undefined position")
                }
            )

    override fun getCount(): Int = PAGES

}
