/*
 * Records every OtherView call as a command in the Moxy view state and forwards it to each
 * attached view, so that a view attaching later can be brought up to date. Each public override
 * builds its command and passes it to mViewCommands.beforeApply, which lets the command's strategy
 * update the queue. It then calls the same method on every view in mViews and finishes with
 * afterApply. With no view attached, the method stops after beforeApply, and the command stays
 * queued for replay through its apply method. Commands tied to AddToEndSingleStrategy keep only
 * the latest instance of their class, while OneExecutionStateStrategy commands are dropped once
 * delivered.
 */
package com.lorralor.new_android.presentation.other

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Relies on two inherited MvpViewState fields: mViews, the set of currently attached views, and
 * mViewCommands, the queue replayed into a view when it attaches. Every override below reads them
 * in the same order.
 */
class `OtherView$$State` : MvpViewState<OtherView>(), OtherView {
    /**
     * AddToEndSingleStrategy removes any queued SetVisibilityIntercomBtnCommand before adding this
     * one. Calling with true and then false while detached leaves a single command, so the view
     * that attaches afterwards receives only false.
     */
    override fun setVisibilityIntercomBtn(visible: Boolean) {
        val command: ViewCommand<OtherView> = SetVisibilityIntercomBtnCommand(visible)
        // beforeApply has to run before the early return, or a call made while no view is attached
        // would be lost instead of replayed.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued whatever its strategy; this
        // is how a one-execution call made while detached still reaches the next view that
        // attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Attached views get the call directly rather than through the command's apply, with the
        // same argument that was stored in the command.
        for (view in mViews) {
            view.setVisibilityIntercomBtn(visible)
        }

        // For AddToEndSingleStrategy the command stays queued as the latest state; for
        // OneExecutionStateStrategy it is removed here, so views attaching later never see it
        // again.
        mViewCommands.afterApply(command)
    }

    /**
     * Runs once: with a view attached, the id is delivered now and dropped from the queue;
     * otherwise it waits for the first view that attaches.
     */
    override fun setupUserId(userId: String) {
        val command: ViewCommand<OtherView> = SetupUserIdCommand(userId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupUserId(userId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * An address passed while detached opens the email client when a view attaches, not at the
     * time of the call.
     */
    override fun openEmailClient(email: String) {
        val command: ViewCommand<OtherView> = OpenEmailClientCommand(email)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openEmailClient(email)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy appends each call without merging, so three calls made before a
     * view attaches open the chat three times on attach.
     */
    override fun openIntercomChat() {
        val command: ViewCommand<OtherView> = OpenIntercomChatCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openIntercomChat()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This method and the ones below come from BaseView rather than OtherView's own declarations,
     * yet they pass through the same queue.
     */
    override fun openMainScreen() {
        val command: ViewCommand<OtherView> = OpenMainScreenCommand()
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
     * plannedWorkoutId is stored unchanged in OpenWorkoutCommand, so a replay opens the workout
     * named at call time.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command: ViewCommand<OtherView> = OpenWorkoutCommand(plannedWorkoutId)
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
        val command: ViewCommand<OtherView> = OpenUrlCommand(url)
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
     * The three callbacks and screenName are captured in ShowPremiumProposalCommand. While no view
     * is attached, the lambdas stay referenced from the queue until a view attaches and the
     * command is applied and removed.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command: ViewCommand<OtherView> =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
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
     * onConfirm is handed to the view as is; this class never invokes it, so whether and when it
     * runs depends on the view's dialog.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command: ViewCommand<OtherView> =
            ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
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
     * The three premium screen methods use separate command classes, so each is queued and removed
     * on its own.
     */
    override fun openPremiumV1Screen() {
        val command: ViewCommand<OtherView> = OpenPremiumV1ScreenCommand()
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
        val command: ViewCommand<OtherView> = OpenPremiumV2ScreenCommand()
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
        val command: ViewCommand<OtherView> = OpenPremiumV3ScreenCommand()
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
     * ShowProgressCommand and HideProgressCommand are different classes, and
     * AddToEndSingleStrategy only replaces a queued command of the same class. Calling show and
     * then hide while detached therefore queues both, and they are replayed in that order.
     */
    override fun showProgress() {
        val command: ViewCommand<OtherView> = ShowProgressCommand()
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
        val command: ViewCommand<OtherView> = HideProgressCommand()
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
     * The String and Int overloads of toastShort use different command classes, so each replay
     * calls the overload that matches the stored argument type.
     */
    override fun toastShort(message: String) {
        val command: ViewCommand<OtherView> = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(messageResId: Int) {
        val command: ViewCommand<OtherView> = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command: ViewCommand<OtherView> = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(messageResId: Int) {
        val command: ViewCommand<OtherView> = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the toasts, an error reported while detached is shown once, when a view attaches.
     */
    override fun showNoInternetConnectionError() {
        val command: ViewCommand<OtherView> = ShowNoInternetConnectionErrorCommand()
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
     * Each inner command stores the call's arguments plus a tag string and a strategy class; apply
     * repeats the call on one view when the queue is replayed.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<OtherView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Shares the tag toastLong with ToastLongCommand; the two differ by class and by the Int they
     * hold.
     */
    inner class ToastLong1Command(val messageResId: Int) :
        ViewCommand<OtherView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.toastLong(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<OtherView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageResId: Int) :
        ViewCommand<OtherView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<OtherView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.toastShort(message)
        }
    }

    /**
     * Tied to AddToEndSingleStrategy like ShowProgressCommand, so the queued copy survives
     * delivery and is reapplied to each view that attaches.
     */
    inner class HideProgressCommand :
        ViewCommand<OtherView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<OtherView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<OtherView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<OtherView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<OtherView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * Keeps the onConfirm lambda so that the dialog shown on replay still triggers the action the
     * caller passed in.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<OtherView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * All four constructor values are kept as read-only properties and passed to
     * showPremiumProposal in the same order on replay.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) :
        ViewCommand<OtherView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<OtherView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<OtherView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<OtherView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openMainScreen()
        }
    }

    inner class OpenIntercomChatCommand :
        ViewCommand<OtherView>("openIntercomChat", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openIntercomChat()
        }
    }

    inner class OpenEmailClientCommand(val email: String) :
        ViewCommand<OtherView>("openEmailClient", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.openEmailClient(email)
        }
    }

    inner class SetupUserIdCommand(val userId: String) :
        ViewCommand<OtherView>("setupUserId", OneExecutionStateStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.setupUserId(userId)
        }
    }

    /**
     * Alongside the progress pair, this is one of the three commands using AddToEndSingleStrategy,
     * matching the annotation in OtherView, so the button's last visibility is restored for every
     * newly attached view.
     */
    inner class SetVisibilityIntercomBtnCommand(val visible: Boolean) :
        ViewCommand<OtherView>("setVisibilityIntercomBtn", AddToEndSingleStrategy::class.java) {

        override fun apply(view: OtherView) {
            view.setVisibilityIntercomBtn(visible)
        }
    }
}
