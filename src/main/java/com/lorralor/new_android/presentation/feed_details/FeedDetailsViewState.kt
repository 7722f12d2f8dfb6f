/*
 * Records each FeedDetailsView call so the presenter can address its screen whether or not one is
 * attached. Every override wraps its arguments in an inner ViewCommand and passes it to
 * mViewCommands.beforeApply so its strategy can queue it. It then calls the same method on every
 * attached view, and finally calls afterApply so the strategy can settle the queue. When no view
 * is attached, the call only lands in the queue, and Moxy replays the queued commands on the next
 * attach.
 */
package com.lorralor.new_android.presentation.feed_details

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.author.AuthorRealm

/**
 * This class implements FeedDetailsView itself, so the presenter can hold it as its view.
 * mViewCommands and mViews come from MvpViewState and are the shared state that every override
 * below reads and updates.
 */
class `FeedDetailsView$$State` : MvpViewState<FeedDetailsView>(), FeedDetailsView {

    /**
     * Queued under AddToEndSingleStrategy, so a new call replaces any earlier setupFeedInfo
     * command. A view attaching later receives only the latest feed, author and gender. A null
     * author is stored and forwarded as is.
     */
    override fun setupFeedInfo(feed: FeedRealm, author: AuthorRealm?, gender: String) {
        val command = SetupFeedInfoCommand(feed, author, gender)
        // beforeApply runs before any view is touched, so the command is already in the queue even
        // when no view is attached.
        mViewCommands.beforeApply(command)
        // Skipping afterApply when no view is attached is what keeps the command pending. For
        // one-time commands, afterApply is the step that removes them from the queue.
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.setupFeedInfo(feed, author, gender)
            }
            // Reached only after every attached view has handled the call, so the strategy updates
            // the queue once per call.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses OneExecutionStateStrategy. The command is applied to the views once, either now or on
     * the next attach, and is then removed from the queue so it is not replayed.
     */
    override fun openTrainingDetailsScreen(trainingId: String) {
        val command = OpenTrainingDetailsScreenCommand(trainingId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openTrainingDetailsScreen(trainingId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Follows the same one-time flow as training details, forwarding authorId unchanged.
     */
    override fun openAuthorDetailsScreen(authorId: String) {
        val command = OpenAuthorDetailsScreenCommand(authorId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openAuthorDetailsScreen(authorId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The list and selectedPosition are stored as given and forwarded with no range check here.
     */
    override fun openFullscreenCover(urls: List<String>, selectedPosition: Int) {
        val command = OpenFullscreenCoverCommand(urls, selectedPosition)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openFullscreenCover(urls, selectedPosition)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * openMainScreen and the overrides after it are inherited through BaseView rather than
     * declared in FeedDetailsView, but they are recorded the same way.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * plannedWorkoutId is kept in the command, so a view attaching after the call still opens that
     * workout, once.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A one-time call. A URL already opened on an attached view is not opened again on re-attach.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three callbacks live inside the command until it is applied. If no view is attached, the
     * queue keeps them referenced until one attaches.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This method never invokes onConfirm itself; it only hands the callback to each view.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each premium screen variant has its own one-time command class and its own tag.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Progress uses AddToEndSingleStrategy with separate tags for show and hide. After show then
     * hide, the queue holds [show, hide]. A second show removes the old show and appends a new
     * one, giving [hide, show], so a replay ends on the latest call.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Whichever of showProgress and hideProgress was called last sits at the end of the queue and
     * decides the state after a replay.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The String and resource-id overloads build different command classes but share the tag
     * toastShort. Both are one-time commands removed after being applied, so the shared tag does
     * not merge them.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.toastShort(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses the same overload split as toastShort, with the shared tag toastLong.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.toastLong(messageResId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Shown once. A view attaching later receives it only if it was raised while no view was
     * attached.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            mViews.forEach {
                it.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The constructor parameters are vals so the queue can reapply the exact arguments later, and
     * apply is what replay calls on a newly attached view. As an inner class, each command also
     * holds a reference to this state object.
     */
    inner class SetupFeedInfoCommand(val feed: FeedRealm, val author: AuthorRealm?, val gender: String) : ViewCommand<FeedDetailsView>("setupFeedInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.setupFeedInfo(feed, author, gender)
        }
    }

    inner class OpenTrainingDetailsScreenCommand(val trainingId: String) : ViewCommand<FeedDetailsView>("openTrainingDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openTrainingDetailsScreen(trainingId)
        }
    }

    inner class OpenAuthorDetailsScreenCommand(val authorId: String) : ViewCommand<FeedDetailsView>("openAuthorDetailsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    inner class OpenFullscreenCoverCommand(val urls: List<String>, val selectedPosition: Int) : ViewCommand<FeedDetailsView>("openFullscreenCover", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openFullscreenCover(urls, selectedPosition)
        }
    }

    /**
     * Even argument-free commands get a new instance per call, because OneExecutionStateStrategy
     * removes the specific instance it applied.
     */
    inner class OpenMainScreenCommand() : ViewCommand<FeedDetailsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<FeedDetailsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<FeedDetailsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openUrl(url)
        }
    }

    /**
     * Holding the lambdas as vals lets a delayed apply pass the view the same callbacks the
     * presenter supplied.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction:() -> Unit,
                                           val onNegativeAction:() -> Unit,
                                           val onDismissAction:() -> Unit,
                                           val screenName: String) : ViewCommand<FeedDetailsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm:() -> Unit) : ViewCommand<FeedDetailsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand() : ViewCommand<FeedDetailsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand() : ViewCommand<FeedDetailsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand() : ViewCommand<FeedDetailsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Its tag differs from hideProgress's, so AddToEndSingleStrategy never lets one remove the
     * other.
     */
    inner class ShowProgressCommand : ViewCommand<FeedDetailsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<FeedDetailsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<FeedDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.toastShort(message)
        }
    }

    /**
     * The 1 suffix separates the resource-id overload's class from the String one; both classes
     * keep the tag toastShort.
     */
    inner class ToastShort1Command(val messageResId: Int) : ViewCommand<FeedDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.toastShort(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<FeedDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val messageResId: Int) : ViewCommand<FeedDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.toastLong(messageResId)
        }
    }

    /**
     * Queued like the toasts: a one-time command, removed once applied.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<FeedDetailsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedDetailsView) {
            view.showNoInternetConnectionError()
        }
    }
}
