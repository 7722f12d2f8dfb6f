/*
 * Sits between the presenter and any attached TrainingsCategoryView instances. Each call is
 * wrapped in a command object, registered with the command queue, forwarded to every attached view
 * and then finalised. The queue lets a view that attaches later, for example after a configuration
 * change, receive the commands it missed. Setup calls use AddToEndSingleStrategy, so only the
 * newest command of each class survives and it is replayed on every attach. Navigation, dialogs,
 * toasts and the offline error use OneExecutionStateStrategy, so they are delivered once and then
 * removed.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.trainings_category.subcategories.SubcategoriesAdapter

/**
 * Implements the view interface itself, so the presenter can call it exactly like a view.
 * mViewCommands and mViews come from MvpViewState and are shared by every method below.
 */
class `TrainingsCategoryView$$State` :
    MvpViewState<TrainingsCategoryView>(),
    TrainingsCategoryView {
    override fun setupTitle(title: String) {
        val command = SetupTitleCommand(title)
        // beforeApply runs before any view sees the call. With AddToEndSingleStrategy it removes
        // an older SetupTitleCommand and appends this one, so a view attaching later gets only the
        // newest title.
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here and skips afterApply. The command stays
        // queued and is applied when a view attaches.
        if (mViews.isNullOrEmpty()) return

        // Every attached view gets the same title, since more than one can be attached at once.
        mViews.forEach { it.setupTitle(title) }

        // Under AddToEndSingleStrategy, afterApply leaves the command in place, which is what
        // keeps the title for later attaches.
        mViewCommands.afterApply(command)
    }

    /**
     * The queue holds the adapter instance itself, so a reattached view receives this same
     * SubcategoriesAdapter object rather than a new one.
     */
    override fun setupSubcategoriesAdapter(adapter: SubcategoriesAdapter) {
        val command = SetupSubcategoriesAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.setupSubcategoriesAdapter(adapter) }

        mViewCommands.afterApply(command)
    }

    override fun setupAdapter(adapter: TrainingsAdapter) {
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.setupAdapter(adapter) }

        mViewCommands.afterApply(command)
    }

    override fun setAnalyticsTitleScreen(title: String) {
        val command = SetAnalyticsTitleScreenCommand(title)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.setAnalyticsTitleScreen(title) }

        mViewCommands.afterApply(command)
    }

    /**
     * This uses AddToEndSingleStrategy, so the last scroll request stays queued and runs again on
     * each attach, in the order of the latest calls. Example: setupAdapter, then
     * scrollToTopTrainings, then setupAdapter again leaves the queue as scroll, then adapter, so a
     * reattached view scrolls before its adapter is set.
     */
    override fun scrollToTopTrainings() {
        val command = ScrollToTopTrainingsCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.scrollToTopTrainings() }

        mViewCommands.afterApply(command)
    }

    override fun openSearchTrainingsScreen(
        category: TrainingCategory,
        categoryId: String,
        goal: Goal?,
        exerciseTagId: String,
    ) {
        // The nullable goal is captured in the command as given, and a null goal is forwarded
        // unchanged.
        val command = OpenSearchTrainingsScreenCommand(category, categoryId, goal, exerciseTagId)
        mViewCommands.beforeApply(command)

        // If no view is attached, this one-time navigation waits in the queue and runs on the next
        // attach, and the replay then removes it.
        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openSearchTrainingsScreen(category, categoryId, goal, exerciseTagId) }

        // afterApply is where a one-time command leaves the queue, and it is reached only when at
        // least one view received the call.
        mViewCommands.afterApply(command)
    }

    override fun closeFilter() {
        val command = CloseFilterCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.closeFilter() }

        mViewCommands.afterApply(command)
    }

    override fun openAuthorsScreen(categoryId: String) {
        val command = OpenAuthorsScreenCommand(categoryId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openAuthorsScreen(categoryId) }

        mViewCommands.afterApply(command)
    }

    /**
     * The analytics title travels with the author id, and the command keeps both until they are
     * delivered.
     */
    override fun openAuthorDetails(authorId: String, analyticsTitleScreen: String) {
        val command = OpenAuthorDetailsCommand(authorId, analyticsTitleScreen)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openAuthorDetails(authorId, analyticsTitleScreen) }

        mViewCommands.afterApply(command)
    }

    /**
     * The methods from here on implement BaseTrainingsView members. The command classes below fix
     * their strategies.
     */
    override fun openTrainingDetails(programId: String) {
        val command = OpenTrainingDetailsCommand(programId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openTrainingDetails(programId) }

        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openMainScreen() }

        mViewCommands.afterApply(command)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openWorkout(plannedWorkoutId) }

        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openUrl(url) }

        mViewCommands.afterApply(command)
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String,
    ) {
        // The command holds the three callbacks until it is delivered, so a proposal requested
        // while no view is attached still carries them when it is shown.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }

        mViewCommands.afterApply(command)
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // As with the premium proposal, onConfirm travels inside the command and is handed to
        // whichever view applies it.
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }

        mViewCommands.afterApply(command)
    }

    /**
     * Each of the three premium screen methods has its own one-time command class. Requesting V1
     * and then V2 while detached queues both, and a reattached view opens them in that order.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openPremiumV1Screen() }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openPremiumV2Screen() }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.openPremiumV3Screen() }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        // showProgress and hideProgress are separate command classes under AddToEndSingleStrategy,
        // so each keeps its own latest entry. Calling show, hide, show leaves hide then show in
        // the queue, and a reattached view ends up showing progress.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.showProgress() }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.hideProgress() }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: String) {
        // Both toastShort overloads share the tag toastShort but use different command classes:
        // ToastShortCommand for text and ToastShort1Command for a resource id.
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.toastShort(message) }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(messageResId: Int) {
        val command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.toastShort(messageResId) }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.toastLong(message) }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(messageResId: Int) {
        val command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.toastLong(messageResId) }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        // This is one-time like the toasts: the error reaches the views attached now, or the next
        // view if none is, and is not shown again.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        mViews.forEach { it.showNoInternetConnectionError() }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command records the view method name as its tag plus a strategy class. Its apply
     * replays the stored arguments on the given view, so replayed commands do not pass through the
     * forwarding methods above.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<TrainingsCategoryView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.showNoInternetConnectionError()
        }
    }

    /**
     * The 1 suffix separates the resource-id overload from the String one, since both map to the
     * method toastLong.
     */
    inner class ToastLong1Command(val messageResId: Int) :
        ViewCommand<TrainingsCategoryView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.toastLong(messageResId)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<TrainingsCategoryView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.toastLong(message)
        }
    }

    inner class ToastShort1Command(val messageResId: Int) :
        ViewCommand<TrainingsCategoryView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.toastShort(messageResId)
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<TrainingsCategoryView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.toastShort(message)
        }
    }

    /**
     * It is registered with AddToEndSingleStrategy, unlike the one-time commands around it, so it
     * is kept for replay.
     */
    inner class HideProgressCommand :
        ViewCommand<TrainingsCategoryView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<TrainingsCategoryView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<TrainingsCategoryView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<TrainingsCategoryView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<TrainingsCategoryView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<TrainingsCategoryView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Stores the three lambdas and the screen name, and passes them to the view in the same order
     * as the interface method.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String,
    ) :
        ViewCommand<TrainingsCategoryView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<TrainingsCategoryView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openUrl(url)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<TrainingsCategoryView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<TrainingsCategoryView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openMainScreen()
        }
    }

    inner class OpenTrainingDetailsCommand(val programId: String) :
        ViewCommand<TrainingsCategoryView>("openTrainingDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openTrainingDetails(programId)
        }
    }

    inner class OpenAuthorDetailsCommand(val authorId: String, val analyticsTitleScreen: String) :
        ViewCommand<TrainingsCategoryView>("openAuthorDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openAuthorDetails(authorId, analyticsTitleScreen)
        }
    }

    inner class OpenAuthorsScreenCommand(val categoryId: String) :
        ViewCommand<TrainingsCategoryView>("openAuthorsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openAuthorsScreen(categoryId)
        }
    }

    inner class CloseFilterCommand :
        ViewCommand<TrainingsCategoryView>("closeFilter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.closeFilter()
        }
    }

    /**
     * goal is the only nullable field, matching the interface signature.
     */
    inner class OpenSearchTrainingsScreenCommand(
        val category: TrainingCategory,
        val categoryId: String,
        val goal: Goal?,
        val exerciseTagId: String,
    ) :
        ViewCommand<TrainingsCategoryView>("openSearchTrainingsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.openSearchTrainingsScreen(category, categoryId, goal, exerciseTagId)
        }
    }

    /**
     * Unlike the other actions, this is AddToEndSingleStrategy, so it is kept and replayed.
     */
    inner class ScrollToTopTrainingsCommand :
        ViewCommand<TrainingsCategoryView>("scrollToTopTrainings", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.scrollToTopTrainings()
        }
    }

    inner class SetAnalyticsTitleScreenCommand(val title: String) :
        ViewCommand<TrainingsCategoryView>("setAnalyticsTitleScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.setAnalyticsTitleScreen(title)
        }
    }

    /**
     * Keeps a reference to the TrainingsAdapter for as long as the command is queued, which lasts
     * until a newer setupAdapter call replaces it.
     */
    inner class SetupAdapterCommand(val adapter: TrainingsAdapter) :
        ViewCommand<TrainingsCategoryView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.setupAdapter(adapter)
        }
    }

    inner class SetupSubcategoriesAdapterCommand(val adapter: SubcategoriesAdapter) :
        ViewCommand<TrainingsCategoryView>("setupSubcategoriesAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.setupSubcategoriesAdapter(adapter)
        }
    }

    /**
     * apply passes the stored title back to setupTitle, the same call the forwarding method made.
     */
    inner class SetupTitleCommand(val title: String) :
        ViewCommand<TrainingsCategoryView>("setupTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsCategoryView) {
            mvpView.setupTitle(title)
        }
    }
}
