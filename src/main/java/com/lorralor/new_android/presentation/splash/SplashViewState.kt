/*
 * Relays every SplashView call from a presenter to the currently attached views, and keeps a queue
 * of commands so that a view attaching later can be brought up to date. Each override wraps its
 * call and arguments in a ViewCommand and hands it to mViewCommands.beforeApply so the command's
 * strategy can queue it. It then invokes the same method on each attached view and calls
 * afterApply so the strategy can drop what should not replay. The inner command classes carry the
 * arguments and repeat the call in apply when the queue is replayed. Most commands use
 * OneExecutionStateStrategy; only the two progress commands use AddToEndSingleStrategy.
 */
package com.lorralor.new_android.presentation.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements SplashView itself so a presenter can hold it as its view; mViews and mViewCommands
 * come from MvpViewState, which owns the attached views and the command queue.
 */
class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {
    /**
     * Every override below has the same shape: queue first, then run on the views, then let the
     * strategy remove the command. With OneExecutionStateStrategy, a call made while a view is
     * attached runs once and leaves the queue empty. The command object is built even when no view
     * is present, so that it can be replayed.
     */
    override fun openSignUpScreen() {
        val openSplashScreen: ViewCommand<SplashView> = OpenSignUpScreenCommand()
        // This is called before the views are touched, so the command is already queued if no view
        // exists or a view call throws.
        mViewCommands.beforeApply(openSplashScreen)

        // Returning here skips afterApply, so a one-execution command stays queued. For example,
        // openSignUpScreen called while no view is attached is kept, executed once when the next
        // view attaches and the state is restored, and then removed.
        if (mViews == null || mViews.isEmpty()) return

        // Each attached view gets the call; afterApply then runs once for the whole set, not once
        // per view.
        for (view in mViews) {
            view.openSignUpScreen()
        }

        // For OneExecutionStateStrategy this removes the command so it is not replayed to views
        // that attach later; the progress commands stay queued.
        mViewCommands.afterApply(openSplashScreen)
    }

    /**
     * authAnonymousUser follows the same sequence; with no view attached, it waits in the queue
     * like the others.
     */
    override fun authAnonymousUser() {
        val authAnonymousUser: ViewCommand<SplashView> = AuthAnonymousUserCommand()
        mViewCommands.beforeApply(authAnonymousUser)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.authAnonymousUser()
        }

