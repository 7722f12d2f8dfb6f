/*
 * Records every AuthorsFilterView call as a command object before passing it to the attached
 * views, so Moxy can replay the screen's state to a view that attaches later. Each override builds
 * a command, hands it to mViewCommands.beforeApply, forwards the call to every view in mViews,
 * then calls afterApply. The strategy class given in each command's constructor decides what stays
 * queued. AddToEndSingleStrategy keeps only the latest command of a class, and
 * OneExecutionStateStrategy keeps a command only until it has run once. For the four filter
 * methods these match the interface annotations; the remaining overrides come through BaseView.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.author.AuthorTagRealm

import io.realm.RealmResults

// Moxy locates the view state by the name "<View>$$State"
class `AuthorsFilterView$$State` : MvpViewState<AuthorsFilterView>(), AuthorsFilterView {

    /**
     * Queues a SetupTagsCommand holding this same RealmResults object and selected list. A second
     * call replaces the queued one, because AddToEndSingleStrategy removes earlier commands of the
     * same class before appending.
     */
    override fun setupTags(tags: RealmResults<AuthorTagRealm>, selectedTags: List<AuthorTagRealm>) {
        val command = SetupTagsCommand(tags, selectedTags)
        mViewCommands.beforeApply(command)

        // With no attached view the command just stays queued from beforeApply and is replayed on
        // the next attach. afterApply does nothing for AddToEndSingleStrategy, so returning before
        // it loses nothing here.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupTags(tags, selectedTags)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SelectTagsCommand and UnselectAllTagsCommand are different classes, so both can sit in the
     * queue, and replay follows queue order. Example: with [SelectTags(a), UnselectAllTags]
     * queued, selectTags(b) removes SelectTags(a) and appends, giving [UnselectAllTags,
     * SelectTags(b)], so a new view clears and then selects b.
     */
    override fun selectTags(tags: List<AuthorTagRealm>) {
        val command = SelectTagsCommand(tags)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.selectTags(tags)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Repeated calls leave a single UnselectAllTagsCommand, moved to the end behind any queued
     * SelectTagsCommand, so a view attaching later ends with nothing selected.
     */
    override fun unselectAllTags() {
        val command = UnselectAllTagsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.unselectAllTags()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy appends the command in beforeApply and removes it in afterApply,
     * so once it has reached the views it is never replayed.
     */
    override fun closeFilter() {
        val command = CloseFilterCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply and leaves CloseFilterCommand queued. Moxy applies it,
        // then drops it, when a view attaches, so a close requested while detached still takes
        // effect on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.closeFilter()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same one-execution pattern as closeFilter, as do the navigation, dialog, toast
     * and error methods below. Each stays queued only while detached and is dropped after first
     * reaching a view.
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
     * plannedWorkoutId is stored in the command, so a delayed replay opens the same workout that
     * was asked for.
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
     * All three callbacks and screenName are held by the queued command. If no view is attached,
     * they stay referenced until one attaches and the command runs.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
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
     * onConfirm is held in the command in the same way, so a dialog requested while detached is
     * shown with this callback on the next attach.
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
     * The three premium screen methods differ only in the view method they call, and each is
     * one-execution.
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
     * ShowProgressCommand and HideProgressCommand are separate classes, so the queue keeps one of
     * each, and whichever was called last sits at the end and wins on replay. Example:
     * showProgress, hideProgress, showProgress leaves [HideProgress, ShowProgress], so a new view
     * ends up showing progress.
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
     * The String and resource-id overloads get separate command classes, ToastShortCommand and
     * ToastShort1Command, which share the tag "toastShort". Both are one-execution, so a toast is
     * not shown again on a later attach.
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

    override fun toastShort(messageId: Int) {
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same split as toastShort: ToastLongCommand carries the text, and ToastLong1Command carries
     * the resource id.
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

    override fun toastLong(messageId: Int) {
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the toasts, this is queued only until it has reached a view once.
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
     * Each command below stores the call's arguments, and in apply it repeats that call on the
     * view Moxy passes in. The string is the command's tag, and the class argument picks the
     * strategy the queue applies to it.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<AuthorsFilterView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Holds the resource id. It is a separate class from ToastLongCommand, although both carry the
     * tag "toastLong".
     */
    inner class ToastLong1Command(val messageId: Int) : ViewCommand<AuthorsFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.toastLong(messageId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<AuthorsFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageId: Int) : ViewCommand<AuthorsFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<AuthorsFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.toastShort(message)
        }
    }

    /**
     * AddToEndSingleStrategy matches commands by class, not by tag, so HideProgressCommand and
     * ShowProgressCommand each keep their own single slot in the queue.
     */
    inner class HideProgressCommand : ViewCommand<AuthorsFilterView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<AuthorsFilterView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<AuthorsFilterView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<AuthorsFilterView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<AuthorsFilterView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * The stored onConfirm is the same function object passed to
     * showConfirmationUnsubscribeFromAuthorDialog, so confirming after a delayed replay runs the
     * original action.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<AuthorsFilterView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<AuthorsFilterView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<AuthorsFilterView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<AuthorsFilterView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<AuthorsFilterView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.openMainScreen()
        }
    }

    inner class CloseFilterCommand : ViewCommand<AuthorsFilterView>("closeFilter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.closeFilter()
        }
    }

    /**
     * A single instance survives in the queue, and its position relative to SelectTagsCommand
     * decides whether a re-attached view ends cleared or selected.
     */
    inner class UnselectAllTagsCommand : ViewCommand<AuthorsFilterView>("unselectAllTags", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.unselectAllTags()
        }
    }

    inner class SelectTagsCommand(val tags: List<AuthorTagRealm>) : ViewCommand<AuthorsFilterView>("selectTags", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.selectTags(tags)
        }
    }

    /**
     * Replay hands the view the stored RealmResults object rather than a new query, so a view
     * attaching later gets whatever that results object holds at that moment.
     */
    inner class SetupTagsCommand(val tags: RealmResults<AuthorTagRealm>, val selectedTags: List<AuthorTagRealm>) : ViewCommand<AuthorsFilterView>("setupTags", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorsFilterView) {
            view.setupTags(tags, selectedTags)
        }
    }
}
