/*
 * Moxy view state that sits between a presenter and the attached SmartSelectionTrainingsView
 * instances. Each interface call is wrapped in a ViewCommand and handed to the command queue
 * through beforeApply. It is then sent straight to every attached view and passed to afterApply,
 * where its strategy keeps or drops it. When no view is attached, the call returns early and the
 * command stays queued, so Moxy replays it through apply() once a view attaches. AddToEndSingle
 * commands stay for replay on every reattach, while OneExecution commands are delivered once and
 * then removed.
 */
package com.lorralor.new_android.presentation.smart_selection

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the interface itself, so the presenter talks to this object as if it were the view;
 * the overrides beyond setupTabs and openFilter must come from BaseView, since the interface
 * declares nothing else.
 */
class `SmartSelectionTrainingsView$$State`
    : MvpViewState<SmartSelectionTrainingsView>(), SmartSelectionTrainingsView {

    // Replays setupTabs on a view that attaches later; under AddToEndSingleStrategy a newer call
    // replaces the earlier queued one, so repeated setups leave a single entry.
    inner class SetupTabsCommand
        : ViewCommand<SmartSelectionTrainingsView>("setupTabs", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.setupTabs()
        }
    }

    // Entry point called by the presenter; the attached view set and the command queue are
    // inherited from MvpViewState.
    override fun setupTabs() {
        val command = SetupTabsCommand()
        // Must run before the empty check, because this is what puts the command in the queue, so
        // a call made while no view is attached is not lost.
        mViewCommands.beforeApply(command)
        // With no views, returning here skips afterApply, so the command stays queued and is
        // delivered through SetupTabsCommand.apply when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupTabs()
        }
        // After a live delivery the strategy decides what is kept: this AddToEndSingle command
        // stays, so a reattached view rebuilds its tabs.
        mViewCommands.afterApply(command)
    }

    // One-shot navigation: once delivered to a view it is removed, so rotating or reattaching does
    // not open the filter a second time.
    inner class OpenFilterCommand
        : ViewCommand<SmartSelectionTrainingsView>("openFilter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openFilter()
        }
    }

    override fun openFilter() {
        val command = OpenFilterCommand()
        mViewCommands.beforeApply(command)
        // An openFilter call made with no view attached is held until the next attach and then
        // runs once.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openFilter()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenMainScreenCommand
        : ViewCommand<SmartSelectionTrainingsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openMainScreen()
        }
    }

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

    // Captures plannedWorkoutId at call time, so a delayed delivery passes the same id the
    // presenter sent.
    inner class OpenWorkoutCommand(val plannedWorkoutId: String)
        : ViewCommand<SmartSelectionTrainingsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    // Same flow as setupTabs, but OneExecution removes the command in afterApply once every
    // attached view has opened the workout.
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

    inner class OpenUrlCommand(val url: String)
        : ViewCommand<SmartSelectionTrainingsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openUrl(url)
        }
    }

    // The url is forwarded unchanged to each attached view; nothing here inspects it.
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

    // Keeps the three callbacks and screenName inside the command; if no view is attached they are
    // held until one attaches, so the lambdas and whatever they capture live at least that long.
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<SmartSelectionTrainingsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit,
                                     screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    // Holds onConfirm the same way; the dialog is requested once per call and is not shown again
    // on reattach.
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit)
        : ViewCommand<SmartSelectionTrainingsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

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

    /**
     * Payment
     */
    inner class OpenPremiumV1ScreenCommand
        : ViewCommand<SmartSelectionTrainingsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openPremiumV1Screen()
        }
    }

    // The three premium screen commands share one pattern and differ only in which view method
    // they call; each is one-shot.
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

    inner class OpenPremiumV2ScreenCommand
        : ViewCommand<SmartSelectionTrainingsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openPremiumV2Screen()
        }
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

    inner class OpenPremiumV3ScreenCommand
        : ViewCommand<SmartSelectionTrainingsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.openPremiumV3Screen()
        }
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

    ////////////
    //
    //  BASE ACTIONS
    //
    ////////////
    inner class ShowProgressCommand : ViewCommand<SmartSelectionTrainingsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.showProgress()
        }
    }

    // Show and hide are separate AddToEndSingle commands, so each keeps only its latest entry and
    // replay order decides the final state: after showProgress, hideProgress, showProgress the
    // queue holds hide then show, and a reattached view ends with progress shown.
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    // Like ShowProgressCommand, it is kept for replay, so a reattached view learns that progress
    // has stopped.
    inner class HideProgressCommand : ViewCommand<SmartSelectionTrainingsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    inner class ToastShortCommand(val message: String)
        : ViewCommand<SmartSelectionTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.toastShort(message)
        }
    }

    // Toasts are one-shot, so a toast requested while no view is attached appears on the next
    // attach and never again.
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

    // Int overload of toastShort; the 1 suffix only separates its class from ToastShortCommand,
    // and both use the same toastShort name string.
    inner class ToastShort1Command(val message: Int)
        : ViewCommand<SmartSelectionTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: Int) {
        val command = ToastShort1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ToastLongCommand(val message: String)
        : ViewCommand<SmartSelectionTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.toastLong(message)
        }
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

    // Int overload of toastLong, mirroring ToastShort1Command.
    inner class ToastLong1Command(val message: Int)
        : ViewCommand<SmartSelectionTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: Int) {
        val command = ToastLong1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(command)
    }

    // One-shot error notice: it is shown once per call, queued if no view is attached, and never
    // replayed.
    inner class ShowNoInternetConnectionErrorCommand
        : ViewCommand<SmartSelectionTrainingsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionTrainingsView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(command)
    }
}
