package com.lorralor.new_android.presentation.training_details

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.workout_preview.base.BaseWorkoutPreviewView

/**
 * One program's details: its info, list and prices, and the buy flow of a paid program. What the
 * screen shows is kept (the latest call of each) and handed again to a recreated screen; dialogs
 * and navigation run once.
 */
interface TrainingDetailsView : BaseWorkoutPreviewView {

    /**
     * The adapter instance itself is kept, so a recreated screen binds the same one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: RecyclerView.Adapter<*>)

    /**
     * trainingPaid is true when the user bought the program or has already added it to the plan.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTrainingInfo(
        program: ProgramRealm?,
        plannedWorkout: PlannedWorkoutRealm?,
        addedProgram: AddedProgramRealm?,
        gender: String,
        trainingPaid: Boolean
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupExerciseCount(count: Int)

    /**
     * Both prices go in one call; a later call replaces the pair.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupPrice(price: Price, premiumPrice: Price)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setVisibilityLabelPro(visible: Boolean)

    /**
     * Kept, so the buttons match the premium state after the screen is recreated.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updatePaidButtons(isPremium: Boolean)

    /**
     * One-shot: a dialog on screen when the screen is recreated is not shown again, and its
     * callbacks are dropped after delivery.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBuyTrainingWithPremiumProposalDialog(
        discount: Int,
        gender: String,
        onGetProClick: () -> Unit,
        onCancel: () -> Unit
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessBoughtTrainingDialog()

    /**
     * onOkClick is held only until the dialog is shown once.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorBuyTrainingDialog(onOkClick: () -> Unit)

    /**
     * Navigation runs once, so a recreated screen does not open it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMoreScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSignUpScreen()
}
