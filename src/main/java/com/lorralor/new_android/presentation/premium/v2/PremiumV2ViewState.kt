/*
 * Records each call made on PremiumV2View as a Moxy ViewCommand and forwards it to every view
 * currently attached, so that a view attaching later can be brought up to date by replaying the
 * queued commands. Each override builds its command and hands it to mViewCommands.beforeApply,
 * letting the command's strategy update the queue. Only when at least one view is attached does it
 * then call the same method on each view and report completion through afterApply. Setup and
 * progress commands use AddToEndSingleStrategy and stay queued as state. Navigation, dialog and
 * toast commands use OneExecutionStateStrategy and leave the queue once a view has run them.
 */
package com.lorralor.new_android.presentation.premium.v2

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.PremiumContent

/**
 * Implements PremiumV2View itself, so a caller holding a PremiumV2View reference can use it like a
 * view while it queues and fans out each call. mViews and mViewCommands are inherited from
 * MvpViewState. Adding a method to the view contract needs a matching override and command class
 * here, with a chosen strategy.
 */
class `PremiumV2View$$State` : MvpViewState<PremiumV2View>(), PremiumV2View {
    /**
     * The command is queued before the views are touched, so the title setup is kept even when no
     * view is attached. afterApply is skipped in that case because nothing has run the command
     * yet.
     */
    override fun setupTitle() {
        val command = SetupTitleCommand()
        mViewCommands.beforeApply(command)

        // mViews may be null or empty; either way the command just waits in the queue for the next
        // attach.
        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.setupTitle() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier SetupTitleCommand before appending this one, so a
     * reattached view runs the title setup once, not once per past call.
     */
    inner class SetupTitleCommand internal constructor() : ViewCommand<PremiumV2View>("setupTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.setupTitle()
    }

    /**
     * content and isFemale are stored in the command, so a replay passes exactly the values last
     * sent.
     */
    override fun setupContent(content: PremiumContent, isFemale: Boolean) {
        val command = SetupContentCommand(content, isFemale)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.setupContent(content, isFemale) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Only the latest SetupContentCommand survives in the queue: two calls leave one command
     * carrying the second pair of arguments.
     */
    inner class SetupContentCommand internal constructor(val content: PremiumContent, val isFemale: Boolean) : ViewCommand<PremiumV2View>("setupContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.setupContent(content, isFemale)
    }

    /**
     * If this is called with ("A", "a") and then with ("B", "b"), the queue keeps only the second
     * command, so a view attaching afterwards shows B and b.
     */
    override fun setupMonthlySubscription(title: String, subtitle: String) {
        val command = SetupMonthlySubscriptionCommand(title, subtitle)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.setupMonthlySubscription(title, subtitle) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The monthly and yearly commands are different classes, so AddToEndSingleStrategy never lets
     * one replace the other; both stay queued.
     */
    inner class SetupMonthlySubscriptionCommand internal constructor(val title: String, val subtitle: String) : ViewCommand<PremiumV2View>("setupMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.setupMonthlySubscription(title, subtitle)
    }

    /**
     * Same queue-then-forward flow as the monthly setup, with its own replace-previous slot in the
     * queue.
     */
    override fun setupYearlySubscription(title: String, subtitle: String) {
        val command = SetupYearlySubscriptionCommand(title, subtitle)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.setupYearlySubscription(title, subtitle) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Replaces only an earlier SetupYearlySubscriptionCommand, keeping the latest title and
     * subtitle for replay.
     */
    inner class SetupYearlySubscriptionCommand internal constructor(val title: String, val subtitle: String) : ViewCommand<PremiumV2View>("setupYearlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.setupYearlySubscription(title, subtitle)
    }

    /**
     * Because this is one-shot, a call made while no view is attached is not lost: the command
     * waits and runs once on the next attach.
     */
    override fun goBackWithResultOk() {
        val command = GoBackWithResultOkCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.goBackWithResultOk() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * OneExecutionStateStrategy removes the command from the queue after it is applied, so the
     * navigation is not repeated on later attaches.
     */
    inner class GoBackWithResultOkCommand internal constructor() : ViewCommand<PremiumV2View>("goBackWithResultOk", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.goBackWithResultOk()
    }

    /**
     * The onOkClick lambda is held by the queued command until a view shows the dialog, so
     * anything it captures stays reachable until then.
     */
    override fun showSuccessPurchasedPremiumDialog(onOkClick: () -> Unit) {
        val command = ShowSuccessPurchasedPremiumDialogCommand(onOkClick)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showSuccessPurchasedPremiumDialog(onOkClick) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot, so a dialog already shown is not shown again when a view reattaches.
     */
    inner class ShowSuccessPurchasedPremiumDialogCommand internal constructor(val onOkClick: () -> Unit) : ViewCommand<PremiumV2View>("showSuccessPurchasedPremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showSuccessPurchasedPremiumDialog(onOkClick)
    }

    /**
     * Each call with no view attached adds another command, so two calls before an attach make the
     * attached view show the dialog twice.
     */
    override fun showErrorLoadingProfileDialog(onRepeatClick: () -> Unit) {
        val command = ShowErrorLoadingProfileDialogCommand(onRepeatClick)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showErrorLoadingProfileDialog(onRepeatClick) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * onRepeatClick travels with the command unchanged; the view decides when to invoke it.
     */
    inner class ShowErrorLoadingProfileDialogCommand internal constructor(val onRepeatClick: () -> Unit) : ViewCommand<PremiumV2View>("showErrorLoadingProfileDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showErrorLoadingProfileDialog(onRepeatClick)
    }

    /**
     * Queued and forwarded like the other dialogs; onWriteClick is kept in the command until a
     * view runs it.
     */
    override fun showErrorUpdatePremiumDialog(onWriteClick: () -> Unit) {
        val command = ShowErrorUpdatePremiumDialogCommand(onWriteClick)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showErrorUpdatePremiumDialog(onWriteClick) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot strategy: once run, the command is removed and the dialog is not replayed.
     */
    inner class ShowErrorUpdatePremiumDialogCommand internal constructor(val onWriteClick: () -> Unit) : ViewCommand<PremiumV2View>("showErrorUpdatePremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showErrorUpdatePremiumDialog(onWriteClick)
    }

    /**
     * A pending navigation survives a period with no attached view and runs on the next attach.
     */
    override fun openMoreScreen() {
        val command = OpenMoreScreenCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openMoreScreen() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Removed after execution, so a returning view does not navigate again.
     */
    inner class OpenMoreScreenCommand internal constructor() : ViewCommand<PremiumV2View>("openMoreScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openMoreScreen()
    }

    /**
     * If openMoreScreen and openMainScreen are both called while detached, both commands run in
     * call order on the next attach.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openMainScreen() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot, like the other navigation commands.
     */
    inner class OpenMainScreenCommand internal constructor() : ViewCommand<PremiumV2View>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openMainScreen()
    }

    /**
     * plannedWorkoutId is captured so the delayed run opens the same workout the caller asked for.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openWorkout(plannedWorkoutId) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Removed from the queue once a view has opened the workout.
     */
    inner class OpenWorkoutCommand internal constructor(val plannedWorkoutId: String) : ViewCommand<PremiumV2View>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openWorkout(plannedWorkoutId)
    }

    /**
     * The url string is stored in the command and passed to each attached view as is.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openUrl(url) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot, so the URL is opened once even if views attach again later.
     */
    inner class OpenUrlCommand internal constructor(val url: String) : ViewCommand<PremiumV2View>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openUrl(url)
    }

    /**
     * All three callbacks and screenName are captured together and passed in the same order on
     * both the immediate and the delayed path.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Holding the three lambdas keeps their captured objects alive until the proposal has been
     * shown.
     */
    inner class ShowPremiumProposalCommand internal constructor(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<PremiumV2View>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
    }

    /**
     * onConfirm is only handed to the view here; whether it runs depends on the view's dialog.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot: removed from the queue after a view has shown the confirmation.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand internal constructor(val onConfirm: () -> Unit) : ViewCommand<PremiumV2View>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
    }

    /**
     * The V1, V2 and V3 screen commands are separate one-shot classes, so several calls made while
     * detached all run, in call order, on the next attach.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openPremiumV1Screen() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Removed after execution like the other navigation commands.
     */
    inner class OpenPremiumV1ScreenCommand internal constructor() : ViewCommand<PremiumV2View>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openPremiumV1Screen()
    }

    /**
     * Same flow as the V1 and V3 openers; nothing here checks which screen is current.
     */
    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openPremiumV2Screen() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot command for the V2 screen.
     */
    inner class OpenPremiumV2ScreenCommand internal constructor() : ViewCommand<PremiumV2View>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openPremiumV2Screen()
    }

    /**
     * Follows the same queue-then-forward path as the other screen openers.
     */
    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.openPremiumV3Screen() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot command for the V3 screen.
     */
    inner class OpenPremiumV3ScreenCommand internal constructor() : ViewCommand<PremiumV2View>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.openPremiumV3Screen()
    }

    /**
     * Show and hide progress are different classes, so each keeps its own latest entry and their
     * order in the queue decides the replayed state. After showProgress, hideProgress,
     * showProgress the queue holds Hide then Show, so a reattached view ends with progress
     * visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showProgress() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * AddToEndSingleStrategy moves this command to the end of the queue on every call, which is
     * what makes the last progress call win on replay.
     */
    inner class ShowProgressCommand internal constructor() : ViewCommand<PremiumV2View>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showProgress()
    }

    /**
     * Calling this after showProgress leaves Show then Hide queued, so a replay ends with progress
     * hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.hideProgress() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Kept in the queue as state, replacing any earlier HideProgressCommand.
     */
    inner class HideProgressCommand internal constructor() : ViewCommand<PremiumV2View>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.hideProgress()
    }

    /**
     * Toasts are one-shot, so a message sent while detached is shown once on the next attach and
     * never again.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.toastShort(message) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Carries the message text; removed once shown.
     */
    inner class ToastShortCommand internal constructor(val message: String) : ViewCommand<PremiumV2View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.toastShort(message)
    }

