/*
 * View contract for training lists, with one command that opens a program's details.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface BaseTrainingsView: BaseView {

    /**
     * Delivered once and not replayed when the view reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingDetails(programId: String)
}
