/*
 * Buffers every EditFitnessGoalView call made by the presenter, so the call reaches the views
 * attached now and also views that attach later. Each override wraps its arguments in a matching
 * ViewCommand and hands it to mViewCommands.beforeApply. It then forwards the call to every
 * attached view and finally calls afterApply. The strategy class given to each command decides
 * what the queue keeps: AddToEndSingleStrategy commands stay as the latest instance of their type
 * for replay, and OneExecutionStateStrategy ones are dropped once applied. When no view is
 * attached, the method returns right after beforeApply, which leaves the command waiting in the
 * queue.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.base.Goal

// Named the way Moxy's generated view state providers expect to find it
class `EditFitnessGoalView$$State` : MvpViewState<EditFitnessGoalView>(), EditFitnessGoalView {

    /**
     * A view that attaches later receives only the most recent goal rather than every earlier
     * call, because its command uses AddToEndSingleStrategy.
     */
    override fun setupSelectedGoal(selectedGoal: Goal) {
        val command = SetupSelectedGoalCommand(selectedGoal)
        // beforeApply has to run before any view is touched, so that the queue records the command
        // even when nothing is attached to receive it.
        mViewCommands.beforeApply(command)

        // Both null and empty count as having no view; returning here skips afterApply, so the
        // command stays queued and is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupSelectedGoal(selectedGoal)
        }

        // afterApply lets the strategy tidy up after delivery; for a one-execution command this is
        // the point where it leaves the queue, so a later attach does not repeat it.
        mViewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the result waits in the queue, is delivered once to the next view
     * that attaches, and is then discarded.
     */
    override fun finishWithResult(result: Int) {
        val command = FinishWithResultCommand(result)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.finishWithResult(result)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The inherited BaseView calls follow the same record, forward and acknowledge steps; their
     * strategies come only from the command classes declared below, since this file has no
     * annotations for them.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three callbacks are stored inside the command, so a queued proposal keeps them reachable
     * until a view applies it.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The confirm callback is held in the command until it is applied; after one view shows the
     * dialog, the entry leaves the queue, so a recreated view does not open the dialog again.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide use separate command types under AddToEndSingleStrategy, so the queue can hold
     * one of each, and the newer one moves to the end. Example: showProgress then hideProgress
     * gives [show, hide], and a new view ends up hidden. Another showProgress removes the old show
     * and appends it, giving [hide, show], so the view ends with progress visible.
     */
    override fun showProgress() {
        val command =
            ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command =
            HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This overload has its own command class, so a resource-id toast and a text toast queued
     * together stay as two separate entries.
     */
    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command =
            ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command class below carries its call's arguments plus the strategy that governs its
     * queue entry; apply replays that call on one view when the queue is restored to it.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<EditFitnessGoalView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Shares the tag "toastLong" with ToastLongCommand; the one-execution strategy only appends
     * and removes entries, so the shared tag does not merge the two.
     */
    inner class ToastLong1Command(val messageResId: Int) :
        ViewCommand<EditFitnessGoalView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.toastLong(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<EditFitnessGoalView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageResId: Int) :
        ViewCommand<EditFitnessGoalView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<EditFitnessGoalView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.toastShort(message)
        }
    }

    /**
     * Has to stay on AddToEndSingleStrategy together with ShowProgressCommand; if only one of them
     * were one-execution, replay could restore a spinner without its matching hide, or the
     * reverse.
     */
    inner class HideProgressCommand :
        ViewCommand<EditFitnessGoalView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<EditFitnessGoalView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.showProgress()
        }
    }

    /**
     * The three premium-screen commands are one-execution, so a queued navigation opens its screen
     * once and is not repeated when the view is recreated.
     */
    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<EditFitnessGoalView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<EditFitnessGoalView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<EditFitnessGoalView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<EditFitnessGoalView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :
        ViewCommand<EditFitnessGoalView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * The URL is opened once on the first view that applies the command and is not reopened on
     * later attaches.
     */
    inner class OpenUrlCommand(val url: String) :
        ViewCommand<EditFitnessGoalView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<EditFitnessGoalView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<EditFitnessGoalView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.openMainScreen()
        }
    }

    inner class  FinishWithResultCommand(val result: Int) :
        ViewCommand<EditFitnessGoalView>("finishWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.finishWithResult(result)
        }
    }

    /**
     * The queue applies the strategy given here, not the annotation on
     * EditFitnessGoalView.setupSelectedGoal, so the two have to be kept the same by hand.
     */
    inner class SetupSelectedGoalCommand(val selectedGoal: Goal) :
        ViewCommand<EditFitnessGoalView>("setupSelectedGoal", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditFitnessGoalView) {
            view.setupSelectedGoal(selectedGoal)
        }
    }
}
