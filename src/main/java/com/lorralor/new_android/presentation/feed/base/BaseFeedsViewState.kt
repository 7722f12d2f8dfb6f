/*
 * Sits between a presenter and its BaseFeedsView instances. Each call is wrapped in a ViewCommand,
 * registered in mViewCommands, sent to each attached view and then reported back to the queue. The
 * queue's strategy decides what survives. AddToEndSingleStrategy commands (adapter, empty view,
 * progress) stay for replay to a view that attaches later, and each replaces an older command of
 * the same class. OneExecutionStateStrategy commands are held only until one delivery has
 * happened. Every override repeats the same four steps, and each inner command class replays one
 * call with its stored arguments.
 */
package com.lorralor.new_android.presentation.feed.base

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.feed.FeedsAdapter

// Records each view call as a command and forwards it to the attached views; the class is located by name.
class `BaseFeedsView$$State` : MvpViewState<BaseFeedsView>(), BaseFeedsView {

    /**
     * Because the empty-view flag is stored under AddToEndSingleStrategy, a view attached later
     * receives only the latest value. For example, calls with true and then false leave only the
     * false command queued.
     */
    override fun setVisibilityEmptyView(visible: Boolean) {
        val command = SetVisibilityEmptyViewCommand(visible = visible)
        // Registering with the queue must come before the attached-view check, so the command is
        // kept even when no view is present to receive it.
        mViewCommands.beforeApply(command)
        // With no attached view the method stops here and afterApply is skipped. A one-shot
        // command then stays queued until a view attaches and it is applied there.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Every attached view receives the same call with the same argument.
        for (view in mViews!!) {
            view.setVisibilityEmptyView(visible)
        }
        // afterApply runs only after all views have been called. For one-shot commands this is
        // where the command leaves the queue, so it is not repeated on the next attach.
        mViewCommands.afterApply(command)
    }

    override fun setupAdapter(adapter: FeedsAdapter) {
        // The command keeps a reference to the adapter instance itself, so a view that attaches
        // later is handed that same adapter object rather than a new one.
        val command = SetupAdapterCommand(adapter = adapter)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setupAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    override fun openFeedPostScreen(feedId: String) {
        // Navigation commands are one-shot. If this is called while no view is attached, the feed
        // id is delivered once when a view appears and is not delivered again after that.
        val command = OpenFeedPostScreenCommand(feedId = feedId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openFeedPostScreen(feedId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openTrainingDetailsScreen(trainingId: String) {
        val command = OpenTrainingDetailsScreenCommand(trainingId = trainingId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openTrainingDetailsScreen(trainingId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openAuthorDetailsScreen(authorId: String) {
        val command = OpenAuthorDetailsScreenCommand(authorId = authorId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openAuthorDetailsScreen(authorId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The overrides from here on come from BaseView. Each follows the same register, deliver and
     * release sequence, with its strategy set by the matching command class below.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The planned workout id is passed positionally into OpenWorkoutCommand and kept there until a
     * view receives it.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The three callbacks and the screen name are captured in one command, so a view that attaches
     * later still gets the same lambdas the presenter passed.
     */
    override fun showPremiumProposal(
            onPositiveAction: () -> Unit,
            onNegativeAction: () -> Unit,
            onDismissAction: () -> Unit,
            screenName: String
    ) {
        // The arguments are passed by position, so their order must match the constructor order of
        // ShowPremiumProposalCommand.
        val command = ShowPremiumProposalCommand(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is stored inside the command and handed to the view unchanged, and the view
     * decides when it runs.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress are separate command classes under AddToEndSingleStrategy, so both
     * can sit in the queue at once. For example, show, hide, show leaves hide followed by show,
     * and a newly attached view ends up with progress shown.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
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
        for (view in mViews!!) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of toastShort map to two command classes, ToastShortCommand and
     * ToastShort1Command, which share the tag toastShort.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.toastShort(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.toastLong(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class below passes its tag and its strategy class to ViewCommand. Its apply
     * replays the call on a single view, which is how the queue restores state to a view that
     * attaches.
     */
    inner class ShowNoInternetConnectionErrorCommand :
            ViewCommand<BaseFeedsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The Int overload of toastLong gets its own class, separate from ToastLongCommand, because
     * the stored argument types differ.
     */
    inner class ToastLong1Command(val arg0: Int) :
            ViewCommand<BaseFeedsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) :
            ViewCommand<BaseFeedsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastShort1Command(val arg0: Int) :
            ViewCommand<BaseFeedsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastShortCommand(val arg0: String) :
            ViewCommand<BaseFeedsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.toastShort(arg0)
        }
    }

    /**
     * Hide and show progress are distinct classes, so AddToEndSingleStrategy drops only an earlier
     * command of the same class and never its opposite.
     */
    inner class HideProgressCommand :
            ViewCommand<BaseFeedsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :
            ViewCommand<BaseFeedsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
            ViewCommand<BaseFeedsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
            ViewCommand<BaseFeedsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
            ViewCommand<BaseFeedsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
            ViewCommand<BaseFeedsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * All four values are fields, so the command can rebuild the full showPremiumProposal call
     * when it is replayed.
     */
    inner class ShowPremiumProposalCommand(
            val onPositiveAction: () -> Unit,
            val onNegativeAction: () -> Unit,
            val onDismissAction: () -> Unit,
            val screenName: String
    ) :
            ViewCommand<BaseFeedsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) :
            ViewCommand<BaseFeedsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
            ViewCommand<BaseFeedsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :
            ViewCommand<BaseFeedsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openMainScreen()
        }
    }

    inner class OpenAuthorDetailsScreenCommand(val authorId: String) :
            ViewCommand<BaseFeedsView>("openAuthorDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    inner class OpenTrainingDetailsScreenCommand(val trainingId: String) :
        ViewCommand<BaseFeedsView>("openTrainingDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openTrainingDetailsScreen(trainingId)
        }
    }

    /**
     * Holds the feed id for a single delivery, and OneExecutionStateStrategy removes the command
     * after that one application.
     */
    inner class OpenFeedPostScreenCommand(val feedId: String):
            ViewCommand<BaseFeedsView>("openFeedPostScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.openFeedPostScreen(feedId)
        }
    }

    /**
     * Under AddToEndSingleStrategy this command is not removed after apply. It stays in the queue,
     * so every later view attach receives the adapter again.
     */
    inner class SetupAdapterCommand(val adapter: FeedsAdapter):
        ViewCommand<BaseFeedsView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * Like SetupAdapterCommand, this command stays in the queue. Only the latest visibility value
     * survives, because earlier commands of this class are dropped.
     */
    inner class SetVisibilityEmptyViewCommand(val visible: Boolean):
        ViewCommand<BaseFeedsView>("setVisibilityEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BaseFeedsView) {
            view.setVisibilityEmptyView(visible)
        }
    }
}
