/*
 * Sits between a presenter and any attached ExerciseListView instances. Each interface call is
 * wrapped in a ViewCommand, handed to the Moxy command queue, and then forwarded to every attached
 * view. The queue keeps each command according to its strategy, so a view that attaches later
 * receives the retained commands in order. Commands cover the methods declared in ExerciseListView
 * and the ones it inherits from BaseView, such as navigation, premium offers, progress and toasts.
 * Every override follows the same steps: build the command, call beforeApply, return if no view is
 * attached, forward the call, then call afterApply.
 */
package com.lorralor.new_android.presentation.exercises_list

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.exercises_list.categories.CategoriesAdapter
import com.lorralor.new_android.presentation.exercises_list.exercises.ExercisesAdapter
import com.lorralor.new_android.presentation.exercises_list.search.SearchResultsAdapter

// Moxy locates the view state by this exact class name.
class `ExerciseListView$$State` : MvpViewState<ExerciseListView>(), ExerciseListView {

    /**
     * Holds a reference to the adapter, so a replay hands the same object to a new view. The
     * string tag matches the method name. AddToEndSingleStrategy keeps only the newest command of
     * this class in the queue.
     */
    inner class SetupCategoriesAdapterCommand(val categoriesAdapter: CategoriesAdapter) :
        ViewCommand<ExerciseListView>("setupCategoriesAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.setupCategoriesAdapter(categoriesAdapter)
        }
    }

    inner class SetupExercisesAdapterCommand(val exercisesAdapter: ExercisesAdapter) :
        ViewCommand<ExerciseListView>("setupExercisesAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.setupExercisesAdapter(exercisesAdapter)
        }
    }

    /**
     * The nullable id is passed through unchanged. Under OneExecutionStateStrategy the command
     * stays in the queue only until it has been applied once.
     */
    inner class SetResultAndExitCommand(val exerciseId: String?) :
        ViewCommand<ExerciseListView>("setResultAndExit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.setResultAndExit(exerciseId)
        }
    }

    /**
     * Search state and normal state use separate classes, so both can sit in the queue at once.
     * AddToEndSingleStrategy moves the newest of each class to the end, so replay order follows
     * the last switch. For example, the calls toSearchState, toNormalState, toSearchState leave
     * the queue as [ToNormalState, ToSearchState], and a new view ends up in search state.
     */
    inner class ToSearchStateCommand(val searchResultAdapter: SearchResultsAdapter) :
        ViewCommand<ExerciseListView>("toSearchState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toSearchState(searchResultAdapter)
        }
    }

    inner class ToNormalStateCommand(val exercisesAdapter: ExercisesAdapter) :
        ViewCommand<ExerciseListView>("toNormalState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toNormalState(exercisesAdapter)
        }
    }

    inner class UpdateSearchQueryCommand(val query: String) :
        ViewCommand<ExerciseListView>("updateSearchQuery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.updateSearchQuery(query)
        }
    }

    inner class OpenCreateCustomExerciseScreenCommand :
        ViewCommand<ExerciseListView>("openCreateCustomExerciseScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openCreateCustomExerciseScreen()
        }
    }

    /**
     * Only the latest index is replayed, and earlier scroll targets are dropped from the queue.
     */
    inner class ScrollToCategoryCommand(val indexOfFirst: Int) :
        ViewCommand<ExerciseListView>("scrollToCategory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.scrollToCategory(indexOfFirst)
        }
    }

    /**
     * Show and hide are different classes, so the queue can hold one of each. Whichever was called
     * last sits at the end and decides what a re-attached view displays.
     */
    inner class ShowEmptyViewCommand(val selectedCategory: String) :
        ViewCommand<ExerciseListView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showEmptyView(selectedCategory)
        }
    }

    inner class HideEmptyViewCommand :
        ViewCommand<ExerciseListView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.hideEmptyView()
        }
    }

    inner class ShowExerciseVideoCommand(val exerciseId: String?) :
        ViewCommand<ExerciseListView>("showExerciseVideo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showExerciseVideo(exerciseId)
        }
    }

    /**
     * From here on, the commands serve methods that ExerciseListView inherits from BaseView. All
     * of them use OneExecutionStateStrategy except ShowProgressCommand and HideProgressCommand.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<ExerciseListView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<ExerciseListView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<ExerciseListView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openUrl(url)
        }
    }

    /**
     * The three callbacks are held as references. While the command waits in the queue for a view,
     * these lambdas and everything they capture stay reachable until the command is applied.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: (() -> Unit),
        val onNegativeAction: (() -> Unit),
        val onDismissAction: (() -> Unit),
        val screenName: String,
    ) : ViewCommand<ExerciseListView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<ExerciseListView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<ExerciseListView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<ExerciseListView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<ExerciseListView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Progress show and hide are retained for replay, so a re-attached view shows the progress
     * state from whichever of these two calls came last.
     */
    inner class ShowProgressCommand :
        ViewCommand<ExerciseListView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<ExerciseListView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<ExerciseListView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toastShort(message)
        }
    }

    /**
     * This is the resource id overload of toastShort. It uses a different class from
     * ToastShortCommand, but both carry the tag "toastShort".
     */
    inner class ToastShort1Command(val resId: Int) :
        ViewCommand<ExerciseListView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toastShort(resId)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<ExerciseListView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val resId: Int) :
        ViewCommand<ExerciseListView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.toastLong(resId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<ExerciseListView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExerciseListView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * beforeApply must run before the early return, because that is where the command gets stored.
     * A call made while no view is attached still reaches the next view that attaches.
     */
    override fun setupCategoriesAdapter(categoriesAdapter: CategoriesAdapter) {
        val command = SetupCategoriesAdapterCommand(categoriesAdapter)
        mViewCommands.beforeApply(command)

        // A null or empty view set means there is nothing to forward to, so the method stops here
        // with the command already queued.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // The call goes to every attached view, not just one, so with several views each one
        // receives it.
        for (view in mViews) {
            view.setupCategoriesAdapter(categoriesAdapter)
        }

        // afterApply runs only after all attached views have received the call. Under
        // AddToEndSingleStrategy the command is kept for later replay.
        mViewCommands.afterApply(command)
    }

    override fun setupExercisesAdapter(exercisesAdapter: ExercisesAdapter) {
        val command = SetupExercisesAdapterCommand(exercisesAdapter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupExercisesAdapter(exercisesAdapter)
        }

        mViewCommands.afterApply(command)
    }

    override fun setResultAndExit(exerciseId: String?) {
        val command = SetResultAndExitCommand(exerciseId)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so this one-shot command stays queued and runs when a
        // view next attaches, instead of being lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setResultAndExit(exerciseId)
        }

        // Under OneExecutionStateStrategy this is where the command leaves the queue, so the exit
        // is not repeated for a view that attaches later.
        mViewCommands.afterApply(command)
    }

    override fun toSearchState(searchResultAdapter: SearchResultsAdapter) {
        val command = ToSearchStateCommand(searchResultAdapter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toSearchState(searchResultAdapter)
        }

        mViewCommands.afterApply(command)
    }

    override fun toNormalState(exercisesAdapter: ExercisesAdapter) {
        val command = ToNormalStateCommand(exercisesAdapter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toNormalState(exercisesAdapter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each new query replaces the previously queued one, so a recreated view receives only the
     * latest query text and none of the earlier ones.
     */
    override fun updateSearchQuery(query: String) {
        val command = UpdateSearchQueryCommand(query)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateSearchQuery(query)
        }

        mViewCommands.afterApply(command)
    }

    override fun openCreateCustomExerciseScreen() {
        val command = OpenCreateCustomExerciseScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openCreateCustomExerciseScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * indexOfFirst is forwarded exactly as given, with no range check here, so the view receives
     * whatever index the presenter computed.
     */
    override fun scrollToCategory(indexOfFirst: Int) {
        val command = ScrollToCategoryCommand(indexOfFirst)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.scrollToCategory(indexOfFirst)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The category string is passed on unchanged. With AddToEndSingleStrategy, only the most
     * recent category stays in the queue.
     */
    override fun showEmptyView(selectedCategory: String) {
        val command = ShowEmptyViewCommand(selectedCategory)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmptyView(selectedCategory)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideEmptyView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is one-shot like setResultAndExit: it stays queued only until applied once, so a
     * recreated view does not open the video again.
     */
    override fun showExerciseVideo(exerciseId: String?) {
        val command = ShowExerciseVideoCommand(exerciseId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showExerciseVideo(exerciseId)
        }

        mViewCommands.afterApply(command)
    }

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
     * If no view is attached, the command waits in the queue. Navigation to the workout then
     * happens when the next view attaches, after which the command is dropped.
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
     * The callbacks are forwarded unchanged to each attached view. With more than one view
     * attached, each view may invoke the same lambdas.
     */
    override fun showPremiumProposal(
        onPositiveAction: (() -> Unit),
        onNegativeAction: (() -> Unit),
        onDismissAction: (() -> Unit),
        screenName: String
    ) {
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

    /**
     * The three premium screen openers differ only in the view method they call, and each one is
     * one-shot.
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
     * Unlike the surrounding BaseView methods, this call is retained. A view that attaches after
     * showProgress but before hideProgress still shows progress.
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

    /**
     * Overload resolution on Int selects this method and ToastShort1Command. The String overload
     * above uses ToastShortCommand.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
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

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The long toast follows the same pattern: the Int overload pairs with ToastLong1Command, and
     * each toast is shown once per call.
     */
    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This follows the same sequence as every other override. The error is shown once per pending
     * call and is not replayed after it has been applied.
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

}
