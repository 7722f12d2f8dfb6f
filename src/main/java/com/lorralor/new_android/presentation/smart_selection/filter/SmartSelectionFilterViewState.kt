/*
 * Stands between a presenter and its SmartSelectionFilterView instances. Each override wraps its
 * arguments in a command, gives it to mViewCommands, calls the same method on every attached view,
 * then lets the command's strategy finish. AddToEndSingle commands stay queued, one per command
 * class, so a view that attaches later is brought to the latest state of each section.
 * OneExecution commands leave the queue once they have run. The overrides after dismiss serve
 * methods SmartSelectionFilterView inherits from BaseView, and the command classes at the end only
 * re-issue their call on replay.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.filter.SmartSelectionFilter
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ExerciseEquipmentRealm

import io.realm.RealmResults

// Records view commands so they can be replayed to views that attach later.
class `SmartSelectionFilterView$$State` : MvpViewState<SmartSelectionFilterView>(), SmartSelectionFilterView {

    /**
     * Every override keeps this order: beforeApply queues the command first, so it is recorded
     * even with no view attached. Under AddToEndSingle an earlier SetupGoalsCommand is removed and
     * this one goes to the end. So after setupGoals(a, f) and then setupGoals(b, f), only the call
     * with b is replayed.
     */
    override fun setupGoals(goals: Array<Goal>, filter: SmartSelectionFilter) {
        // The arguments go into the command as the same objects, not copies made here, so a replay
        // hands the view those objects in whatever state they have by then.
        val command = SetupGoalsCommand(goals, filter)
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here and afterApply is skipped; a OneExecution
        // command therefore stays queued and runs on the next view that attaches instead of being
        // lost.
        if (mViews == null || mViews.isEmpty()) return

        // Attached views get the call directly rather than through the queued command, so no view
        // receives it twice from this method.
        for (view in mViews) {
            view.setupGoals(goals, filter)
        }

        // Called once after all views, not once per view; OneExecution commands leave the queue at
        // this step, while AddToEndSingle does nothing here.
        mViewCommands.afterApply(command)
    }

    override fun setupDifficulties(difficulties: Array<TrainingDifficulty>, filter: SmartSelectionFilter) {
        val command = SetupDifficultiesCommand(difficulties, filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupDifficulties(difficulties, filter)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupLocations(locations: Array<Location>, filter: SmartSelectionFilter) {
        val command = SetupLocationsCommand(locations, filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupLocations(locations, filter)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupDuration(timeIntervals: List<SmartSelectionFilter.Companion.TimeInterval>, filter: SmartSelectionFilter) {
        val command = SetupDurationCommand(timeIntervals, filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupDuration(timeIntervals, filter)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupEquipments(equipments: RealmResults<ExerciseEquipmentRealm>, filter: SmartSelectionFilter) {
        val command = SetupEquipmentsCommand(equipments, filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.setupEquipments(equipments, filter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replay runs commands in queue order: setupEquipments then updateEquipmentSelectedItems
     * replay in that order, but a later setupEquipments moves its command behind this one.
     */
    override fun updateEquipmentSelectedItems(filter: SmartSelectionFilter) {
        val command = UpdateEquipmentSelectedItemsCommand(filter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateEquipmentSelectedItems(filter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Argument-free commands are still replaced by class, so repeated calls leave a single
     * UpdateGoalSelectionIndicatorCommand and a later view gets the indicator refreshed once.
     */
    override fun updateGoalSelectionIndicator() {
        val command = UpdateGoalSelectionIndicatorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateGoalSelectionIndicator()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateLevelSelectionIndicator() {
        val command = UpdateLevelSelectionIndicatorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateLevelSelectionIndicator()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateLocationSelectionIndicator() {
        val command = UpdateLocationSelectionIndicatorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateLocationSelectionIndicator()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateDurationSelectionIndicator() {
        val command = UpdateDurationSelectionIndicatorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateDurationSelectionIndicator()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each visibility method has its own command class, so a level refresh never displaces a
     * queued location, duration or equipment visibility refresh.
     */
    override fun updateLevelVisibility() {
        val command = UpdateLevelVisibilityCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateLevelVisibility()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateLocationVisibility() {
        val command = UpdateLocationVisibilityCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateLocationVisibility()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateDurationVisibility() {
        val command = UpdateDurationVisibilityCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateDurationVisibility()
        }

        mViewCommands.afterApply(command)
    }

    override fun updateEquipmentsVisibility() {
        val command = UpdateEquipmentsVisibilityCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateEquipmentsVisibility()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each call moves this command to the end of the queue, so on replay the button refresh runs
     * after every refresh queued before it.
     */
    override fun updateBtnFilterAvailability() {
        val command = UpdateBtnFilterAvailabilityCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.updateBtnFilterAvailability()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Unlike the methods above, dismiss is OneExecution. If no view is attached, the command waits
     * and closes the first view that attaches, then is removed, so a dialog attaching after that
     * is not closed again.
     */
    override fun dismiss() {
        val command = DismissCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.dismiss()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * From here the overrides implement methods declared on BaseView; their command classes below
     * are OneExecution for all but showProgress and hideProgress.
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
     * If no view is attached, the url waits in the queue and is opened once by the next view to
     * attach.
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
     * The three callbacks and the screen name travel inside the command, so a proposal shown on a
     * later attach still runs the lambdas passed in at call time.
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
     * The confirmation callback is stored in the command the same way, so a dialog delivered after
     * a reattach still calls the original onConfirm.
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
     * Because the command is OneExecution, a view that detaches and attaches again after the call
     * does not open the workout a second time.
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
     * The three premium screens use separate OneExecution commands, so a queued call to one does
     * not replace a queued call to another; both would run on the next attach.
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
     * Show and hide are two command classes, so one of each is kept and queue order decides the
     * replayed state. For example, showProgress, hideProgress, showProgress leaves [Hide, Show],
     * so a later view ends up showing progress.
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

    /**
     * After showProgress then hideProgress the queue is [Show, Hide], so a view attaching later
     * gets showProgress and then hideProgress and ends hidden.
     */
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
     * Toasts are OneExecution, so each call is shown once; several toasts sent while no view is
     * attached all wait and appear in order on the next attach.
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

    /**
     * Kotlin cannot hold two nested classes named ToastShortCommand, so the Int overload is
     * wrapped in ToastShort1Command.
     */
    override fun toastShort(messageId: Int) {
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastShort(messageId)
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

    override fun toastLong(messageId: Int) {
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.toastLong(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued once like the toasts, so a view attaching later shows the connection error a single
     * time.
     */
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
     * Holds the call's arguments and re-issues the call when a view is brought up to date. The
     * string is the command's tag, and the class argument picks the strategy that beforeApply and
     * afterApply use.
     */
    inner class SetupGoalsCommand(val goals: Array<Goal>, val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("setupGoals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.setupGoals(goals, filter)
        }
    }

    inner class SetupDifficultiesCommand(val difficulties: Array<TrainingDifficulty>, val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("setupDifficulties", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.setupDifficulties(difficulties, filter)
        }
    }

    inner class SetupLocationsCommand(val locations: Array<Location>, val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("setupLocations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.setupLocations(locations, filter)
        }
    }

    inner class SetupDurationCommand(val timeIntervals: List<SmartSelectionFilter.Companion.TimeInterval>, val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("setupDuration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.setupDuration(timeIntervals, filter)
        }
    }

    /**
     * The command keeps the RealmResults object it was given, so a replayed setupEquipments hands
     * a later view the same results object the first call received.
     */
    inner class SetupEquipmentsCommand(val equipments: RealmResults<ExerciseEquipmentRealm>, val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("setupEquipments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.setupEquipments(equipments, filter)
        }
    }

    inner class UpdateEquipmentSelectedItemsCommand(val filter: SmartSelectionFilter)
        : ViewCommand<SmartSelectionFilterView>("updateEquipmentSelectedItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateEquipmentSelectedItems(filter)
        }
    }

    /**
     * Commands without arguments store nothing; the strategy queues and replaces them by class.
     */
    inner class UpdateGoalSelectionIndicatorCommand
        : ViewCommand<SmartSelectionFilterView>("updateGoalSelectionIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateGoalSelectionIndicator()
        }
    }

    inner class UpdateLevelSelectionIndicatorCommand
        : ViewCommand<SmartSelectionFilterView>("updateLevelSelectionIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateLevelSelectionIndicator()
        }
    }

    inner class UpdateLocationSelectionIndicatorCommand
        : ViewCommand<SmartSelectionFilterView>("updateLocationSelectionIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateLocationSelectionIndicator()
        }
    }

    inner class UpdateDurationSelectionIndicatorCommand
        : ViewCommand<SmartSelectionFilterView>("updateDurationSelectionIndicator", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateDurationSelectionIndicator()
        }
    }

    inner class UpdateLevelVisibilityCommand
        : ViewCommand<SmartSelectionFilterView>("updateLevelVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateLevelVisibility()
        }
    }

    inner class UpdateLocationVisibilityCommand
        : ViewCommand<SmartSelectionFilterView>("updateLocationVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateLocationVisibility()
        }
    }

    inner class UpdateDurationVisibilityCommand
        : ViewCommand<SmartSelectionFilterView>("updateDurationVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateDurationVisibility()
        }
    }

    inner class UpdateEquipmentsVisibilityCommand
        : ViewCommand<SmartSelectionFilterView>("updateEquipmentsVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateEquipmentsVisibility()
        }
    }

    inner class UpdateBtnFilterAvailabilityCommand
        : ViewCommand<SmartSelectionFilterView>("updateBtnFilterAvailability", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.updateBtnFilterAvailability()
        }
    }

    /**
     * Among the interface's own commands, this is the only one built with
     * OneExecutionStateStrategy.
     */
    inner class DismissCommand
        : ViewCommand<SmartSelectionFilterView>("dismiss", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.dismiss()
        }
    }

    inner class OpenMainScreenCommand
        : ViewCommand<SmartSelectionFilterView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openMainScreen()
        }
    }

    inner class OpenUrlCommand(val url: String)
        : ViewCommand<SmartSelectionFilterView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openUrl(url)
        }
    }

    /**
     * Holds references to the lambdas for as long as the command is queued, which lasts until a
     * view attaches and the command runs.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String)
        : ViewCommand<SmartSelectionFilterView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit)
        : ViewCommand<SmartSelectionFilterView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String)
        : ViewCommand<SmartSelectionFilterView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenPremiumV1ScreenCommand
        : ViewCommand<SmartSelectionFilterView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand
        : ViewCommand<SmartSelectionFilterView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand
        : ViewCommand<SmartSelectionFilterView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Uses AddToEndSingle, so the progress state is replayed on a reattach, unlike the
     * OneExecution commands around it.
     */
    inner class ShowProgressCommand
        : ViewCommand<SmartSelectionFilterView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand
        : ViewCommand<SmartSelectionFilterView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String)
        : ViewCommand<SmartSelectionFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the tag toastShort with ToastShortCommand; OneExecution compares nothing, so both
     * kinds queue side by side.
     */
    inner class ToastShort1Command(val messageId: Int)
        : ViewCommand<SmartSelectionFilterView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand(val message: String)
        : ViewCommand<SmartSelectionFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val messageId: Int)
        : ViewCommand<SmartSelectionFilterView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.toastLong(messageId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand
        : ViewCommand<SmartSelectionFilterView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SmartSelectionFilterView) {
            view.showNoInternetConnectionError()
        }
    }

}