    /**
     * Overload taking a resource id; it is forwarded to each view unchanged.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.toastShort(resId) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * The 1 suffix only keeps this class name distinct from the String overload's command; it uses
     * the same tag and strategy.
     */
    inner class ToastShort1Command internal constructor(val resId: Int) : ViewCommand<PremiumV2View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.toastShort(resId)
    }

    /**
     * Same one-shot flow as the short toasts, with the message stored for a delayed run.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.toastLong(message) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Removed from the queue after a view has shown the message.
     */
    inner class ToastLongCommand internal constructor(val message: String) : ViewCommand<PremiumV2View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.toastLong(message)
    }

    /**
     * Resource-id overload of the long toast; the id is stored in ToastLong1Command.
     */
    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.toastLong(resId) }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * Separate class from ToastLongCommand, so each overload's commands are queued and removed on
     * their own.
     */
    inner class ToastLong1Command internal constructor(val resId: Int) : ViewCommand<PremiumV2View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.toastLong(resId)
    }

    /**
     * With no view attached the error waits in the queue and is shown once on the next attach.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        mViews?.let {
            if (it.isNotEmpty()) {
                it.forEach { it.showNoInternetConnectionError() }
                mViewCommands.afterApply(command)
            }
        }
    }

    /**
     * One-shot, so a reattached view does not show the connection error again.
     */
    inner class ShowNoInternetConnectionErrorCommand internal constructor() : ViewCommand<PremiumV2View>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV2View) = view.showNoInternetConnectionError()
    }
}
