/*
 * Records each FeedView call as a command and forwards it to every attached view, so a view that
 * attaches later, or again after recreation, is brought up to date by replaying the queued
 * commands. Every method builds a command holding its arguments, lets the command's strategy
 * update the queue through beforeApply, calls every attached view, then lets afterApply prune the
 * queue. The filter labels and progress calls keep only their latest command, while navigation,
 * dialogs, toasts and errors run once and are dropped. FeedPresenter gets an instance of this
 * class from its ViewStateProvider.
 */
package com.lorralor.new_android.presentation.feed

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands come from MvpViewState: mViews holds the attached views and
 * mViewCommands the replay queue.
 */
open class `FeedView$$State` : MvpViewState<FeedView>(), FeedView {
    /**
     * Example: the presenter passes true while no view is attached; the command is queued, the
     * loop is skipped, and when a view attaches the queued command applies true to it.
     */
    override fun displayingFeedFilterAppliedLabel(visible: Boolean) {
        val displayingFeedFilterAppliedLabelCommand = DisplayingFeedFilterAppliedLabelCommand(visible)
        // Under AddToEndSingleStrategy this drops the older queued command of this kind before
        // appending, so true followed by false leaves only false for replay.
        mViewCommands.beforeApply(displayingFeedFilterAppliedLabelCommand)
        // Returning here skips afterApply; for one-shot commands below this is what keeps them
        // queued until a view arrives.
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.displayingFeedFilterAppliedLabel(visible)
        }
        // Runs only after every attached view has received the call; for this strategy the command
        // stays queued so the label is restored on the next attach.
        mViewCommands.afterApply(displayingFeedFilterAppliedLabelCommand)
    }

    /**
     * Same flow as the feed label; FeedPresenter pairs each call with false for the other label.
     */
    override fun displayingInterestingFilterAppliedLabel(visible: Boolean) {
        val displayingInterestingFilterAppliedLabelCommand = DisplayingInterestingFilterAppliedLabelCommand(visible)
        mViewCommands.beforeApply(displayingInterestingFilterAppliedLabelCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.displayingInterestingFilterAppliedLabel(visible)
        }
        mViewCommands.afterApply(displayingInterestingFilterAppliedLabelCommand)
    }

    /**
     * One-shot: with no view attached it waits in the queue and runs once on the next attach, then
     * afterApply drops it so recreation does not navigate again.
     */
    override fun openMainScreen() {
        val openMainScreenCommand = OpenMainScreenCommand()
        mViewCommands.beforeApply(openMainScreenCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(openMainScreenCommand)
    }

    /**
     * The id is stored in the command, so a delayed replay opens the workout that was requested.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val openWorkoutCommand = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(openWorkoutCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }
        mViewCommands.afterApply(openWorkoutCommand)
    }

    override fun openUrl(url: String) {
        val openUrlCommand = OpenUrlCommand(url)
        mViewCommands.beforeApply(openUrlCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(openUrlCommand)
    }

    /**
     * The three callbacks travel inside the command, so a dialog shown on a later attach still
     * invokes the actions first passed in.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val showPremiumProposalCommand = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(showPremiumProposalCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(showPremiumProposalCommand)
    }

    /**
     * The queued command holds onConfirm until it runs, keeping whatever the lambda captures
     * reachable until then.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val showConfirmationUnsubscribeFromAuthorDialogCommand = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
    }

    /**
     * The three premium screen calls differ only in the method they forward, and each is one-shot.
     */
    override fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(openPremiumV1ScreenCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV1Screen()
        }
        mViewCommands.afterApply(openPremiumV1ScreenCommand)
    }

    override fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(openPremiumV2ScreenCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(openPremiumV2ScreenCommand)
    }

    override fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(openPremiumV3ScreenCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(openPremiumV3ScreenCommand)
    }

    /**
     * Kept with AddToEndSingleStrategy, so a reattached view gets the latest progress call again.
     */
    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * Hide is a different command kind from show, so it does not remove a queued show; both may
     * stay queued and replay in order, and the later one decides what the view ends with.
     */
    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(hideProgressCommand)
    }

    /**
     * The String and resource-id overloads use separate command classes, so each keeps its own
     * argument type.
     */
    override fun toastShort(message: String) {
        val toastShortCommand = ToastShortCommand(message)
        mViewCommands.beforeApply(toastShortCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(toastShortCommand)
    }

    override fun toastShort(messageId: Int) {
        val toastShortCommand = ToastShort1Command(messageId)
        mViewCommands.beforeApply(toastShortCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(messageId)
        }
        mViewCommands.afterApply(toastShortCommand)
    }

    override fun toastLong(message: String) {
        val toastLongCommand = ToastLongCommand(message)
        mViewCommands.beforeApply(toastLongCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(toastLongCommand)
    }

    override fun toastLong(messageId: Int) {
        val toastLongCommand = ToastLong1Command(messageId)
        mViewCommands.beforeApply(toastLongCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(messageId)
        }
        mViewCommands.afterApply(toastLongCommand)
    }

    /**
     * One-shot, so the error is shown once and not again after the view is recreated.
     */
    override fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)
        if(mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
    }

    /**
     * Holds the visible flag so apply can repeat the call on a view that attaches later; the
     * string is the tag stored with the command.
     */
    inner class DisplayingFeedFilterAppliedLabelCommand(val visible: Boolean) : ViewCommand<FeedView>("displayingFeedFilterAppliedLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.displayingFeedFilterAppliedLabel(visible)
        }
    }

    inner class DisplayingInterestingFilterAppliedLabelCommand(val visible: Boolean) : ViewCommand<FeedView>("displayingInterestingFilterAppliedLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.displayingInterestingFilterAppliedLabel(visible)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<FeedView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<FeedView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<FeedView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openUrl(url)
        }
    }

    /**
     * Stores the lambda references as passed, so replay hands the view the same callbacks.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<FeedView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<FeedView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<FeedView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<FeedView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<FeedView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.openPremiumV3Screen()
        }
    }

    inner class ShowProgressCommand : ViewCommand<FeedView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.showProgress()
        }
    }

    /**
     * Uses the same strategy as ShowProgressCommand; see hideProgress for how their queue order
     * works.
     */
    inner class HideProgressCommand : ViewCommand<FeedView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.hideProgress()
        }
    }

    /**
     * Shares the toastShort tag with ToastShort1Command; the 1 suffix only keeps the class names
     * distinct for the Int overload.
     */
    inner class ToastShortCommand(val arg0: String) : ViewCommand<FeedView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastShort1Command(val arg0: Int) : ViewCommand<FeedView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) : ViewCommand<FeedView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastLong1Command(val arg0: Int) : ViewCommand<FeedView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.toastLong(arg0)
        }
    }

    /**
     * Like the toasts, this command leaves the queue once it has run.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<FeedView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedView) {
            view.showNoInternetConnectionError()
        }
    }
}
