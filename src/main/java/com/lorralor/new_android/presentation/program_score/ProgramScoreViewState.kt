/*
 * Sits between a presenter and its views. Each ProgramScoreView call becomes a ViewCommand, is
 * recorded in mViewCommands under its strategy, and is forwarded to every view in mViews. When no
 * view is attached, the call is only queued, and the framework replays the queue to views that
 * attach later. Every method keeps the same order: beforeApply, then forward, then afterApply.
 * AddToEndSingleStrategy commands persist as screen state, while OneExecutionStateStrategy
 * commands are kept only until one delivery.
 */
package com.lorralor.new_android.presentation.program_score

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements ProgramScoreView itself, so a presenter calls it as if it were the view. Each call is
 * recorded as a command before it is passed on.
 */
class `ProgramScoreView$$State` : MvpViewState<ProgramScoreView>(), ProgramScoreView {

    /**
     * Holds the like count so it can be reapplied later. The strategy replaces any earlier command
     * of this class, so only the newest count is kept.
     */
    public inner class UpdateLikeViewCommand(
            val likeCount: Int)
        : ViewCommand<ProgramScoreView>("updateLikeView", AddToEndSingleStrategy::class.java) {
        /**
         * Runs when the queue replays to an attaching view. Views that were live at call time were
         * already updated directly below.
         */
        public override fun apply(view: ProgramScoreView) {
            view.updateLikeView(likeCount)
        }
    }

    override fun updateLikeView(likeCount: Int) {
        val command: UpdateLikeViewCommand = UpdateLikeViewCommand(likeCount)
        // beforeApply runs first, so the strategy can drop the previous like-count command and
        // append this one, even with no view attached.
        mViewCommands.beforeApply(command)
        // With no view attached, the loop is skipped and the command just waits in the queue for
        // the next view.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.updateLikeView(likeCount)
            }
            // For this strategy afterApply leaves the command queued, so a view that attaches
            // later still gets the current count.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Carries the cap that ProgramScorePresenter sends from its init block. That call can come
     * before any view exists, so this stored command is how the description reaches the view.
     */
    public inner class SetupDescriptionCommand(
            val maxLikeCount: Int)
        : ViewCommand<ProgramScoreView>("setupDescription", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.setupDescription(maxLikeCount)
        }
    }

    override fun setupDescription(maxLikeCount: Int) {
        val command: SetupDescriptionCommand = SetupDescriptionCommand(maxLikeCount)
        // Same sequence as updateLikeView: a setupDescription(50) made while detached is held and
        // applied when the view attaches.
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupDescription(maxLikeCount)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Has no arguments, so every instance is alike. OneExecutionStateStrategy makes it an event
     * delivered once, not kept as state.
     */
    public inner class OpenMainScreenCommand
        : ViewCommand<ProgramScoreView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val command: OpenMainScreenCommand = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openMainScreen()
            }
            // With live views, afterApply removes the command right after delivery. Otherwise it
            // stays queued, is applied once to the next attaching view, and is then removed.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps plannedWorkoutId so that a view attaching after the call still receives the right id.
     */
    public inner class OpenWorkoutCommand(
            val plannedWorkoutId: String)
        : ViewCommand<ProgramScoreView>("openWorkout", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command: OpenWorkoutCommand = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps its url only until one delivery has happened, like the other one-shot commands.
     */
    public inner class OpenUrlCommand(
            val url: String)
        : ViewCommand<ProgramScoreView>("openUrl", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val command: OpenUrlCommand = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Stores the three callbacks as fields. A view reached by replay gets the same lambda objects
     * the caller passed in.
     */
    public inner class ShowPremiumProposalCommand(
            val onPositiveAction: () -> Unit,
            val onNegativeAction: () -> Unit,
            val onDismissAction: () -> Unit,
            val screenName: String)
        : ViewCommand<ProgramScoreView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        // All four arguments go unchanged to live views and into the queued command, so both
        // routes show the same proposal.
        val command: ShowPremiumProposalCommand = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm is only handed to the view; this class never invokes it.
     */
    public inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
            val onConfirm: () -> Unit)
        : ViewCommand<ProgramScoreView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command: ShowConfirmationUnsubscribeFromAuthorDialogCommand = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each premium screen version has its own command class. Pending requests for different
     * versions are queued side by side and delivered separately.
     */
    public inner class OpenPremiumV1ScreenCommand
        : ViewCommand<ProgramScoreView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val command: OpenPremiumV1ScreenCommand = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    public inner class OpenPremiumV2ScreenCommand
        : ViewCommand<ProgramScoreView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val command: OpenPremiumV2ScreenCommand = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    public inner class OpenPremiumV3ScreenCommand
        : ViewCommand<ProgramScoreView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val command: OpenPremiumV3ScreenCommand = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress use AddToEndSingleStrategy but are different classes. For
     * example, show then hide leaves both queued, and a reattaching view ends hidden. Show, hide,
     * show drops the first show, leaving hide then show, so the view ends shown.
     */
    public inner class ShowProgressCommand
        : ViewCommand<ProgramScoreView>("showProgress", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command: ShowProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    public inner class HideProgressCommand
        : ViewCommand<ProgramScoreView>("hideProgress", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command: HideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    public inner class ToastShortCommand(
            val message: String)
        : ViewCommand<ProgramScoreView>("toastShort", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.toastShort(message)
        }
    }

    /**
     * Toasts are delivered once. Two toasts made while detached both wait in the queue and are
     * both shown when a view attaches.
     */
    override fun toastShort(message: String) {
        val command: ToastShortCommand = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * This is the Int form of toastShort. It is a separate class from ToastShortCommand, even
     * though both carry the tag toastShort.
     */
    public inner class ToastShort1Command(
            val message: Int)
        : ViewCommand<ProgramScoreView>("toastShort", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: Int) {
        val command: ToastShort1Command = ToastShort1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    public inner class ToastLongCommand(
            val message: String)
        : ViewCommand<ProgramScoreView>("toastLong", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val command: ToastLongCommand = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The Int form of toastLong, queued and delivered the same way as the String form.
     */
    public inner class ToastLong1Command(
            val message: Int)
        : ViewCommand<ProgramScoreView>("toastLong", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: Int) {
        val command: ToastLong1Command = ToastLong1Command(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A view attaching after the call still shows this error once, then the command is dropped.
     */
    public inner class ShowNoInternetConnectionErrorCommand
        : ViewCommand<ProgramScoreView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: ProgramScoreView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val command: ShowNoInternetConnectionErrorCommand = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showNoInternetConnectionError()
            }
            // Skipping afterApply when detached is what keeps this command pending until a view
            // appears.
            mViewCommands.afterApply(command)
        }
    }
}
