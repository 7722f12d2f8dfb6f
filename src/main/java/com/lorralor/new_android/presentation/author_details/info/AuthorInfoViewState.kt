/*
 * Stands between AuthorInfoPresenter and its attached views so that commands still reach views
 * that attach late or are recreated. Each view method wraps its arguments in a matching command
 * object, lets the command queue record it by its strategy, forwards the call to every attached
 * view, and then lets the queue finish the command. Commands still held in the queue are later
 * replayed through their apply methods. The same steps repeat for the AuthorInfoView methods and
 * for the ones inherited from BaseView.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands come from MvpViewState. The nested command classes below keep each
 * call's arguments so the call can be replayed through apply.
 */
class `AuthorInfoView$$State` : MvpViewState<AuthorInfoView>(), AuthorInfoView {

    /**
     * This is recorded with AddToEndSingleStrategy, so a second call replaces the earlier
     * SetupAdapterCommand and only the latest adapter is replayed to views that attach later.
     */
    override fun setupAdapter(adapter: AuthorInfoAdapter) {
        val command = SetupAdapterCommand(adapter)
        // Recording comes first so the command is kept even when no view is attached yet.
        mViewCommands.beforeApply(command)

        // With no view attached, the method stops here and skips afterApply. The recorded command
        // waits in the queue and is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupAdapter(adapter)
        }

