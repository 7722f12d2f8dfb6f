/*
 * Records and forwards the view calls this class overrides, so commands sent while no screen is
 * attached are not lost. Each override wraps its arguments in an inner command object and passes
 * it to the shared queue in mViewCommands through beforeApply. It then calls each view in mViews,
 * and only when at least one view was present does it report completion through afterApply. Each
 * command class stores its arguments, a tag and a strategy, and its apply method is what the queue
 * uses to replay it onto a view that attaches later. Picker setup and the two progress calls use
 * AddToEndSingleStrategy; the rest use OneExecutionStateStrategy.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit

/**
 * Presenters call this object as their view; it stands between them and the real views held in
 * mViews.
 */
class `EditHeightView$$State` : MvpViewState<EditHeightView>(), EditHeightView {

    override fun setupHeightPicker(
        measureSystem: MeasureSystem,
        values: List<Pair<Int, HeightUnit>>,
        selectedHeightCm: Int
    ) {
        // The command is built before the view check, so it is recorded even when no view is
        // attached.
        val command = SetupHeightPickerCommand(measureSystem, values, selectedHeightCm)
        // beforeApply runs first so the strategy can drop an older picker setup with the same tag
        // before adding this one; only the newest setup stays queued.
        mViewCommands.beforeApply(command)
        // With no view attached, the call is only queued and afterApply is skipped; the command is
        // applied when a view attaches.
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.setupHeightPicker(measureSystem, values, selectedHeightCm)
            }
            // Under AddToEndSingleStrategy the command remains queued after delivery, so a
            // recreated view gets the same unit system, value list and selected height.
            mViewCommands.afterApply(command)
        }
    }

    override fun finishWithResult(result: Int) {
        // Wraps the result, say 180, so a view attaching later still receives
        // finishWithResult(180).
        val command = FinishWithResultCommand(result)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.finishWithResult(result)
            }
            // Under OneExecutionStateStrategy, afterApply removes the command, so a view attaching
            // afterwards is not finished a second time.
            mViewCommands.afterApply(command)
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The id travels inside the command, so a delayed delivery opens the same planned workout.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The command stores the three callbacks, so anything they capture stays referenced while the
     * command is queued, until a view applies it and afterApply removes it.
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
            mViews.forEach { view ->
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm is held by the command the same way until delivery.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium-screen calls differ only in the view method and the tag they use.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress have different tags, so neither replaces the other. After show
     * then hide with no view, the queue holds show then hide; a further show removes the old one
     * and appends, leaving hide then show, so a new view ends with the indicator shown.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each toast overload has its own command class for its argument type, but both classes share
     * the tag toastShort.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.toastShort(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Resource-id variant of toastLong, recorded as ToastLong1Command under the same tag as the
     * String variant.
     */
    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.toastLong(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Queued until some view receives it, then removed, like the other one-shot commands here.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach { view ->
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The tag and strategy class passed to ViewCommand are what the queue's strategy matches on
     * when it replaces or removes commands.
     */
    inner class SetupHeightPickerCommand(
        val measureSystem: MeasureSystem,
        val values: List<Pair<Int, HeightUnit>>,
        val selectedHeightCm: Int
    ) : ViewCommand<EditHeightView>("setupHeightPicker", AddToEndSingleStrategy::class.java) {
        /**
         * The queue calls apply to replay the stored arguments onto a view that attaches after the
         * command was recorded.
         */
        override fun apply(view: EditHeightView) {
            view.setupHeightPicker(measureSystem, values, selectedHeightCm)
        }
    }

    /**
     * A one-shot command: the result is not replayed once a view has received it.
     */
    inner class FinishWithResultCommand(
        val result: Int
    ) :
        ViewCommand<EditHeightView>("finishWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.finishWithResult(result)
        }
    }

    /**
     * Has no fields, so every instance is applied the same way.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<EditHeightView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openMainScreen()
        }
    }

    /**
     * Stores plannedWorkoutId under the tag openWorkout for delayed delivery.
     */
    inner class OpenWorkoutCommand(
        val plannedWorkoutId: String
    ) :
        ViewCommand<EditHeightView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(
        val url: String
    ) :
        ViewCommand<EditHeightView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openUrl(url)
        }
    }

    /**
     * Keeps all four arguments so the dialog can be shown later with the same callbacks and screen
     * name.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) :
        ViewCommand<EditHeightView>(
            "showPremiumProposal",
            OneExecutionStateStrategy::class.java
        ) {
        /**
         * Passes the callbacks in the same order they were given to showPremiumProposal.
         */
        override fun apply(view: EditHeightView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) :
        ViewCommand<EditHeightView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: EditHeightView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<EditHeightView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<EditHeightView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<EditHeightView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Kept after delivery under its own tag, separate from HideProgressCommand.
     */
    inner class ShowProgressCommand :
        ViewCommand<EditHeightView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<EditHeightView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.hideProgress()
        }
    }

    /**
     * arg0 holds the message text; the tag is the same as ToastShort1Command's.
     */
    inner class ToastShortCommand(
        val arg0: String
    ) :
        ViewCommand<EditHeightView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.toastShort(arg0)
        }
    }

    /**
     * arg0 holds the resource id for the Int overload of toastShort.
     */
    inner class ToastShort1Command(
        val arg0: Int
    ) :
        ViewCommand<EditHeightView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.toastShort(arg0)
        }
    }

    /**
     * arg0 holds the message text for the String overload of toastLong.
     */
    inner class ToastLongCommand(
        val arg0: String
    ) :
        ViewCommand<EditHeightView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastLong1Command(
        val arg0: Int
    ) :
        ViewCommand<EditHeightView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.toastLong(arg0)
        }
    }

    /**
     * Removed after a view receives it, so the error is not shown again on re-attach.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<EditHeightView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditHeightView) {
            view.showNoInternetConnectionError()
        }
    }
}
