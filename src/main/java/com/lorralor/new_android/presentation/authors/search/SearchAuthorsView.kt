/*
 * Extends the shared search view contract with a call that opens the details screen of a chosen
 * author.
 */
package com.lorralor.new_android.presentation.authors.search

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.search.base.BaseSearchView

interface SearchAuthorsView : BaseSearchView {

    /**
     * The call is delivered once and is not replayed to views that attach later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)
}
