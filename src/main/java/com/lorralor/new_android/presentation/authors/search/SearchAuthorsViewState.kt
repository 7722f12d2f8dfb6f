/*
 * Records every SearchAuthorsView call in a Moxy view state, so calls made while no view is
 * attached are not lost. Each method wraps its arguments in a matching inner ViewCommand,
 * registers it with mViewCommands through beforeApply, forwards the call to each view in mViews,
 * and then calls afterApply. The strategy named in each command decides what stays queued.
 * One-shot actions such as navigation, toasts, dialogs and errors use OneExecutionStateStrategy.
 * Screen state such as progress, result mode and the adapter uses AddToEndSingleStrategy and is
 * replayed to any view that attaches later.
 */
package com.lorralor.new_android.presentation.authors.search

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so the presenter calls it like a view; MvpViewState then
 * replays the queued commands onto each view as it attaches.
 */
class `SearchAuthorsView$$State` : MvpViewState<SearchAuthorsView>(), SearchAuthorsView {

    override fun openAuthorDetailsScreen(authorId: String) {
        val command = OpenAuthorDetailsScreenCommand(authorId)
        // The command is queued before any view is reached; under the one-execution strategy it
        // stays queued until afterApply removes it.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns before afterApply, so the navigation command
        // stays queued and runs once when a view attaches: it is deferred, not dropped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        // Each attached view gets the call directly with the same authorId the command holds, so
        // live views and later replay see identical arguments.
        while (views.hasNext()) {
            views.next().openAuthorDetailsScreen(authorId)
        }

        // Under OneExecutionStateStrategy this removes the command, so a view that attaches
        // afterwards does not navigate a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier SetupAdapterCommand before queuing this one, so
     * only the latest adapter is replayed to a recreated view.
     */
    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        // Returning early here loses nothing: under this strategy the command stays queued whether
        // or not a view is attached.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().setupAdapter(adapter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three result-mode commands are separate classes, so each one replaces only its own
     * earlier copy, and on replay they run in the order of their latest calls. Example: calls
     * toResults, toEmptyResults, toResults leave the queue as ToEmptyResults then ToResults, so a
     * reattached view ends in the results mode.
     */
    override fun toEmptyQueryState() {
        val command = ToEmptyQueryStateCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toEmptyQueryState()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept for replay like the other result modes; its queue position relative to them decides
     * which mode a reattached view shows last.
     */
    override fun toEmptyResults() {
        val command = ToEmptyResultsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toEmptyResults()
        }

        mViewCommands.afterApply(command)
    }

    override fun toResults() {
        val command = ToResultsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toResults()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Navigation is one-shot: if no view is attached, it waits in the queue and fires once on the
     * next attach.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * plannedWorkoutId is captured in the command, so a deferred open still targets the workout
     * requested at call time.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The url is held by the queued command until some view has received it once.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The command keeps all three callbacks, so while no view is attached they stay referenced
        // by the queue until a view shows the proposal.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction,
                onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is queued with the dialog request, and the dialog is shown at most once, either
     * now or on the next attach.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each premium screen variant has its own one-shot command, and all three follow the same
     * deliver-once pattern.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress are separate AddToEndSingle classes, so both can sit in the queue at
     * once. Example: show, hide, show leaves Hide then Show, so a reattached view ends with
     * progress visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued after any ShowProgressCommand still present, so when hideProgress is the latest of
     * the two calls, replay ends with progress hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of toastShort get distinct command classes, ToastShortCommand
     * and ToastShort1Command, so each keeps its own argument type.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The resource id is passed through unchanged; it is not resolved to text at this point.
     */
    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toastShort(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the short variant, the Int overload is wrapped in a class with a 1 suffix so that it
     * does not clash with the String overload's class.
     */
    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().toastLong(messageResId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The error is one-shot: a view that attaches after delivery does not see it again.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        val views = mViews.iterator()
        while (views.hasNext()) {
            views.next().showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The string given to ViewCommand is the command's tag; the one-execution strategy here means
     * apply runs at most once per queued instance.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<SearchAuthorsView>("showNoInternetConnectionError",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Shares the toastLong tag with ToastLongCommand; only the class and argument type differ.
     */
    inner class ToastLong1Command(val messageResId: Int) : ViewCommand<SearchAuthorsView>("toastLong",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toastLong(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<SearchAuthorsView>("toastLong",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageResId: Int) : ViewCommand<SearchAuthorsView>("toastShort",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<SearchAuthorsView>("toastShort",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toastShort(message)
        }
    }

    /**
     * Kept separate from ShowProgressCommand, so the hide does not replace a queued show; instead
     * queue order settles the final state.
     */
    inner class HideProgressCommand : ViewCommand<SearchAuthorsView>("hideProgress",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<SearchAuthorsView>("showProgress",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<SearchAuthorsView>("openPremiumV3Screen",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<SearchAuthorsView>("openPremiumV2Screen",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<SearchAuthorsView>("openPremiumV1Screen",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * Holds the confirm callback until the dialog has been delivered once.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<SearchAuthorsView>("showConfirmationUnsubscribeFromAuthorDialog",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * All four values are stored as properties, so a deferred replay passes exactly the callbacks
     * and screenName from the original call.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<SearchAuthorsView>("showPremiumProposal",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<SearchAuthorsView>("openUrl",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<SearchAuthorsView>("openWorkout",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<SearchAuthorsView>("openMainScreen",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openMainScreen()
        }
    }

    /**
     * Replayed on every attach until a newer ToResultsCommand replaces it.
     */
    inner class ToResultsCommand : ViewCommand<SearchAuthorsView>("toResults",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toResults()
        }
    }

    inner class ToEmptyResultsCommand : ViewCommand<SearchAuthorsView>("toEmptyResults",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toEmptyResults()
        }
    }

    inner class ToEmptyQueryStateCommand : ViewCommand<SearchAuthorsView>("toEmptyQueryState",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.toEmptyQueryState()
        }
    }

    /**
     * The queued command keeps a reference to the adapter, so the adapter stays reachable while
     * the command remains in the view state.
     */
    inner class SetupAdapterCommand(val adapter: RecyclerView.Adapter<*>) : ViewCommand<SearchAuthorsView>("setupAdapter",
    AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * Applied once, either to the views attached at call time or to the first view that attaches
     * afterwards.
     */
    inner class OpenAuthorDetailsScreenCommand(val authorId: String) : ViewCommand<SearchAuthorsView>("openAuthorDetailsScreen",
    OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchAuthorsView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }
}
