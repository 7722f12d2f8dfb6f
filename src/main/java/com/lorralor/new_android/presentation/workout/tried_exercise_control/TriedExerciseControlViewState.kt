/*
 * Stands between the presenter and the attached activities. Each method wraps its arguments in a
 * command, records it with mViewCommands.beforeApply, forwards the call to every view in mViews,
 * then calls afterApply. When no view is attached, the method returns after beforeApply, leaving
 * the recorded command for the library to apply when a view attaches. Most commands use the
 * one-execution strategy; only showProgress and hideProgress use add-to-end-single, which keeps
 * them for replay. Besides the two picker methods, the class relays the inherited view methods in
 * the same way.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `TriedExerciseControlView$$State` : MvpViewState<TriedExerciseControlView>(), TriedExerciseControlView {

    /**
     * The command is built before the view check so that it is recorded even when no view is
     * attached.
     */
    override fun showNumberPicker(value: Int) {
        val showNumberPickerCommand = ShowNumberPickerCommand(value)
        this.mViewCommands.beforeApply(showNumberPickerCommand)

        // With no attached view the call ends here and afterApply is skipped, so under the
        // one-execution strategy the command waits in the queue for the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Each attached view gets the direct call; the command's own apply is used when the
        // library replays the queue to a newly attached view.
        for (view in mViews) {
            view.showNumberPicker(value)
        }

        // For a one-execution command this is where it leaves the queue, so it is not shown again
        // when a view reattaches.
        this.mViewCommands.afterApply(showNumberPickerCommand)
    }

    /**
     * Replays the Int overload on a view that attaches after the call; value holds the number the
     * picker is seeded with.
     */
    inner class ShowNumberPickerCommand(val value: Int) : ViewCommand<TriedExerciseControlView>("showNumberPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showNumberPicker(value)
        }
    }

    /**
     * Follows the same flow as the Int overload, but uses the Float command so the Float value
     * reaches the Float picker.
     */
    override fun showNumberPicker(value: Float) {
        val showNumberPickerCommand = ShowNumberPicker1Command(value)
        this.mViewCommands.beforeApply(showNumberPickerCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNumberPicker(value)
        }

        this.mViewCommands.afterApply(showNumberPickerCommand)
    }

    /**
     * The 1 suffix only separates this class from the Int command. Both carry the tag
     * showNumberPicker, so the tag alone does not tell the overloads apart.
     */
    inner class ShowNumberPicker1Command(val value: Float) : ViewCommand<TriedExerciseControlView>("showNumberPicker", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showNumberPicker(value)
        }
    }

    /**
     * Takes no arguments, so the command holds no data and replays as a bare call.
     */
    override fun openMainScreen() {
        val openMainScreenCommand = OpenMainScreenCommand()
        this.mViewCommands.beforeApply(openMainScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }

        this.mViewCommands.afterApply(openMainScreenCommand)
    }

    inner class OpenMainScreenCommand : ViewCommand<TriedExerciseControlView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openMainScreen()
        }
    }

    /**
     * On TriedExerciseControlActivity this reaches the empty openWorkout override, so the call has
     * no visible effect on this screen.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val openWorkoutCommand = OpenWorkoutCommand(plannedWorkoutId)
        this.mViewCommands.beforeApply(openWorkoutCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        this.mViewCommands.afterApply(openWorkoutCommand)
    }

    /**
     * plannedWorkoutId is stored in the command so that a queued call still has it when a view
     * attaches later.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<TriedExerciseControlView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    /**
     * The url string is stored in the command and passed unchanged to each view.
     */
    override fun openUrl(url: String) {
        val openUrlCommand = OpenUrlCommand(url)
        this.mViewCommands.beforeApply(openUrlCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openUrl(url)
        }

        this.mViewCommands.afterApply(openUrlCommand)
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<TriedExerciseControlView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openUrl(url)
        }
    }

    /**
     * The three callbacks and screenName are captured in the command, so a queued proposal keeps
     * those lambdas, and whatever they reference, alive until a view attaches and the command is
     * applied.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val showPremiumProposalCommand = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        this.mViewCommands.beforeApply(showPremiumProposalCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        this.mViewCommands.afterApply(showPremiumProposalCommand)
    }

    /**
     * apply passes the stored lambdas and screenName to the view unchanged.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<TriedExerciseControlView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * onConfirm is held in the command like the proposal callbacks; nothing here invokes it, so it
     * runs only if the view calls it.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val showConfirmationUnsubscribeFromAuthorDialogCommand = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        this.mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        this.mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<TriedExerciseControlView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * The three premium-screen methods are identical relays that differ only in the view method
     * they call and their command class.
     */
    override fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand = OpenPremiumV1ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV1ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        this.mViewCommands.afterApply(openPremiumV1ScreenCommand)
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<TriedExerciseControlView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand = OpenPremiumV2ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV2ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        this.mViewCommands.afterApply(openPremiumV2ScreenCommand)
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<TriedExerciseControlView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand = OpenPremiumV3ScreenCommand()
        this.mViewCommands.beforeApply(openPremiumV3ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        this.mViewCommands.afterApply(openPremiumV3ScreenCommand)
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<TriedExerciseControlView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Unlike the other methods, this command uses add-to-end-single: the library keeps it after
     * apply and drops any older command of the same class, so a view that attaches later still
     * gets the progress state.
     */
    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        this.mViewCommands.beforeApply(showProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        this.mViewCommands.afterApply(showProgressCommand)
    }

    inner class ShowProgressCommand : ViewCommand<TriedExerciseControlView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showProgress()
        }
    }

    /**
     * HideProgressCommand is a separate class from ShowProgressCommand, so recording one does not
     * remove the other; both may stay queued and are replayed in queue order.
     */
    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        this.mViewCommands.beforeApply(hideProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        this.mViewCommands.afterApply(hideProgressCommand)
    }

    inner class HideProgressCommand : ViewCommand<TriedExerciseControlView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.hideProgress()
        }
    }

    /**
     * Toasts are one-execution, so a toast sent with no view attached is shown once on the next
     * attach and not again on later attaches.
     */
    override fun toastShort(message: String) {
        val toastShortCommand = ToastShortCommand(message)
        this.mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(message)
        }

        this.mViewCommands.afterApply(toastShortCommand)
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<TriedExerciseControlView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.toastShort(message)
        }
    }

    /**
     * This is the resource-id overload of toastShort; ToastShort1Command shares the toastShort tag
     * with the String command.
     */
    override fun toastShort(messageRes: Int) {
        val toastShortCommand = ToastShort1Command(messageRes)
        this.mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(messageRes)
        }

        this.mViewCommands.afterApply(toastShortCommand)
    }

    inner class ToastShort1Command(val messageRes: Int) : ViewCommand<TriedExerciseControlView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.toastShort(messageRes)
        }
    }

    /**
     * toastLong mirrors toastShort: the String overload and the resource-id overload each get
     * their own command class.
     */
    override fun toastLong(message: String) {
        val toastLongCommand = ToastLongCommand(message)
        this.mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        this.mViewCommands.afterApply(toastLongCommand)
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<TriedExerciseControlView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(messageRes: Int) {
        val toastLongCommand = ToastLong1Command(messageRes)
        this.mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(messageRes)
        }

        this.mViewCommands.afterApply(toastLongCommand)
    }

    inner class ToastLong1Command(val messageRes: Int) : ViewCommand<TriedExerciseControlView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.toastLong(messageRes)
        }
    }

    /**
     * Takes no arguments; like the other methods, it is applied to every attached view or held for
     * the next one.
     */
    override fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand = ShowNoInternetConnectionErrorCommand()
        this.mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        this.mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<TriedExerciseControlView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TriedExerciseControlView) {
            view.showNoInternetConnectionError()
        }
    }
}
