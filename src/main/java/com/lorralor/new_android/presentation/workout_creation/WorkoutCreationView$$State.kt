/*
 * Buffers every call made on a WorkoutCreationView and passes it to whichever views are attached,
 * so calls still land while no view is attached. Each override wraps its arguments in a
 * ViewCommand and lets the queue in mViewCommands apply the command's strategy. It then calls the
 * same method on each view in mViews and tells the queue that the command ran. The inner command
 * classes store the arguments and repeat the call through apply when the library restores state to
 * a newly attached view. AddToEndSingleStrategy commands keep only their latest instance and are
 * replayed on every attach, while OneExecutionStateStrategy commands are dropped once delivered.
 */
package com.lorralor.new_android.presentation.workout_creation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationAdapter

/**
 * Relies on two inherited fields: mViews holds the views attached now and may be null or empty,
 * and mViewCommands is the ordered queue replayed to a view when it attaches.
 */
class `WorkoutCreationView$$State` : MvpViewState<WorkoutCreationView>(), WorkoutCreationView {
    /**
     * Every override below keeps the same order: queue the command, deliver it, then acknowledge
     * it. Calling beforeApply after the early return would lose any call made while no view is
     * attached.
     */
    override fun openMainScreen() {
        val command: ViewCommand<WorkoutCreationView> = `OpenMainScreenCommand`()
        mViewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so the command stays queued
        // and a view attaching later still receives it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Each attached view gets the call, so with two views attached both navigate.
        for (view in mViews) {
            view.openMainScreen()
        }
        // For OneExecutionStateStrategy this removes the command from the queue, so a view
        // attached afterwards does not open the main screen a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * The id travels inside the command, so a replay after a detach opens the planned workout that
     * was asked for at call time.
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

    /**
     * The url is kept in the command, so a link requested while detached is opened on the next
     * attach and then dropped.
     */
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
     * The three callbacks and the screen name are held by the command until a view receives it, so
     * a proposal requested while detached shows on the next attach with the same callbacks.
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
     * Same buffering as the proposal above: onConfirm stays captured in the queued command until
     * an attached view shows the dialog.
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

    /**
     * The three premium-screen methods use separate command classes, so each is queued and removed
     * on its own. Requesting V1 and then V2 while detached replays both, in that order.
     */
    override fun openPremiumV1Screen() {
        val command: ViewCommand<WorkoutCreationView> = `OpenPremiumV1ScreenCommand`()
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
        val command: ViewCommand<WorkoutCreationView> = `OpenPremiumV2ScreenCommand`()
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
        val command: ViewCommand<WorkoutCreationView> = `OpenPremiumV3ScreenCommand`()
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
     * Progress commands use AddToEndSingleStrategy, which drops an earlier command of the same
     * class and appends the new one. For example, show, hide, show while detached leaves the queue
     * as hide, show, so an attaching view ends with the indicator visible.
     */
    override fun showProgress() {
        val command: ViewCommand<WorkoutCreationView> = `ShowProgressCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Because hide and show are different classes, a hide does not erase a pending show: both stay
     * queued and replay in order, and the one queued last decides what the view is left showing.
     */
    override fun hideProgress() {
        val command: ViewCommand<WorkoutCreationView> = `HideProgressCommand`()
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
     * Toasts are one-shot: a message sent while detached is shown once on the next attach and is
     * not repeated after delivery.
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

    /**
     * Resource-id variant of toastLong, with its own command class that carries the same toastLong
     * tag.
     */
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

    /**
     * One-shot error: shown to the views attached now, or to the first view that attaches later,
     * then dropped.
     */
    override fun showNoInternetConnectionError() {
        val command: ViewCommand<WorkoutCreationView> = `ShowNoInternetConnectionErrorCommand`()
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
     * Under AddToEndSingleStrategy only the latest adapter stays queued, and it is not removed
     * after delivery. Every view that attaches, including a recreated one, is therefore handed the
     * adapter again. Calling this twice keeps just the second adapter.
     */
    override fun setupAdapter(adapter: WorkoutCreationAdapter) {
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

    /**
     * The count is stored in the command and passed unchanged when replayed.
     */
    override fun openExerciseSelectionScreen(customExercises: Int) {
        val command = OpenExerciseSelectionScreenCommand(customExercises)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openExerciseSelectionScreen(customExercises)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: an undo offer made while detached still appears once on the next attach.
     */
    override fun showUndoAction() {
        val command: ViewCommand<WorkoutCreationView> = `ShowUndoActionCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showUndoAction()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The exercise is held in the queued command until a view receives it.
     */
    override fun openExerciseSetup(exercise: WorkoutExerciseRealm) {
        val command = OpenExerciseSetupCommand(exercise)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openExerciseSetup(exercise)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each validation error is its own one-shot command. An empty-name error and a no-exercises
     * error raised together while detached therefore both reach the view, in call order.
     */
    override fun showEmptyNameError() {
        val command: ViewCommand<WorkoutCreationView> = `ShowEmptyNameErrorCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showEmptyNameError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoExercisesInRoundError() {
        val command: ViewCommand<WorkoutCreationView> = `ShowNoExercisesInRoundErrorCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoExercisesInRoundError()
        }
        mViewCommands.afterApply(command)
    }

    override fun showSuccessSavingMessage() {
        val command: ViewCommand<WorkoutCreationView> = `ShowSuccessSavingMessageCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showSuccessSavingMessage()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the navigation back happens on the next attach. Once delivered, it
     * is not repeated for views attached later.
     */
    override fun goBack() {
        val command: ViewCommand<WorkoutCreationView> = `GoBackCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.goBack()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The program and the name travel in one command, so a delivery or replay never passes one
     * without the other.
     */
    override fun setupTrainingInfo(program: ProgramRealm, trainingName: String) {
        val command = SetupTrainingInfoCommand(program, trainingName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupTrainingInfo(program, trainingName)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest estimate. Calling with 1800 and 250.0, then
     * with 2100 and 300.0, leaves just the second command, which every later-attached view
     * receives.
     */
    override fun updateWorkoutEstimatedTime(estimatedTimeSeconds: Long, estimatedCalories: Float) {
        val command = UpdateWorkoutEstimatedTimeCommand(estimatedTimeSeconds, estimatedCalories)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.updateWorkoutEstimatedTime(estimatedTimeSeconds, estimatedCalories)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The id is kept for replay; as a one-shot command, the video is opened once and then dropped
     * from the queue.
     */
    override fun openExerciseVideo(exerciseId: String) {
        val command = OpenExerciseVideoCommand(exerciseId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openExerciseVideo(exerciseId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A confirmation requested while detached appears on the next attach and is not shown again to
     * views attached later.
     */
    override fun showExitConfirmation() {
        val command: ViewCommand<WorkoutCreationView> = `ShowExitConfirmationCommand`()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showExitConfirmation()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, so a view attached after delivery is not scrolled again by the queue.
     */
    override fun scrollToPosition(position: Int) {
        val command = ScrollToPositionCommand(position)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.scrollToPosition(position)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * In each command class the string is the command's tag, and the class literal picks the
     * strategy the queue applies. The strategy is fixed here, not read from the interface's
     * annotations. apply repeats the original call on a view during replay.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<WorkoutCreationView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<WorkoutCreationView>(
        "openWorkout", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<WorkoutCreationView>(
        "openUrl", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.openUrl(url)
        }
    }

    /**
     * Keeps all three callbacks so a replayed proposal is wired to the same actions as the
     * original call.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<WorkoutCreationView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<WorkoutCreationView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<WorkoutCreationView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<WorkoutCreationView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<WorkoutCreationView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openPremiumV3Screen()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<WorkoutCreationView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<WorkoutCreationView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val text: String) : ViewCommand<WorkoutCreationView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.toastShort(text)
        }
    }

    /**
     * Shares the tag toastShort with ToastShortCommand but is a separate class for the Int
     * overload. OneExecutionStateStrategy adds and removes each command instance on its own, so
     * the shared tag does not merge queued toasts.
     */
    inner class ToastShort1Command(val resId: Int) : ViewCommand<WorkoutCreationView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.toastShort(resId)
        }
    }

    inner class ToastLongCommand(val text: String) : ViewCommand<WorkoutCreationView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.toastLong(text)
        }
    }

    inner class ToastLong1Command(val resId: Int) : ViewCommand<WorkoutCreationView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.toastLong(resId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<WorkoutCreationView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Replayed to every attaching view for as long as it is the newest SetupAdapterCommand in the
     * queue.
     */
    inner class SetupAdapterCommand(
        val adapter: WorkoutCreationAdapter
    ) : ViewCommand<WorkoutCreationView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.setupAdapter(adapter)
        }
    }

    inner class OpenExerciseSelectionScreenCommand(
        val customExercises: Int
    ) : ViewCommand<WorkoutCreationView>("openExerciseSelectionScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openExerciseSelectionScreen(customExercises)
        }
    }

    inner class ShowUndoActionCommand :
        ViewCommand<WorkoutCreationView>("showUndoAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showUndoAction()
        }
    }

    inner class OpenExerciseSetupCommand(
        val exercise: WorkoutExerciseRealm
    ) : ViewCommand<WorkoutCreationView>("openExerciseSetup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openExerciseSetup(exercise)
        }
    }

    inner class ShowEmptyNameErrorCommand :
        ViewCommand<WorkoutCreationView>("showEmptyNameError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showEmptyNameError()
        }
    }

    inner class ShowNoExercisesInRoundErrorCommand :
        ViewCommand<WorkoutCreationView>("showNoExercisesInRoundError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showNoExercisesInRoundError()
        }
    }

    inner class ShowSuccessSavingMessageCommand :
        ViewCommand<WorkoutCreationView>("showSuccessSavingMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showSuccessSavingMessage()
        }
    }

    inner class GoBackCommand : ViewCommand<WorkoutCreationView>(
        "goBack", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutCreationView) {
            view.goBack()
        }
    }

    inner class SetupTrainingInfoCommand(
        val program: ProgramRealm,
        val trainingName: String
    ) : ViewCommand<WorkoutCreationView>("setupTrainingInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.setupTrainingInfo(program, trainingName)
        }
    }

    /**
     * Stores both values so a replay shows the time and the calories from the same call together.
     */
    inner class UpdateWorkoutEstimatedTimeCommand(
        val estimatedTimeSeconds: Long,
        val estimatedCalories: Float
    ) : ViewCommand<WorkoutCreationView>("updateWorkoutEstimatedTime", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.updateWorkoutEstimatedTime(estimatedTimeSeconds, estimatedCalories)
        }
    }

    inner class OpenExerciseVideoCommand(
        val exerciseId: String
    ) : ViewCommand<WorkoutCreationView>("openExerciseVideo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.openExerciseVideo(exerciseId)
        }
    }

    inner class ShowExitConfirmationCommand :
        ViewCommand<WorkoutCreationView>("showExitConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.showExitConfirmation()
        }
    }

    inner class ScrollToPositionCommand(
        val position: Int
    ) : ViewCommand<WorkoutCreationView>("scrollToPosition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutCreationView) {
            view.scrollToPosition(position)
        }
    }
}