        // For AddToEndSingleStrategy this step leaves the command queued, so a recreated view gets
        // the adapter again.
        mViewCommands.afterApply(command)
    }

    /**
     * This uses OneExecutionStateStrategy. Once the attached views have opened the details,
     * afterApply drops the command, so a recreated view does not navigate a second time.
     */
    override fun openFeedDetails(feedId: String) {
        val command = OpenFeedDetailsCommand(feedId)
        mViewCommands.beforeApply(command)

        // If no view is attached, the command stays queued and the navigation happens once a view
        // attaches.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openFeedDetails(feedId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Delivered once, like openFeedDetails, but carrying the training id.
     */
    override fun openTrainingDetailsScreen(trainingId: String) {
        val command = OpenTrainingDetailsScreenCommand(trainingId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openTrainingDetailsScreen(trainingId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Inherited from BaseView. It is forwarded the same way and dropped from the queue after one
     * delivery.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Also inherited from BaseView. The planned workout id is held in the command until it is
     * delivered.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The presenter calls this for websites, products and social links no app could open. Each URL
     * is delivered once.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three callbacks are stored in the command, so while no view is attached the queue keeps
     * them alive until the proposal can be shown.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The confirm callback stays in the command until a view shows the dialog.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three premium screen methods differ only in which view method they call, and each is
     * delivered once.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Progress uses AddToEndSingleStrategy with a separate class for show and hide. For example,
     * show then hide queues [show, hide]. A further show removes the old show and queues [hide,
     * show], so a newly attached view ends with progress visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of toastShort use separate command classes that share the tag
     * toastShort.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(messageRes: Int) {
        val command = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(messageRes)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Toasts are delivered once. A toast sent while no view is attached is shown when a view
     * attaches.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(messageRes: Int) {
        val command = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(messageRes)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command below copies its call's arguments and names itself with a tag and a strategy
     * class. The strategy decides how long the queue keeps the command.
     */
    class ShowNoInternetConnectionErrorCommand : ViewCommand<AuthorInfoView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            // apply asserts a non-null view with !!, so it throws if called with null.
            view!!.showNoInternetConnectionError()
        }
    }

    /**
     * Carries the Int overload's argument and shares the toastLong tag with ToastLongCommand.
     */
    class ToastLong1Command(messageRes: Int) : ViewCommand<AuthorInfoView>("toastLong", OneExecutionStateStrategy::class.java) {
        val messageRes: Int

        init {
            this.messageRes = messageRes
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.toastLong(messageRes)
        }
    }

    class ToastLongCommand(message: String) : ViewCommand<AuthorInfoView>("toastLong", OneExecutionStateStrategy::class.java) {
        val message: String

        init {
            this.message = message
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.toastLong(message)
        }
    }

    class ToastShort1Command(messageRes: Int) : ViewCommand<AuthorInfoView>("toastShort", OneExecutionStateStrategy::class.java) {
        val messageRes: Int

        init {
            this.messageRes = messageRes
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.toastShort(messageRes)
        }
    }

    class ToastShortCommand(message: String) : ViewCommand<AuthorInfoView>("toastShort", OneExecutionStateStrategy::class.java) {
        val message: String

        init {
            this.message = message
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.toastShort(message)
        }
    }


    /**
     * Queued with AddToEndSingleStrategy, so it replaces an earlier HideProgressCommand but not a
     * ShowProgressCommand.
     */
    class HideProgressCommand : ViewCommand<AuthorInfoView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.hideProgress()
        }
    }

    class ShowProgressCommand : ViewCommand<AuthorInfoView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.showProgress()
        }
    }

    class OpenPremiumV3ScreenCommand : ViewCommand<AuthorInfoView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.openPremiumV3Screen()
        }
    }

    class OpenPremiumV2ScreenCommand : ViewCommand<AuthorInfoView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.openPremiumV2Screen()
        }
    }

    class OpenPremiumV1ScreenCommand : ViewCommand<AuthorInfoView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.openPremiumV1Screen()
        }
    }

    class ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm: () -> Unit) : ViewCommand<AuthorInfoView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        val onConfirm: () -> Unit

        init {
            this.onConfirm = onConfirm
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Holds all four arguments so a replayed proposal gets the same callbacks and screen name.
     */
    class ShowPremiumProposalCommand(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) : ViewCommand<AuthorInfoView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        val onPositiveAction: () -> Unit
        val onNegativeAction: () -> Unit
        val onDismissAction: () -> Unit
        val screenName: String

        init {
            this.onPositiveAction = onPositiveAction
            this.onNegativeAction = onNegativeAction
            this.onDismissAction = onDismissAction
            this.screenName = screenName
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * Used by openUrl. The URL is kept only until it has been applied once.
     */
    class OpenUrlCommand(url: String) : ViewCommand<AuthorInfoView>("openUrl", OneExecutionStateStrategy::class.java) {
        val url: String

        init {
            this.url = url
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.openUrl(url)
        }
    }

    class OpenWorkoutCommand(plannedWorkoutId: String) : ViewCommand<AuthorInfoView>("openWorkout", OneExecutionStateStrategy::class.java) {
        val plannedWorkoutId: String

        init {
            this.plannedWorkoutId = plannedWorkoutId
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.openWorkout(plannedWorkoutId)
        }
    }

    class OpenMainScreenCommand : ViewCommand<AuthorInfoView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorInfoView?) {
            view!!.openMainScreen()
        }
    }

    class OpenTrainingDetailsScreenCommand(trainingId: String) : ViewCommand<AuthorInfoView>("openTrainingDetailsScreen", OneExecutionStateStrategy::class.java) {
        val trainingId: String

        init {
            this.trainingId = trainingId
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.openTrainingDetailsScreen(trainingId)
        }
    }

    class OpenFeedDetailsCommand(feedId: String) : ViewCommand<AuthorInfoView>("openFeedDetails", OneExecutionStateStrategy::class.java) {
        val feedId: String

        init {
            this.feedId = feedId
        }

        override fun apply(view: AuthorInfoView?) {
            view!!.openFeedDetails(feedId)
        }
    }

    /**
     * Apart from the two progress commands, this is the only command here that uses
     * AddToEndSingleStrategy, so the adapter stays in the queue after delivery.
     */
    class SetupAdapterCommand(adapter: AuthorInfoAdapter) : ViewCommand<AuthorInfoView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        val adapter: AuthorInfoAdapter

        init {
            this.adapter = adapter
        }

        /**
         * Replays the adapter object itself, so a recreated view binds the same AuthorInfoAdapter
         * instance the presenter built.
         */
        override fun apply(view: AuthorInfoView?) {
            view!!.setupAdapter(adapter)
        }
    }
}
