/*
 * Implements SearchScreenView as Moxy's view state: each call made on it is wrapped in a command
 * object, passed through the shared queue mViewCommands and forwarded to every view in mViews.
 * Each method keeps the same order: build the command, call beforeApply so its strategy places it
 * in the queue, call every attached view, then call afterApply so the strategy can drop it. With
 * no view attached the method returns after beforeApply, so the command stays queued and is
 * applied when a view attaches. The inner command classes hold the arguments and name the
 * strategy, which decides whether a call is delivered once or replayed.
 */
package com.lorralor.new_android.presentation.search

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands are inherited from MvpViewState and shared by every method here; mViews
 * may be null or empty, so each method checks it before looping and leaves the command queued when
 * it is.
 */
class `SearchScreenView$$State` : MvpViewState<SearchScreenView>(), SearchScreenView {
    override fun openProgramDetails(programId: String) {
        val command = OpenProgramDetailsCommand(programId)
        // beforeApply has to come before the no-view check, because it is what puts the command
        // into the queue; a program opened while no view is attached is still delivered on the
        // next attach.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openProgramDetails(programId)
        }
        // Under OneExecutionStateStrategy afterApply takes the command back out of the queue, so a
        // view that attaches later does not open the same program details again.
        mViewCommands.afterApply(command)
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        // authorId is captured in the command so a queued call still has it when applied to a view
        // that attaches later.
        val command = OpenAuthorDetailsScreenCommand(authorId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openAuthorDetailsScreen(authorId)
        }
        mViewCommands.afterApply(command)
    }

    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
        // SetupAdapterCommand uses AddToEndSingleStrategy, whose afterApply leaves it in the
        // queue: every view that attaches afterwards is given this same adapter instance, and a
        // newer setupAdapter call replaces the older command rather than adding a second one.
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    override fun toEmptyQueryState() {
        // Only the latest ToEmptyQueryStateCommand is kept, but it is a different class from
        // ToEmptyResultsCommand and ToResultsCommand, so it does not remove them from the queue.
        val command = ToEmptyQueryStateCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toEmptyQueryState()
        }
        mViewCommands.afterApply(command)
    }

    override fun toEmptyResults() {
        val command = ToEmptyResultsCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toEmptyResults()
        }
        mViewCommands.afterApply(command)
    }

    override fun toResults() {
        // Worked example: toResults, then toEmptyResults, then toResults leaves the queue as
        // ToEmptyResultsCommand followed by ToResultsCommand, because only the older
        // ToResultsCommand is removed; a reattached view replays both in that order and ends up
        // showing results.
        val command = ToResultsCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toResults()
        }
        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        // If no view is attached the command waits, opens the main screen on the next attach and
        // is then removed from the queue.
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
        // plannedWorkoutId travels in OpenWorkoutCommand, so a workout requested while detached
        // opens with that id once a view attaches.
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
        // Two openUrl calls made while detached both stay queued, since this strategy only
        // appends, and both are opened when a view attaches.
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

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The three callbacks and screenName are stored in the command, so they stay referenced by
        // this view state while it is queued, and a proposal shown after reattach still runs the
        // callbacks given here.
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

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // onConfirm is held the same way; the dialog shown on a later attach calls the callback
        // passed to this call.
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
        // The three premium screens use separate command classes, so calls to different versions
        // made while detached are all queued and delivered in call order.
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

    override fun showProgress() {
        // Show and hide are separate classes under AddToEndSingleStrategy, so neither removes the
        // other: showProgress, hideProgress, showProgress leaves HideProgressCommand then
        // ShowProgressCommand queued, and a reattached view replays hide then show, ending with
        // progress shown.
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

    override fun hideProgress() {
        // Because this command is kept after delivery, a view that attaches later replays the hide
        // too, at its place in the queue.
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

    override fun toastShort(message: String) {
        // toastShort(String) and toastShort(Int) share the tag toastShort but use different
        // classes, ToastShortCommand and ToastShort1Command, so each overload is replayed with its
        // own argument type.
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
        // Queued once per call and removed after it reaches a view, so the error is not shown
        // again on reattach.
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

    inner class ToastShortCommand(val arg0: String) :
        ViewCommand<SearchScreenView>("toastShort", OneExecutionStateStrategy::class.java) {
        /**
         * apply is used when the queue is replayed onto a view; the live path above calls the view
         * method directly instead.
         */
        override fun apply(view: SearchScreenView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastShort1Command(val arg0: Int) :
        ViewCommand<SearchScreenView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) :
        ViewCommand<SearchScreenView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastLong1Command(val arg0: Int) :
        ViewCommand<SearchScreenView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toastLong(arg0)
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<SearchScreenView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<SearchScreenView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.hideProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<SearchScreenView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<SearchScreenView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<SearchScreenView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<SearchScreenView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Each field is a val, so the command keeps the exact callbacks and screen name given when it
     * was created.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<SearchScreenView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<SearchScreenView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<SearchScreenView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<SearchScreenView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openMainScreen()
        }
    }

    inner class ToResultsCommand :
        ViewCommand<SearchScreenView>("toResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toResults()
        }
    }

    inner class ToEmptyResultsCommand :
        ViewCommand<SearchScreenView>("toEmptyResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toEmptyResults()
        }
    }

    inner class ToEmptyQueryStateCommand :
        ViewCommand<SearchScreenView>("toEmptyQueryState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.toEmptyQueryState()
        }
    }

    /**
     * Holds a reference to the adapter for as long as the command is queued, which under
     * AddToEndSingleStrategy lasts until a newer setupAdapter call replaces it.
     */
    inner class SetupAdapterCommand(val adapter: RecyclerView.Adapter<*>) :
        ViewCommand<SearchScreenView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.setupAdapter(adapter)
        }
    }

    inner class OpenAuthorDetailsScreenCommand(val authorId: String) :
        ViewCommand<SearchScreenView>("openAuthorDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    /**
     * apply passes the stored programId, so a replayed call opens the program chosen at call time.
     */
    inner class OpenProgramDetailsCommand(val programId: String) :
        ViewCommand<SearchScreenView>("openProgramDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.openProgramDetails(programId)
        }
    }

    /**
     * Takes no argument; it is delivered for each call and then dropped from the queue.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<SearchScreenView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchScreenView) {
            view.showNoInternetConnectionError()
        }
    }
}
