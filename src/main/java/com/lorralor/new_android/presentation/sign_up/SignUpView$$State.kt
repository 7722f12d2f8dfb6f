/*
 * Implements SignUpView by turning each call into a command object that is passed to Moxy's
 * command queue before the attached views are called. beforeApply lets the command's strategy
 * place it in the queue. If no view is attached, the method returns at that point and leaves the
 * command queued for the next view that attaches. If views are attached, each one is called
 * directly, and afterApply then lets the strategy drop a one-shot command once it has been
 * delivered. The inner command classes carry the call's arguments and a tag, so a queued call can
 * be replayed later through apply.
 */
package com.lorralor.new_android.presentation.sign_up

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.dto.BaseUserInfo

/**
 * View state for SignUpView: every call is queued as a ViewCommand, then passed to each attached
 * view, so a view that attaches later receives the commands its strategies keep.
 */
class `SignUpView$$State` : MvpViewState<SignUpView>(), SignUpView {

    override fun loginViaVk() {
        val loginViaVkCommand: ViewCommand<SignUpView> = LoginViaVkCommand()
        // The command is queued first; under OneExecutionStateStrategy it stays at the end of the
        // queue until afterApply removes it.
        mViewCommands.beforeApply(loginViaVkCommand)

        // With no view attached, the command stays queued, and the VK login starts when a view
        // attaches.
        if (mViews == null || mViews.isEmpty()) return

        // Each attached view receives the call itself; here the command object is used only to
        // keep track of the queue.
        for (view in mViews) {
            view.loginViaVk()
        }

        // This line is reached only after delivery; for a one-shot command it removes the command,
        // so a view that attaches later does not start a second VK login.
        mViewCommands.afterApply(loginViaVkCommand)
    }

    override fun loginViaFacebook() {
        val loginViaFacebookCommand: ViewCommand<SignUpView> = LoginViaFacebookCommand()
        mViewCommands.beforeApply(loginViaFacebookCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.loginViaFacebook()
        }

        mViewCommands.afterApply(loginViaFacebookCommand)
    }

    override fun loginViaGoogle() {
        val loginViaGoogleCommand: ViewCommand<SignUpView> = LoginViaGoogleCommand()
        mViewCommands.beforeApply(loginViaGoogleCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.loginViaGoogle()
        }

        mViewCommands.afterApply(loginViaGoogleCommand)
    }

    override fun openEditProfileScreen(userInfo: BaseUserInfo?, isSignUpForPurchaseTraining: Boolean) {
        // userInfo and the purchase flag are captured in the command, so a delayed delivery opens
        // the editor with the arguments given at call time.
        val openEditProfileScreenCommand: ViewCommand<SignUpView> = OpenEditProfileScreenCommand(userInfo, isSignUpForPurchaseTraining)
        mViewCommands.beforeApply(openEditProfileScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openEditProfileScreen(userInfo, isSignUpForPurchaseTraining)
        }

        mViewCommands.afterApply(openEditProfileScreenCommand)
    }

    /**
     * closeWithSuccess and openMainScreen each finish the activity. If they are queued while no
     * view is attached, they run as soon as a view attaches, and only then is the result set.
     */
    override fun closeWithSuccess() {
        val closeWithSuccessCommand: ViewCommand<SignUpView> = CloseWithSuccessCommand()
        mViewCommands.beforeApply(closeWithSuccessCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.closeWithSuccess()
        }

        mViewCommands.afterApply(closeWithSuccessCommand)
    }

