/*
 * Adds a single call to BaseView for showing the selected location; AddToEndSingle keeps only its
 * newest invocation queued for replay to views that attach later.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.presentation.base.BaseView

interface WorkoutFinishLocationView : BaseView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupSelectedLocation(selectedLocation: WorkoutLocation)


}
