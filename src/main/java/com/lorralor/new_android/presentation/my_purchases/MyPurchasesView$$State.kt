/*
 * Queues and forwards every MyPurchasesView call the presenter makes. Each method wraps its
 * arguments in a ViewCommand, lets mViewCommands place it in the queue according to the command's
 * strategy, calls the same method on each attached view, and then lets the strategy react to the
 * executed command. When no view is attached the method returns right after queuing, so the
 * command waits in mViewCommands and is replayed when a view attaches. AddToEndSingleStrategy
 * commands stay queued as state, while OneExecutionStateStrategy ones run once.
 */
package com.lorralor.new_android.presentation.my_purchases

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

/**
 * Implements MyPurchasesView itself so the presenter can call it exactly as it would call the
 * activity; mViews and mViewCommands come from MvpViewState.
 */
class `MyPurchasesView$$State` : MvpViewState<MyPurchasesView>(), MyPurchasesView {

    override fun setupAdapter(adapter: ProgramsAdapter) {
        val command = SetupAdapterCommand(adapter)
        // Under AddToEndSingleStrategy any queued command tagged setupAdapter is dropped and this
        // one goes to the end, so only the newest adapter is replayed to a view that attaches
        // later.
        mViewCommands.beforeApply(command)
        // With no attached view nothing runs now; the queued command is applied when a view
        // attaches, for example after the activity is recreated.
        if (mViews == null|| mViews.isEmpty()) return

        for (controller in mViews) {
            controller.setupAdapter(adapter)
        }

        // For AddToEndSingleStrategy this leaves the command queued, which is what lets a
        // recreated activity get its adapter back.
        mViewCommands.afterApply(command)
    }

    override fun openTrainingDetails(programId: String) {
        val command = OpenTrainingDetailsCommand(programId)
        // OneExecutionStateStrategy appends the command, and afterApply below removes it once the
        // views have run it, so the screen opens once and not again on reattach.
        mViewCommands.beforeApply(command)
        // Example: openTrainingDetails("p1") while the activity is detached leaves
        // OpenTrainingDetailsCommand("p1") queued; the first view to attach then opens p1, and the
        // command is removed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Each attached view gets the call, so with two views attached both open the details
        // screen.
        for (controller in mViews) {
            controller.openTrainingDetails(programId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // The main screen opens on each attached view, and then the command leaves the queue.
        for (controller in mViews) {
            controller.openMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.openWorkout(plannedWorkoutId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.openUrl(url)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPremiumProposal(
            onPositiveAction: () -> Unit,
            onNegativeAction: () -> Unit,
            onDismissAction: () -> Unit,
            screenName: String
    ) {
        // The three callbacks are stored in the command, so while it waits in the queue they stay
        // reachable until a view shows the proposal and afterApply removes it.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            // onConfirm is passed through untouched, so what happens on confirmation depends
            // entirely on the caller's lambda.
            controller.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        mViewCommands.afterApply(command)
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.openPremiumV1Screen()
        }
        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.openPremiumV2Screen()
        }
        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.openPremiumV3Screen()
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        // showProgress and hideProgress carry different tags, so each replaces only its own
        // earlier copy; for example show, hide, show leaves the queue as hide then show, and a
        // reattaching view ends with progress shown.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        // This replaces any queued hideProgress but leaves a queued showProgress in place; the
        // order of the two in the queue decides what a newly attached view ends up showing.
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: Int) {
        // The Int overload has its own command class but shares the "toastShort" tag with the
        // String one; OneExecutionStateStrategy removes the executed command object itself, so the
        // shared tag does not make one overload drop the other.
        val command = ToastShort1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.toastLong(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: Int) {
        val command = ToastLong1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.toastLong(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (controller in mViews) {
            controller.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy matches on the "setupAdapter" tag when it drops older adapter
     * commands; apply only replays the stored adapter on the given view.
     */
    inner class SetupAdapterCommand(val adapter: ProgramsAdapter) : ViewCommand<MyPurchasesView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * The program id is held so that a view attaching later still receives the same id.
     */
    inner class OpenTrainingDetailsCommand(val programId: String) : ViewCommand<MyPurchasesView>("openTrainingDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openTrainingDetails(programId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<MyPurchasesView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<MyPurchasesView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<MyPurchasesView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand(
            val onPositiveAction: () -> Unit,
            val onNegativeAction: () -> Unit,
            val onDismissAction: () -> Unit,
            val screenName: String
    ) : ViewCommand<MyPurchasesView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<MyPurchasesView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<MyPurchasesView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<MyPurchasesView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<MyPurchasesView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Both progress commands stay in the queue after running, so the last progress state is
     * reapplied on every attach.
     */
    inner class ShowProgressCommand : ViewCommand<MyPurchasesView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<MyPurchasesView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<MyPurchasesView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.toastShort(message)
        }
    }

    inner class ToastShort1Command(val message: Int) : ViewCommand<MyPurchasesView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.toastShort(message)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<MyPurchasesView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.toastLong(message)
        }
    }

    /**
     * This pairs with ToastLongCommand the same way ToastShort1Command pairs with
     * ToastShortCommand: an Int message under the shared "toastLong" tag.
     */
    inner class ToastLong1Command(val message: Int) : ViewCommand<MyPurchasesView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.toastLong(message)
        }
    }

    /**
     * This runs once like the other one-shot commands, so a reattaching view that already got it
     * does not show the error again.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<MyPurchasesView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyPurchasesView) {
            view.showNoInternetConnectionError()
        }
    }
}
