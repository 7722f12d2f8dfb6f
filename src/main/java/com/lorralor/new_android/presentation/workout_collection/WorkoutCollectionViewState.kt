/*
 * Buffers every call of the workout collection screen contract, including those inherited from
 * BaseView, and forwards it from the presenter to any attached views. Each override wraps its
 * arguments in a command object and lets the command queue record it under that command's
 * strategy. It then calls the same method on each attached view and lets the queue finish the
 * command. When no view is attached, only the recording step runs, so the command stays queued and
 * Moxy applies it when a view attaches. Each inner command class holds one call's arguments and
 * replays them on a single view through apply.
 */
package com.lorralor.new_android.presentation.workout_collection

import android.view.View
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionAdapter

/**
 * mViews and mViewCommands come from MvpViewState. Every override keeps the same record, forward,
 * finish order, and any new contract method needs its own override and command class here.
 */
class `WorkoutCollectionView$$State` : MvpViewState<WorkoutCollectionView>(), WorkoutCollectionView {
    /**
     * The adapter instance itself sits in the queue, so a view attaching after this call receives
     * the very same adapter object. A later call replaces the earlier command.
     */
    override fun setupAdapter(adapter: WorkoutCollectionAdapter) {
        val command = SetupAdapterCommand(adapter)
        // Recording must come before the empty check. Otherwise a call made while no view is
        // attached would be lost instead of replayed on attach.
        mViewCommands.beforeApply(command)
        // With no views, the method returns after recording and never reaches afterApply. The
        // command therefore stays queued regardless of strategy until a view takes it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Every attached view gets the call with identical arguments, in mViews iteration order.
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        // afterApply lets the strategy settle the command. Add-to-end-single leaves it queued for
        // future attaches, while one-execution removes it.
        mViewCommands.afterApply(command);
    }

