/*
 * Buffers and forwards each call of the edit-gender view contract for Moxy. Each method wraps its
 * arguments in a ViewCommand, lets the command queue apply that command's strategy, calls the
 * method on every attached view, then lets the strategy finish. The queue in mViewCommands is the
 * state all methods share, and it is replayed to a view when that view attaches. Commands with
 * AddToEndSingleStrategy keep only their newest instance, so a re-attached view gets the last
 * selection, label or progress state. Commands with OneExecutionStateStrategy are dropped after
 * being delivered once. Besides the four methods EditGenderView declares, this class implements
 * the navigation, toast, progress and error calls inherited through BaseView.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.Gender

/**
 * Extends MvpViewState, which holds the attached views in mViews and the pending commands in
 * mViewCommands used by every method below.
 */
class `EditGenderView$$State` : MvpViewState<EditGenderView>(), EditGenderView {

    /**
     * Holds the selected gender, which may be null, so the same value can be applied again to a
     * view that attaches later. AddToEndSingleStrategy uses this command's class to replace an
     * older instance.
     */
    inner class SetupSelectedGenderCommand(val selectedGender: Gender?) :
        ViewCommand<EditGenderView>("setupSelectedGender", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.setupSelectedGender(selectedGender)
        }
    }

    /**
     * Every method in this class follows the same order: queue the command, deliver it to live
     * views, then finish with afterApply.
     */
    override fun setupSelectedGender(selectedGender: Gender?) {
        val command = SetupSelectedGenderCommand(selectedGender)
        // Queuing before the view check keeps the call from being lost when no view is attached.
        // With AddToEndSingleStrategy, any earlier SetupSelectedGenderCommand is removed here, so
        // only the last selection is kept.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command stays queued for the next
        // attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Calls each view's method directly rather than through command.apply; both reach the same
        // view method.
        for (view in mViews) {
            view.setupSelectedGender(selectedGender)
        }
        // For AddToEndSingleStrategy this step leaves the command in the queue, so it is replayed
        // on the next attach.
        mViewCommands.afterApply(command)
    }
    /**
     * Carries the custom button label. Repeated calls replace one another in the queue, so a
     * re-attached view shows only the newest name.
     */
    inner class ChangeNameBtnCustomCommand(val name: String) :
        ViewCommand<EditGenderView>("changeNameBtnCustom", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.changeNameBtnCustom(name)
        }
    }

    /**
     * Follows the same queue, deliver and finish order as setupSelectedGender.
     */
    override fun changeNameBtnCustom(name: String) {
        val command = ChangeNameBtnCustomCommand(name)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.changeNameBtnCustom(name)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * One-shot command: its strategy removes it once it has run, so a dialog opened once is not
     * shown again after the view re-attaches.
     */
    inner class OpenCustomGenderDialogCommand(val gender: String) :
        ViewCommand<EditGenderView>("openCustomGenderDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openCustomGenderDialog(gender)
        }
    }

    override fun openCustomGenderDialog(gender: String) {
        val command = OpenCustomGenderDialogCommand(gender)
        mViewCommands.beforeApply(command)

        // If the dialog is requested while no view is attached, the command waits in the queue. It
        // opens the dialog on the next attach and is then removed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openCustomGenderDialog(gender)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Carries the result code to finish with and is delivered once, like the dialog command.
     */
    inner class FinishWithResultCommand(val result: Int) :
        ViewCommand<EditGenderView>("finishWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.finishWithResult(result)
        }
    }

    /**
     * Runs on each attached view, so with several views attached each one receives the same result
     * code.
     */
    override fun finishWithResult(result: Int) {
        val command = FinishWithResultCommand(result)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.finishWithResult(result)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * From here on the commands serve methods that EditGenderView inherits through BaseView. This
     * one keeps no arguments and runs once.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<EditGenderView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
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
    /**
     * Keeps the planned workout id exactly as given; nothing here checks for an empty value.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<EditGenderView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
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
    /**
     * Keeps the url string exactly as given and delivers it once.
     */
    inner class OpenUrlCommand(val url: String) :
        ViewCommand<EditGenderView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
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
    /**
     * Stores the three callbacks and the screen name. While the command waits in the queue, it
     * keeps these lambdas and anything they capture reachable until delivery.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) :
        ViewCommand<EditGenderView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.showPremiumProposal(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
            )
        }
    }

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

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            // Live views receive the same lambda instances that the queued command holds, so a
            // replay invokes the same callbacks.
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Holds only the confirmation callback, and the dialog is requested once per call.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<EditGenderView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: EditGenderView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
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
    /**
     * The three premium screen commands differ only in which view method they call; each runs
     * once.
     */
    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<EditGenderView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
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
    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<EditGenderView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openPremiumV2Screen()
        }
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
    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<EditGenderView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.openPremiumV3Screen()
        }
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
     * Progress visibility uses AddToEndSingleStrategy. Replacement matches by command class, so
     * the queue keeps at most one ShowProgressCommand and one HideProgressCommand, and these two
     * do not replace each other.
     */
    inner class ShowProgressCommand :
        ViewCommand<EditGenderView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.showProgress()
        }
    }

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
    /**
     * Calling hideProgress puts a HideProgressCommand at the end, after any earlier
     * ShowProgressCommand. For example, with queue [Show, Hide], replay shows and then hides. A
     * later showProgress gives [Hide, Show], so progress ends visible.
     */
    inner class HideProgressCommand :
        ViewCommand<EditGenderView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.hideProgress()
        }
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
     * Text toast command. It shares the tag "toastShort" with ToastShort1Command, which takes a
     * resource id instead.
     */
    inner class ToastShortCommand(val message: String) :
        ViewCommand<EditGenderView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.toastShort(message)
        }
    }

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
    /**
     * The 1 suffix keeps this overload's command class apart from the String one. Both run once,
     * so the shared tag does not decide which one is kept.
     */
    inner class ToastShort1Command(val resId: Int) :
        ViewCommand<EditGenderView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.toastShort(resId)
        }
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
     * Long toasts follow the same split into a String command and a resource id command.
     */
    inner class ToastLongCommand(val message: String) :
        ViewCommand<EditGenderView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.toastLong(message)
        }
    }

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
    inner class ToastLong1Command(val resId: Int) :
        ViewCommand<EditGenderView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditGenderView) {
            view.toastLong(resId)
        }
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
    /**
     * Takes no arguments, so each queued instance only records that the error is to be shown once.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<EditGenderView>(
            "showNoInternetConnectionError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: EditGenderView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * If several errors arrive while no view is attached, each is queued separately, and all are
     * shown in order on the next attach.
     */
    override fun showNoInternetConnectionError() {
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
}
