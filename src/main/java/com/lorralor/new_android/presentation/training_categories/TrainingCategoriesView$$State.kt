/*
 * Sits between a presenter and its attached TrainingCategoriesView instances. Each view method
 * builds a ViewCommand holding its arguments, registers it in the inherited command queue,
 * forwards the call to every attached view, and only then lets the queue's strategy react to the
 * command having run. Each command's strategy class decides whether it is replayed to views that
 * attach later. Setup and progress commands use AddToEndSingleStrategy, so only the latest call of
 * each kind survives; navigation, dialog, toast and error commands use OneExecutionStateStrategy
 * and reach a view only once.
 */
package com.lorralor.new_android.presentation.training_categories

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand

open class `TrainingCategoriesView$$State` : MvpViewState<TrainingCategoriesView>(), TrainingCategoriesView {
    /**
     * Holds the adapter instance itself. Under AddToEndSingleStrategy it replaces any earlier
     * queued setupAdapter command, so a view that attaches later receives only the most recent
     * adapter.
     */
    inner class SetupAdapterCommand(val adapter: com.lorralor.new_android.presentation.training_categories.CategoriesAdapter) : ViewCommand<TrainingCategoriesView>("setupAdapter", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * Under OneExecutionStateStrategy this command leaves the queue after it has been applied, so
     * a recreated view does not reopen the category. If no view is attached yet, it waits in the
     * queue for the first one.
     */
    inner class OpenTrainingsCategoryCommand(val categoryId: String) : ViewCommand<TrainingCategoriesView>("openTrainingsCategory", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openTrainingsCategory(categoryId)
        }
    }

    inner class OpenSearchCategoriesScreenCommand : ViewCommand<TrainingCategoriesView>("openSearchCategoriesScreen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openSearchCategoriesScreen()
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<TrainingCategoriesView>("openMainScreen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<TrainingCategoriesView>("openWorkout", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<TrainingCategoriesView>("openUrl", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openUrl(url)
        }
    }

    /**
     * Keeps references to all three callbacks until the command runs, so anything they capture
     * stays reachable while the command is queued.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<TrainingCategoriesView>("showPremiumProposal", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<TrainingCategoriesView>("showConfirmationUnsubscribeFromAuthorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<TrainingCategoriesView>("openPremiumV1Screen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<TrainingCategoriesView>("openPremiumV2Screen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<TrainingCategoriesView>("openPremiumV3Screen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * This command and HideProgressCommand are separate classes with separate tags, so one does
     * not replace the other in the queue. Both can stay queued, and a view that attaches later
     * receives them in the order they were last called.
     */
    inner class ShowProgressCommand : ViewCommand<TrainingCategoriesView>("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<TrainingCategoriesView>("hideProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val arg0: String) : ViewCommand<TrainingCategoriesView>("toastShort", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.toastShort(arg0)
        }
    }

    /**
     * Shares the tag toastShort with ToastShortCommand but carries an Int, so apply resolves to
     * the Int overload of toastShort. The 1 suffix only keeps the class names apart.
     */
    inner class ToastShort1Command(val arg0: Int) : ViewCommand<TrainingCategoriesView>("toastShort", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.toastShort(arg0)
        }
    }

    inner class ToastLongCommand(val arg0: String) : ViewCommand<TrainingCategoriesView>("toastLong", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.toastLong(arg0)
        }
    }

    /**
     * Works like ToastShort1Command: it is the Int variant of toastLong and shares its tag with
     * the String variant.
     */
    inner class ToastLong1Command(val arg0: Int) : ViewCommand<TrainingCategoriesView>("toastLong", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.toastLong(arg0)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<TrainingCategoriesView>("showNoInternetConnectionError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingCategoriesView) {
            view.showNoInternetConnectionError()
        }
    }


    /**
     * Every override below follows this same sequence. The queue must see the command before the
     * views run it, and only afterwards may the strategy discard it.
     */
    override fun setupAdapter(adapter: com.lorralor.new_android.presentation.training_categories.CategoriesAdapter) {
        val command = SetupAdapterCommand(adapter)
        // Registers the command first, so a view that has not attached yet still receives it on
        // attach, as its strategy allows.
        mViewCommands.beforeApply(command)

        // With no attached views the command stays queued and afterApply is skipped, which leaves
        // it pending. isNullOrEmpty also covers a null view set.
        if (!mViews.isNullOrEmpty()) {
            // Calls each view directly with the same arguments instead of going through
            // command.apply. Both paths end in the same view method.
            mViews.forEach { it.setupAdapter(adapter) }
            // Lets the strategy react to the command having been applied. Under
            // AddToEndSingleStrategy the command stays queued for views that attach later.
            mViewCommands.afterApply(command)
        }
    }

    override fun openTrainingsCategory(categoryId: String) {
        // Example: if category id x is clicked while no view is attached, this command stays
        // queued, and the next view to attach opens x once.
        val command = OpenTrainingsCategoryCommand(categoryId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openTrainingsCategory(categoryId) }
            // OneExecutionStateStrategy drops the command here, so views that attach afterwards
            // are not sent to the category again.
            mViewCommands.afterApply(command)
        }
    }

    override fun openSearchCategoriesScreen() {
        val command = OpenSearchCategoriesScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openSearchCategoriesScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openMainScreen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openWorkout(plannedWorkoutId) }
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        // The url string is queued and forwarded exactly as given, with no parsing here.
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openUrl(url) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        // Views receive the same lambda instances that were stored in the queued command.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.showConfirmationUnsubscribeFromAuthorDialog(onConfirm) }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openPremiumV1Screen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openPremiumV2Screen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.openPremiumV3Screen() }
            mViewCommands.afterApply(command)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.showProgress() }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        // Leaves any queued showProgress command in place, because the two are different command
        // classes.
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.hideProgress() }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(arg0: String) {
        val command = ToastShortCommand(arg0)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.toastShort(arg0) }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(arg0: Int) {
        // Builds ToastShort1Command rather than ToastShortCommand because this overload takes an
        // Int.
        val command = ToastShort1Command(arg0)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.toastShort(arg0) }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(arg0: String) {
        val command = ToastLongCommand(arg0)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.toastLong(arg0) }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(arg0: Int) {
        val command = ToastLong1Command(arg0)
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.toastLong(arg0) }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNoInternetConnectionError() {
        // As with the other one-shot commands, an error raised while no view is attached reaches
        // the next view that attaches, and only once.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (!mViews.isNullOrEmpty()) {
            mViews.forEach { it.showNoInternetConnectionError() }
            mViewCommands.afterApply(command)
        }
    }
}
