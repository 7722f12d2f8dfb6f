/*
 * Acts as the view the presenter talks to. Each call is wrapped in a command, recorded in
 * mViewCommands according to that command's strategy, and delivered at once to every attached
 * view. Calls made while no view is attached stay queued, and the library replays them when a view
 * attaches. AddToEndSingleStrategy commands replace any earlier command of the same class and stay
 * queued, so they reach every later view. OneExecutionStateStrategy commands are removed once
 * delivered. setupDifficulties and setupSelectedDifficulty come from WorkoutFinishDifficultyView;
 * every other method here implements what that interface inherits from BaseView.
 */
package com.lorralor.new_android.presentation.workout_finish.difficulty

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.WorkoutDifficulty

class `WorkoutFinishDifficultyView$$State` : MvpViewState<WorkoutFinishDifficultyView>(),
    WorkoutFinishDifficultyView {

    /**
     * The command keeps the list it was given, so a view attached later is rebuilt from that same
     * list.
     */
    override fun setupDifficulties(difficulties: List<WorkoutDifficulty>) {
        val command = SetupDifficultiesCommand(difficulties)
        // Recording happens before delivery, so the command is queued even when no view is
        // attached; with AddToEndSingleStrategy, an earlier SetupDifficultiesCommand is dropped
        // here.
        mViewCommands.beforeApply(command)
        // With no views, the loop and afterApply are skipped, which leaves the command for replay
        // on the next attach.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupDifficulties(difficulties)
            }
            // For this strategy, afterApply keeps the command, so a re-created fragment gets the
            // list again.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each call delivers immediately to every attached view; only the latest one is kept, and it
     * is replayed to a view attached later.
     */
    override fun setupSelectedDifficulty(selectedDifficulty: WorkoutDifficulty) {
        val command = SetupSelectedDifficultyCommand(selectedDifficulty)
        // Example: the queue [SetupDifficulties, SetupSelected(ONE)] becomes [SetupDifficulties,
        // SetupSelected(new choice)] after one selection, because the older selection command is
        // removed here before the new one is appended.
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupSelectedDifficulty(selectedDifficulty)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openMainScreen() {
        // With OneExecutionStateStrategy, the command is queued by beforeApply and removed by
        // afterApply once a view has handled it; if none is attached, the first view to attach
        // opens the main screen once.
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // The id travels inside the command, so a navigation requested while detached still opens
        // that workout on the next attach.
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        // This has the same one-time delivery as openMainScreen and carries the url.
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The three callbacks are held by the command until a view receives them, so whatever they
        // capture stays referenced while the command waits in the queue.
        val command = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // onConfirm is handed to the view as it is; the command only carries it.
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV1Screen() {
        // The three premium screen methods differ only in the view method they call, and each is a
        // one-time command.
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showProgress() {
        // showProgress and hideProgress both use AddToEndSingleStrategy but separate command
        // classes, so neither removes the other. After show then hide, both stay queued and a
        // re-attached view replays show then hide, ending hidden. A further show moves
        // ShowProgressCommand after the hide, so the replay then ends shown.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        // Like showProgress, this stays queued after delivery, so the later of the two in the
        // queue decides what a new view ends with.
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(message: String) {
        // The String and Int overloads of toastShort map to ToastShortCommand and
        // ToastShort1Command; both carry the tag toastShort but are separate classes.
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(message)
            }
            // afterApply drops the toast from the queue, so a toast already shown on an attached
            // view is not shown again after re-creation.
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(messageResId: Int) {
        // A toast asked for while detached is shown once, on the next view to attach.
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        // This gets the same one-time handling as toastShort, for a String message.
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(messageResId: Int) {
        // The resource-id overload gets the same one-time delivery.
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNoInternetConnectionError() {
        // Like the toasts, the error is shown once and then dropped from the queue.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each inner command pairs a tag with a strategy class; the library uses the strategy to
     * decide whether the command survives delivery, and apply repeats the call on a view.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "showNoInternetConnectionError",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * apply is used when the queue is replayed to a newly attached view; direct delivery above
         * calls the view method itself.
         */
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The 1 suffix separates the Int overload from ToastLongCommand; both use the toastLong tag.
     */
    inner class ToastLong1Command(val messageResId: Int) : ViewCommand<WorkoutFinishDifficultyView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.toastLong(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<WorkoutFinishDifficultyView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageResId: Int) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "toastShort",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "toastShort",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.toastShort(message)
        }
    }

    /**
     * This command stays in the queue after delivery, unlike the one-time commands around it.
     */
    inner class HideProgressCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "hideProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.hideProgress()
        }
    }

    /**
     * It replaces only an earlier ShowProgressCommand, never a HideProgressCommand.
     */
    inner class ShowProgressCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "showProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "openPremiumV3Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "openPremiumV2Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutFinishDifficultyView>(
        "openPremiumV1Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * It stores all four arguments, so a replay calls showPremiumProposal with the same callbacks
     * and screenName.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<WorkoutFinishDifficultyView>(
        "showPremiumProposal",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.showPremiumProposal(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
            )
        }
    }

    /**
     * It keeps the url string for a delayed, one-time replay.
     */
    inner class OpenUrlCommand(val url: String) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "openUrl",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "openWorkout",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    /**
     * It takes no arguments and is removed from the queue after its first delivery.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<WorkoutFinishDifficultyView>(
            "openMainScreen",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.openMainScreen()
        }
    }

    /**
     * Only the latest selection is kept, and a re-created view gets it again.
     */
    inner class SetupSelectedDifficultyCommand(val selectedDifficulty: WorkoutDifficulty) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "setupSelectedDifficulty",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replay reaches the fragment's setupSelectedDifficulty, which calls the host's
         * onWorkoutDifficultySelected again on each attach.
         */
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.setupSelectedDifficulty(selectedDifficulty)
        }
    }

    /**
     * This command is queued when the presenter is constructed; because afterApply keeps it, every
     * attach rebuilds the slider from this list.
     */
    inner class SetupDifficultiesCommand(val difficulties: List<WorkoutDifficulty>) :
        ViewCommand<WorkoutFinishDifficultyView>(
            "setupDifficulties",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replaying it also reinstalls the slider's item listener, since the fragment sets both
         * together.
         */
        override fun apply(view: WorkoutFinishDifficultyView) {
            view.setupDifficulties(difficulties)
        }
    }
}
