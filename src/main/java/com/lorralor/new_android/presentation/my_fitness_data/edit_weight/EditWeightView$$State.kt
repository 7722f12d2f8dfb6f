/*
 * Records each call on the edit-weight view as a command of the arellomobile MVP view-state
 * library and forwards it to whichever views are attached, so that a view attaching later can be
 * brought up to date. Each interface method builds its command and hands it to
 * mViewCommands.beforeApply, which lets the command's strategy queue it. Then, only when at least
 * one view is attached, the method calls the same method on each view and passes the command to
 * afterApply. Each inner command class stores the call's arguments and replays them in apply when
 * the library restores state onto a newly attached view. The strategy given to each command
 * decides what stays queued: AddToEndSingleStrategy keeps the latest command per tag, and
 * OneExecutionStateStrategy drops a command once it has run.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.MeasureSystem

/**
 * Implements EditWeightView itself, so a presenter can call view methods on this object whether or
 * not a real view is attached; mViews and mViewCommands are inherited from MvpViewState.
 */
class `EditWeightView$$State` : MvpViewState<EditWeightView>(), EditWeightView {

    inner class HideProgressCommand: ViewCommand<EditWeightView>("hideProgress", AddToEndSingleStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<EditWeightView>("showProgress", AddToEndSingleStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.showProgress()
        }
    }

    /**
     * OneExecutionStateStrategy commands behave as one-off events: once applied to the attached
     * views, afterApply removes them, so a later re-attach does not open the screen again.
     */
    inner class OpenPremiumV3ScreenCommand : ViewCommand<EditWeightView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<EditWeightView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<EditWeightView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * The onConfirm lambda is held inside the command for as long as the command stays queued,
     * which is until a view has shown the dialog.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm:() -> Unit): ViewCommand<EditWeightView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * The three callbacks and screenName are captured together, so a replay passes exactly the
     * values the presenter gave.
     */
    inner class ShowPremiumProposalCommand(
            val onPositiveAction: () -> Unit,
            val onNegativeAction: () -> Unit,
            val onDismissAction: () -> Unit,
            val screenName: String
    ): ViewCommand<EditWeightView>("showPremiumProposal", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String): ViewCommand<EditWeightView>("openUrl", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openUrl(url)
        }
    }

    /**
     * plannedWorkoutId is stored so that a view attaching after the call still opens that same
     * workout.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String): ViewCommand<EditWeightView>("openWorkout", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<EditWeightView>("openMainScreen", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.openMainScreen()
        }
    }

    /**
     * The result code is stored, so if no view was attached when the presenter finished, the next
     * attached view receives finishWithResult on restore.
     */
    inner class FinishWithResultCommand(val result: Int) : ViewCommand<EditWeightView>("finishWithResult", OneExecutionStateStrategy::class.java){
        override fun apply(view: EditWeightView) {
            view.finishWithResult(result)
        }
    }

    /**
     * Under AddToEndSingleStrategy, a second setupWeightPicker call replaces the first in the
     * queue, so a view that attaches later is set up only with the latest measureSystem, values
     * and selectedWeightKg.
     */
    inner class SetupWeightPickerCommand(
            val measureSystem: MeasureSystem,
            val values: List<Pair<Int, String>>,
            val selectedWeightKg: Int
    ) : ViewCommand<EditWeightView>("setupWeightPicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.setupWeightPicker(measureSystem, values, selectedWeightKg)
        }
    }

    /**
     * beforeApply runs first so the command is queued even when no view is attached; it then waits
     * in the queue until a view attaches and the library replays it.
     */
    override fun finishWithResult(result: Int) {
        val command = FinishWithResultCommand(result)
        mViewCommands.beforeApply(command)
        // With no attached view, neither the view call nor afterApply happens, so a one-shot
        // command is not dropped and still reaches the next view.
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.finishWithResult(result) }
            // afterApply runs once, after every attached view has been called, letting the
            // strategy drop one-shot commands now that the views have run them.
            mViewCommands.afterApply(command)
        }
    }

    override fun setupWeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, String>>, selectedWeightKg: Int) {
        val command = SetupWeightPickerCommand(measureSystem, values, selectedWeightKg)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.setupWeightPicker(measureSystem, values, selectedWeightKg) }
            mViewCommands.afterApply(command)
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openMainScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openWorkout(plannedWorkoutId) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * url is kept in the command so that a replay opens the same address.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openUrl(url) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The lambdas are forwarded unchanged, so views receive the same callback objects the
     * presenter passed, both now and on replay.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openPremiumV1Screen() }
            mViewCommands. afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openPremiumV2Screen() }
            mViewCommands. afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.openPremiumV3Screen() }
            mViewCommands. afterApply(command)
        }
    }

    /**
     * Show and hide progress use separate tags, so the queue keeps the last of each. For example,
     * showProgress then hideProgress with no view attached leaves both queued in that order, and
     * replay shows then hides the progress.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.showProgress() }
            mViewCommands. afterApply(command)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.hideProgress() }
            mViewCommands. afterApply(command)
        }
    }

    /**
     * ToastShortCommand and ToastShort1Command cover the String and Int overloads of toastShort,
     * share the tag toastShort, and each runs only once.
     */
    inner class ToastShortCommand(val message: String) : ViewCommand<EditWeightView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.toastShort(message) }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastShort1Command(val message: Int) : ViewCommand<EditWeightView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: Int) {
        val command = ToastShort1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.toastShort(message) }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<EditWeightView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.toastLong(message) }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastLong1Command(val message: Int) : ViewCommand<EditWeightView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: Int) {
        val command = ToastLong1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.toastLong(message) }
            mViewCommands.afterApply(command)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<EditWeightView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditWeightView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Like the toasts, the no-connection error is a one-off: it stays queued until a view shows it
     * and is then removed, so it does not reappear on re-attach.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty().not()) {
            mViews.forEach { it.showNoInternetConnectionError() }
            mViewCommands.afterApply(command)
        }
    }
}
