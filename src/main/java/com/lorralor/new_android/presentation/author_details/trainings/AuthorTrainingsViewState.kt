/*
 * Records each call a presenter makes on AuthorTrainingsView as a ViewCommand and forwards it to
 * every attached view, so that Moxy can replay commands to views that attach later. Every method
 * follows the same order: build the command, let the queue's strategy place it with beforeApply,
 * stop if no view is attached, call the real view method on each view, then call afterApply. The
 * inner command classes carry the arguments and the strategy, and their apply re-runs the same
 * view method during replay. setupAdapter, showProgress and hideProgress keep their latest call
 * per command class, while the rest are delivered once and then dropped.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

// Moxy locates the view state by the "$$State" class name
class `AuthorTrainingsView$$State` : MvpViewState<AuthorTrainingsView>(), AuthorTrainingsView {

    /**
     * setupAdapter uses AddToEndSingleStrategy, so beforeApply drops any earlier
     * SetupAdapterCommand and appends this one; a view attached later gets only the most recent
     * adapter.
     */
    override fun setupAdapter(adapter: ProgramsAdapter) {
        val command = SetupAdapterCommand(adapter)
        // beforeApply must run before the attach check because it is what queues the command, so a
        // call made while no view is attached is still delivered on attach.
        mViewCommands.beforeApply(command)

        // The early return also skips afterApply, so a one-shot command stays in the queue until a
        // view attaches and it is replayed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.setupAdapter(adapter)
        }

        // For AddToEndSingleStrategy afterApply does nothing, so the adapter stays queued for
        // views that attach later.
        mViewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStateStrategy: beforeApply queues the command and afterApply removes it
     * once the attached views have received it, so navigation is not repeated when a view
     * re-attaches.
     */
    override fun openTrainingDetails(programId: String) {
        val command = OpenTrainingDetailsCommand(programId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.openTrainingDetails(programId)
        }

        // Removing the command here is what keeps a later re-attach from opening the same program
        // a second time.
        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.openMainScreen()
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
            view!!.openWorkout(plannedWorkoutId)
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
            view!!.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three callbacks are held in the queued command, so if no view is attached they are kept
     * alive until a view attaches and the proposal is shown with those same lambdas.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is only passed through to the view; the dialog decides when it is invoked.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three premium screen methods are identical one-shot commands that differ only in which
     * view method they call.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.openPremiumV1Screen()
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
            view!!.openPremiumV2Screen()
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
            view!!.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showProgress and hideProgress are separate command classes, so each keeps its own single
     * entry in the queue. For example, with a queue of [Show, Hide], a new showProgress removes
     * Show and appends it, giving [Hide, Show]; a view attaching afterwards replays hide then show
     * and ends with progress visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * As with showProgress, the order of replay, not a shared slot, decides the final progress
     * state.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads map to ToastShortCommand and ToastShort1Command, two distinct
     * classes that share the tag "toastShort".
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * resId is passed to the view unchanged.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.toastShort(resId)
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
            view!!.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the toasts, this one-shot command is queued when no view is attached, so the error
     * appears once a view attaches rather than being lost.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view!!.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments and strategy, and apply re-invokes the
     * matching view method when Moxy replays the queue to a newly attached view.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<AuthorTrainingsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The 1 suffix separates the command class of the Int overload from ToastLongCommand; both
     * carry the tag "toastLong".
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<AuthorTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<AuthorTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val resId: Int) : ViewCommand<AuthorTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<AuthorTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.toastShort(message)
        }
    }

    /**
     * AddToEndSingleStrategy matches commands by class, so a newer HideProgressCommand replaces an
     * older one but never a ShowProgressCommand.
     */
    inner class HideProgressCommand : ViewCommand<AuthorTrainingsView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<AuthorTrainingsView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<AuthorTrainingsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<AuthorTrainingsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<AuthorTrainingsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<AuthorTrainingsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * All four arguments are stored so that replay calls showPremiumProposal exactly as it was
     * first invoked.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<AuthorTrainingsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<AuthorTrainingsView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<AuthorTrainingsView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<AuthorTrainingsView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openMainScreen()
        }
    }

    inner class OpenTrainingDetailsCommand(val programId: String) : ViewCommand<AuthorTrainingsView>("openTrainingDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.openTrainingDetails(programId)
        }
    }

    /**
     * Apart from the progress pair, this is the only command here that uses
     * AddToEndSingleStrategy, which matches the annotation on AuthorTrainingsView.setupAdapter.
     */
    inner class SetupAdapterCommand(val adapter: ProgramsAdapter) : ViewCommand<AuthorTrainingsView>("setupAdapter", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorTrainingsView) {
            view.setupAdapter(adapter)
        }
    }
}
