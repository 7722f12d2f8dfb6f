/*
 * Records every call made on the setup view as a command object and forwards it to whichever views
 * are attached, so that a view attaching later is brought to the same state. Each overriding
 * method builds its command and lets the queue in mViewCommands apply that command's strategy
 * through beforeApply. It then calls the same method on every view in mViews and finally calls
 * afterApply. The inner command classes carry the call's arguments and replay the call in apply.
 * The strategy class passed to each command decides whether it stays queued for later views or is
 * dropped after one delivery.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm

/**
 * Covers both the methods declared for the setup dialog and those inherited from BaseView. Each
 * method must pass the same arguments to the view and to its command, or a replayed call would
 * differ from the live one.
 */
class `ExerciseSetupView$$State` : MvpViewState<ExerciseSetupView>(), ExerciseSetupView {
    /**
     * With AddToEndSingleStrategy, a second call replaces the first in the queue. A view attaching
     * later therefore receives only the most recent info and exercise pair, not every earlier one.
     */
    override fun setupInitialInfo(info: ExerciseRealm, exercise: WorkoutExerciseRealm) {
        val command =
            SetupInitialInfoCommand(info, exercise)
        // Runs before the attached-views check, so the command is queued even when no view is
        // attached and is replayed once a view attaches.
        mViewCommands.beforeApply(command)
        // With no view attached, nothing is delivered now and afterApply is skipped. This keeps a
        // one-shot command in the queue until it can be shown.
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.setupInitialInfo(info, exercise)
            }
            // Called only after live delivery. For AddToEndSingleStrategy commands it leaves the
            // queue unchanged, so this call stays available for replay.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three picker commands are separate kinds, so each replaces only its own earlier entry.
     * For example, calling showRepsPicker, then showTimePicker, then showRepsPicker again leaves
     * the queue as time picker followed by reps picker. A view attaching then is shown both in
     * that order and ends on the reps picker.
     */
    override fun showRepsPicker() {
        val command =
            ShowRepsPickerCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showRepsPicker()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showDistancePicker() {
        val command =
            ShowDistancePickerCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showDistancePicker()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showTimePicker() {
        val command =
            ShowTimePickerCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showTimePicker()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so after it reaches an attached view, afterApply removes it.
     * If no view is attached, it waits in the queue and is delivered to the next view that
     * attaches, then removed.
     */
    override fun updateExerciseAndFinish(exercise: WorkoutExerciseRealm) {
        val command =
            UpdateExerciseAndFinishCommand(exercise)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.updateExerciseAndFinish(exercise)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A later call replaces the earlier measure system and exercise in the queue, so a reattached
     * view sets up its pickers only with the newest values.
     */
    override fun setupPickers(measureSystem: MeasureSystem, exercise: WorkoutExerciseRealm) {
        val command =
            SetupPickersCommand(measureSystem, exercise)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.setupPickers(measureSystem, exercise)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * For this and the other methods inherited from BaseView, the queue takes the strategy from
     * the class passed to the matching command below.
     */
    override fun openMainScreen() {
        val command =
            OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The id is stored in the command. If no view is attached, the call is still made with the
     * same id when a view attaches.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command =
            OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command =
            OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three callbacks are held by the queued command until it is delivered, so whatever they
     * capture stays reachable for that long. They are passed unchanged to whichever view receives
     * the call.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command =
            ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * One-shot commands are only appended, never replaced. Two such calls made while no view is
     * attached are both delivered, in order, when a view attaches.
     */
    override fun openPremiumV1Screen() {
        val command =
            OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command =
            OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command =
            OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress are different kinds under AddToEndSingleStrategy, so neither
     * removes the other. After show, hide, show, the queue holds hide then show, and a reattached
     * view replays them in that order and ends with progress shown.
     */
    override fun showProgress() {
        val command =
            ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        val command =
            HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(message: String) {
        val command =
            ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The Int overload needs its own command class because its argument type differs. It uses
     * ToastShort1Command rather than ToastShortCommand.
     */
    override fun toastShort(messageId: Int) {
        val command =
            ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.toastShort(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command =
            ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(messageId: Int) {
        val command =
            ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.toastLong(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Kept only until a view receives it, then dropped, so the error does not reappear each time a
     * view reattaches.
     */
    override fun showNoInternetConnectionError() {
        val command =
            ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !(mViews.isEmpty())) {
            for (view in mViews) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each command keeps the arguments of one call and repeats that call in apply. The string
     * passed to ViewCommand is its tag, and the class is the strategy the queue applies to it.
     */
    inner class SetupInitialInfoCommand(val info: ExerciseRealm, val exercise: WorkoutExerciseRealm) :
        ViewCommand<ExerciseSetupView>("setupInitialInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.setupInitialInfo(info, exercise)
        }
    }

    inner class ShowRepsPickerCommand :
        ViewCommand<ExerciseSetupView>("showRepsPicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showRepsPicker()
        }
    }

    inner class ShowDistancePickerCommand :
        ViewCommand<ExerciseSetupView>("showDistancePicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showDistancePicker()
        }
    }

    inner class ShowTimePickerCommand :
        ViewCommand<ExerciseSetupView>("showTimePicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showTimePicker()
        }
    }

    /**
     * The queue reads the strategy from this constructor argument rather than from the interface
     * annotation. Changing how updateExerciseAndFinish is queued therefore means changing it here.
     */
    inner class UpdateExerciseAndFinishCommand(val exercise: WorkoutExerciseRealm) :
        ViewCommand<ExerciseSetupView>("updateExerciseAndFinish", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.updateExerciseAndFinish(exercise)
        }
    }

    inner class SetupPickersCommand(val measureSystem: MeasureSystem, val exercise: WorkoutExerciseRealm) :
        ViewCommand<ExerciseSetupView>("setupPickers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.setupPickers(measureSystem, exercise)
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<ExerciseSetupView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<ExerciseSetupView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<ExerciseSetupView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) :
        ViewCommand<ExerciseSetupView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<ExerciseSetupView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ExerciseSetupView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<ExerciseSetupView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<ExerciseSetupView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<ExerciseSetupView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.openPremiumV3Screen()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<ExerciseSetupView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<ExerciseSetupView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<ExerciseSetupView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the tag toastShort with ToastShortCommand. Both use OneExecutionStateStrategy, which
     * appends each command and later removes that specific command, so the shared tag does not let
     * one overload displace the other.
     */
    inner class ToastShort1Command(val messageId: Int) :
        ViewCommand<ExerciseSetupView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<ExerciseSetupView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val messageId: Int) :
        ViewCommand<ExerciseSetupView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.toastLong(messageId)
        }
    }

    /**
     * Like the toasts, it is delivered to the next view that attaches and then removed from the
     * queue.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<ExerciseSetupView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseSetupView) {
            view.showNoInternetConnectionError()
        }
    }
}
