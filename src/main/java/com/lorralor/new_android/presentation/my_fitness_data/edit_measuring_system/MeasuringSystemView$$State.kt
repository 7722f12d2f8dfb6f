/*
 * Acts as the presenter's viewState. Each MeasuringSystemView call is wrapped in a command object
 * and handed to the command queue, then sent directly to every attached view, then handed back to
 * the queue. Each command's strategy decides what the queue keeps: AddToEndSingle keeps only the
 * newest command with the same tag, and OneExecution drops a command once it has run. When no view
 * is attached, the method returns early, and the queued command is later applied through its apply
 * when a view attaches.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.MeasureSystem

class `MeasuringSystemView$$State` : MvpViewState<MeasuringSystemView>(), MeasuringSystemView {
    /**
     * Carries the chosen system so it can be replayed. Under AddToEndSingle a new
     * setupMeasureSystem replaces the queued one, so clicking metric then imperial while detached
     * replays only IMPERIAL.
     */
    inner class SetupMeasureSystemCommand(val measureSystem: MeasureSystem) :
            ViewCommand<MeasuringSystemView>("setupMeasureSystem", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.setupMeasureSystem(measureSystem)
        }
    }

    /**
     * Every override below follows this order: build the command, call beforeApply, return if
     * there is no view, call each view, then call afterApply.
     */
    override fun setupMeasureSystem(measureSystem: MeasureSystem) {
        val command = SetupMeasureSystemCommand(
                measureSystem)
        // beforeApply runs first so that the queue already holds the command even if the method
        // returns on the next line.
        mViewCommands.beforeApply(command)
        // With no attached view the command stays queued, and afterApply is skipped, so even a
        // one-shot command waits to run on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Each attached view gets the call directly, not through the command's apply.
        for (view in mViews) {
            view.setupMeasureSystem(
                    measureSystem)
        }
        // afterApply lets the strategy tidy the queue after the views have run the call; under
        // AddToEndSingle the command stays for views that attach later.
        mViewCommands.afterApply(command)
    }
    /**
     * Finishing is one-shot: once delivered, afterApply removes it, so a view that attaches later
     * does not finish again with the same result.
     */
    inner class FinishWithResultCommand(val result: Int) :
            ViewCommand<MeasuringSystemView>("finishWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.finishWithResult(result)
        }
    }

    /**
     * Same flow as setupMeasureSystem; the result code, which is RESULT_OK from the presenter's
     * save, reaches each view unchanged.
     */
    override fun finishWithResult(result: Int) {
        val command = FinishWithResultCommand(
                result)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.finishWithResult(
                    result)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Takes no arguments; the command object only records that the main screen was requested.
     */
    inner class OpenMainScreenCommand
            :
            ViewCommand<MeasuringSystemView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val command =
                OpenMainScreenCommand()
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
     * Keeps the workout id string until a view runs the command.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
            ViewCommand<MeasuringSystemView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(
                plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openWorkout(
                    plannedWorkoutId)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * The url goes to the view exactly as given; nothing here checks it.
     */
    inner class OpenUrlCommand(val url: String) :
            ViewCommand<MeasuringSystemView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(
                url)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openUrl(
                    url)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Holds references to the three callbacks and the screen name until the command runs, so a
     * proposal requested while detached is shown later with the same callbacks.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :
            ViewCommand<MeasuringSystemView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(
                onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showPremiumProposal(
                    onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Only the confirm callback is carried to the view.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
            ViewCommand<MeasuringSystemView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(
                onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(
                    onConfirm)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * The three premium screen commands differ only in which view method they call, and each is a
     * separate one-shot command.
     */
    inner class OpenPremiumV1ScreenCommand
            :
            ViewCommand<MeasuringSystemView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val command =
                OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV1Screen()
        }
        mViewCommands.afterApply(command)
    }
    inner class OpenPremiumV2ScreenCommand
            :
            ViewCommand<MeasuringSystemView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val command =
                OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(command)
    }
    inner class OpenPremiumV3ScreenCommand
            :
            ViewCommand<MeasuringSystemView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val command =
                OpenPremiumV3ScreenCommand()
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
     * showProgress and hideProgress use different tags, so AddToEndSingle never lets one replace
     * the other. For example, show, hide, show while detached leaves hide then show queued, and
     * the view ends up showing progress on attach.
     */
    inner class ShowProgressCommand
            :
            ViewCommand<MeasuringSystemView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command =
                ShowProgressCommand()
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
     * Hides the progress indicator; the note on ShowProgressCommand explains how the two tags
     * combine on replay.
     */
    inner class HideProgressCommand
            :
            ViewCommand<MeasuringSystemView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.hideProgress()
        }
    }

    /**
     * Hiding is replayed the same way as showing: only the newest hideProgress stays in the queue.
     */
    override fun hideProgress() {
        val command =
                HideProgressCommand()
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
     * Shares the "toastShort" tag with ToastShort1Command, but both are one-shot, so a tag match
     * does not remove either one from the queue.
     */
    inner class ToastShortCommand(val message: String) :
            ViewCommand<MeasuringSystemView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(
                message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(
                    message)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Integer overload of toastShort; the 1 in the name only keeps it apart from the String
     * version.
     */
    inner class ToastShort1Command(val resId: Int) :
            ViewCommand<MeasuringSystemView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.toastShort(resId)
        }
    }

    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(
                resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(
                    resId)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Long toast with literal text; like the short ones, it leaves the queue once it has been
     * shown.
     */
    inner class ToastLongCommand(val message: String) :
            ViewCommand<MeasuringSystemView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(
                message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(
                    message)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Resource-id overload of toastLong, sharing its tag with ToastLongCommand.
     */
    inner class ToastLong1Command(val resId: Int) :
            ViewCommand<MeasuringSystemView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.toastLong(resId)
        }
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(
                resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(
                    resId)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Takes no arguments; a view that attaches after the error was raised still gets it once, and
     * then it is removed.
     */
    inner class ShowNoInternetConnectionErrorCommand
            :
            ViewCommand<MeasuringSystemView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MeasuringSystemView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val command =
                ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        // Last step of the shared pattern, reached only when at least one view has taken the call.
        mViewCommands.afterApply(command)
    }
}
