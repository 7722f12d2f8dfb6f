/*
 * Records each PremiumV3View call made by a presenter as a Moxy ViewCommand and forwards it to
 * every attached view, so a view that attaches later or is recreated gets the screen state
 * replayed. Each override builds its command, passes it to mViewCommands.beforeApply so the
 * command's strategy can edit the queue, calls the same method on each view in mViews, then calls
 * afterApply. AddToEndSingleStrategy commands stay queued as state, one per command class, while
 * OneExecutionStateStrategy commands leave the queue once afterApply runs, so they fire once. The
 * inner command classes only hold arguments and re-invoke the view method when replayed.
 */
package com.lorralor.new_android.presentation.premium.v3

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.PremiumContent

// Named the way Moxy expects to find the generated view state
class `PremiumV3View$$State` : MvpViewState<PremiumV3View>(), PremiumV3View {
    /**
     * Every override below follows this pattern: the command is queued before any view is touched,
     * so the title and subtitle are kept even when no view is attached and reach the next view
     * that attaches.
     */
    override fun setupThreeMonthlySubscription(title: String, subtitle: String) {
        val command = SetupThreeMonthlySubscriptionCommand(title, subtitle)
        // With AddToEndSingleStrategy, beforeApply removes an earlier
        // SetupThreeMonthlySubscriptionCommand before appending this one, so calling with
        // ("A","a") and then ("B","b") leaves only ("B","b") to replay.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns before afterApply, so the command stays queued
        // and is applied when a view attaches; every method below relies on this same early
        // return.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Live views get the call directly, with the same arguments the command holds, rather than
        // through command.apply.
        for (view in mViews) {
            view.setupThreeMonthlySubscription(title, subtitle)
        }

        // afterApply lets the strategy clean up after delivery; AddToEndSingleStrategy leaves the
        // queue as it is, so the command remains for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * The three selection commands are separate classes, so all of them can sit in the queue at
     * once; only the latest call of each survives, moved to the tail.
     */
    override fun selectMonthlySubscription() {
        val command = SelectMonthlySubscriptionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.selectMonthlySubscription()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: monthly, then yearly, then monthly again leaves the queue as yearly then monthly,
     * so a newly attached view receives selectYearlySubscription followed by
     * selectMonthlySubscription.
     */
    override fun selectYearlySubscription() {
        val command = SelectYearlySubscriptionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.selectYearlySubscription()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued under its own class, independently of the monthly and yearly selection commands.
     */
    override fun selectThreeMonthlySubscription() {
        val command = SelectThreeMonthlySubscriptionCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.selectThreeMonthlySubscription()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the queue holds at most one SetupTitleCommand and replaying it
     * repeats the same call.
     */
    override fun setupTitle() {
        val command = SetupTitleCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupTitle()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both content and isFemale are captured together; a later call replaces the queued pair as a
     * whole.
     */
    override fun setupContent(content: PremiumContent, isFemale: Boolean) {
        val command = SetupContentCommand(content, isFemale)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupContent(content, isFemale)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Monthly and yearly setup commands are distinct classes, so calling one never removes the
     * other from the queue.
     */
    override fun setupMonthlySubscription(title: String, subtitle: String) {
        val command = SetupMonthlySubscriptionCommand(title, subtitle)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupMonthlySubscription(title, subtitle)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the last yearly title and subtitle passed here are replayed.
     */
    override fun setupYearlySubscription(title: String, subtitle: String) {
        val command = SetupYearlySubscriptionCommand(title, subtitle)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupYearlySubscription(title, subtitle)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy: afterApply removes the command once views have received it; with
     * no view attached the early return keeps it queued, so the navigation happens once on the
     * next attach instead of being dropped.
     */
    override fun goBackWithResultOk() {
        val command = GoBackWithResultOkCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.goBackWithResultOk()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The queued command keeps onOkClick, so a dialog delivered later on attach still calls back
     * into the callback from this call.
     */
    override fun showSuccessPurchasedPremiumDialog(onOkClick: () -> Unit) {
        val command = ShowSuccessPurchasedPremiumDialogCommand(onOkClick)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSuccessPurchasedPremiumDialog(onOkClick)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same one-shot delivery as the success dialog; onRepeatClick travels inside the command.
     */
    override fun showErrorLoadingProfileDialog(onRepeatClick: () -> Unit) {
        val command = ShowErrorLoadingProfileDialogCommand(onRepeatClick)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showErrorLoadingProfileDialog(onRepeatClick)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot; onWriteClick is stored with the command for delayed delivery.
     */
    override fun showErrorUpdatePremiumDialog(onWriteClick: () -> Unit) {
        val command = ShowErrorUpdatePremiumDialogCommand(onWriteClick)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showErrorUpdatePremiumDialog(onWriteClick)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Navigation commands are one-shot, so a recreated view does not navigate again when it
     * reattaches.
     */
    override fun openMoreScreen() {
        val command = OpenMoreScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMoreScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Handled the same way as openMoreScreen.
     */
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
     * plannedWorkoutId is not checked here; any string, empty included, is forwarded unchanged.
     */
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
     * url is passed as given both to the attached views and to the queued command.
     */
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
     * All three callbacks and screenName are stored in one command, so a delayed delivery shows
     * the proposal with the callbacks from this call.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String,
    ) {
        val command = ShowPremiumProposalCommand(
            onPositiveAction, onNegativeAction, onDismissAction, screenName
        )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot; onConfirm is held by the command until a view receives it.
     */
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
     * Each premium screen variant has its own one-shot command; calls made before a view attaches
     * are queued in call order and all of them run on attach.
     */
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
     * showProgress and hideProgress are different classes, so both can be queued and the one
     * called last sits at the tail and decides the final state on replay; show then hide gives
     * [show, hide], a further show gives [hide, show].
     */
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
     * Replaces only an earlier HideProgressCommand, never a queued ShowProgressCommand.
     */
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
     * Toasts are one-shot: a toast issued with no view attached is shown once on the next attach
     * and then removed.
     */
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
     * The Int overload uses ToastShort1Command, so its command class differs from the String
     * overload's.
     */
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
     * Same one-shot handling as toastShort.
     */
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

    /**
     * Uses ToastLong1Command to keep the Int overload apart from the String one.
     */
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
     * One-shot like the toasts; carries no data.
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

    /**
     * Each inner command passes a tag and a strategy class to ViewCommand; the queue consults that
     * strategy in beforeApply and afterApply, and apply re-runs the view call when queued commands
     * are replayed.
     */
    inner class ShowNoInternetConnectionErrorCommand
        : ViewCommand<PremiumV3View>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Shares the tag toastLong with ToastLongCommand; neither strategy used in this class matches
     * commands by tag, so the shared tag does not merge the two.
     */
    inner class ToastLong1Command(val resId: Int)
        : ViewCommand<PremiumV3View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val message: String)
        : ViewCommand<PremiumV3View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.toastLong(message)
        }
    }

    /**
     * Shares the tag toastShort with ToastShortCommand, told apart only by class.
     */
    inner class ToastShort1Command(val resId: Int)
        : ViewCommand<PremiumV3View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val message: String)
        : ViewCommand<PremiumV3View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.toastShort(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps at most one HideProgressCommand queued.
     */
    inner class HideProgressCommand
        : ViewCommand<PremiumV3View>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand
        : ViewCommand<PremiumV3View>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showProgress()
        }
    }

    /**
     * OneExecutionStateStrategy: removed from the queue right after it has been applied.
     */
    inner class OpenPremiumV3ScreenCommand
        : ViewCommand<PremiumV3View>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand
        : ViewCommand<PremiumV3View>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand
        : ViewCommand<PremiumV3View>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * The callback is kept as a property until the command runs.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit)
        : ViewCommand<PremiumV3View>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Arguments are stored in the order the view method takes them, and apply passes them back
     * unchanged.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit,
                                           val onDismissAction: () -> Unit, val screenName: String)
        : ViewCommand<PremiumV3View>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String)
        : ViewCommand<PremiumV3View>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openUrl(url)
        }
    }

    /**
     * Keeps the id so a delayed delivery opens the same workout.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String)
        : ViewCommand<PremiumV3View>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand
        : ViewCommand<PremiumV3View>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openMainScreen()
        }
    }

    inner class OpenMoreScreenCommand
        : ViewCommand<PremiumV3View>("openMoreScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.openMoreScreen()
        }
    }

    /**
     * Holds onWriteClick until the dialog is delivered to a view.
     */
    inner class ShowErrorUpdatePremiumDialogCommand(val onWriteClick: () -> Unit)
        : ViewCommand<PremiumV3View>("showErrorUpdatePremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showErrorUpdatePremiumDialog(onWriteClick)
        }
    }

    inner class ShowErrorLoadingProfileDialogCommand(val onRepeatClick: () -> Unit)
        : ViewCommand<PremiumV3View>("showErrorLoadingProfileDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showErrorLoadingProfileDialog(onRepeatClick)
        }
    }

    inner class ShowSuccessPurchasedPremiumDialogCommand(val onOkClick: () -> Unit)
        : ViewCommand<PremiumV3View>("showSuccessPurchasedPremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.showSuccessPurchasedPremiumDialog(onOkClick)
        }
    }

