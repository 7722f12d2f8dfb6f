/*
 * Commands a presenter sends to a search screen: attach the list adapter, or switch between
 * empty-query, no-results and results states. AddToEndSingleStrategy keeps only the latest call of
 * each command for replay to a reattached view.
 */
package com.lorralor.new_android.presentation.search.base

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface BaseSearchView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: RecyclerView.Adapter<*>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toEmptyQueryState()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toEmptyResults()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toResults()
}
