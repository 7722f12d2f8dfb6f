/*
 * Declares the screen's own view calls and how Moxy keeps them. Only the latest setupAge is
 * replayed to a view that attaches, while finishWithResult runs just once.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface EditAgeView: BaseView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupAge(age: Int)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)
}
