/*
 * Implements FeedFilterView as a Moxy view state that records each call as a command object and
 * forwards it to every attached view. Each method builds its command and passes it to
 * mViewCommands.beforeApply so the command's strategy can update the stored queue. It then calls
 * the same method on each view in mViews and finally calls afterApply. When no view is attached,
 * the method returns right after beforeApply, so the command waits in the queue until a view
 * attaches. The inner command classes pair each call with a tag and a strategy that decides what
 * stays queued for replay.
 */
package com.lorralor.new_android.presentation.feed_filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `FeedFilterView$$State` : MvpViewState<FeedFilterView>(), FeedFilterView {

    override fun setupTags(tags: List<String>, selectedTags: List<String>) {
        val command = SetupTagsCommand(tags, selectedTags)
        // beforeApply runs before the view check so the command is queued even with no view
        // attached. Under AddToEndStrategy every setupTags call is kept and replayed in order on
        // reattach.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply. A one-execution command therefore stays queued and runs
        // when the next view attaches, instead of being lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupTags(tags, selectedTags)
        }

        // afterApply lets the strategy prune the queue now that the views have run the command.
        // AddToEndStrategy removes nothing, so this setup stays for later replay.
        mViewCommands.afterApply(command)
    }

    override fun unselectAllTags() {
        val command = UnselectAllTagsCommand()
        // The one-execution strategy queues this command here and drops it again in afterApply
        // once a view has applied it.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.unselectAllTags()
        }

        // This is where the clear leaves the queue. When no view was attached, this step is
        // skipped, so the clear runs on the next attach and is removed after that.
        mViewCommands.afterApply(command)
    }

    override fun selectTags(tags: List<String>) {
        val command = SelectTagsCommand(tags)
        // Every call is appended. For example, setupTags(all, []) followed by selectTags(["a"])
        // and selectTags(["b"]) replays on reattach as setupTags, selectTags(a), selectTags(b), in
        // that order.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.selectTags(tags)
        }

        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        // Navigation, external links, dialogs and toasts below all follow the same one-execution
        // pattern, so a call made while detached is delivered once on the next attach.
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

    override fun openWorkout(plannedWorkoutId: String) {
        // The id travels inside the command, so a delayed delivery still opens the workout
        // requested at call time.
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

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // The three callbacks are held by the queued command until a view runs it, so anything
        // they capture stays reachable while it waits.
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

    override fun showProgress() {
        // AddToEndSingleStrategy drops an earlier queued command of the same class and appends the
        // new one. For example, showProgress, hideProgress, showProgress leaves the queue as
        // [hide, show], which replays as progress shown.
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
        // Calling hide after show moves HideProgressCommand to the end, so a replay ends with the
        // progress hidden.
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
        // The Int overload has its own command class because it shares the method name toastShort
        // with the String version.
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
        // Like toastShort, the Int overload gets a separate class with a numbered name.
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
     * The command stores the two lists it was given and passes them to each view it is applied to,
     * including views that attach later during replay.
     */
    inner class SetupTagsCommand(val tags: List<String>, val selectedTags: List<String>) : ViewCommand<FeedFilterView>("setupTags", AddToEndStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.setupTags(tags, selectedTags)
        }
    }

    /**
     * OneExecutionStateStrategy: the clear runs once and is not replayed on reattach, so it does
     * not undo selections made after it.
     */
    inner class UnselectAllTagsCommand : ViewCommand<FeedFilterView>("unselectAllTags", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.unselectAllTags()
        }
    }

    /**
     * Replays after setupTags in the order the calls were made.
     */
    inner class SelectTagsCommand(val tags: List<String>) : ViewCommand<FeedFilterView>("selectTags", AddToEndStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.selectTags(tags)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<FeedFilterView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openMainScreen()
        }
    }

    /**
     * Carries the planned workout id so that apply can repeat the exact call for a view that
     * attaches late.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<FeedFilterView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<FeedFilterView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openUrl(url)
        }
    }

    /**
     * Mirrors all four arguments of showPremiumProposal so the view receives the same callbacks
     * and screen name when the command is applied.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<FeedFilterView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<FeedFilterView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<FeedFilterView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<FeedFilterView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<FeedFilterView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Only the latest ShowProgressCommand is kept in the queue, so repeated calls do not pile up
     * during replay.
     */
    inner class ShowProgressCommand : ViewCommand<FeedFilterView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.showProgress()
        }
    }

    /**
     * This is matched separately from ShowProgressCommand by class, so one of each can sit in the
     * queue, ordered by their last calls.
     */
    inner class HideProgressCommand : ViewCommand<FeedFilterView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<FeedFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.toastShort(message)
        }
    }

    /**
     * Its tag "toastShort" is the same as ToastShortCommand's. Only the class and the argument
     * type tell the two overloads apart.
     */
    inner class ToastShort1Command(val messageId: Int) : ViewCommand<FeedFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<FeedFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.toastLong(message)
        }
    }

    /**
     * Its tag "toastLong" is shared with ToastLongCommand, just as the short-toast pair share
     * theirs.
     */
    inner class ToastLong1Command(val messageId: Int) : ViewCommand<FeedFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.toastLong(messageId)
        }
    }

    /**
     * Delivered once like the other one-time commands; it stays queued while detached and is
     * removed after a view shows it.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<FeedFilterView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedFilterView) {
            view.showNoInternetConnectionError()
        }
    }
}
