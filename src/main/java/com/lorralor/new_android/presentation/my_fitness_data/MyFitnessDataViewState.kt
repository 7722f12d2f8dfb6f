/*
 * Implements MyFitnessDataView as a Moxy view state that sits between the presenter and any
 * attached views. Each method wraps its call and arguments in a ViewCommand and registers it with
 * mViewCommands through beforeApply. It then forwards the call to every view in mViews and calls
 * afterApply so the command's strategy can drop it. setupAdapter, showProgress and hideProgress
 * use AddToEndSingle and are replayed to views that attach later, while the rest use OneExecution
 * and run once. Calls made while no view is attached stay queued until one attaches.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * The MvpViewState base supplies mViewCommands, the command queue, and mViews, the currently
 * attached views. Every override here uses both and keeps the same order: register, dispatch, then
 * afterApply.
 */
class `MyFitnessDataView$$State` : MvpViewState<MyFitnessDataView>(), MyFitnessDataView {

    /**
     * AddToEndSingle: beforeApply drops any earlier setupAdapter command and appends this one, so
     * only the latest adapter is replayed. For example, after setupAdapter(a) then
     * setupAdapter(b), a reattached view receives only b.
     */
    override fun setupAdapter(adapter: MyFitnessDataAdapter) {
        val command = SetupAdapterCommand(adapter)
        // Registering before dispatch records the command even when no view is attached, which is
        // what lets it reach a view that attaches later.
        mViewCommands.beforeApply(command)
        // A null or empty view set skips both the dispatch and afterApply, leaving the command
        // queued as beforeApply stored it.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.setupAdapter(adapter) }
            // Runs only after every view has handled the call; for this strategy the command stays
            // in the queue for later replay.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * OneExecution: beforeApply queues the command and afterApply removes it once views have run
     * it, so a view that attaches afterwards never sees it again. If no view is attached, the
     * command waits and runs once on the next attach.
     */
    override fun openEditAgeScreen() {
        val command = OpenEditAgeScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditAgeScreen() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same one-time pattern as openEditAgeScreen, as are the other edit-screen methods below; only
     * the command built and the view method called differ.
     */
    override fun openEditGenderScreen() {
        val command = OpenEditGenderScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditGenderScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditWeightScreen() {
        val command = OpenEditWeightScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditWeightScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditHeightScreen() {
        val command = OpenEditHeightScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditHeightScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditFitnessLevelScreen() {
        val command = OpenEditFitnessLevelScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditFitnessLevelScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditFitnessGoalScreen() {
        val command = OpenEditFitnessGoalScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditFitnessGoalScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditMeasuringSystemScreen() {
        val command = OpenEditMeasuringSystemScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openEditMeasuringSystemScreen() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This method comes from the BaseView side of the interface rather than MyFitnessDataView, but
     * it goes through the same queue with one-time execution.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openMainScreen() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The id is captured in the command, so a call made with no view attached still opens the same
     * workout when a view attaches.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openWorkout(plannedWorkoutId) }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openUrl(url) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The command holds all three callbacks and the screen name until it runs. While it is
        // queued, whatever those lambdas capture stays reachable.
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The confirm callback travels inside the command and is handed unchanged to each attached
     * view.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command =
            ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium-screen methods share the one-time pattern and take no arguments, so their
     * commands carry nothing but a tag and a strategy.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openPremiumV1Screen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openPremiumV2Screen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.openPremiumV3Screen() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses AddToEndSingle with the tag showProgress, which differs from hideProgress's tag, so
     * each keeps only its own latest call. Both may remain queued, and a reattached view replays
     * them in the order of their last calls; for example, show then hide leaves the view hidden.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showProgress() }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.hideProgress() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The String and resource-id toast overloads build different command classes but share the
     * toastShort tag.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.toastShort(message) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Resource-id variant; the view is left to resolve the id to text.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.toastShort(resId) }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.toastLong(message) }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.toastLong(resId) }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * One-time like the toasts, so the error is shown once and not again on reattach.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach { it.showNoInternetConnectionError() }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each inner command stores its call's arguments and replays the call on a given view in
     * apply. The first constructor argument is the tag that strategies match on; the second is the
     * strategy class.
     */
    inner class SetupAdapterCommand(val adapter: MyFitnessDataAdapter) : ViewCommand<MyFitnessDataView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.setupAdapter(adapter) }
    }

    /**
     * OneExecutionStateStrategy here matches the interface's default, so the queue treats this
     * command as one-time.
     */
    inner class OpenEditAgeScreenCommand : ViewCommand<MyFitnessDataView>("openEditAgeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditAgeScreen() }
    }

    inner class OpenEditGenderScreenCommand : ViewCommand<MyFitnessDataView>("openEditGenderScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditGenderScreen() }
    }

    inner class OpenEditWeightScreenCommand : ViewCommand<MyFitnessDataView>("openEditWeightScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditWeightScreen() }
    }

    inner class OpenEditHeightScreenCommand : ViewCommand<MyFitnessDataView>("openEditHeightScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditHeightScreen() }
    }

    inner class OpenEditFitnessLevelScreenCommand : ViewCommand<MyFitnessDataView>("openEditFitnessLevelScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditFitnessLevelScreen() }
    }

    inner class OpenEditFitnessGoalScreenCommand : ViewCommand<MyFitnessDataView>("openEditFitnessGoalScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditFitnessGoalScreen() }
    }

    inner class OpenEditMeasuringSystemScreenCommand : ViewCommand<MyFitnessDataView>("openEditMeasuringSystemScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openEditMeasuringSystemScreen() }
    }

    inner class OpenMainScreenCommand : ViewCommand<MyFitnessDataView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openMainScreen() }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<MyFitnessDataView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openWorkout(plannedWorkoutId) }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<MyFitnessDataView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openUrl(url) }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit,
                                           val onNegativeAction: () -> Unit,
                                           val onDismissAction: () -> Unit,
                                           val screenName: String) : ViewCommand<MyFitnessDataView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<MyFitnessDataView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<MyFitnessDataView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openPremiumV1Screen() }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<MyFitnessDataView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openPremiumV2Screen() }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<MyFitnessDataView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.openPremiumV3Screen() }
    }

    /**
     * Unlike the one-time commands, this stays in the queue after running, so a newly attached
     * view is brought back to the progress state.
     */
    inner class ShowProgressCommand : ViewCommand<MyFitnessDataView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.showProgress() }
    }

    inner class HideProgressCommand : ViewCommand<MyFitnessDataView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.hideProgress() }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<MyFitnessDataView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.toastShort(message) }
    }

    /**
     * Shares the toastShort tag with ToastShortCommand. Under the one-time strategy the tag only
     * names the command and does not merge the two.
     */
    inner class ToastShort1Command(val resId: Int) : ViewCommand<MyFitnessDataView>("toastShort", OneExecutionStateStrategy::class.java) {
            override fun apply(view: MyFitnessDataView) { view.toastShort(resId) }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<MyFitnessDataView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.toastLong(message) }
    }

    /**
     * Same tag sharing as ToastShort1Command, here with toastLong.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<MyFitnessDataView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.toastLong(resId) }
    }

    /**
     * Carries no state; apply just repeats the call on the given view.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<MyFitnessDataView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MyFitnessDataView) { view.showNoInternetConnectionError() }
    }
}
