/*
 * Moxy view state that sits between the presenter and any attached OneDayStatisticView. Each
 * override wraps its arguments in a ViewCommand, hands it to the mViewCommands queue, forwards the
 * call to every attached view, and then reports it as applied. The queue keeps commands so that a
 * view attaching later, for example after recreation, gets them replayed through each command's
 * apply. The strategy class passed to each command decides what stays queued:
 * AddToEndSingleStrategy keeps the latest command of its kind, and OneExecutionStateStrategy keeps
 * a command only until it has run.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements OneDayStatisticView itself, so the presenter calls it like a view. Apart from
 * setupAdapter and openCompletedWorkoutInfo, the overrides cover methods that the interface gets
 * from BaseView.
 */
class `OneDayStatisticView$$State` : MvpViewState<OneDayStatisticView>(), OneDayStatisticView {
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        // Queuing happens before the attached-view check, so the command is stored even when no
        // view is attached and can still be replayed later.
        mViewCommands.beforeApply(command)
                // With no attached view, both the forwarding and afterApply are skipped and the
                // command stays queued, so a navigation request made while the screen is detached
                // still reaches the next view that attaches.
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMainScreen()
            }
            // afterApply runs only after every attached view has received the call; under
            // OneExecutionStateStrategy this is where the command leaves the queue, so it is not
            // replayed again.
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // The id is stored in the command as well, so a deferred replay opens the same planned
        // workout that was requested.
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
        screenName: String,
    ) {
        // All three callbacks are captured in the command; when no view is attached, the queue
        // keeps them referenced until a view attaches and shows the proposal.
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction,
                    screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // The confirmation callback is held by the command, so a replay hands the very same lambda
        // to the view that finally shows the dialog.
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
        // Show and hide are separate command kinds under AddToEndSingleStrategy, so the queue
        // holds at most one of each, in the order they were last called; for example, show, hide,
        // show leaves hide then show and replays to a visible progress.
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
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(resId: Int) {
        // The resource-id overload gets its own command class with a 1 suffix; it shares the
        // toastShort tag with the String version, and both are one-shot.
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(resId: Int) {
        // Same pattern as toastShort: the Int overload is wrapped in ToastLong1Command, so a
        // replay calls the resource-id version, not the message version.
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNoInternetConnectionError() {
        // One-shot, so the error is shown to the views attached now, or to the next one if none
        // is, and never shown again on later attaches.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupAdapter(adapter: OneDayStatisticAdapter) {
        // The adapter instance is kept in the queue under AddToEndSingleStrategy, so a recreated
        // view receives the same adapter object, and a newer call replaces the older one instead
        // of stacking.
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupAdapter(adapter)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openCompletedWorkoutInfo(completedWorkoutId: String) {
        // After the view opens the workout info, the command is dropped, so recreating the screen
        // does not open it a second time.
        val command = OpenCompletedWorkoutInfoCommand(completedWorkoutId)
        mViewCommands.beforeApply(command)
                if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openCompletedWorkoutInfo(completedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<OneDayStatisticView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Stores the Int, so apply resolves to the resource-id overload of toastLong rather than the
     * String one.
     */
    inner class ToastLong1Command constructor(val resId: Int) : ViewCommand<OneDayStatisticView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand constructor(val message: String) : ViewCommand<OneDayStatisticView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command constructor(val resId: Int) : ViewCommand<OneDayStatisticView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand constructor(val message: String) : ViewCommand<OneDayStatisticView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.toastShort(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps the latest hide in the queue, so a view attached after loading
     * has finished is replayed into the hidden state.
     */
    inner class HideProgressCommand : ViewCommand<OneDayStatisticView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<OneDayStatisticView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<OneDayStatisticView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<OneDayStatisticView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<OneDayStatisticView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * apply passes the stored lambda through unchanged; invoking it acts on whatever the lambda
     * captured when the presenter made the call, not on the view that shows the dialog.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand constructor(val onConfirm: () -> Unit) : ViewCommand<OneDayStatisticView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Keeps every argument as a property, so a replay rebuilds the exact same proposal call,
     * screenName included.
     */
    inner class ShowPremiumProposalCommand constructor(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String,
    ) : ViewCommand<OneDayStatisticView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction,
                screenName)
        }
    }

    inner class OpenUrlCommand constructor(val url: String) : ViewCommand<OneDayStatisticView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand constructor(val plannedWorkoutId: String) : ViewCommand<OneDayStatisticView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<OneDayStatisticView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openMainScreen()
        }
    }

    /**
     * One-shot command that carries only the id; the view decides how the completed workout is
     * presented.
     */
    inner class OpenCompletedWorkoutInfoCommand constructor(val completedWorkoutId: String) : ViewCommand<OneDayStatisticView>("openCompletedWorkoutInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.openCompletedWorkoutInfo(completedWorkoutId)
        }
    }

    /**
     * The only screen-specific command that is kept instead of run once, because a view without
     * its adapter would show no rows.
     */
    inner class SetupAdapterCommand constructor(val adapter: OneDayStatisticAdapter) : ViewCommand<OneDayStatisticView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OneDayStatisticView) {
            view.setupAdapter(adapter)
        }
    }
}
