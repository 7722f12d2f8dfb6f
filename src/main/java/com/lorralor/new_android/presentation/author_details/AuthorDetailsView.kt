/*
 * Declares the calls a presenter makes on the author details screen, on top of those inherited
 * from BaseView. Each method's StateStrategyType tells the view state whether the call is kept and
 * replayed to views that attach later, or is delivered only once.
 */
package com.lorralor.new_android.presentation.author_details

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseView

interface AuthorDetailsView : BaseView {

    /**
     * Kept queued after delivery, with a newer call replacing the older one, so a recreated screen
     * gets the latest author info.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupInfo(author: AuthorRealm, onAvatarLoaded: () -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSubscriptionStatus(followed: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideButtons()

    /**
     * Delivered once, then dropped.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFollowProgress(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFollowingProgress(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun share(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun changeVisibilityBtnUnfollow(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupViewPager(authorId: String, preferences: Preferences)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupBlockedInfo()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openProgramsPage()
}
