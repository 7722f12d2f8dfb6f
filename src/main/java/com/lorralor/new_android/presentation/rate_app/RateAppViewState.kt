/*
 * Records each RateAppView call as a Moxy ViewCommand and passes it to every attached view, so a
 * presenter can call the view while none is attached. Each override builds its command and hands
 * it to mViewCommands.beforeApply, which queues it under the command's strategy. It then calls the
 * method on each view in mViews and finally hands the command to afterApply. When a view attaches,
 * Moxy replays the queued commands through their apply methods. OneExecutionStateStrategy commands
 * leave the queue once applied, while AddToEndSingleStrategy commands stay, one per command class.
 */
package com.lorralor.new_android.presentation.rate_app

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves the view state by this exact class name.
class `RateAppView$$State` : MvpViewState<RateAppView>(), RateAppView {
    /**
     * Navigation command: if no view is attached now, it is replayed once to the next view that
     * attaches and then dropped.
     */
    override fun openAppStore() {
        val openAppStoreCommand     = OpenAppStoreCommand()
        // The command is queued before the view check, so the call is not lost when no view is
        // attached.
        mViewCommands.beforeApply(openAppStoreCommand)

        // With no view attached, returning here skips afterApply, so a one-execution command stays
        // queued until a view attaches and receives it on replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            // Every attached view receives the call, not only the most recent one.
            for (view in mViews) {
                view.openAppStore()
            }


        // For OneExecutionStateStrategy this removes the command from the queue, so a later attach
        // does not open the store a second time.
        mViewCommands.afterApply(openAppStoreCommand)
    }

    /**
     * Same flow as openAppStore: a back command issued while detached runs once on the next
     * attach.
     */
    override fun goBack() {
        val goBackCommand     = GoBackCommand()
        mViewCommands.beforeApply(goBackCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.goBack()
            }


        mViewCommands.afterApply(goBackCommand)
    }

    /**
     * AddToEndSingleStrategy drops any earlier ShowFeedbackFieldCommand and appends this one. The
     * queue therefore holds at most one, and a re-attached view shows the field again.
     */
    override fun showFeedbackField() {
        val showFeedbackFieldCommand     = ShowFeedbackFieldCommand()
        mViewCommands.beforeApply(showFeedbackFieldCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showFeedbackField()
            }


        // afterApply leaves AddToEndSingle commands in place, so this command stays in the state
        // after it has been applied.
        mViewCommands.afterApply(showFeedbackFieldCommand)
    }

    /**
     * Queued like showFeedbackField. Because it is a different command class, it does not replace
     * a queued ShowDoneButtonCommand, so both stay and replay in the order they were last called.
     */
    override fun showSendButton() {
        val showSendButtonCommand     = ShowSendButtonCommand()
        mViewCommands.beforeApply(showSendButtonCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showSendButton()
            }


        mViewCommands.afterApply(showSendButtonCommand)
    }

    /**
     * Example: showSendButton then showDoneButton queues send, done. Calling showSendButton again
     * removes the old one and leaves done, send, so a replay ends on the send button.
     */
    override fun showDoneButton() {
        val showDoneButtonCommand     = ShowDoneButtonCommand()
        mViewCommands.beforeApply(showDoneButtonCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showDoneButton()
            }


        mViewCommands.afterApply(showDoneButtonCommand)
    }

    /**
     * This and the overrides below are not declared in RateAppView itself, so they come in through
     * BaseView. They follow the same queue-then-forward flow.
     */
    override fun openMainScreen() {
        val openMainScreenCommand     = OpenMainScreenCommand()
        mViewCommands.beforeApply(openMainScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openMainScreen()
            }


        mViewCommands.afterApply(openMainScreenCommand)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // The id is stored in the command, so a replay after attach opens the same workout.
        val openWorkoutCommand     = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(openWorkoutCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openWorkout(plannedWorkoutId)
            }


        mViewCommands.afterApply(openWorkoutCommand)
    }

    override fun openUrl(url: String) {
        // The url is stored for replay; with no view attached, nothing is opened until one
        // attaches.
        val openUrlCommand     = OpenUrlCommand(url)
        mViewCommands.beforeApply(openUrlCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openUrl(url)
            }


        mViewCommands.afterApply(openUrlCommand)
    }

    override fun showPremiumProposal(
            onPositiveAction: () -> Unit,
            onNegativeAction: () -> Unit,
            onDismissAction: () -> Unit,
            screenName: String,
    ) {
        // All three callbacks and the screen name are held by the queued command until it is
        // applied, so the presenter's lambdas stay referenced while no view is attached.
        val showPremiumProposalCommand     = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(showPremiumProposalCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }


        mViewCommands.afterApply(showPremiumProposalCommand)
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // onConfirm is kept in the command and handed unchanged to each view and to a later
        // replay.
        val showConfirmationUnsubscribeFromAuthorDialogCommand     = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }


        mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand)
    }

    /**
     * The three premium screen commands are separate one-execution commands, and none of them
     * replaces another in the queue.
     */
    override fun openPremiumV1Screen() {
        val openPremiumV1ScreenCommand     = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(openPremiumV1ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openPremiumV1Screen()
            }


        mViewCommands.afterApply(openPremiumV1ScreenCommand)
    }

    override fun openPremiumV2Screen() {
        val openPremiumV2ScreenCommand     = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(openPremiumV2ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openPremiumV2Screen()
            }


        mViewCommands.afterApply(openPremiumV2ScreenCommand)
    }

    override fun openPremiumV3Screen() {
        val openPremiumV3ScreenCommand     = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(openPremiumV3ScreenCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.openPremiumV3Screen()
            }


        mViewCommands.afterApply(openPremiumV3ScreenCommand)
    }

    /**
     * Progress uses AddToEndSingleStrategy. Calling showProgress then hideProgress queues both,
     * which replay as shown then hidden. A later showProgress removes the old one, leaving hide,
     * show, so a re-attached view ends with progress visible.
     */
    override fun showProgress() {
        val showProgressCommand     = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showProgress()
            }


        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * Does not remove a queued ShowProgressCommand; the final state comes from the replay order.
     */
    override fun hideProgress() {
        val hideProgressCommand     = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.hideProgress()
            }


        mViewCommands.afterApply(hideProgressCommand)
    }

    /**
     * Text overload; its command class is separate from the resource-id overload's.
     */
    override fun toastShort(message: String) {
        val toastShortCommand     = ToastShortCommand(message)
        mViewCommands.beforeApply(toastShortCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.toastShort(message)
            }


        mViewCommands.afterApply(toastShortCommand)
    }

    /**
     * ToastShort1Command serves the resource-id overload. It shares the "toastShort" tag with
     * ToastShortCommand but is its own class.
     */
    override fun toastShort(messageResId: Int) {
        val toastShort1Command     = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(toastShort1Command)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.toastShort(messageResId)
            }


        mViewCommands.afterApply(toastShort1Command)
    }

    /**
     * A toast issued while detached is shown once on the next attach, then removed.
     */
    override fun toastLong(message: String) {
        val toastLongCommand     = ToastLongCommand(message)
        mViewCommands.beforeApply(toastLongCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.toastLong(message)
            }


        mViewCommands.afterApply(toastLongCommand)
    }

    override fun toastLong(messageResId: Int) {
        val toastLong1Command     = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(toastLong1Command)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.toastLong(messageResId)
            }


        mViewCommands.afterApply(toastLong1Command)
    }

    /**
     * One-execution like the toasts: the error is shown once, either now or on the next attach.
     */
    override fun showNoInternetConnectionError() {
        val showNoInternetConnectionErrorCommand     = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


            for (view in mViews) {
                view.showNoInternetConnectionError()
            }


        mViewCommands.afterApply(showNoInternetConnectionErrorCommand)
    }

    /**
     * Each inner command stores the call's arguments together with a tag and a strategy class, and
     * apply repeats the call on the given view during replay.
     */
    inner class ShowNoInternetConnectionErrorCommand :          ViewCommand<RateAppView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * arg0 is the resource id passed to the Int overload of toastLong.
     */
    inner class ToastLong1Command(val arg0: Int) :          ViewCommand<RateAppView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) :          ViewCommand<RateAppView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.toastLong(arg0)
        }
    }

    inner class ToastShort1Command(val arg0: Int) :          ViewCommand<RateAppView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastShortCommand(val arg0: String) :          ViewCommand<RateAppView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.toastShort(arg0)
        }
    }

    /**
     * Shares AddToEndSingleStrategy with ShowProgressCommand, so both can persist in the queue at
     * once.
     */
    inner class HideProgressCommand :          ViewCommand<RateAppView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand :          ViewCommand<RateAppView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :          ViewCommand<RateAppView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :          ViewCommand<RateAppView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :          ViewCommand<RateAppView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * apply passes the stored onConfirm to the view's dialog method.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :          ViewCommand<RateAppView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * apply passes the stored callbacks and screenName in their original order.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :          ViewCommand<RateAppView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) :          ViewCommand<RateAppView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openUrl(url)
        }
    }

    /**
     * plannedWorkoutId is captured when the presenter calls openWorkout and reused unchanged on
     * replay.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :          ViewCommand<RateAppView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :          ViewCommand<RateAppView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openMainScreen()
        }
    }

    /**
     * This strategy matches the AddToEndSingleStrategy annotation on showDoneButton in
     * RateAppView, and the two must agree for replay to behave as the interface declares.
     */
    inner class ShowDoneButtonCommand :          ViewCommand<RateAppView>("showDoneButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showDoneButton()
        }
    }

    /**
     * Matches the annotation on showSendButton; the class identity is what AddToEndSingleStrategy
     * uses to replace an earlier entry.
     */
    inner class ShowSendButtonCommand :          ViewCommand<RateAppView>("showSendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showSendButton()
        }
    }

    /**
     * Matches the annotation on showFeedbackField in RateAppView.
     */
    inner class ShowFeedbackFieldCommand :          ViewCommand<RateAppView>("showFeedbackField", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.showFeedbackField()
        }
    }

    /**
     * OneExecutionStateStrategy matches the annotation on goBack. Changing one without the other
     * changes whether back runs again after re-attach.
     */
    inner class GoBackCommand :          ViewCommand<RateAppView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.goBack()
        }
    }

    /**
     * Matches the OneExecutionStateStrategy annotation on openAppStore, so the store opens at most
     * once per call.
     */
    inner class OpenAppStoreCommand :          ViewCommand<RateAppView>("openAppStore", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RateAppView) {
            view.openAppStore()
        }
    }


}
