/*
 * Declares the commands a presenter can send to the custom exercise screen. Each command carries a
 * state strategy that decides whether it is replayed after the view is recreated. One-shot actions
 * (dialogs, navigation, error toggles) run once, while the cover image, color and deletion toggle
 * keep their latest value.
 */
package com.lorralor.new_android.presentation.custom_exercise

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.presentation.base.BaseView

/**
 * Besides the members below, it inherits the shared screen commands of BaseView, which the state
 * class in this package also forwards.
 */
interface CustomExerciseView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openImagePicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun initiateDefaultImageUpload()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupCoverImage(localAvatarPath: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessCreation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExitConfirmation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack(exerciseId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyNameError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideNameError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupColor(color: Int)

    /**
     * Unlike color and cover, exercise info is one-execution, so a recreated view does not receive
     * it again automatically.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setupExerciseInfo(exercise: ExerciseRealm)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableDeletion(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDeletionConfirmation()

}
