/*
 * Sits between a presenter and its edit-profile views, turning each view call into a command
 * object that is both queued and forwarded. Each method builds its command, lets the command's
 * strategy record it in mViewCommands, and only then forwards the call to each view in mViews.
 * When a view attaches, the queued commands are replayed to it, so calls made while no view exists
 * are not lost. The setters and the progress pair use AddToEndSingleStrategy, which keeps one
 * latest command of each kind. Navigation, dialogs and toasts use OneExecutionStateStrategy, which
 * removes a command once it has reached a view.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so a presenter can hold this object as its view whether or
 * not a real screen is attached.
 */
class `EditProfileView$$State` : MvpViewState<EditProfileView>(), EditProfileView {

    override fun setupBtnLogout(visible: Boolean) {
        val command = SetupBtnLogoutCommand(visible)
        // beforeApply runs first and whether or not any view is attached, so the strategy queues
        // the command even when nothing will receive it now.
        mViewCommands.beforeApply(command)
        // With no view attached, the call is not forwarded and afterApply is skipped, which leaves
        // the command queued for replay on the next attach; for example, a setupBtnLogout(true)
        // made while the screen is being recreated still reaches the new screen.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupBtnLogout(visible)
            }
            // afterApply runs once, after every attached view has had the call; AddToEndSingle
            // removes nothing at this step, so the latest visibility stays queued for later
            // attaches.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Follows the same path as above; a second setupName call replaces the first in the queue, so
     * a replay shows only the newest name.
     */
    override fun setupName(name: String) {
        val command = SetupNameCommand(name)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupName(name)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A replay after re-attach repeats only the most recent avatar url, not every url set before
     * it.
     */
    override fun setupAvatar(url: String) {
        val command = SetupAvatarCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupAvatar(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * One-shot command: if no view is attached, it waits in the queue, runs on the first view to
     * attach, and is then removed, so the picker is not reopened on later attaches.
     */
    override fun openImagePicker() {
        val command = OpenImagePickerCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openImagePicker()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openConfirmationLogoutDialog() {
        val command = OpenConfirmationLogoutDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openConfirmationLogoutDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openSignUpScreen() {
        val command = OpenSignUpScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openSignUpScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Like the other one-shot commands, a goBack issued while no view is attached is delivered
     * once, on the next attach.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.goBack()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The methods from here down to showNoInternetConnectionError come from BaseView rather than
     * EditProfileView, but they are queued through the same mViewCommands.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * plannedWorkoutId is captured in the command, so a delayed replay opens the same workout that
     * was requested.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * All four arguments are stored in the command, so the queue keeps the three callbacks
     * referenced until the proposal reaches a view and afterApply removes it.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showPremiumProposal(
                    onPositiveAction,
                    onNegativeAction,
                    onDismissAction,
                    screenName
                )
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm is only passed on and never invoked here; the view decides when, or whether, it
     * runs.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium-screen methods differ only in which view method they forward to; each is
     * one-shot.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress use separate command classes under AddToEndSingle, so
     * replacement applies to each on its own and both can be queued at the same time.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * toastShort and toastLong are overloaded for String and Int messages; each overload gets its
     * own command class (the 1 suffix marks the Int one), so apply calls the matching overload
     * again.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(message: Int) {
        val command = ToastShort1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: Int) {
        val command = ToastLong1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * One-shot, so the error is shown once and not repeated when the screen attaches again.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Command classes: each stores its call's arguments, and apply replays that exact call on the
     * given view; the string is the command's tag, and the class argument picks the strategy that
     * manages it in the queue.
     */
    inner class SetupBtnLogoutCommand(val visible: Boolean) : ViewCommand<EditProfileView>("setupBtnLogout", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setupBtnLogout(visible)
        }
    }

    inner class SetupNameCommand(val name: String) : ViewCommand<EditProfileView>("setupName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setupName(name)
        }
    }

    inner class SetupAvatarCommand(val url: String) : ViewCommand<EditProfileView>("setupAvatar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.setupAvatar(url)
        }
    }

    inner class OpenImagePickerCommand : ViewCommand<EditProfileView>("openImagePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openImagePicker()
        }
    }

    inner class OpenConfirmationLogoutDialogCommand : ViewCommand<EditProfileView>("openConfirmationLogoutDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openConfirmationLogoutDialog()
        }
    }

    inner class OpenSignUpScreenCommand : ViewCommand<EditProfileView>("openSignUpScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openSignUpScreen()
        }
    }

    inner class GoBackCommand : ViewCommand<EditProfileView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.goBack()
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<EditProfileView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<EditProfileView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<EditProfileView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openUrl(url)
        }
    }

    /**
     * The callbacks are kept as properties, so a replay hands the view the same lambda instances
     * the presenter passed in.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String,
    ) : ViewCommand<EditProfileView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showPremiumProposal(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
            )
        }
    }

    /**
     * Delivered once, like the other dialog commands; after delivery the queue drops the command
     * and its reference to onConfirm.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<EditProfileView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<EditProfileView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<EditProfileView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<EditProfileView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Unlike the one-shot commands around it, this one is not removed after it is applied, so it
     * is replayed to a view that attaches later.
     */
    inner class ShowProgressCommand : ViewCommand<EditProfileView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showProgress()
        }
    }

    /**
     * Kept in the queue under the same rule as ShowProgressCommand, but as a separate class with
     * its own tag.
     */
    inner class HideProgressCommand : ViewCommand<EditProfileView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.hideProgress()
        }
    }

    /**
     * This class and ToastShort1Command share the tag "toastShort"; their separate classes keep
     * the String and Int calls apart when apply runs.
     */
    inner class ToastShortCommand(val message: String) : ViewCommand<EditProfileView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.toastShort(message)
        }
    }

    inner class ToastShort1Command(val message: Int) : ViewCommand<EditProfileView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.toastShort(message)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<EditProfileView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.toastLong(message)
        }
    }

    /**
     * Holds the Int form of toastLong and shares the "toastLong" tag with the String form above.
     */
    inner class ToastLong1Command(val message: Int) : ViewCommand<EditProfileView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.toastLong(message)
        }
    }

    /**
     * The last command; like the other one-shot classes, it is removed from the queue after its
     * first delivery.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<EditProfileView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditProfileView) {
            view.showNoInternetConnectionError()
        }
    }
}
