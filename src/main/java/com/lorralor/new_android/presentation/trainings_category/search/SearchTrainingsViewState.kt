/*
 * Records each call made on SearchTrainingsView as a ViewCommand and forwards it to every attached
 * view, so that Moxy can replay the saved commands when a view attaches again. Each override first
 * builds a command holding the call's arguments. It then lets mViewCommands apply that command's
 * strategy, and returns early if no view is attached. Otherwise it calls each view and then gives
 * the strategy its afterApply step. Each nested command class stores the arguments with a tag and
 * a strategy, and its apply repeats the original call on a view during replay.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

// Moxy finds the view state by the "$$State" suffix, so the name must stay as is.
class `SearchTrainingsView$$State` : MvpViewState<SearchTrainingsView>(), SearchTrainingsView {

    /**
     * Navigation commands use OneExecutionStateStrategy. beforeApply queues the command, and
     * afterApply drops it once the attached views have run it.
     */
    override fun openTrainingDetails(programId: String) {
        val command = OpenTrainingDetailsCommand(programId)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply. A one-execution command issued while no view is
        // attached therefore stays queued and runs once when a view next attaches. For example,
        // openTrainingDetails("42") called while detached opens those details after the next
        // attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openTrainingDetails(programId)
        }
        // afterApply comes after the loop, so the strategy changes the queue only once every
        // attached view has handled the call.
        mViewCommands.afterApply(command)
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

    /**
     * Follows the same pattern as openTrainingDetails: the plannedWorkoutId is stored in the
     * command, so a replay passes the same id.
     */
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

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The command stores all three callbacks and screenName. While no view is attached, the
        // queue keeps them until a view attaches and the proposal is shown there.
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

    /**
     * The three premium screen methods each have their own one-execution command and tag, so each
     * call is queued and replayed on its own.
     */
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

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // onConfirm is kept in the command, so a dialog shown on a later replay still calls back
        // into the same function.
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
     * The three screen-state methods use AddToEndSingleStrategy with distinct tags. beforeApply
     * removes only an earlier command with the same tag and appends the new one. For example,
     * toResults, then toEmptyResults, then toResults leaves the queue as toEmptyResults followed
     * by toResults, so replay ends on the results state.
     */
    override fun toEmptyQueryState() {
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

    override fun setupAdapter(adapter: ProgramsAdapter) {
        // The queued command holds this adapter instance. Every view that attaches later receives
        // the same object, and a newer setupAdapter call replaces it in the queue.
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

    override fun showProgress() {
        // showProgress and hideProgress have separate tags, so the queue can hold one of each, and
        // the one called last sits at the end. For example, showProgress then hideProgress replays
        // as shown and then hidden, which leaves progress hidden.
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

    /**
     * Toasts are one-execution. A toast issued while detached shows once on the next attach and is
     * then removed, so it does not repeat on later attaches.
     */
    override fun toastShort(text: String) {
        val command = ToastShortCommand(text)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastShort(resId: Int) {
        // The Int overload builds ToastShort1Command but keeps the same toastShort tag as the
        // String overload.
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(text: String) {
        val command = ToastLongCommand(text)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(text)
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
            view.toastLong(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        // Like the toasts, this error is shown once, either now or on the next attach, and is not
        // replayed after that.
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



    /**
     * Each tag is the name of the view method, and the strategy class passed here decides what
     * beforeApply and afterApply do with the command in the queue.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<SearchTrainingsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * This class shares the toastLong tag with ToastLongCommand. The 1 suffix only marks the
     * resource-id overload.
     */
    inner class ToastLong1Command(val resId: Int) :
        ViewCommand<SearchTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val text: String) :
        ViewCommand<SearchTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toastLong(text)
        }
    }

    inner class ToastShort1Command(val resId: Int) :
        ViewCommand<SearchTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val text: String) :
        ViewCommand<SearchTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toastShort(text)
        }
    }

    /**
     * With AddToEndSingleStrategy, only the newest hideProgress command stays queued.
     */
    inner class HideProgressCommand : ViewCommand<SearchTrainingsView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<SearchTrainingsView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<SearchTrainingsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<SearchTrainingsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<SearchTrainingsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * This command holds the onConfirm lambda until it is applied, so the dialog shown on replay
     * still uses the original callback.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: ()->Unit) :
        ViewCommand<SearchTrainingsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * These fields are kept as given so that apply can pass the same three callbacks and
     * screenName to whichever view receives the replay.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: ()->Unit,
                                           val onNegativeAction: ()->Unit,
                                           val onDismissAction: ()->Unit,
                                           val screenName: String) :
        ViewCommand<SearchTrainingsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<SearchTrainingsView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<SearchTrainingsView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<SearchTrainingsView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openMainScreen()
        }
    }

    inner class OpenTrainingDetailsCommand(val programId: String) :
        ViewCommand<SearchTrainingsView>("openTrainingDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.openTrainingDetails(programId)
        }
    }

    /**
     * Because this state command does not share a tag with toEmptyResults or toEmptyQueryState, it
     * displaces only an earlier toResults in the queue.
     */
    inner class ToResultsCommand : ViewCommand<SearchTrainingsView>("toResults", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toResults()
        }
    }

    inner class ToEmptyResultsCommand : ViewCommand<SearchTrainingsView>("toEmptyResults", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toEmptyResults()
        }
    }

    inner class ToEmptyQueryStateCommand :
        ViewCommand<SearchTrainingsView>("toEmptyQueryState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.toEmptyQueryState()
        }
    }

    /**
     * Replaying this command hands the stored adapter to a newly attached view, so that view shows
     * the same adapter the earlier one had.
     */
    inner class SetupAdapterCommand(val adapter: ProgramsAdapter) :
        ViewCommand<SearchTrainingsView>("setupAdapter", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SearchTrainingsView) {
            view.setupAdapter(adapter)
        }
    }
}