    /**
     * Only the latest flag survives for replay. For example, calling true then false leaves just
     * the false command queued, so a newly attached view hides the marks button.
     */
    override fun visibilityBtnMarks(visible: Boolean) {
        val command = VisibilityBtnMarksCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.visibilityBtnMarks(visible)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * If no view is attached, this navigation is deferred until one attaches, then dropped after
     * running once.
     */
    override fun openFavoritesScreen() {
        val command = OpenFavoritesScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openFavoritesScreen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * categoryId arrives with the interface default when the caller omitted it, and is stored and
     * forwarded unchanged.
     */
    override fun openTrainingsCategory(category: TrainingCategory, categoryId: String) {
        val command = OpenTrainingsCategoryCommand(category, categoryId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openTrainingsCategory(category, categoryId)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The program id is passed through as given; this class does no checking.
     */
    override fun openProgramDetails(programId: String) {
        val command = OpenProgramDetailsCommand(programId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openProgramDetails(programId)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Same deferred-once delivery as the other navigation calls, carrying the author id.
     */
    override fun openAuthorDetails(authorId: String) {
        val command = OpenAuthorDetailsCommand(authorId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openAuthorDetails(authorId)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Argument-free navigation: the command only records that the call happened.
     */
    override fun openAuthorsScreen() {
        val command = OpenAuthorsScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openAuthorsScreen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Deferred like the other navigation calls if no view is attached.
     */
    override fun openTrainingCategoriesScreen() {
        val command = OpenTrainingCategoriesScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openTrainingCategoriesScreen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The command holds sharedView until it is applied. A deferred call therefore hands a newly
     * attached view the View object captured at call time, not one from that view's own layout.
     */
    override fun openSearchScreen(sharedView: View, sharedElementName: String) {
        val command = OpenSearchScreenCommand(sharedView, sharedElementName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openSearchScreen(sharedView, sharedElementName)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The Goal object is kept by reference in the command and forwarded as is.
     */
    override fun openTrainingsByGoal(goal: Goal) {
        val command = OpenTrainingsByGoalCommand(goal)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openTrainingsByGoal(goal)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The location id is forwarded unchanged to each attached view.
     */
    override fun openTrainingsByLocation(id: String) {
        val command = OpenTrainingsByLocationCommand(id)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openTrainingsByLocation(id)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Navigation with no arguments, delivered once.
     */
    override fun openSmartSelectionTrainingScreen() {
        val command = OpenSmartSelectionTrainingScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openSmartSelectionTrainingScreen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Inherited from BaseView. The command below gives it one-execution behaviour, so a return to
     * the main screen is never replayed on re-attach.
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
        mViewCommands.afterApply(command);
    }

    /**
     * The planned workout id is stored in the command and forwarded unchanged.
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
        mViewCommands.afterApply(command);
    }

    /**
     * The url string is forwarded as given; opening it is left to the view.
     */
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The three callbacks and the screen name are stored together and reach the view unchanged.
     * Which callback runs, and when, is up to the view; this class never invokes them.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // A deferred proposal keeps the presenter's lambdas alive in the queue until a view
        // attaches and receives them.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The confirmation callback is held in the command and passed to the view, which decides
     * whether to invoke it.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Each premium screen variant has its own command class, so each is queued and removed on its
     * own.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Same one-execution delivery as the other premium variants.
     */
    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Same one-execution delivery as the other premium variants.
     */
    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Show and hide progress are separate add-to-end-single commands, and each call moves its
     * command to the queue's end. Calling show then hide replays show before hide, leaving a new
     * view with progress hidden.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Pairs with showProgress: queue order, not just presence, decides the replayed progress
     * state.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The String and Int overloads share the tag toastShort but are recorded as distinct command
     * classes.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Carries a message resource id rather than text; it uses the ToastShort1Command class so it
     * does not collide with the String overload.
     */
    override fun toastShort(messageId: Int) {
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(messageId)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Text toast delivered once; a toast requested while detached appears when a view attaches.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Resource-id variant of toastLong, recorded through ToastLong1Command.
     */
    override fun toastLong(messageId: Int) {
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(messageId)
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Error notice delivered once and not replayed on later attaches.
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
        mViewCommands.afterApply(command);
    }

    /**
     * Each command passes its method name as a tag and its strategy class to ViewCommand. apply
     * replays the call on one view and is used when queued commands are restored to an attaching
     * view.
     */
    public inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutCollectionView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.showNoInternetConnectionError()
        }
    }
    /**
     * The 1 suffix marks the Int overload; arg0 is the message resource id.
     */
    public inner class ToastLong1Command(val arg0: Int) : ViewCommand<WorkoutCollectionView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.toastLong(arg0)
        }
    }
    /**
     * arg0 holds the toast text exactly as the presenter passed it.
     */
    public inner class ToastLongCommand(val arg0: String) : ViewCommand<WorkoutCollectionView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.toastLong(arg0)
        }
    }
    /**
     * Int overload of toastShort; arg0 is a resource id.
     */
    public inner class ToastShort1Command(val arg0: Int) : ViewCommand<WorkoutCollectionView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.toastShort(arg0)
        }
    }
    /**
     * String overload of toastShort, sharing its tag with the Int variant.
     */
    public inner class ToastShortCommand(val arg0: String) : ViewCommand<WorkoutCollectionView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.toastShort(arg0)
        }
    }
    /**
     * Unlike most commands here it uses add-to-end-single, so its latest call persists for replay.
     */
    public inner class HideProgressCommand : ViewCommand<WorkoutCollectionView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.hideProgress()
        }
    }
    /**
     * Persisted like hideProgress, so the relative order of the two in the queue sets the restored
     * state.
     */
    public inner class ShowProgressCommand : ViewCommand<WorkoutCollectionView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.showProgress()
        }
    }
    /**
     * One-execution, so opening this premium screen is never repeated on re-attach.
     */
    public inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutCollectionView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openPremiumV3Screen()
        }
    }
    /**
     * One-execution, so opening this premium screen is never repeated on re-attach.
     */
    public inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutCollectionView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openPremiumV2Screen()
        }
    }
    /**
     * One-execution, so opening this premium screen is never repeated on re-attach.
     */
    public inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutCollectionView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openPremiumV1Screen()
        }
    }
    /**
     * onConfirm is held until apply hands it to the view.
     */
    public inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<WorkoutCollectionView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }
    /**
     * All four arguments are stored as given and passed in the same order the contract declares.
     */
    public inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<WorkoutCollectionView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }
    /**
     * Stores the url string for one delivery.
     */
    public inner class OpenUrlCommand(val url: String) : ViewCommand<WorkoutCollectionView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openUrl(url)
        }
    }
    /**
     * Stores the planned workout id for one delivery.
     */
    public inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<WorkoutCollectionView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openWorkout(plannedWorkoutId)
        }
    }
    /**
     * Carries no data; apply only triggers the navigation.
     */
    public inner class OpenMainScreenCommand : ViewCommand<WorkoutCollectionView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openMainScreen()
        }
    }
    /**
     * Carries no data; apply only triggers the navigation.
     */
    public inner class OpenSmartSelectionTrainingScreenCommand : ViewCommand<WorkoutCollectionView>("openSmartSelectionTrainingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openSmartSelectionTrainingScreen()
        }
    }
    /**
     * id is the location id forwarded to the view.
     */
    public inner class OpenTrainingsByLocationCommand(val id: String) : ViewCommand<WorkoutCollectionView>("openTrainingsByLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openTrainingsByLocation(id)
        }
    }
    /**
     * Holds the Goal reference until applied.
     */
    public inner class OpenTrainingsByGoalCommand(val goal: Goal) : ViewCommand<WorkoutCollectionView>("openTrainingsByGoal", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openTrainingsByGoal(goal)
        }
    }
    /**
     * Keeps both the shared View and the element name so the view receives them together.
     */
    public inner class OpenSearchScreenCommand(val sharedView: View, val sharedElementName: String) : ViewCommand<WorkoutCollectionView>("openSearchScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openSearchScreen(sharedView, sharedElementName)
        }
    }
    /**
     * Carries no data; delivered once.
     */
    public inner class OpenTrainingCategoriesScreenCommand : ViewCommand<WorkoutCollectionView>("openTrainingCategoriesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openTrainingCategoriesScreen()
        }
    }
    /**
     * Carries no data; delivered once.
     */
    public inner class OpenAuthorsScreenCommand : ViewCommand<WorkoutCollectionView>("openAuthorsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openAuthorsScreen()
        }
    }
    /**
     * Stores the author id for one delivery.
     */
    public inner class OpenAuthorDetailsCommand(val authorId: String) : ViewCommand<WorkoutCollectionView>("openAuthorDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openAuthorDetails(authorId)
        }
    }
    /**
     * Stores the program id for one delivery.
     */
    public inner class OpenProgramDetailsCommand(val programId: String) : ViewCommand<WorkoutCollectionView>("openProgramDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openProgramDetails(programId)
        }
    }
    /**
     * Keeps category and categoryId together so the view gets the same pair the presenter sent.
     */
    public inner class OpenTrainingsCategoryCommand(val category: TrainingCategory, val categoryId: String) : ViewCommand<WorkoutCollectionView>("openTrainingsCategory", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openTrainingsCategory(category, categoryId)
        }
    }
    /**
     * Carries no data; delivered once.
     */
    public inner class OpenFavoritesScreenCommand : ViewCommand<WorkoutCollectionView>("openFavoritesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.openFavoritesScreen()
        }
    }
    /**
     * Add-to-end-single, matching the interface annotation, so only the newest visibility flag is
     * kept for replay.
     */
    public inner class VisibilityBtnMarksCommand(val visible: Boolean) : ViewCommand<WorkoutCollectionView>("visibilityBtnMarks", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.visibilityBtnMarks(visible)
        }
    }
    /**
     * Add-to-end-single keeps the adapter command queued after delivery, so every later attach
     * calls setupAdapter again with this adapter.
     */
    public inner class SetupAdapterCommand(val adapter: WorkoutCollectionAdapter) : ViewCommand<WorkoutCollectionView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WorkoutCollectionView) {
            mvpView.setupAdapter(adapter)
        }
    }
}
