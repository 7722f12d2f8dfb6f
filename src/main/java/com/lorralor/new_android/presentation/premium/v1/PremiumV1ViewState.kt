/*
 * Buffers every PremiumV1View call as a ViewCommand, so a presenter can drive the screen whether
 * or not a view is attached. Each override builds a command and passes it to
 * mViewCommands.beforeApply, which records it according to its strategy. The call is then
 * forwarded to every attached view, and afterApply runs last. When no view is attached, the method
 * returns before afterApply, so the command stays queued for views that attach later.
 * AddToEndSingleStrategy commands remain in the queue and are replayed on each attach, while
 * OneExecutionStateStrategy commands are removed once they have been delivered.
 */
package com.lorralor.new_android.presentation.premium.v1

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.PremiumContent

/**
 * Acts as a PremiumV1View for the presenter: mViews holds the currently attached views, and
 * mViewCommands holds the command queue that is replayed to them on attach.
 */
class `PremiumV1View$$State` : MvpViewState<PremiumV1View>(), PremiumV1View {
    /**
     * Uses AddToEndSingleStrategy, so only the latest title command is kept, and every view that
     * attaches later receives it again.
     */
    override fun setupTitle() {
        SetupTitleCommand()
            .apply {
                // Runs before the attached-view check so the call is recorded even when nothing is
                // attached; without it, a view attaching later would never receive this call.
                mViewCommands.beforeApply(this)

                // Because apply is inline, this return exits setupTitle itself, not just the
                // block, so afterApply is skipped and the command simply waits in the queue.
                if (mViews.isNullOrEmpty()) {
                    return
                }

                // Every attached view receives the same call, so with two attached views both
                // update their title.
                mViews.forEach {
                    it.setupTitle()
                }

                // Hands the delivered command back to its strategy; for AddToEndSingleStrategy it
                // stays queued for replay, while one-shot strategies drop it here.
                mViewCommands.afterApply(this)
            }
    }

