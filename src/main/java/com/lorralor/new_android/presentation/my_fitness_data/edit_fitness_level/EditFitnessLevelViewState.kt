/*
 * Stands between EditFitnessLevelPresenter and its views. Every method of EditFitnessLevelView,
 * including those from BaseView, takes the same steps: it builds a command object, passes it to
 * the command queue, calls the same method on each attached view, and then tells the queue the
 * command was applied. The queue treats each command by its strategy. AddToEndSingleStrategy keeps
 * only the newest command with a given tag, to replay to views that attach later.
 * OneExecutionStateStrategy keeps a command only until it has been applied. Each command class
 * stores the call's arguments so apply can repeat the call on a given view.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.LevelOfTraining

/**
 * Implements EditFitnessLevelView itself, so the presenter calls its viewState exactly as if it
 * were the screen.
 */
class `EditFitnessLevelView$$State` : MvpViewState<EditFitnessLevelView>(), EditFitnessLevelView {
    override
    fun setupLevels(levels: Array<LevelOfTraining>, selectedItem: Int) {
        val setupLevelsCommand =
                SetupLevelsCommand(levels, selectedItem)
        // beforeApply runs even with no view attached, so the command is stored either way. Under
        // AddToEndSingleStrategy an earlier setupLevels command is removed first, so a reattached
        // view gets only the latest levels and index.
        this.mViewCommands.beforeApply(setupLevelsCommand)
        // afterApply is reached only when at least one view received the call. With no view
        // attached, the command simply stays queued for the next attach.
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.setupLevels(levels, selectedItem)
            }
            // For setupLevels, afterApply leaves the command in the queue, which is what lets a
            // rebuilt activity be set up again.
            this.mViewCommands.afterApply(setupLevelsCommand)
        }
    }

    override
    fun setupSelectedLevel(selectedLevel: LevelOfTraining) {
        val setupSelectedLevelCommand =
                SetupSelectedLevelCommand(selectedLevel)
        // Replaces any earlier setupSelectedLevel command. Example: picks at index 0 and then
        // index 2 leave one queued command, for the level at index 2.
        this.mViewCommands.beforeApply(setupSelectedLevelCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.setupSelectedLevel(selectedLevel)
            }
            this.mViewCommands.afterApply(setupSelectedLevelCommand)
        }
    }

    override
    fun finishWithResult(result: Int) {
        val finishWithResultCommand =
                FinishWithResultCommand(result)
        // Under OneExecutionStateStrategy the command is queued here and removed by afterApply
        // once a view has run it. If no view is attached, it waits and runs exactly once on the
        // next attach.
        this.mViewCommands.beforeApply(finishWithResultCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.finishWithResult(result)
            }
            this.mViewCommands.afterApply(finishWithResultCommand)
        }
    }

    override
    /**
     * The methods from here on come from BaseView and take the same steps. openMainScreen is a
     * one-time command, so it is not repeated when the view is rebuilt.
     */
    fun openMainScreen() {
        val openMainScreenCommand =
                OpenMainScreenCommand()
        this.mViewCommands.beforeApply(openMainScreenCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openMainScreen()
            }
            this.mViewCommands.afterApply(openMainScreenCommand)
        }
    }

    override
    /**
     * plannedWorkoutId is kept in the command, so a call made while no view is attached still
     * carries the id when it runs later.
     */
    fun openWorkout(plannedWorkoutId: String) {
        val openWorkoutCommand =
                OpenWorkoutCommand(plannedWorkoutId)
        this.mViewCommands.beforeApply(openWorkoutCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openWorkout(plannedWorkoutId)
            }
            this.mViewCommands.afterApply(openWorkoutCommand)
        }
    }

    override
    /**
     * Like openWorkout, this is a one-time command: a url sent while no view is attached is opened
     * on the next attach and then dropped.
     */
    fun openUrl(url: String) {
        val openUrlCommand =
                OpenUrlCommand(url)
        this.mViewCommands.beforeApply(openUrlCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openUrl(url)
            }
            this.mViewCommands.afterApply(openUrlCommand)
        }
    }

    /**
     * The three callbacks are stored in the command, so a proposal queued while no view is
     * attached is later shown with the same actions and screenName.
     */
    override fun showPremiumProposal(
            onPositiveAction: () -> Unit,
            onNegativeAction: () -> Unit,
            onDismissAction: () -> Unit,
            screenName: String
    ) {
        val showPremiumProposalCommand =
                ShowPremiumProposalCommand(
                        onPositiveAction,
                        onNegativeAction,
                        onDismissAction,
                        screenName
                )
        this.mViewCommands.beforeApply(showPremiumProposalCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            this.mViewCommands.afterApply(showPremiumProposalCommand)
        }
    }

    override
    /**
     * onConfirm goes to every attached view; with more than one view, each one gets the same
     * callback.
     */
    fun showConfirmationUnsubscribeFromAuthorDialog(
            onConfirm: () -> Unit
    ) {
        val showConfirmationUnsubscribeFromAuthorDialogCommand =
                ShowConfirmationUnsubscribeFromAuthorDialogCommand(
                        onConfirm
                )
        this.mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            this.mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
        }
    }

    override
    /**
     * The three premium-screen methods differ only in the view method they forward to, and each is
     * a one-time command.
     */
    fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand =
                OpenPremiumV1ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV1ScreenCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openPremiumV1Screen()
            }
            this.mViewCommands.afterApply(openPremiumV1ScreenCommand)
        }
    }

    override
    fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand =
                OpenPremiumV2ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV2ScreenCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openPremiumV2Screen()
            }
            this.mViewCommands.afterApply(openPremiumV2ScreenCommand)
        }
    }

    override
    fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand =
                OpenPremiumV3ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV3ScreenCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.openPremiumV3Screen()
            }
            this.mViewCommands.afterApply(openPremiumV3ScreenCommand)
        }
    }

    override
    /**
     * showProgress and hideProgress both use AddToEndSingleStrategy but have different tags, so
     * each keeps its own latest command and the queue order decides which is replayed last.
     * Example: show, hide, show leaves the queue as hide then show, so a reattached view ends with
     * progress shown.
     */
    fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        this.mViewCommands.beforeApply(showProgressCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.showProgress()
            }
            this.mViewCommands.afterApply(showProgressCommand)
        }
    }

    override
    fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        this.mViewCommands.beforeApply(hideProgressCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.hideProgress()
            }
            this.mViewCommands.afterApply(hideProgressCommand)
        }
    }

    override
    /**
     * The String and resource-id overloads of toastShort build different command classes but use
     * the same toastShort tag.
     */
    fun toastShort(message: String) {
        val toastShortCommand =
                ToastShortCommand(message)
        this.mViewCommands.beforeApply(toastShortCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.toastShort(message)
            }
            this.mViewCommands.afterApply(toastShortCommand)
        }
    }

    override
    fun toastShort(messageResId: Int) {
        val toastShortCommand =
                ToastShort1Command(messageResId)
        this.mViewCommands.beforeApply(toastShortCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.toastShort(messageResId)
            }
            this.mViewCommands.afterApply(toastShortCommand)
        }
    }

    override
    /**
     * toastLong follows toastShort: two overloads and two command classes, one shared tag, run
     * once each.
     */
    fun toastLong(message: String) {
        val toastLongCommand = ToastLongCommand(message)
        this.mViewCommands.beforeApply(toastLongCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.toastLong(message)
            }
            this.mViewCommands.afterApply(toastLongCommand)
        }
    }

    override
    fun toastLong(messageResId: Int) {
        val toastLongCommand =
                ToastLong1Command(messageResId)
        this.mViewCommands.beforeApply(toastLongCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.toastLong(messageResId)
            }
            this.mViewCommands.afterApply(toastLongCommand)
        }
    }

    override
    /**
     * A one-time command: an error raised while no view is attached is shown once on the next
     * attach.
     */
    fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand =
                ShowNoInternetConnectionErrorCommand()
        this.mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)
        if (this.mViews != null && !this.mViews!!.isEmpty()) {
            for (mView in mViews!!) {
                mView.showNoInternetConnectionError()
            }
            this.mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
        }
    }

    /**
     * Keeps the array and the index so a rebuilt activity gets the same slider setup. The
     * setupLevels tag is what AddToEndSingleStrategy matches when it drops an older copy.
     */
    inner class SetupLevelsCommand(
            val levels: Array<LevelOfTraining>,
            val selectedItem: Int
    ) :
            ViewCommand<EditFitnessLevelView>(
                    "setupLevels",
                    AddToEndSingleStrategy::class.java
            ) {
        /**
         * The queue calls this when it replays the command to a newly attached view; it passes the
         * stored arguments on unchanged.
         */
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.setupLevels(levels, selectedItem)
        }
    }

    /**
     * Holds one level; because of its strategy at most one of these stays queued.
     */
    inner class SetupSelectedLevelCommand(val selectedLevel: LevelOfTraining) :
            ViewCommand<EditFitnessLevelView>(
                    "setupSelectedLevel",
                    AddToEndSingleStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.setupSelectedLevel(selectedLevel)
        }
    }

    /**
     * result is the code the activity passes to setResult; onSaveClick sends RESULT_OK.
     */
    inner class FinishWithResultCommand(val result: Int) :
            ViewCommand<EditFitnessLevelView>(
                    "finishWithResult",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.finishWithResult(result)
        }
    }

    /**
     * Has no arguments, so apply only forwards the call.
     */
    inner class OpenMainScreenCommand :
            ViewCommand<EditFitnessLevelView>(
                    "openMainScreen",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openMainScreen()
        }
    }

    /**
     * Stores the id given to openWorkout until the command runs on a view.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
            ViewCommand<EditFitnessLevelView>(
                    "openWorkout",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openWorkout(plannedWorkoutId)
        }
    }

    /**
     * Stores the url given to openUrl until the command runs on a view.
     */
    inner class OpenUrlCommand(val url: String) :
            ViewCommand<EditFitnessLevelView>(
                    "openUrl",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openUrl(url)
        }
    }

    /**
     * Holds the three lambdas, so whatever they capture stays reachable while the command waits in
     * the queue.
     */
    inner class ShowPremiumProposalCommand(
            val onPositiveAction: () -> Unit,
            val onNegativeAction: () -> Unit,
            val onDismissAction: () -> Unit,
            val screenName: String
    ) :
            ViewCommand<EditFitnessLevelView>(
                    "showPremiumProposal",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * Holds onConfirm until a view shows the dialog.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
            val onConfirm: () -> Unit
    ) :
            ViewCommand<EditFitnessLevelView>(
                    "showConfirmationUnsubscribeFromAuthorDialog",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Each of the three premium-screen commands takes no arguments and runs once.
     */
    inner class OpenPremiumV1ScreenCommand :
            ViewCommand<EditFitnessLevelView>(
                    "openPremiumV1Screen",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
            ViewCommand<EditFitnessLevelView>(
                    "openPremiumV2Screen",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
            ViewCommand<EditFitnessLevelView>(
                    "openPremiumV3Screen",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.openPremiumV3Screen()
        }
    }

    /**
     * Its tag differs from HideProgressCommand's, so the two never replace each other in the
     * queue.
     */
    inner class ShowProgressCommand :
            ViewCommand<EditFitnessLevelView>(
                    "showProgress",
                    AddToEndSingleStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.showProgress()
        }
    }

    /**
     * Under AddToEndSingleStrategy only the latest hideProgress command is kept.
     */
    inner class HideProgressCommand :
            ViewCommand<EditFitnessLevelView>(
                    "hideProgress",
                    AddToEndSingleStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.hideProgress()
        }
    }

    /**
     * Carries the String overload of toastShort.
     */
    inner class ToastShortCommand(val message: String) :
            ViewCommand<EditFitnessLevelView>(
                    "toastShort",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.toastShort(message)
        }
    }

    /**
     * Carries the resource-id overload of toastShort and shares the toastShort tag with
     * ToastShortCommand.
     */
    inner class ToastShort1Command(val messageResId: Int) :
            ViewCommand<EditFitnessLevelView>(
                    "toastShort",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.toastShort(messageResId)
        }
    }

    /**
     * Carries the String overload of toastLong.
     */
    inner class ToastLongCommand(val message: String) :
            ViewCommand<EditFitnessLevelView>(
                    "toastLong",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.toastLong(message)
        }
    }

    /**
     * Carries the resource-id overload of toastLong and shares the toastLong tag with
     * ToastLongCommand.
     */
    inner class ToastLong1Command(val messageResId: Int) :
            ViewCommand<EditFitnessLevelView>(
                    "toastLong",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.toastLong(messageResId)
        }
    }

    /**
     * Has no arguments and is dropped from the queue once a view has shown the error.
     */
    inner class ShowNoInternetConnectionErrorCommand :
            ViewCommand<EditFitnessLevelView>(
                    "showNoInternetConnectionError",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(mvpView: EditFitnessLevelView) {
            mvpView.showNoInternetConnectionError()
        }
    }
}
