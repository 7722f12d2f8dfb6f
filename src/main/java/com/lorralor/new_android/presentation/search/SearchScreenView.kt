/*
 * Declares the search screen's view contract on top of BaseSearchView, adding two navigation calls
 * that Moxy delivers once each instead of replaying them when a view reattaches.
 */
package com.lorralor.new_android.presentation.search

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.search.base.BaseSearchView

interface SearchScreenView: BaseSearchView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProgramDetails(programId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)
}