    override fun openMainScreen() {
        val openMainScreenCommand: ViewCommand<SignUpView> = OpenMainScreenCommand()
        mViewCommands.beforeApply(openMainScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(openMainScreenCommand)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val openWorkoutCommand: ViewCommand<SignUpView> = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(openWorkoutCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(openWorkoutCommand)
    }

    /**
     * The url is captured in the command; a view that attaches later opens it once.
     */
    override fun openUrl(url: String) {
        val openUrlCommand: ViewCommand<SignUpView> = OpenUrlCommand(url)
        mViewCommands.beforeApply(openUrlCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(openUrlCommand)
    }

    /**
     * The three callbacks stay referenced by the queued command until a view receives it.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val showPremiumProposalCommand: ViewCommand<SignUpView> = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(showPremiumProposalCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(showPremiumProposalCommand)
    }

    /**
     * onConfirm stays referenced by the queued command until a view receives it.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val showConfirmationUnsubscribeFromAuthorDialogCommand: ViewCommand<SignUpView> = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
    }

    /**
     * The three premium-screen calls are separate one-shot commands, each with its own tag.
     */
    override fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand: ViewCommand<SignUpView> = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(openPremiumV1ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(openPremiumV1ScreenCommand)
    }

    override fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand: ViewCommand<SignUpView> = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(openPremiumV2ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(openPremiumV2ScreenCommand)
    }

    override fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand: ViewCommand<SignUpView> = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(openPremiumV3ScreenCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(openPremiumV3ScreenCommand)
    }

    /**
     * Progress uses AddToEndSingleStrategy: a later showProgress replaces the earlier one in the
     * queue, and the command stays queued after delivery, so a re-attached view restores the
     * progress state.
     */
    override fun showProgress() {
        val showProgressCommand: ViewCommand<SignUpView> = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * showProgress and hideProgress have different tags, so both can be queued, with the later
     * call at the end. For example, show then hide gives [show, hide], and a re-attached view ends
     * hidden; another show turns the queue into [hide, show], and the view ends showing progress.
     */
    override fun hideProgress() {
        val hideProgressCommand: ViewCommand<SignUpView> = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(hideProgressCommand)
    }

    /**
     * The String and resource overloads build different command classes but share the tag
     * toastShort; as one-shot commands, each is still delivered once.
     */
    override fun toastShort(message: String) {
        val toastShortCommand: ViewCommand<SignUpView> = ToastShortCommand(message)
        mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(toastShortCommand)
    }

    override fun toastShort(messageRes: Int) {
        val toastShort1Command: ViewCommand<SignUpView> = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(toastShort1Command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(messageRes)
        }

        mViewCommands.afterApply(toastShort1Command)
    }

    /**
     * The toastLong overloads share one tag in the same way as the toastShort overloads.
     */
    override fun toastLong(message: String) {
        val toastLongCommand: ViewCommand<SignUpView> = ToastLongCommand(message)
        mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(toastLongCommand)
    }

    override fun toastLong(messageRes: Int) {
        val toastLong1Command: ViewCommand<SignUpView> = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(toastLong1Command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(messageRes)
        }

        mViewCommands.afterApply(toastLong1Command)
    }

    /**
     * A one-shot error: it is shown once, either now or on the first view that attaches if none is
     * attached now.
     */
    override fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand: ViewCommand<SignUpView> = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
    }

    /**
     * The tag and strategy decide how the queue treats this command; apply replays the call on a
     * view that attaches later.
     */
    inner class LoginViaVkCommand :
        ViewCommand<SignUpView>("loginViaVk", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.loginViaVk()
        }
    }

    inner class LoginViaFacebookCommand :
        ViewCommand<SignUpView>("loginViaFacebook", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.loginViaFacebook()
        }
    }

    inner class LoginViaGoogleCommand :
        ViewCommand<SignUpView>("loginViaGoogle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.loginViaGoogle()
        }
    }

    /**
     * Holds the arguments so that a replay passes the same userInfo, which may be null, and the
     * same flag.
     */
    inner class OpenEditProfileScreenCommand(val userInfo: BaseUserInfo?, val isSignUpForPurchaseTraining: Boolean) :
        ViewCommand<SignUpView>("openEditProfileScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openEditProfileScreen(userInfo, isSignUpForPurchaseTraining)
        }
    }

    inner class CloseWithSuccessCommand :
        ViewCommand<SignUpView>("closeWithSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.closeWithSuccess()
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<SignUpView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<SignUpView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<SignUpView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :
        ViewCommand<SignUpView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<SignUpView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<SignUpView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<SignUpView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<SignUpView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Unlike the one-shot commands around it, this command stays in the queue after delivery under
     * AddToEndSingleStrategy.
     */
    inner class ShowProgressCommand :
        ViewCommand<SignUpView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.showProgress()
        }
    }

    /**
     * It uses the same strategy with its own tag, so it does not replace a queued
     * ShowProgressCommand.
     */
    inner class HideProgressCommand :
        ViewCommand<SignUpView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<SignUpView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the toastShort tag with ToastShortCommand; only the argument type differs.
     */
    inner class ToastShort1Command(val messageRes: Int) :
        ViewCommand<SignUpView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.toastShort(messageRes)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<SignUpView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.toastLong(message)
        }
    }

    /**
     * Shares the toastLong tag with ToastLongCommand.
     */
    inner class ToastLong1Command(val messageRes: Int) :
        ViewCommand<SignUpView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.toastLong(messageRes)
        }
    }

    /**
     * One-shot like the toasts, so the error is not repeated for a re-attached view.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<SignUpView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) {
            view.showNoInternetConnectionError()
        }
    }
}
