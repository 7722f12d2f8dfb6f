/*
 * Declares the calls a presenter makes on the authors screen, plus those inherited from BaseView.
 */
package com.lorralor.new_android.presentation.authors

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface AuthorsView : BaseView {

    /**
     * Kept in the queue and replayed to a newly attached view; a later call replaces the earlier
     * one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: AuthorsAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetails(authorId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSearchScreen()
}
