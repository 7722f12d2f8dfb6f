/*
 * Stands between the presenter and any attached location views: each call wraps its arguments in a
 * command, registers it with the command queue, forwards the call to every attached view, then
 * marks it applied. The command's strategy decides what the queue keeps: an AddToEndSingle entry
 * replaces the earlier entry of the same command class and stays for replay, while a OneExecution
 * entry is dropped once applied. With no view attached a method returns before afterApply, so the
 * command waits for the next attach.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.WorkoutLocation

/**
 * Implements the view interface itself so the presenter can call it like a view whether or not one
 * is attached.
 */
class WorkoutFinishLocationViewState : MvpViewState<WorkoutFinishLocationView>(), WorkoutFinishLocationView {
    /**
     * Worked case: the presenter's init queues HOME before any attach; a later GYM call removes
     * that entry and adds its own, so a fragment attaching afterwards receives only GYM, and a
     * recreated fragment likewise receives just the newest location.
     */
    override fun setupSelectedLocation(selectedLocation: WorkoutLocation) {
        val command = SetupSelectedLocationCommand(selectedLocation)
        // Registering before the empty check is what keeps the command when no view can take it
        // yet.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued for the next attached view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupSelectedLocation(selectedLocation)
        }
        // For this AddToEndSingle command afterApply leaves the queue as is, which is why the
        // choice survives for later attaches.
        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        // Navigation is one-shot: once an attached view has run it, afterApply drops it, so a
        // later attach does not navigate again.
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

    override fun openWorkout(plannedWorkoutId: String) {
        // The id is stored in the command, so a call made with no view attached is replayed later
        // with the same id.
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
        // Like the other one-shot calls, a URL opened while detached is delivered to the next view
        // that attaches and then removed.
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

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        // The command holds all three callbacks and the screen name until it is applied, so
        // whatever they capture stays referenced while it is queued.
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

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // onConfirm is held the same way until the dialog command is applied.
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

    override fun openPremiumV1Screen() {
        // The three premium-screen calls use separate one-shot commands, so each queued request is
        // delivered once.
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

    /**
     * Progress show and hide are separate AddToEndSingle commands, each keeping only its newest
     * entry at the queue's end: show, hide, show leaves hide then show, so a reattached view
     * replays them in that order and ends showing progress.
     */
    override fun showProgress() {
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
     * The two toastShort overloads share the "toastShort" tag but map to different command
     * classes, text here and a resource id in ToastShort1Command.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(message)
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

    /**
     * toastLong mirrors toastShort: text goes into ToastLongCommand, a resource id into
     * ToastLong1Command, both one-shot.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(message)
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
        // A no-internet error raised while detached is shown once by the next attaching view and
        // then dropped.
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
     * Each command class below stores the arguments of one call and replays it through apply when
     * the queue restores state on an attaching view.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutFinishLocationView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Carries the resource id rather than text; its tag is the same as ToastLongCommand's.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<WorkoutFinishLocationView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<WorkoutFinishLocationView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val resId: Int) : ViewCommand<WorkoutFinishLocationView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<WorkoutFinishLocationView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the AddToEndSingle strategy with ShowProgressCommand but not its class, so it does
     * not replace a queued show.
     */
    inner class HideProgressCommand : ViewCommand<WorkoutFinishLocationView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<WorkoutFinishLocationView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutFinishLocationView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutFinishLocationView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutFinishLocationView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * Keeps the confirm callback as a property so apply can hand the same lambda to the dialog.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<WorkoutFinishLocationView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<WorkoutFinishLocationView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<WorkoutFinishLocationView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<WorkoutFinishLocationView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<WorkoutFinishLocationView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.openMainScreen()
        }
    }

    /**
     * One of three AddToEndSingle commands here, with the two progress commands; it is the one a
     * recreated fragment needs to restore its highlighted location.
     */
    inner class SetupSelectedLocationCommand(val selectedLocation: WorkoutLocation) : ViewCommand<WorkoutFinishLocationView>("setupSelectedLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkoutFinishLocationView) {
            view.setupSelectedLocation(selectedLocation)
        }
    }
}