    /**
     * Only the newest content and isFemale pair survives in the queue: calling with isFemale false
     * and then true leaves just the true command to replay.
     */
    override fun setupContent(content: PremiumContent, isFemale: Boolean) {
        SetupContentCommand(content, isFemale)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.setupContent(content, isFemale)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Monthly and yearly setups use different command classes, so replacing one never removes the
     * other, and both are replayed after attach.
     */
    override fun setupMonthlySubscription(title: String, subtitle: String) {
        SetupMonthlySubscriptionCommand(title, subtitle)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.setupMonthlySubscription(title, subtitle)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * A second call with a new title and subtitle replaces the queued yearly command instead of
     * adding another one.
     */
    override fun setupYearlySubscription(title: String, subtitle: String) {
        SetupYearlySubscriptionCommand(title, subtitle)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.setupYearlySubscription(title, subtitle)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * OneExecutionStateStrategy: if no view is attached, the command waits in the queue, runs on
     * the next attach, and is then removed so it never repeats.
     */
    override fun goBackWithResultOk() {
        GoBackWithResultOkCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.goBackWithResultOk()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * The onOkClick lambda is stored in the queued command until a view receives it, so anything
     * it captures stays reachable until then.
     */
    override fun showSuccessPurchasedPremiumDialog(onOkClick: () -> Unit) {
        ShowSuccessPurchasedPremiumDialogCommand(onOkClick)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showSuccessPurchasedPremiumDialog(onOkClick)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * If this is called twice while no view is attached, both commands are queued, and the view is
     * asked to show the dialog twice when it attaches.
     */
    override fun showErrorLoadingProfileDialog(onRepeatClick: () -> Unit) {
        ShowErrorLoadingProfileDialogCommand(onRepeatClick)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showErrorLoadingProfileDialog(onRepeatClick)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * onWriteClick is passed unchanged to each attached view's showErrorUpdatePremiumDialog.
     */
    override fun showErrorUpdatePremiumDialog(onWriteClick: () -> Unit) {
        ShowErrorUpdatePremiumDialogCommand(onWriteClick)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showErrorUpdatePremiumDialog(onWriteClick)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Navigation calls are one-shot, so a navigation already performed is not repeated when a view
     * attaches again.
     */
    override fun openMoreScreen() {
        OpenMoreScreenCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openMoreScreen()
                }

                mViewCommands.afterApply(this)
            }
    }

    override fun openMainScreen() {
        OpenMainScreenCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openMainScreen()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * The plannedWorkoutId value given here is stored in the command, so a view attaching later
     * receives this exact id.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        OpenWorkoutCommand(plannedWorkoutId)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openWorkout(plannedWorkoutId)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * The url is stored in OpenUrlCommand and delivered to views a single time.
     */
    override fun openUrl(url: String) {
        OpenUrlCommand(url)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openUrl(url)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * All four arguments are stored in one command, so the three callbacks and screenName always
     * reach the view together as the same set.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * onConfirm is held in the queued command until a view is attached to receive it.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * The V1, V2 and V3 openers each have their own command class and tag, so calls to different
     * ones never replace each other in the queue.
     */
    override fun openPremiumV1Screen() {
        OpenPremiumV1ScreenCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openPremiumV1Screen()
                }

                mViewCommands.afterApply(this)
            }
    }

    override fun openPremiumV2Screen() {
        OpenPremiumV2ScreenCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openPremiumV2Screen()
                }

                mViewCommands.afterApply(this)
            }
    }

    override fun openPremiumV3Screen() {
        OpenPremiumV3ScreenCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.openPremiumV3Screen()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * showProgress and hideProgress are separate AddToEndSingleStrategy classes, so the queue can
     * hold one of each, and replay order decides the final state. After show then hide, a
     * reattached view ends hidden; a later show removes the old show and is appended after hide,
     * so replay ends visible.
     */
    override fun showProgress() {
        ShowProgressCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showProgress()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Its position relative to the queued ShowProgressCommand decides whether a reattached view
     * ends with progress shown or hidden.
     */
    override fun hideProgress() {
        HideProgressCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.hideProgress()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Toasts are one-shot: a toast sent while no view is attached appears once on the next attach
     * and is not shown again on later attaches.
     */
    override fun toastShort(message: String) {
        ToastShortCommand(message)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.toastShort(message)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * This Int overload gets its own command class, ToastShort1Command, because it stores
     * messageResId instead of a String.
     */
    override fun toastShort(messageResId: Int) {
        ToastShort1Command(messageResId)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.toastShort(messageResId)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Same one-time delivery as toastShort, but forwarded to each view's toastLong.
     */
    override fun toastLong(message: String) {
        ToastLongCommand(message)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.toastLong(message)
                }

                mViewCommands.afterApply(this)
            }
    }

    override fun toastLong(messageResId: Int) {
        ToastLong1Command(messageResId)
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.toastLong(messageResId)
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Delivered once, so a reattached view does not show the connection error again.
     */
    override fun showNoInternetConnectionError() {
        ShowNoInternetConnectionErrorCommand()
            .apply {
                mViewCommands.beforeApply(this)

                if (mViews.isNullOrEmpty()) {
                    return
                }

                mViews.forEach {
                    it.showNoInternetConnectionError()
                }

                mViewCommands.afterApply(this)
            }
    }

    /**
     * Each command class below stores its call's arguments and forwards them through apply; the
     * first constructor argument is the tag, and the second is the strategy class the queue uses
     * for that command.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<PremiumV1View>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showNoInternetConnectionError()
    }

    /**
     * Shares the tag "toastLong" with ToastLongCommand; the two overloads are told apart only by
     * their class and stored argument.
     */
    inner class ToastLong1Command(val messageResId: Int) : ViewCommand<PremiumV1View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.toastLong(messageResId)
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<PremiumV1View>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.toastLong(message)
    }

    /**
     * Shares the tag "toastShort" with ToastShortCommand but stores a resource id instead of text.
     */
    inner class ToastShort1Command(val messageResId: Int) : ViewCommand<PremiumV1View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.toastShort(messageResId)
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<PremiumV1View>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.toastShort(message)
    }

    /**
     * AddToEndSingleStrategy makes this a state command: it stays queued and is reapplied to every
     * view that attaches.
     */
    inner class HideProgressCommand : ViewCommand<PremiumV1View>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.hideProgress()
    }

    inner class ShowProgressCommand : ViewCommand<PremiumV1View>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showProgress()
    }

    /**
     * These three screen commands take no arguments and are delivered once each.
     */
    inner class OpenPremiumV3ScreenCommand : ViewCommand<PremiumV1View>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openPremiumV3Screen()
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<PremiumV1View>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openPremiumV2Screen()
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<PremiumV1View>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openPremiumV1Screen()
    }

    /**
     * onConfirm is kept as a val, so the lambda captured at call time is exactly the one apply
     * forwards.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<PremiumV1View>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
    }

    /**
     * Keeps the argument order of showPremiumProposal so apply forwards each callback to the
     * matching parameter.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :
            ViewCommand<PremiumV1View>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
    }

    /**
     * Holds the url until the command is applied to a view.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<PremiumV1View>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openUrl(url)
    }

    /**
     * Holds plannedWorkoutId until a view receives the command.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<PremiumV1View>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openWorkout(plannedWorkoutId)
    }

    inner class OpenMainScreenCommand : ViewCommand<PremiumV1View>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openMainScreen()
    }

    inner class OpenMoreScreenCommand : ViewCommand<PremiumV1View>("openMoreScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.openMoreScreen()
    }

    /**
     * onWriteClick is stored until the command is applied, then passed straight through.
     */
    inner class ShowErrorUpdatePremiumDialogCommand(val onWriteClick: () -> Unit) : ViewCommand<PremiumV1View>("showErrorUpdatePremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showErrorUpdatePremiumDialog(onWriteClick)
    }

    inner class ShowErrorLoadingProfileDialogCommand(val onRepeatClick: () -> Unit) : ViewCommand<PremiumV1View>("showErrorLoadingProfileDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showErrorLoadingProfileDialog(onRepeatClick)
    }

    /**
     * onOkClick is stored until the command is applied, then passed straight through.
     */
    inner class ShowSuccessPurchasedPremiumDialogCommand(val onOkClick: () -> Unit) : ViewCommand<PremiumV1View>("showSuccessPurchasedPremiumDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.showSuccessPurchasedPremiumDialog(onOkClick)
    }

    /**
     * Has no arguments; applying it simply calls goBackWithResultOk on the view.
     */
    inner class GoBackWithResultOkCommand : ViewCommand<PremiumV1View>("goBackWithResultOk", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.goBackWithResultOk()
    }

    /**
     * Stores the yearly title and subtitle together, so a replay restores the matching pair.
     */
    inner class SetupYearlySubscriptionCommand(val title: String, val subtitle: String) : ViewCommand<PremiumV1View>("setupYearlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.setupYearlySubscription(title, subtitle)
    }

    inner class SetupMonthlySubscriptionCommand(val title: String, val subtitle: String) : ViewCommand<PremiumV1View>("setupMonthlySubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.setupMonthlySubscription(title, subtitle)
    }

    /**
     * Stores content and isFemale together, so a replay restores the pair from the same call
     * rather than mixing values from different calls.
     */
    inner class SetupContentCommand(val content: PremiumContent, val isFemale: Boolean) : ViewCommand<PremiumV1View>("setupContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.setupContent(content, isFemale)
    }

    /**
     * Has no arguments, so every replay produces an identical setupTitle call.
     */
    inner class SetupTitleCommand : ViewCommand<PremiumV1View>("setupTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PremiumV1View) = view.setupTitle()
    }
}
