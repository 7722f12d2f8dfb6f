/*
 * Stands in for the summary view toward the presenter. It records each call as a command object
 * and forwards it to every attached view, so a view that attaches later can be brought up to date.
 * Each method builds its command and passes it to mViewCommands.beforeApply, where the command's
 * strategy queues it. The method then returns early if no view is attached; otherwise it calls the
 * same method on each view and finally calls afterApply. The inner command classes carry the
 * call's arguments and repeat the call through apply. Setup calls and progress use
 * AddToEndSingleStrategy, which keeps one queued command per command class. Navigation, dialogs
 * and toasts use OneExecutionStateStrategy, which removes a command once it has reached a view.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm

/**
 * Extends MvpViewState and also implements the view interface, so the presenter calls this object
 * exactly as it would call the view. mViews (the attached views) and mViewCommands (the command
 * queue) come from MvpViewState.
 */
class `WorkoutFinishSummaryView$$State` : MvpViewState<WorkoutFinishSummaryView>(), WorkoutFinishSummaryView {

    /**
     * Trace: a first call with no view attached queues its command and returns. A second call
     * removes the earlier SetupWorkoutInfoCommand from the queue and adds its own. A view
     * attaching afterwards receives one setupWorkoutInfo, with the newest workout.
     */
    override fun setupWorkoutInfo(completedWorkout: CompletedWorkoutRealm) {
        val command = SetupWorkoutInfoCommand(completedWorkout)
        // beforeApply has to run before the view check, because it is the step that stores the
        // command for views not yet attached.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply. A one-shot command therefore stays queued until some
        // view attaches and receives it. For add-to-end-single commands afterApply changes
        // nothing, so skipping it has no effect.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // The !! cannot throw here, because the null case returned above. Every attached view gets
        // the same arguments in turn.
        for (view in mViews!!) {
            view.setupWorkoutInfo(completedWorkout)
        }
        // Runs only after all attached views have been called. For one-shot commands this is where
        // the command leaves the queue.
        mViewCommands.afterApply(command)
    }

