/*
 * Implements TrainingsFilterView as a proxy that queues commands. Each call wraps its arguments in
 * a command, registers it with mViewCommands, forwards the call to every view in mViews, and then
 * reports it as applied. The filter setup methods, the options count and the progress calls use
 * AddToEndSingleStrategy, so only the newest command with each tag is kept for replay. Navigation,
 * dialogs, URLs, toasts and the connection error use OneExecutionStateStrategy, so they are
 * dropped once delivered. Calling beforeApply and afterApply around the view loop lets a call made
 * with no view attached wait in the queue until a view attaches.
 */
package com.lorralor.new_android.presentation.trainings_filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.filter.TrainingsFilter
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.model.db.ExerciseTagRealm

import io.realm.RealmResults

// Records view commands so they can be replayed to views that attach later.
class `TrainingsFilterView$$State` : MvpViewState<TrainingsFilterView>(), TrainingsFilterView {
    /**
     * Every override in this class follows this same order: build the command, call beforeApply,
     * return early if there is no view, call the views, then call afterApply.
     */
    override fun setupDifficulties(difficulties: Array<TrainingDifficulty>) {
        val command = SetupDifficultiesCommand(difficulties)
        // This runs before the early return, so the command is queued even when no view is
        // attached. With AddToEndSingleStrategy it also removes any earlier queued
        // setupDifficulties command.
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here and afterApply is skipped, so the queued
        // command is only applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return

        // The live views get the arguments directly, and the command object is kept only for
        // replay.
        for (view in mViews) {
            view.setupDifficulties(difficulties)
        }

        // afterApply lets the strategy handle a command that was delivered. Under
        // AddToEndSingleStrategy the command stays queued, so views that attach later receive it
        // too.
        mViewCommands.afterApply(command)
    }

