/*
 * Implements the onboarding view contract as a recording proxy that the presenter calls instead of
 * a real screen. Each method follows the same sequence: it wraps the arguments in a matching inner
 * ViewCommand, hands it to mViewCommands so its strategy can queue or replace it, calls the same
 * method on each view in mViews, then reports delivery with afterApply. The inner command classes
 * carry the arguments and a strategy, and their apply method reruns the call on a view attached
 * later. The methods after setEnableButtonNext come from the BaseView side of the contract and use
 * the same sequence.
 */
package com.lorralor.new_android.presentation.onboarding

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Forwards each call to the attached views and records it so views attached later get it replayed
class `OnboardingView$$State` : MvpViewState<OnboardingView>(), OnboardingView {
    /**
     * With AddToEndSingleStrategy, a new setupStates call drops any earlier SetupStatesCommand, so
     * a view attaching later receives only the latest array.
     */
    override fun setupStates(values: Array<OnboardingPresenter.Companion.State>) {
        val command = SetupStatesCommand(values)
        // Recording happens before the attached-view check, so the call is kept even when no view
        // is attached at the moment.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns early and skips afterApply, so the queued
        // command waits and runs when a view attaches.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.setupStates(values)
        }

        // For one-shot strategies, afterApply takes the command back out of the queue once it has
        // been delivered. For AddToEndSingleStrategy it leaves the command in place for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * Works like setupStates: only the newest state is replayed, so calls with A and then B leave
     * just B queued.
     */
    override fun setupState(state: OnboardingPresenter.Companion.State) {
        val command = SetupStateCommand(state)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.setupState(state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot command: it runs once on the views attached now, or, if none are attached, once on
     * the next view that attaches.
     */
    override fun changeNameBtnNext(name: String) {
        val command = ChangeNameBtnNextCommand(name)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.changeNameBtnNext(name)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The enabled flag is one-shot, so a view recreated after delivery does not receive it again.
     */
    override fun setEnableButtonNext(enable: Boolean) {
        val command = SetEnableButtonNextCommand(enable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.setEnableButtonNext(enable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Comes from the BaseView side of the contract. Navigation here is one-shot, so a screen
     * recreated after it ran does not navigate a second time.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * plannedWorkoutId is stored unchanged in the command and passed as-is, whether it is
     * delivered now or on a later attach.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command object holds the three callbacks until it is delivered, so they stay referenced
     * by this view state while no view is attached.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is only passed along to the views; this class never calls it.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three premium-screen methods differ only in which view method they reach, and each is a
     * separate one-shot command.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Progress uses AddToEndSingleStrategy with separate command classes for show and hide, so one
     * of each can sit in the queue and they replay in the order last issued. Show then hide leaves
     * [show, hide], and a new view ends hidden. Show, hide, show drops the old show and leaves
     * [hide, show], so a new view ends shown.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Calling this while no view is attached still queues it, which lets a later view end up
     * hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Message toasts are one-shot: a toast issued while detached is shown once on the next attach,
     * not on every recreation.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Int overload is recorded as ToastShort1Command, a class separate from the String
     * variant's command, because the two carry different argument types.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.toastShort(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        mViews!!.forEach {
            it.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A new command is created for each call, with its arguments as fields. The strategy class
     * passed to ViewCommand decides how mViewCommands keeps it, and apply replays the call on a
     * given view.
     */
    inner class SetupStatesCommand(val values: Array<OnboardingPresenter.Companion.State>) : ViewCommand<OnboardingView>("setupStates", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.setupStates(values)
        }
    }

    /**
     * apply passes the same state reference that was recorded at call time, so a replay shows that
     * value rather than a later one.
     */
    inner class SetupStateCommand(val state: OnboardingPresenter.Companion.State) : ViewCommand<OnboardingView>("setupState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.setupState(state)
        }
    }

    inner class ChangeNameBtnNextCommand(val name: String) : ViewCommand<OnboardingView>("changeNameBtnNext", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.changeNameBtnNext(name)
        }
    }

    inner class SetEnableButtonNextCommand(val enable: Boolean) : ViewCommand<OnboardingView>("setEnableButtonNext", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.setEnableButtonNext(enable)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<OnboardingView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<OnboardingView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<OnboardingView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<OnboardingView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<OnboardingView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<OnboardingView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<OnboardingView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<OnboardingView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Because show and hide are different classes, AddToEndSingleStrategy keeps the newest of each
     * instead of only the newest of the pair.
     */
    inner class ShowProgressCommand : ViewCommand<OnboardingView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<OnboardingView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.hideProgress()
        }
    }

    /**
     * Shares the tag "toastShort" with ToastShort1Command, but as a one-shot command each instance
     * is queued and removed on its own.
     */
    inner class ToastShortCommand(val arg0: String) : ViewCommand<OnboardingView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastShort1Command(val arg0: Int) : ViewCommand<OnboardingView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) : ViewCommand<OnboardingView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.toastLong(arg0)
        }
    }

    /**
     * Same pairing as the short toasts: one tag, "toastLong", for both overloads, with a separate
     * class for the Int argument.
     */
    inner class ToastLong1Command(val arg0: Int) : ViewCommand<OnboardingView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.toastLong(arg0)
        }
    }

    /**
     * Every call creates a new instance, so two calls made while detached queue two error displays
     * for the next view.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<OnboardingView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingView) {
            view.showNoInternetConnectionError()
        }
    }
}
