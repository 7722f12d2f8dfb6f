/*
 * Stands between the presenter and any attached HomeView. Each HomeView method wraps its arguments
 * in a command, records it in mViewCommands and then calls the same method on every attached view.
 * The strategy of each command decides what a view that attaches later receives:
 * AddToEndSingleStrategy keeps only the newest command of its kind, and OneExecutionStateStrategy
 * drops a command once it has run. Every method follows the same order of beforeApply, forwarding
 * and afterApply. So a call made while no view is attached is stored but never marked as applied,
 * and it runs when a view attaches.
 */
package com.lorralor.new_android.presentation.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Moxy finds the view state by this class name.
class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {

    /**
     * Holds the adapter so it can be applied again to a view that attaches later; only the newest
     * SetupAdapterCommand is kept.
     */
    inner class SetupAdapterCommand(val adapter: AddedProgramsAdapter) : ViewCommand<HomeView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setupAdapter(adapter)
        }
    }

    override fun setupAdapter(adapter: AddedProgramsAdapter) {
        val cmd = SetupAdapterCommand(adapter)
        // The command is recorded before any view sees it, so the queue is right even when no view
        // is attached.
        mViewCommands.beforeApply(cmd)
        // With no view attached the call ends here; the command stays queued for replay and
        // afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) return
        // The method is called on each view directly, not through cmd.apply; both lead to the same
        // view call.
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        // afterApply lets the strategy finish with the command once every view has it; under
        // AddToEndSingleStrategy the command stays queued for replay.
        mViewCommands.afterApply(cmd)
    }

    /**
     * Only the latest flag is replayed, so a view that attaches after the calls true and then
     * false receives just false.
     */
    inner class SetupEmptyStateCommand(val isEmpty: Boolean) : ViewCommand<HomeView>("setupEmptyState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setupEmptyState(isEmpty)
        }
    }

    override fun setupEmptyState(isEmpty: Boolean) {
        val cmd = SetupEmptyStateCommand(isEmpty)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setupEmptyState(isEmpty)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The program id travels inside the command, so a tap handled while no view is attached still
     * opens the right program later.
     */
    inner class OpenProgramDetailsCommand(val programId: String) : ViewCommand<HomeView>("openProgramDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openProgramDetails(programId)
        }
    }

    override fun openProgramDetails(programId: String) {
        val cmd = OpenProgramDetailsCommand(programId)
        mViewCommands.beforeApply(cmd)
        // Unlike the two setup commands, this one runs once; with no view attached it waits and
        // opens the details on the next attach.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openProgramDetails(programId)
        }
        // Here afterApply removes the one-time command, so a later reattach does not open the
        // details a second time.
        mViewCommands.afterApply(cmd)
    }

    /**
     * It has no arguments; each call still creates and queues its own command.
     */
    inner class OpenWorkoutCreationCommand : ViewCommand<HomeView>("openWorkoutCreation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openWorkoutCreation()
        }
    }

    override fun openWorkoutCreation() {
        val cmd = OpenWorkoutCreationCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openWorkoutCreation()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * openMainScreen and the other methods that follow come from BaseView.
     */
    inner class OpenMainScreenCommand : ViewCommand<HomeView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openMainScreen()
        }
    }

    /**
     * Like the other navigation commands, this one runs once, and a call made while detached takes
     * effect on the next attach.
     */
    override fun openMainScreen() {
        val cmd = OpenMainScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The planned workout id is held in the command until a view runs it.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<HomeView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val cmd = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The url is stored exactly as given and passed on unchanged.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<HomeView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val cmd = OpenUrlCommand(url)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The three callbacks are stored in the command, so a view that attaches later receives the
     * same lambdas with whatever they captured.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit,
                                           val screenName: String) : ViewCommand<HomeView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val cmd = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Carries only the confirm callback; no callback for cancelling is passed on.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<HomeView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val cmd = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The three premium screen commands differ only in the view method they call; each has its own
     * command class and name.
     */
    inner class OpenPremiumV1ScreenCommand : ViewCommand<HomeView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val cmd = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV1Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<HomeView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val cmd = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<HomeView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val cmd = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Under AddToEndSingleStrategy the newest showProgress is kept, but hideProgress is a
     * different command, so both can be replayed in call order: show then hide leaves the progress
     * hidden.
     */
    inner class ShowProgressCommand : ViewCommand<HomeView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val cmd = ShowProgressCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Uses the same strategy as ShowProgressCommand, so the last of the two calls decides what a
     * reattached view ends up showing.
     */
    inner class HideProgressCommand : ViewCommand<HomeView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val cmd = HideProgressCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Carries a text message; ToastShort1Command below carries a resource id instead.
     */
    inner class ToastShortCommand(val message: String) : ViewCommand<HomeView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val cmd = ToastShortCommand(message)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The 1 in the name keeps this Int overload's command class apart from the String one; both
     * are named toastShort.
     */
    inner class ToastShort1Command(val messageRes: Int) : ViewCommand<HomeView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.toastShort(messageRes)
        }
    }

    override fun toastShort(messageRes: Int) {
        val cmd = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(messageRes)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Mirrors the toastShort pair: a String message here and a resource id in ToastLong1Command.
     */
    inner class ToastLongCommand(val message: String) : ViewCommand<HomeView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val cmd = ToastLongCommand(message)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(cmd)
    }

    inner class ToastLong1Command(val messageRes: Int) : ViewCommand<HomeView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.toastLong(messageRes)
        }
    }

    override fun toastLong(messageRes: Int) {
        val cmd = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(messageRes)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Two calls made while no view is attached queue two commands, and the error is shown twice on
     * attach, because OneExecutionStateStrategy does not merge them.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<HomeView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val cmd = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(cmd)
    }

}