    override fun setupAuthorInfo(author: AuthorRealm) {
        val command = SetupAuthorInfoCommand(author)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setupAuthorInfo(author)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The program and the gender string are stored together in one command, so a replay always
     * passes the same pair that was last sent.
     */
    override fun setupProgramInfo(addedProgram: AddedProgramRealm, gender: String) {
        val command = SetupProgramInfoCommand(addedProgram, gender)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setupProgramInfo(addedProgram, gender)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * With a view attached, afterApply removes this command right after delivery. With none
     * attached, it waits in the queue, so the navigation still happens exactly once, on the next
     * attach.
     */
    override fun goToMainScreen() {
        val command = GoToMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.goToMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.goBack()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the list reference it is given; nothing here takes a copy. A later call
     * replaces the whole command in the queue rather than merging lists.
     */
    override fun setupCompletedExercises(completedExercises: List<CompletedExerciseModel>) {
        val command = SetupCompletedExercisesCommand(completedExercises)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setupCompletedExercises(completedExercises)
        }
        mViewCommands.afterApply(command)
    }

    override fun openWorkoutShareScreen(completedWorkoutId: String) {
        val command = OpenWorkoutShareScreenCommand(completedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openWorkoutShareScreen(completedWorkoutId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The workout id is stored in the command, so a dialog replayed after reattaching still refers
     * to the same completed workout.
     */
    override fun showRateAppDialog(completedWorkoutId: String) {
        val command = ShowRateAppDialogCommand(completedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showRateAppDialog(completedWorkoutId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPremiumDialog() {
        val command = ShowPremiumDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showPremiumDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun forceGoBack() {
        val command = ForceGoBackCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.forceGoBack()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like the other dialogs, this is one-shot: if the view is detached when it fires, the dialog
     * appears once the next view attaches, and not again after that.
     */
    override fun showProgramLikeDialog(programId: String) {
        val command = ShowProgramLikeDialogCommand(programId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showProgramLikeDialog(programId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        val command = OpenAuthorDetailsScreenCommand(authorId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openAuthorDetailsScreen(authorId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * From here down to showNoInternetConnectionError, the methods implement calls that
     * WorkoutFinishSummaryView inherits from BaseView. They are recorded and forwarded the same
     * way as the screen's own calls.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The three callbacks are held inside the command until it reaches a view. Anything they
     * capture stays reachable for as long as the command waits in the queue.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The onConfirm callback is passed through untouched; this class never invokes it, only the
     * view does.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress are separate command classes under AddToEndSingleStrategy, so each
     * replaces only its own earlier copy. Example: show, hide, show leaves the queue as [hide,
     * show]. Replay then ends with the indicator shown, which matches the last call.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The Int overload has its own command class so that replay calls the resource-id version. It
     * shares the tag toastShort with the String variant.
     */
    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.toastLong(messageResId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command stores the arguments of one call, and apply repeats that call on a given view.
     * The first constructor argument is the command's tag and the second its strategy class. The
     * strategy matches the interface annotation, so live and replayed calls are queued alike.
     */
    inner class SetupWorkoutInfoCommand(val completedWorkout : CompletedWorkoutRealm) : ViewCommand<WorkoutFinishSummaryView>("setupWorkoutInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.setupWorkoutInfo(completedWorkout)
        }
    }

    inner class SetupAuthorInfoCommand(val author : AuthorRealm) : ViewCommand<WorkoutFinishSummaryView>("setupAuthorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.setupAuthorInfo(author)
        }
    }

    inner class SetupProgramInfoCommand(val addedProgram : AddedProgramRealm, val gender : String) : ViewCommand<WorkoutFinishSummaryView>("setupProgramInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.setupProgramInfo(addedProgram, gender)
        }
    }

    /**
     * A new instance is created on every call. OneExecutionStateStrategy later removes that same
     * instance from the queue once it has been applied.
     */
    inner class GoToMainScreenCommand : ViewCommand<WorkoutFinishSummaryView>("goToMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.goToMainScreen()
        }
    }

    inner class GoBackCommand : ViewCommand<WorkoutFinishSummaryView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.goBack()
        }
    }

    inner class SetupCompletedExercisesCommand(val completedExercises : List<CompletedExerciseModel>) : ViewCommand<WorkoutFinishSummaryView>("setupCompletedExercises", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.setupCompletedExercises(completedExercises)
        }
    }

    inner class OpenWorkoutShareScreenCommand(val completedWorkoutId : String) : ViewCommand<WorkoutFinishSummaryView>("openWorkoutShareScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openWorkoutShareScreen(completedWorkoutId)
        }
    }

    inner class ShowRateAppDialogCommand(val completedWorkoutId : String) : ViewCommand<WorkoutFinishSummaryView>("showRateAppDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showRateAppDialog(completedWorkoutId)
        }
    }

    inner class ShowPremiumDialogCommand : ViewCommand<WorkoutFinishSummaryView>("showPremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showPremiumDialog()
        }
    }

    inner class ForceGoBackCommand : ViewCommand<WorkoutFinishSummaryView>("forceGoBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.forceGoBack()
        }
    }

    inner class ShowProgramLikeDialogCommand(val programId : String) : ViewCommand<WorkoutFinishSummaryView>("showProgramLikeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showProgramLikeDialog(programId)
        }
    }

    inner class OpenAuthorDetailsScreenCommand(val authorId : String) : ViewCommand<WorkoutFinishSummaryView>("openAuthorDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<WorkoutFinishSummaryView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openMainScreen()
        }
    }

    /**
     * plannedWorkoutId is stored unchanged and handed to the view on apply. Which workout it opens
     * is left to the view.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId : String) : ViewCommand<WorkoutFinishSummaryView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url : String) : ViewCommand<WorkoutFinishSummaryView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openUrl(url)
        }
    }

    /**
     * The command keeps the callbacks and screenName together, so a replayed proposal shows with
     * the same label and reports to the same handlers as the original call.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction : () -> Unit, val onNegativeAction : () -> Unit, val onDismissAction : () -> Unit, val screenName : String) : ViewCommand<WorkoutFinishSummaryView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm : () -> Unit) : ViewCommand<WorkoutFinishSummaryView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * The three premium screen commands differ only in which view method apply calls. Each is
     * one-shot and independent of the other two.
     */
    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutFinishSummaryView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutFinishSummaryView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutFinishSummaryView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Unlike the toasts, the progress commands stay queued after delivery. A reattached view
     * therefore gets the latest progress state again.
     */
    inner class ShowProgressCommand : ViewCommand<WorkoutFinishSummaryView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<WorkoutFinishSummaryView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message : String) : ViewCommand<WorkoutFinishSummaryView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.toastShort(message)
        }
    }

    /**
     * The 1 suffix only keeps this class apart from ToastShortCommand; both carry the tag
     * toastShort. Both commands use OneExecutionStateStrategy, which does not replace by tag, so
     * one toast does not cancel the other.
     */
    inner class ToastShort1Command(val messageResId : Int) : ViewCommand<WorkoutFinishSummaryView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastLongCommand(val message : String) : ViewCommand<WorkoutFinishSummaryView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val messageResId : Int) : ViewCommand<WorkoutFinishSummaryView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.toastLong(messageResId)
        }
    }

    /**
     * A one-shot error message, shown on the current view or, if none is attached, on the next one
     * to attach. It is never shown again after that.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutFinishSummaryView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishSummaryView) {
            view.showNoInternetConnectionError()
        }
    }
}
