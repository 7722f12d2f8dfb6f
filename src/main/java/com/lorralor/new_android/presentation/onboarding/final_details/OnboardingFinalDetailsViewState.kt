/*
 * Implements the screen's view as a Moxy view state. Every call is wrapped in a command object,
 * recorded in the command queue, then sent straight to each attached view. A view that attaches or
 * reattaches receives the queued commands, so picker setup, selections and progress survive view
 * recreation. Picker, selection and progress commands use AddToEndSingleStrategy and stay queued,
 * keeping only the newest of each command class. Navigation, dialogs, toasts and errors use
 * OneExecutionStateStrategy and leave the queue once delivered. Each override runs the same steps
 * in order: build the command, beforeApply, deliver, then afterApply.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit

// Records each command in the view state and forwards it to every attached view.
class `OnboardingFinalDetailsView$$State` :
    MvpViewState<OnboardingFinalDetailsView>(), OnboardingFinalDetailsView {

    /**
     * The command is recorded before delivery so that a view attaching later still receives it.
     * Views attached now get the call directly.
     */
    override fun setupHeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, HeightUnit>>, selectedHeightCm: Int) {
        val command = SetupHeightPickerCommand(measureSystem, values, selectedHeightCm)
        // Under AddToEndSingleStrategy this removes any earlier SetupHeightPickerCommand from the
        // queue and appends this one, so the newest setupHeightPicker call is the one replayed.
        mViewCommands.beforeApply(command)
        // With no view attached the call is only queued, and the queued command is applied when a
        // view attaches.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupHeightPicker(measureSystem, values, selectedHeightCm)
            }
            // afterApply lets the strategy act on a command that has been delivered.
            // AddToEndSingleStrategy leaves it queued, so it can be replayed after the view is
            // recreated.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Weight picker values pair an Int with a String label, while height picker values carry a
     * HeightUnit. The selection is passed through as selectedWeightKg.
     */
    override fun setupWeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, String>>, selectedWeightKg: Int) {
        val command = SetupWeightPickerCommand(measureSystem, values, selectedWeightKg)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupWeightPicker(measureSystem, values, selectedWeightKg)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This is its own command class, so it does not replace the picker setup. With the queue
     * [heightPicker(selected 170), selectedHeight(175)], a reattached view ends on 175. A later
     * setupHeightPicker(selected 180) moves behind it, and replay then ends on 180.
     */
    override fun setupSelectedHeight(selectedHeightCm: Int) {
        val command = SetupSelectedHeightCommand(selectedHeightCm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupSelectedHeight(selectedHeightCm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Mirrors setupSelectedHeight for weight. The latest selected weight and the latest weight
     * picker setup are kept independently and replayed in the order they were last issued.
     */
    override fun setupSelectedWeight(selectedWeightKg: Int) {
        val command = SetupSelectedWeightCommand(selectedWeightKg)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupSelectedWeight(selectedWeightKg)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This and the other one-shot commands use OneExecutionStateStrategy. If a view is attached,
     * the command is delivered and afterApply removes it. If none is, it waits in the queue and is
     * delivered once to the next view that attaches.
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
     * Two calls made while no view is attached both stay queued and are delivered in order on
     * attach, because OneExecutionStateStrategy does not collapse repeated commands.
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
     * The three callbacks and screenName are stored in the command. While no view is attached they
     * stay referenced from the queue until delivery, after which afterApply drops the command.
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
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm reaches the view as the same lambda instance. Like other one-shot commands, it
     * leaves the queue once delivered.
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
     * The three premium-screen openers differ only in the view method they call, and each is a
     * separate one-shot command.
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
     * Show and hide are separate classes, so both can sit in the queue at once. The calls show,
     * hide, show leave [hide, show], so replay ends with progress visible.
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

    /**
     * This removes only an earlier HideProgressCommand. After show then hide the queue is [show,
     * hide], so replay shows progress and then hides it again.
     */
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
     * The String and resource-id overloads use separate command classes, ToastShortCommand and
     * ToastShort1Command, which share the tag toastShort.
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

    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Toasts are one-shot. A toast requested while no view is attached is shown once when a view
     * attaches and is not repeated on later reattachment.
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

    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This error is not replayed after a view has received it.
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
     * Each command class stores the call's arguments as fields and re-issues the call through
     * apply. The first constructor argument is the tag and the second is the strategy class used
     * by beforeApply and afterApply. Being inner, each command also holds a reference to this view
     * state.
     */
    inner class SetupHeightPickerCommand(val measureSystem: MeasureSystem, val values: List<Pair<Int, HeightUnit>>, val selectedHeightCm: Int) : ViewCommand<OnboardingFinalDetailsView>("setupHeightPicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.setupHeightPicker(measureSystem, values, selectedHeightCm)
    }
    inner class SetupWeightPickerCommand(val measureSystem: MeasureSystem, val values: List<Pair<Int, String>>, val selectedWeightKg: Int) : ViewCommand<OnboardingFinalDetailsView>("setupWeightPicker", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.setupWeightPicker(measureSystem, values, selectedWeightKg)
    }
    inner class SetupSelectedHeightCommand(val selectedHeightCm: Int) : ViewCommand<OnboardingFinalDetailsView>("setupSelectedHeight", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.setupSelectedHeight(selectedHeightCm)
    }
    inner class SetupSelectedWeightCommand(val selectedWeightKg: Int) : ViewCommand<OnboardingFinalDetailsView>("setupSelectedWeight", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.setupSelectedWeight(selectedWeightKg)
    }
    /**
     * OneExecutionStateStrategy makes openMainScreen a one-time navigation event rather than part
     * of the replayed screen state.
     */
    inner class OpenMainScreenCommand : ViewCommand<OnboardingFinalDetailsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openMainScreen()
    }
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<OnboardingFinalDetailsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openWorkout(plannedWorkoutId)
    }
    inner class OpenUrlCommand(val url: String) : ViewCommand<OnboardingFinalDetailsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openUrl(url)
    }
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<OnboardingFinalDetailsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
    }
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<OnboardingFinalDetailsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
    }
    inner class OpenPremiumV1ScreenCommand : ViewCommand<OnboardingFinalDetailsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openPremiumV1Screen()
    }
    inner class OpenPremiumV2ScreenCommand : ViewCommand<OnboardingFinalDetailsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openPremiumV2Screen()
    }
    inner class OpenPremiumV3ScreenCommand : ViewCommand<OnboardingFinalDetailsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.openPremiumV3Screen()
    }


    /**
     * Show and hide progress are the only inherited commands here kept as replayable state. Every
     * other inherited command in this class is one-shot.
     */
    inner class ShowProgressCommand : ViewCommand<OnboardingFinalDetailsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.showProgress()
    }

    inner class HideProgressCommand : ViewCommand<OnboardingFinalDetailsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.hideProgress()
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<OnboardingFinalDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.toastShort(message)
    }

    /**
     * Shares the toastShort tag with ToastShortCommand, while its own class keeps the Int argument
     * typed.
     */
    inner class ToastShort1Command(val messageResId: Int) : ViewCommand<OnboardingFinalDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.toastShort(messageResId)
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<OnboardingFinalDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.toastLong(message)
    }

    /**
     * Pairs with ToastLongCommand the same way: the Int overload gets its own class under the
     * shared toastLong tag.
     */
    inner class ToastLong1Command(val messageResId: Int) : ViewCommand<OnboardingFinalDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.toastLong(messageResId)
    }

    /**
     * Takes no arguments and is removed after its single delivery, like the other
     * OneExecutionStateStrategy commands.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<OnboardingFinalDetailsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFinalDetailsView) = view.showNoInternetConnectionError()
    }

}