    override fun setupDuration(timeIntervals: List<TrainingsFilter.Companion.TimeInterval>) {
        val command = SetupDurationCommand(timeIntervals)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupDuration(timeIntervals)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupTags(tags: RealmResults<ExerciseTagRealm>) {
        val command = SetupTagsCommand(tags)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupTags(tags)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>) {
        val command = SetupEquipmentsCommand(equipments)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupEquipments(equipments)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: setupFilter(a) and then setupFilter(b) with no view attached leave only the b
     * command queued, because both share the tag setupFilter. A view that attaches then gets
     * setupFilter(b) once.
     */
    override fun setupFilter(filter: TrainingsFilter) {
        val command = SetupFilterCommand(filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupFilter(filter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The count is stored without any range check. A new value replaces the previous
     * updateFilterOptionsCount command, so replay shows only the latest count.
     */
    override fun updateFilterOptionsCount(count: Int) {
        val command = UpdateFilterOptionsCountCommand(count)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateFilterOptionsCount(count)
        }

        mViewCommands.afterApply(command)
    }

    override fun openMainScreen() {
        // OpenMainScreenCommand uses OneExecutionStateStrategy. If no view is attached, the
        // navigation stays queued and runs on the next attach.
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openMainScreen()
        }

        // Reaching this line means at least one view has run the navigation, so the one-shot
        // command is removed here and will not replay.
        mViewCommands.afterApply(command)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // The command holds plannedWorkoutId, so a workout opened while no view is attached opens
        // with that same id on the next attach.
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPremiumProposal(
            onPositiveAction: () -> Unit,
            onNegativeAction: () -> Unit,
            onDismissAction: () -> Unit,
            screenName: String
    ) {
        // The command keeps references to all three callbacks and the screen name. If it waits in
        // the queue while no view is attached, they are handed unchanged to whichever view
        // attaches next.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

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
     * The three premium screen methods differ only in their tag, and each one is one-shot. Calling
     * two of them while no view is attached queues both, and both run in call order when a view
     * attaches.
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

    override fun showProgress() {
        // Show and hide use different tags, so neither replaces the other. Example with no view
        // attached: showProgress, hideProgress, showProgress leaves the queue as hideProgress then
        // showProgress, because the second show removes the first, so replay ends with the
        // indicator shown.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        // A hide call removes only an earlier hideProgress command and leaves any earlier
        // showProgress ahead of it, so replay runs that show and then this hide.
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: String) {
        // toastShort(String) and toastShort(Int) use separate command classes that share the tag
        // toastShort. Both are one-shot, so two toasts requested while no view is attached both
        // appear on attach, in call order.
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError() {
        // Like the toasts, this error is shown once to the views attached at call time, or once on
        // the next attach if none were attached.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores the call's arguments and calls the same view method again in
     * apply, which is used when replaying to a newly attached view. The string is the tag that
     * strategies match on.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<TrainingsFilterView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * This shares the tag toastLong with ToastLongCommand. Under OneExecutionStateStrategy each
     * instance is removed on its own after delivery, so the shared tag does not make one replace
     * the other.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<TrainingsFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<TrainingsFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.toastLong(message)
        }
    }

    inner class ToastShort1Command(val resId: Int) : ViewCommand<TrainingsFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<TrainingsFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.toastShort(message)
        }
    }

    /**
     * Because of AddToEndSingleStrategy, hideProgress replaces only an earlier hideProgress in the
     * queue and leaves any showProgress where it is.
     */
    inner class HideProgressCommand : ViewCommand<TrainingsFilterView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<TrainingsFilterView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<TrainingsFilterView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openPremiumV3Screen()
        }

    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<TrainingsFilterView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openPremiumV2Screen()
        }

    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<TrainingsFilterView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openPremiumV1Screen()
        }

    }

    /**
     * Keeping onConfirm in a field holds the lambda, and anything it captures, in the queue until
     * it is delivered.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<TrainingsFilterView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

    }

    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit,
                                           val onNegativeAction: () -> Unit,
                                           val onDismissAction: () -> Unit,
                                           val screenName: String) : ViewCommand<TrainingsFilterView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

    }

    /**
     * The url is kept exactly as passed, and after one delivery the command is dropped, so a later
     * attach does not open it again.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<TrainingsFilterView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openUrl(url)
        }

    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String)
        : ViewCommand<TrainingsFilterView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openWorkout(plannedWorkoutId)
        }

    }

    inner class OpenMainScreenCommand
        : ViewCommand<TrainingsFilterView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.openMainScreen()
        }

    }

    /**
     * Example: updateFilterOptionsCount(3) and then updateFilterOptionsCount(5) while no view is
     * attached leave one command holding 5.
     */
    inner class UpdateFilterOptionsCountCommand(val count: Int)
        : ViewCommand<TrainingsFilterView>("updateFilterOptionsCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.updateFilterOptionsCount(count)
        }

    }

    inner class SetupFilterCommand(val filter: TrainingsFilter)
        : ViewCommand<TrainingsFilterView>("setupFilter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.setupFilter(filter)
        }

    }

    /**
     * The RealmResults instance is stored as passed and handed to each view that attaches later,
     * so every replay gets the same results object.
     */
    inner class SetupEquipmentsCommand(val equipments: RealmResults<ExerciseEquipmentRealm>)
        : ViewCommand<TrainingsFilterView>("setupEquipments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.setupEquipments(equipments)
        }

    }

    /**
     * As with equipments, the same tags results object is handed to each view that attaches, and a
     * later setupTags call replaces it.
     */
    inner class SetupTagsCommand(val tags: RealmResults<ExerciseTagRealm>)
        : ViewCommand<TrainingsFilterView>("setupTags", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.setupTags(tags)
        }

    }

    /**
     * The list reference is stored, so a replay passes the same list object that was given to the
     * original call.
     */
    inner class SetupDurationCommand(val timeIntervals: List<TrainingsFilter.Companion.TimeInterval>)
        : ViewCommand<TrainingsFilterView>("setupDuration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.setupDuration(timeIntervals)
        }

    }

    /**
     * The array reference is stored, so any change the caller makes to the array after this call
     * is visible when the command is replayed.
     */
    inner class SetupDifficultiesCommand(val difficulties: Array<TrainingDifficulty>)
        : ViewCommand<TrainingsFilterView>("setupDifficulties", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsFilterView) {
            view.setupDifficulties(difficulties)
        }

    }
}
