/*
 * Adds two Moxy view commands to BaseView: setupTabs keeps its latest call for views that attach
 * later, while openFilter runs once and is not replayed.
 */
package com.lorralor.new_android.presentation.smart_selection

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface SmartSelectionTrainingsView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTabs()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFilter()

}
