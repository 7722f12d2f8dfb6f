/*
 * Implements the category-search view as a Moxy view state that records each call as a command and
 * forwards it to every attached view. Each method builds its command and calls beforeApply so
 * mViewCommands applies the command's strategy to the queue. It then calls the same method on each
 * view in mViews, and finally calls afterApply. The inner command classes hold the call's
 * arguments, so a queued call can be replayed on a view that attaches later.
 * AddToEndSingleStrategy commands describe screen state and stay queued for replay, while
 * OneExecutionStateStrategy commands leave the queue once delivered.
 */
package com.lorralor.new_android.presentation.training_categories.search

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Moxy resolves the view state by this exact class name.
class `SearchCategoriesView$$State` : MvpViewState<SearchCategoriesView>(), SearchCategoriesView {
    /**
     * Every method below follows this pattern: beforeApply runs first, so the command is queued
     * under its strategy even when no view is attached.
     */
    override fun openCategoryTrainings(categoryId: String) {
        val command: ViewCommand<SearchCategoriesView> = OpenCategoryTrainingsCommand(categoryId)
        mViewCommands.beforeApply(command)
        // With no attached view the method returns before afterApply, so a one-execution command
        // stays in the queue. It is then delivered by the replay that runs when a view next
        // attaches.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openCategoryTrainings(categoryId)
        }
        // afterApply lets the strategy act after delivery. For OneExecutionStateStrategy this
        // drops the command, so navigation is not repeated on the next attach.
        mViewCommands.afterApply(command)
    }

    /**
     * The adapter is kept as a val of the queued command, so a view that attaches later receives
     * this same adapter instance.
     */
    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
        val command: ViewCommand<SearchCategoriesView> = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * toEmptyQueryState, toEmptyResults and toResults each have their own command class, so all
     * three can sit in the queue at once and replay in queue order. A repeated call moves its
     * command to the end. For example, the calls toResults, toEmptyResults, toResults leave the
     * queue as toEmptyResults then toResults, so a reattached view ends showing results.
     */
    override fun toEmptyQueryState() {
        val command: ViewCommand<SearchCategoriesView> = ToEmptyQueryStateCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toEmptyQueryState()
        }
        mViewCommands.afterApply(command)
    }

    override fun toEmptyResults() {
        val command: ViewCommand<SearchCategoriesView> = ToEmptyResultsCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toEmptyResults()
        }
        mViewCommands.afterApply(command)
    }

    override fun toResults() {
        val command: ViewCommand<SearchCategoriesView> = ToResultsCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toResults()
        }
        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        val command: ViewCommand<SearchCategoriesView> = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * openWorkout and openUrl keep their argument in the command, so a call made while detached
     * still opens the right target once a view attaches.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command: ViewCommand<SearchCategoriesView> = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }
        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command: ViewCommand<SearchCategoriesView> = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * All three callbacks and screenName are captured by the command. If no view is attached, they
     * are held in the queue until a view arrives and shows the proposal.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command: ViewCommand<SearchCategoriesView> = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is stored with the command. The dialog appears on the next view to attach, and the
     * command is then removed from the queue.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command: ViewCommand<SearchCategoriesView> = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The three premium-screen methods differ only in which view method they call, and each is
     * delivered once.
     */
    override fun openPremiumV1Screen() {
        val command: ViewCommand<SearchCategoriesView> = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV1Screen()
        }
        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command: ViewCommand<SearchCategoriesView> = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command: ViewCommand<SearchCategoriesView> = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * showProgress and hideProgress are separate commands, so both can be queued together. For
     * example, the calls show, hide, show leave hide then show in the queue, so a reattached view
     * replays hide followed by show and ends with progress visible.
     */
    override fun showProgress() {
        val command: ViewCommand<SearchCategoriesView> = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command: ViewCommand<SearchCategoriesView> = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The String and resource-id overloads of toastShort use different command classes but share
     * the tag toastShort. Both are one-execution, so a toast raised while detached is shown once
     * on the next attach.
     */
    override fun toastShort(message: String) {
        val command: ViewCommand<SearchCategoriesView> = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastShort(resId: Int) {
        val command: ViewCommand<SearchCategoriesView> = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command: ViewCommand<SearchCategoriesView> = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int) {
        val command: ViewCommand<SearchCategoriesView> = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(resId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        val command: ViewCommand<SearchCategoriesView> = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command's apply only replays the recorded call on the given view. The first
     * constructor argument is the tag, and the second is the strategy class the queue consults in
     * beforeApply and afterApply.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<SearchCategoriesView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * ToastLong1Command carries the resource id and ToastLongCommand the text. Both use the
     * toastLong tag and one-execution delivery.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<SearchCategoriesView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<SearchCategoriesView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val resId: Int) : ViewCommand<SearchCategoriesView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<SearchCategoriesView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toastShort(message)
        }
    }

    /**
     * Hide and show progress are distinct AddToEndSingleStrategy commands, so the latest copy of
     * each stays queued and the order of the two decides the replayed state.
     */
    inner class HideProgressCommand : ViewCommand<SearchCategoriesView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<SearchCategoriesView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<SearchCategoriesView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<SearchCategoriesView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<SearchCategoriesView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openPremiumV1Screen()
        }
    }

    /**
     * The confirm lambda is a val of the command, so it stays referenced for as long as the
     * command waits in the queue.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<SearchCategoriesView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * All four arguments are vals, so the callbacks and screenName passed to the proposal on
     * replay are exactly those given to the original call.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<SearchCategoriesView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<SearchCategoriesView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<SearchCategoriesView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<SearchCategoriesView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openMainScreen()
        }
    }

    /**
     * This command and the two that follow use AddToEndSingleStrategy. Each keeps only its latest
     * copy in the queue and is applied again whenever a view attaches.
     */
    inner class ToResultsCommand : ViewCommand<SearchCategoriesView>("toResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toResults()
        }
    }

    inner class ToEmptyResultsCommand : ViewCommand<SearchCategoriesView>("toEmptyResults", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toEmptyResults()
        }
    }

    inner class ToEmptyQueryStateCommand : ViewCommand<SearchCategoriesView>("toEmptyQueryState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.toEmptyQueryState()
        }
    }

    /**
     * Replaying this command binds the stored adapter to each newly attached view.
     */
    inner class SetupAdapterCommand(val adapter: RecyclerView.Adapter<*>) : ViewCommand<SearchCategoriesView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * Its strategy matches the OneExecutionStateStrategy annotation on SearchCategoriesView, so
     * opening a category happens once and is not repeated on later attaches.
     */
    inner class OpenCategoryTrainingsCommand(val categoryId: String) : ViewCommand<SearchCategoriesView>("openCategoryTrainings", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchCategoriesView) {
            view.openCategoryTrainings(categoryId)
        }
    }
}
