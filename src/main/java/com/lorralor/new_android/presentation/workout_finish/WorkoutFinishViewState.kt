/*
 * Implements WorkoutFinishView as a Moxy view state that records each call as a command object and
 * forwards it to every attached view. Each override builds a command and passes it to
 * mViewCommands.beforeApply, so the strategy updates the shared queue. It then calls the method on
 * each view in mViews and calls afterApply. When no view is attached, both steps are skipped, so
 * the command stays queued and its apply runs the call once a view attaches. AddToEndSingle
 * commands stay queued for replay, while OneExecution commands are dropped after one delivery.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "$$State" class name
class `WorkoutFinishView$$State` : MvpViewState<WorkoutFinishView>(), WorkoutFinishView {

    /**
     * Queued form of a setupState call: it keeps the state object so apply can hand that same
     * instance to a view that attaches after the call. Under AddToEndSingleStrategy a newer
     * SetupStateCommand replaces the older one, so a late view receives only the most recent
     * state.
     */
    inner class SetupStateCommand(
        val state: WorkoutFinishPresenter.Companion.State
    ) : ViewCommand<WorkoutFinishView>(
        "setupState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.setupState(state)
        }
    }

    /**
     * Order matters: beforeApply runs first so the command is queued even when no view is present,
     * and afterApply runs only after a real delivery. For example, setupState(a) then
     * setupState(b) with no view attached leaves one queued command holding b.
     */
    override fun setupState(state: WorkoutFinishPresenter.Companion.State) {
        val command = SetupStateCommand(state)
        mViewCommands.beforeApply(command)

        // A null or empty mViews means nothing is attached right now; the call returns without
        // touching any view and relies on the queued command's apply for later delivery.
        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.setupState(state)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Navigation command under OneExecutionStateStrategy: if it is issued while no view is
     * attached, it waits in the queue, runs on the first view that attaches and is then removed.
     */
    inner class ToWorkoutSummaryCommand(
        val completedWorkoutId: String
    ) : ViewCommand<WorkoutFinishView>(
        "toWorkoutSummary",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.toWorkoutSummary(completedWorkoutId)
        }
    }

    override fun toWorkoutSummary(completedWorkoutId: String) {
        val command = ToWorkoutSummaryCommand(completedWorkoutId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.toWorkoutSummary(completedWorkoutId)
            }
            // Here afterApply removes the one-execution command, so a view recreated later does
            // not navigate to the summary a second time.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * openMainScreen and the overrides after it are not declared in WorkoutFinishView itself, so
     * they reach this class through BaseView; all follow the same queue, forward, afterApply
     * sequence.
     */
    inner class OpenMainScreenCommand : ViewCommand<WorkoutFinishView>(
        "openMainScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Carries plannedWorkoutId unchanged from the call to the view, so a queued command opens the
     * same workout even when it runs later.
     */
    inner class OpenWorkoutCommand(
        val plannedWorkoutId: String
    ) : ViewCommand<WorkoutFinishView>(
        "openWorkout",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * As with the other one-execution commands, a url queued while detached is opened only by the
     * first view that attaches, then removed.
     */
    inner class OpenUrlCommand(
        val url: String
    ) : ViewCommand<WorkoutFinishView>(
        "openUrl",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps all three callbacks and the screen name; if queued while no view is attached, the
     * command holds these lambdas, and whatever they capture, until a view attaches and apply
     * passes them on.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<WorkoutFinishView>(
        "showPremiumProposal",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Only onConfirm is carried into the view; being one-execution, the dialog request is
     * delivered once and not repeated when the view is recreated.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<WorkoutFinishView>(
        "showConfirmationUnsubscribeFromAuthorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium-screen commands take no arguments and differ only in class, tag and the
     * view method they call; each is removed after its first delivery.
     */
    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutFinishView>(
        "openPremiumV1Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }


    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutFinishView>(
        "openPremiumV2Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutFinishView>(
        "openPremiumV3Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShowProgressCommand and HideProgressCommand are separate AddToEndSingle classes, so both can
     * sit in the queue and replay in order. Worked through: showProgress then hideProgress gives
     * [Show, Hide], and a reattached view ends hidden; a further showProgress removes the old Show
     * and appends a new one, giving [Hide, Show], so the view ends showing progress.
     */
    inner class ShowProgressCommand : ViewCommand<WorkoutFinishView>(
        "showProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Unlike the one-execution commands, it stays queued after delivery, so a recreated view
     * reapplies it in its queued position.
     */
    inner class HideProgressCommand : ViewCommand<WorkoutFinishView>(
        "hideProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The String and Int toastShort overloads need two command classes, ToastShortCommand and
     * ToastShort1Command, though both report the tag toastShort.
     */
    inner class ToastShortCommand(
        val message: String
    ) : ViewCommand<WorkoutFinishView>(
        "toastShort",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastShort1Command(
        val messageResId: Int
    ) : ViewCommand<WorkoutFinishView>(
        "toastShort",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.toastShort(messageResId)
        }
    }

    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.toastShort(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same split as the short toasts: ToastLongCommand and ToastLong1Command share the tag
     * toastLong but carry a String message and an Int resource id respectively.
     */
    inner class ToastLongCommand(
        val message: String
    ) : ViewCommand<WorkoutFinishView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastLong1Command(
        val messageResId: Int
    ) : ViewCommand<WorkoutFinishView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.toastLong(messageResId)
        }
    }

    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.toastLong(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Takes no data; because it is one-execution, an error raised while no view is attached is
     * shown once when a view appears, not on every later reattach.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutFinishView>(
        "showNoInternetConnectionError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutFinishView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach {
                it.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }
}
