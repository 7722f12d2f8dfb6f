/*
 * Keeps a command queue in front of WorkoutTimeNotificationView so that calls made while no view
 * is attached are not lost. Every override wraps its arguments in a command, hands it to
 * mViewCommands.beforeApply, forwards the call to each attached view, and only then calls
 * afterApply. Each command class records one method's arguments and a strategy. The three picker
 * setups and the two progress calls use AddToEndSingleStrategy, while navigation, dialogs, toasts
 * and the network error use OneExecutionStateStrategy. When a view attaches later, the queued
 * commands are replayed through their apply methods.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.TimeFormat
import kotlin.Unit

// Moxy resolves the view state by the "$$State" class name suffix
class `WorkoutTimeNotificationView$$State` : MvpViewState<WorkoutTimeNotificationView>(),
    WorkoutTimeNotificationView {
    /**
     * Example: with no view attached, setupHourPicker(0, 23, 7) followed by setupHourPicker(0, 23,
     * 9) leaves only the second command queued. AddToEndSingleStrategy drops the earlier command
     * of the same kind, so an attaching view is set to 9 and never sees 7.
     */
    override fun setupHourPicker(min: Int, max: Int, selectedValue: Int) {
        val command = SetupHourPickerCommand(min, max, selectedValue)
        // beforeApply runs before the view check so the strategy can update the queue even when
        // nothing is attached. Without it, a call made while detached would never reach a view
        // that attaches later.
        mViewCommands.beforeApply(command)
        // With no attached view, both the forwarding loop and afterApply are skipped, so the
        // command waits in the queue for replay.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupHourPicker(min, max, selectedValue)
            }
            // afterApply lets the strategy act on the command once views have received it. Under
            // AddToEndSingleStrategy the command stays queued as the latest picker state, so a
            // reattached view gets it again.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same flow as the hour picker. min, max and selectedValue pass through unchanged, with no
     * range or ordering check in this class.
     */
    override fun setupMinutePicker(min: Int, max: Int, selectedValue: Int) {
        val command = SetupMinutePickerCommand(min, max, selectedValue)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupMinutePicker(min, max, selectedValue)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The timeFormats array is stored in the command as the same reference. Changing its contents
     * after this call therefore also changes what a later replay passes to the view.
     */
    override fun setupTimeFormatPicker(timeFormats: Array<TimeFormat>, selectedValue: TimeFormat) {
        val command = SetupTimeFormatPickerCommand(timeFormats, selectedValue)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupTimeFormatPicker(timeFormats, selectedValue)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Navigation uses OneExecutionStateStrategy. A call made while detached is delivered once on
     * the next attach, and it leaves the queue after it has been delivered.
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
     * plannedWorkoutId is forwarded exactly as given. An empty or unknown id is not checked here.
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
     * The command keeps all three callbacks and screenName until it is executed. A proposal
     * requested while detached therefore still appears later, wired to the same callbacks.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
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
     * onConfirm is only passed along to the view. This class never invokes it itself.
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
     * The three premium-screen calls differ only in the view method they reach. Each is its own
     * one-shot command class.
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
     * Example: calling showProgress and then hideProgress while detached leaves both queued in
     * that order, because they are different command classes. After replay the view ends with
     * progress hidden.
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
     * The String and Int overloads map to separate command classes, ToastShortCommand and
     * ToastShort1Command, which pass the same tag "toastShort".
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

    /**
     * messageRes is forwarded as a plain Int. Turning it into text is left to the view.
     */
    override fun toastShort(messageRes: Int) {
        val command = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(messageRes)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A long toast requested while detached is shown once on the next attach and is then dropped
     * from the queue.
     */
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

    override fun toastLong(messageRes: Int) {
        val command = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(messageRes)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A one-shot command: delivered once, then removed, so reattaching does not show the error
     * again.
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
     * Each command class stores the arguments of one view method and passes them back in apply.
     * Being inner, each instance also holds a reference to this state object.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutTimeNotificationView>(
        "showNoInternetConnectionError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The "1" suffix marks the Int overload of toastLong. Both toastLong commands pass the same
     * tag, so the tag alone does not tell them apart.
     */
    inner class ToastLong1Command(val messageRes: Int) : ViewCommand<WorkoutTimeNotificationView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Passes the stored resource id back to the Int overload of toastLong.
         */
        override fun apply(view: WorkoutTimeNotificationView) {
            view.toastLong(this.messageRes)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<WorkoutTimeNotificationView>(
        "toastLong",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.toastLong(this.message)
        }
    }

    inner class ToastShort1Command(val messageRes: Int) : ViewCommand<WorkoutTimeNotificationView>(
        "toastShort",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.toastShort(this.messageRes)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<WorkoutTimeNotificationView>(
        "toastShort",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.toastShort(this.message)
        }
    }

    /**
     * Hide and show are separate classes, so under AddToEndSingleStrategy a queued hide does not
     * replace a queued show. Both replay in the order they were queued.
     */
    inner class HideProgressCommand : ViewCommand<WorkoutTimeNotificationView>(
        "hideProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<WorkoutTimeNotificationView>(
        "showProgress",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.showProgress()
        }
    }

    /**
     * The tag names the view method this command replays.
     */
    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutTimeNotificationView>(
        "openPremiumV3Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutTimeNotificationView>(
        "openPremiumV2Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutTimeNotificationView>(
        "openPremiumV1Screen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * Stores the confirm callback so a dialog requested while detached can still run it once
     * shown.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<WorkoutTimeNotificationView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(this.onConfirm)
        }
    }

    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<WorkoutTimeNotificationView>(
        "showPremiumProposal",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * apply hands back the exact callback objects captured at call time, in the same argument
         * order as the interface method.
         */
        override fun apply(view: WorkoutTimeNotificationView) {
            view.showPremiumProposal(
                this.onPositiveAction,
                this.onNegativeAction,
                this.onDismissAction,
                this.screenName
            )
        }
    }

    /**
     * url is held as given until the command runs.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<WorkoutTimeNotificationView>(
        "openUrl",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openUrl(this.url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<WorkoutTimeNotificationView>(
            "openWorkout",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openWorkout(this.plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<WorkoutTimeNotificationView>(
        "openMainScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.openMainScreen()
        }
    }

    /**
     * The fully qualified TimeFormat type is the same enum imported at the top. selectedValue is
     * not checked to be one of timeFormats.
     */
    inner class SetupTimeFormatPickerCommand(
        val timeFormats: Array<com.lorralor.new_android.enums.TimeFormat>,
        val selectedValue: com.lorralor.new_android.enums.TimeFormat
    ) :
        ViewCommand<WorkoutTimeNotificationView>(
            "setupTimeFormatPicker",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.setupTimeFormatPicker(this.timeFormats, this.selectedValue)
        }
    }

    /**
     * min, max and selectedValue are kept as given. apply forwards them in the same order as the
     * interface method.
     */
    inner class SetupMinutePickerCommand(
        val min: Int,
        val max: Int,
        val selectedValue: Int
    ) :
        ViewCommand<WorkoutTimeNotificationView>(
            "setupMinutePicker",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: WorkoutTimeNotificationView) {
            view.setupMinutePicker(this.min, this.max, this.selectedValue)
        }
    }

    /**
     * Holds the latest hour range and selection. Because of its strategy, a newer instance removes
     * this one from the queue.
     */
    inner class SetupHourPickerCommand(
        val min: Int,
        val max: Int,
        val selectedValue: Int
    ) :
        ViewCommand<WorkoutTimeNotificationView>(
            "setupHourPicker",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replays the stored hour-picker arguments on a view that attaches after the original
         * call.
         */
        override fun apply(view: WorkoutTimeNotificationView) {
            view.setupHourPicker(this.min, this.max, this.selectedValue)
        }
    }
}
