/*
 * Stands between EditAgePresenter and any attached EditAgeView. Each call is wrapped in a command,
 * passed through the queue's strategy, and then forwarded to every attached view. While no view is
 * attached, the command stays queued, and Moxy replays the queue to the next view that attaches.
 * The inner command classes hold each call's arguments and repeat the call through apply.
 * AddToEndSingleStrategy keeps only the newest command of each class, while
 * OneExecutionStateStrategy commands are dropped once they have run.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `EditAgeView$$State` : MvpViewState<EditAgeView>(), EditAgeView {
    /**
     * For example, setupAge(30) followed by setupAge(31) leaves only the 31 command queued,
     * because the strategy removes the earlier command of the same class.
     */
    override fun setupAge(age: Int) {
        val mViewCommand = SetupAgeCommand(age)
        // The strategy must see the command before the views do. For AddToEndSingle, it drops the
        // older SetupAgeCommand and appends this one, so a later view is told only the newest age.
        this.mViewCommands.beforeApply(mViewCommand)
        // Returning here skips afterApply, which leaves the command in the queue. Without the
        // early return, a OneExecution command would be removed before any view had run it.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        // Each attached view gets the same call. EditAgeActivity's setupAge can call back into the
        // presenter and so reach this method again with the raised age.
        for (view in this.mViews) {
            view.setupAge(age)
        }
        // Under AddToEndSingle the command stays queued after this, so an activity recreated after
        // rotation gets the age again.
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The presenter calls this after the profile write. Under OneExecution, afterApply removes the
     * command once a view has run it, so a recreated activity is not finished a second time.
     */
    override fun finishWithResult(result: Int) {
        val mViewCommand = FinishWithResultCommand(result)
        this.mViewCommands.beforeApply(mViewCommand)
        // If the activity is detached when saving completes, the result code waits in the queue
        // until a view attaches.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.finishWithResult(result)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * This navigation call comes in through BaseView and follows the same pattern; it runs once
     * and then leaves the queue.
     */
    override fun openMainScreen() {
        val mViewCommand = OpenMainScreenCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openMainScreen()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The id is stored in the command, so a call replayed later opens the same planned workout.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val mViewCommand = OpenWorkoutCommand(plannedWorkoutId)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openWorkout(plannedWorkoutId)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The url is kept in OpenUrlCommand until a view runs it, and the command is then dropped.
     */
    override fun openUrl(url: String) {
        val mViewCommand = OpenUrlCommand(url)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openUrl(url)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The three callbacks are stored as they are. A replayed proposal therefore invokes the same
     * closures the presenter passed, and those closures keep what they captured until the command
     * leaves the queue.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val mViewCommand = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * onConfirm is held in the command, so it outlives this call when no view is attached.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val mViewCommand = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * Each premium screen call has its own command class and runs once. A queued V1 call and V2
     * call would both be replayed, in the order they were made.
     */
    override fun openPremiumV1Screen() {
        val mViewCommand = OpenPremiumV1ScreenCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openPremiumV1Screen()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    override fun openPremiumV2Screen() {
        val mViewCommand = OpenPremiumV2ScreenCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openPremiumV2Screen()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    override fun openPremiumV3Screen() {
        val mViewCommand = OpenPremiumV3ScreenCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.openPremiumV3Screen()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * showProgress and hideProgress use AddToEndSingle on separate classes, so the queue keeps the
     * latest of each. Show then hide leaves both queued, and a new view replays them in that
     * order, ending with progress hidden.
     */
    override fun showProgress() {
        val mViewCommand = ShowProgressCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showProgress()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * For example, show, hide, show leaves the queue as hide then show, so a view attaching
     * afterwards ends with progress shown.
     */
    override fun hideProgress() {
        val mViewCommand = HideProgressCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.hideProgress()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * Toasts run once. A toast queued while no view is attached appears when the next view
     * attaches.
     */
    override fun toastShort(message: String) {
        val mViewCommand = ToastShortCommand(message)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.toastShort(message)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The resource-id overload gets its own class, ToastShort1Command, although it shares the tag
     * "toastShort" with the text version.
     */
    override fun toastShort(messageId: Int) {
        val mViewCommand = ToastShort1Command(messageId)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.toastShort(messageId)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * Text toasts are held in ToastLongCommand until some view shows them once.
     */
    override fun toastLong(message: String) {
        val mViewCommand = ToastLongCommand(message)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.toastLong(message)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The resource-id overload is kept apart as ToastLong1Command, with the same "toastLong" tag.
     */
    override fun toastLong(messageId: Int) {
        val mViewCommand = ToastLong1Command(messageId)
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.toastLong(messageId)
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * This is a single-run call whose command carries no arguments.
     */
    override fun showNoInternetConnectionError() {
        val mViewCommand = ShowNoInternetConnectionErrorCommand()
        this.mViewCommands.beforeApply(mViewCommand)
        if (this.mViews == null || this.mViews.isEmpty()) {
            return
        }
        for (view in this.mViews) {
            view.showNoInternetConnectionError()
        }
        this.mViewCommands.afterApply(mViewCommand)
    }

    /**
     * The string passed to ViewCommand is the command's tag, and the class passed is the strategy
     * the queue applies to it.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<EditAgeView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        /**
         * apply receives a view from the queue rather than this state object, so a replay does not
         * queue the command again.
         */
        override fun apply(view: EditAgeView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * arg0 is the resource id that apply passes back to the Int overload.
     */
    inner class ToastLong1Command(val arg0: Int) : ViewCommand<EditAgeView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.toastLong(this.arg0)
        }
    }

    /**
     * arg0 here is the message text, which selects the String overload on replay.
     */
    inner class ToastLongCommand(val arg0: String) : ViewCommand<EditAgeView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.toastLong(this.arg0)
        }
    }

    /**
     * arg0 holds the resource id for the Int form of toastShort.
     */
    inner class ToastShort1Command(val arg0: Int) : ViewCommand<EditAgeView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.toastShort(this.arg0)
        }
    }

    /**
     * The message text is kept until apply passes it to the view.
     */
    inner class ToastShortCommand(val arg0: String) : ViewCommand<EditAgeView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.toastShort(this.arg0)
        }
    }

    /**
     * This command is kept by class, so each hide replaces the previous hide.
     */
    inner class HideProgressCommand : ViewCommand<EditAgeView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.hideProgress()
        }
    }

    /**
     * Only the newest ShowProgressCommand stays in the queue.
     */
    inner class ShowProgressCommand : ViewCommand<EditAgeView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.showProgress()
        }
    }

    /**
     * The three premium commands carry no data and each runs at most once.
     */
    inner class OpenPremiumV3ScreenCommand : ViewCommand<EditAgeView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<EditAgeView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<EditAgeView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * onConfirm is held as a val so that apply can pass the same closure on unchanged.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<EditAgeView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(this.onConfirm)
        }
    }

    /**
     * apply passes the stored values in the same order as the interface method declares them.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<EditAgeView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.showPremiumProposal(this.onPositiveAction, this.onNegativeAction, this.onDismissAction, this.screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<EditAgeView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openUrl(this.url)
        }
    }

    /**
     * plannedWorkoutId is replayed unchanged to whichever view runs the command.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<EditAgeView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openWorkout(this.plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<EditAgeView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.openMainScreen()
        }
    }

    /**
     * result is the Activity result code; the presenter passes RESULT_OK.
     */
    inner class FinishWithResultCommand(val result: Int) : ViewCommand<EditAgeView>("finishWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.finishWithResult(this.result)
        }
    }

    /**
     * Holds the age to set. Since only the newest instance survives in the queue, a replay
     * restores the last age sent.
     */
    inner class SetupAgeCommand(val age: Int) : ViewCommand<EditAgeView>("setupAge", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditAgeView) {
            view.setupAge(this.age)
        }
    }
}