        mViewCommands.afterApply(authAnonymousUser)
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        // The trainingId is captured in the command so a later replay passes the same id.
        val openTrainingDetailsScreen: ViewCommand<SplashView> = OpenTrainingDetailsScreenCommand(trainingId)
        mViewCommands.beforeApply(openTrainingDetailsScreen)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openTrainingDetailsScreen(trainingId)
        }

        mViewCommands.afterApply(openTrainingDetailsScreen)
    }

    override fun openOnboarding() {
        val onboardingCommand: ViewCommand<SplashView> = OpenOnboardingCommand()
        mViewCommands.beforeApply(onboardingCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openOnboarding()
        }

        mViewCommands.afterApply(onboardingCommand)
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        // authorId is captured for replay the same way trainingId is above.
        val openAuthorDetailsScreen: ViewCommand<SplashView> = OpenAuthorDetailsScreenCommand(authorId)
        mViewCommands.beforeApply(openAuthorDetailsScreen)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openAuthorDetailsScreen(authorId)
        }

        mViewCommands.afterApply(openAuthorDetailsScreen)
    }

    /**
     * Auth outcomes are also one-execution, so they drive a single transition rather than being
     * repeated on reattach.
     */
    override fun onAuthSuccess() {
        val onAuthSuccessCommand: ViewCommand<SplashView> = OnAuthSuccessCommand()
        mViewCommands.beforeApply(onAuthSuccessCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onAuthSuccess()
        }

        mViewCommands.afterApply(onAuthSuccessCommand)
    }

    /**
     * openMainScreen and the overrides after it are not declared in SplashView itself and reach it
     * through BaseView; they follow the same queue, run, remove sequence.
     */
    override fun openMainScreen() {
        val openMainScreenCommand: ViewCommand<SplashView> = OpenMainScreenCommand()
        mViewCommands.beforeApply(openMainScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(openMainScreenCommand)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // plannedWorkoutId is stored in OpenWorkoutCommand so a replayed command opens the same
        // workout.
        val openWorkoutCommand: ViewCommand<SplashView> = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(openWorkoutCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(openWorkoutCommand)
    }

    override fun openUrl(url: String) {
        // The url is kept in the command, so a queued openUrl replays with the same address.
        val openUrlCommand: ViewCommand<SplashView> = OpenUrlCommand(
            url
        )
        mViewCommands.beforeApply(openUrlCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(openUrlCommand)
    }

    /**
     * The three callbacks and screenName are kept in the command, so a replayed proposal gets the
     * same lambdas, and whatever they capture stays referenced while the command is queued.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val showPremiumProposalCommand: ViewCommand<SplashView> = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        mViewCommands.beforeApply(showPremiumProposalCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(showPremiumProposalCommand)
    }

    /**
     * onConfirm is stored in the command like the premium callbacks, so a queued dialog keeps it
     * until replayed.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val showConfirmationUnsubscribeFromAuthorDialogCommand: ViewCommand<SplashView> =
            ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
    }

    /**
     * The three premium screens are separate one-execution commands, so each queued request
     * replays as its own navigation to that variant.
     */
    override fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand: ViewCommand<SplashView> = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(openPremiumV1ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(openPremiumV1ScreenCommand)
    }

    override fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand: ViewCommand<SplashView> = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(openPremiumV2ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(openPremiumV2ScreenCommand)
    }

    override fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand: ViewCommand<SplashView> = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(openPremiumV3ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(openPremiumV3ScreenCommand)
    }

    /**
     * Progress uses AddToEndSingleStrategy, so afterApply leaves the command queued and a view
     * attaching later is shown the progress state again.
     */
    override fun showProgress() {
        val showProgressCommand: ViewCommand<SplashView> = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * Show and hide are separate command classes, so both can sit in the queue at once, and replay
     * runs them in queue order. For example, show, hide, show leaves the queue as hide then show,
     * because the second show removes the first before appending, so a restored view ends with
     * progress visible.
     */
    override fun hideProgress() {
        val hideProgressCommand: ViewCommand<SplashView> = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(hideProgressCommand)
    }

    /**
     * A toast requested while no view is attached is held and shown once on the next attach, not
     * on every later one.
     */
    override fun toastShort(message: String) {
        val toastShortCommand: ViewCommand<SplashView> = ToastShortCommand(
            message
        )
        mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(toastShortCommand)
    }

    /**
     * The Int overload takes a resource id and is wrapped in ToastShort1Command, a distinct class,
     * so replay calls the Int variant rather than the String one.
     */
    override fun toastShort(messageRes: Int) {
        val toastShortCommand: ViewCommand<SplashView> = ToastShort1Command(
            messageRes
        )
        mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(messageRes)
        }

        mViewCommands.afterApply(toastShortCommand)
    }

    override fun toastLong(message: String) {
        val toastLongCommand: ViewCommand<SplashView> = ToastLongCommand(
            message
        )
        mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(toastLongCommand)
    }

    override fun toastLong(messageRes: Int) {
        val toastLongCommand: ViewCommand<SplashView> = ToastLong1Command(
            messageRes
        )
        mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(messageRes)
        }

        mViewCommands.afterApply(toastLongCommand)
    }

    override fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand: ViewCommand<SplashView> =
            ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
    }

    /**
     * Each command's apply repeats the view call with its stored arguments; the string passed to
     * ViewCommand is its tag, and the class is the strategy that decides queueing.
     */
    inner class OpenSignUpScreenCommand :
        ViewCommand<SplashView>("openSignUpScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openSignUpScreen()
        }
    }

    inner class AuthAnonymousUserCommand :
        ViewCommand<SplashView>("authAnonymousUser", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.authAnonymousUser()
        }
    }

    /**
     * trainingId is a val, so apply reads the value fixed when the presenter made the call.
     */
    inner class OpenTrainingDetailsScreenCommand(val trainingId: String) :
        ViewCommand<SplashView>("openTrainingDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openTrainingDetailsScreen(trainingId)
        }
    }

    inner class OpenOnboardingCommand :
        ViewCommand<SplashView>("openOnboarding", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openOnboarding()
        }
    }

    inner class OpenAuthorDetailsScreenCommand(val authorId: String) :
        ViewCommand<SplashView>("openAuthorDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    inner class OnAuthSuccessCommand :
        ViewCommand<SplashView>("onAuthSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.onAuthSuccess()
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<SplashView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<SplashView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<SplashView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<SplashView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<SplashView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<SplashView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<SplashView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<SplashView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * AddToEndSingleStrategy keeps at most one ShowProgressCommand queued: a later showProgress
     * removes the earlier one before appending itself.
     */
    inner class ShowProgressCommand : ViewCommand<SplashView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<SplashView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<SplashView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.toastShort(message)
        }
    }

    /**
     * This shares the tag toastShort with ToastShortCommand; the strategies used here do not look
     * at the tag, so the two differ only in the argument type they replay.
     */
    inner class ToastShort1Command(val messageRes: Int) : ViewCommand<SplashView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.toastShort(messageRes)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<SplashView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.toastLong(message)
        }
    }

    /**
     * This is the Int counterpart of ToastLongCommand, replaying toastLong with a resource id.
     */
    inner class ToastLong1Command(val messageRes: Int) : ViewCommand<SplashView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: SplashView) {
            view.toastLong(messageRes)
        }
    }

    /**
     * Like the toasts, this is one-execution, so an error raised with no view attached is shown
     * once on the next attach and then dropped.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<SplashView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showNoInternetConnectionError()
        }
    }

}