    inner class GoBackWithResultOkCommand
        : ViewCommand<PremiumV3View>("goBackWithResultOk", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.goBackWithResultOk()
        }
    }

    /**
     * Setup commands use AddToEndSingleStrategy, so they survive afterApply and are replayed to
     * every newly attached view.
     */
    inner class SetupYearlySubscriptionCommand(val title: String, val subtitle: String)
        : ViewCommand<PremiumV3View>("setupYearlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.setupYearlySubscription(title, subtitle)
        }
    }

    inner class SetupMonthlySubscriptionCommand(val title: String, val subtitle: String)
        : ViewCommand<PremiumV3View>("setupMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.setupMonthlySubscription(title, subtitle)
        }
    }

    /**
     * Replayed with both values from the most recent setupContent call.
     */
    inner class SetupContentCommand(val content: PremiumContent, val isFemale: Boolean)
        : ViewCommand<PremiumV3View>("setupContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.setupContent(content, isFemale)
        }
    }

    inner class SetupTitleCommand
        : ViewCommand<PremiumV3View>("setupTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.setupTitle()
        }
    }

    /**
     * Selection commands carry no data; the queue only records whether, and in what order, each
     * was last called.
     */
    inner class SelectThreeMonthlySubscriptionCommand
        : ViewCommand<PremiumV3View>("selectThreeMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.selectThreeMonthlySubscription()
        }
    }

    inner class SelectYearlySubscriptionCommand
        : ViewCommand<PremiumV3View>("selectYearlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.selectYearlySubscription()
        }
    }

    inner class SelectMonthlySubscriptionCommand
        : ViewCommand<PremiumV3View>("selectMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.selectMonthlySubscription()
        }
    }

    /**
     * Its title and subtitle are replayed on each attach until a newer
     * setupThreeMonthlySubscription call replaces them.
     */
    inner class SetupThreeMonthlySubscriptionCommand(val title: String, val subtitle: String)
        : ViewCommand<PremiumV3View>("setupThreeMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV3View) {
            view.setupThreeMonthlySubscription(title, subtitle)
        }
    }

}
