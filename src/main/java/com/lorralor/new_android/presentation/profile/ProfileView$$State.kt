/*
 * Stands between the profile presenter and its ProfileView instances. Each interface call is
 * wrapped in a command, and the command's strategy places it in the queue. The command then runs
 * on every attached view and goes back to the strategy. One-shot actions such as navigation,
 * dialogs and toasts use OneExecutionStateStrategy. Screen content such as the profile, the
 * activity charts and the notification settings uses AddToEndSingleStrategy, so its latest value
 * is replayed. When no view is attached, the command stays queued and runs once a view attaches.
 */
package com.lorralor.new_android.presentation.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import io.realm.RealmResults

/**
 * Implements ProfileView itself, so the presenter calls it as if it were the view; mViews and
 * mViewCommands come from MvpViewState.
 */
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    /**
     * Every method here keeps the same order. It builds the command, lets beforeApply place it in
     * the queue according to its strategy, and then, only if a view is attached, runs it on each
     * view and calls afterApply.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        // With no attached view, the loop and afterApply are both skipped, so the command waits in
        // the queue and runs when a view attaches.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMainScreen()
            }
            // For a one-shot command, afterApply takes it out of the queue here, so a later attach
            // does not open the main screen a second time.
            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        // The url is stored in the command so that a view attached later still receives the same
        // value.
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        // The command holds all three callbacks and the screen name until a view runs it, so the
        // presenter's callbacks stay reachable while it waits in the queue.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        // The same onConfirm goes to every attached view; with two views attached, both would show
        // a dialog holding that one callback.
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        // plannedWorkoutId is passed on unchanged, and an empty id is not checked here.
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV1Screen() {
        // The three premium screens are separate one-shot command classes. Queuing one never
        // removes another, so if two are queued while no view is attached, both run in order on
        // the next attach.
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showProgress() {
        // showProgress and hideProgress are two AddToEndSingle commands of different classes, and
        // each call removes only its own earlier copy before going to the end. Example: show,
        // hide, show leaves the queue as hide then show, so a reattached view ends with the
        // progress shown.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgress() {
        // Whichever of the progress pair sits last in the queue decides what a reattached view
        // ends up showing.
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(message: String) {
        // The text toast and the resource-id toast are one-shot. A toast shows once on each
        // attached view, or once on the next attach, and is not replayed after that.
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(messageId: Int) {
        // The Int goes to the view unchanged; turning it into text is left to the view.
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        // The long text toast follows the same one-shot queueing as the short ones.
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(messageId: Int) {
        // This overload carries only the Int and is queued as its own command class.
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastLong(messageId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNoInternetConnectionError() {
        // If this fires while no view is attached, the error appears once on the next attach, not
        // on every later one.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateBottomSheetPeekHeight() {
        // Although it changes layout, this is one-shot, so a view attached later gets it once from
        // the queue and no more.
        val command = UpdateBottomSheetPeekHeightCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.updateBottomSheetPeekHeight()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupProfile(anonymous: Boolean, profile: ProfileRealm) {
        // A new call removes the earlier queued SetupProfileCommand, so a reattached view gets
        // only the newest profile; the command keeps the ProfileRealm reference it was given.
        val command = SetupProfileCommand(anonymous, profile)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupProfile(anonymous, profile)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun visibilityBtnMarks(visible: Boolean) {
        // Only the latest visibility is replayed; calling with true and then false replays false
        // alone.
        val command = VisibilityBtnMarksCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.visibilityBtnMarks(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupWeeklyActivity(lastWeekValueInMinutes: Long, currentWeekValueInMinutes: Long, max: Long, withAnimation: Boolean) {
        // All four values replay exactly as passed. For example, values 90, 120 and 120 with
        // withAnimation true give a reattached view the same bars and the animation again.
        val command = SetupWeeklyActivityCommand(lastWeekValueInMinutes, currentWeekValueInMinutes, max, withAnimation)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupWeeklyActivity(lastWeekValueInMinutes, currentWeekValueInMinutes, max, withAnimation)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupFollowingInfo(authors: List<AuthorRealm>) {
        // The command keeps the list reference it was given, not a snapshot, until the next
        // setupFollowingInfo call replaces it.
        val command = SetupFollowingInfoCommand(authors)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupFollowingInfo(authors)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupTotalActivity(completedWorkouts: List<CompletedWorkoutRealm>, gender: String, provider: AddedProgramProvider) {
        // The workouts, the gender string and the provider stay together in one command, and the
        // next call replaces all three at once.
        val command = SetupTotalActivityCommand(completedWorkouts, gender, provider)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupTotalActivity(completedWorkouts, gender, provider)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupMyPurchases(programs: RealmResults<ProgramRealm>, isFemale: Boolean) {
        // The RealmResults object itself sits in the queue, so a replay hands the view the same
        // results object instead of running a new query.
        val command = SetupMyPurchasesCommand(programs, isFemale)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupMyPurchases(programs, isFemale)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openLoginScreen() {
        // From here to the end, every navigation and dialog call is one-shot; the exceptions are
        // the three notification setup calls, which keep their latest state.
        val command = OpenLoginScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openLoginScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openEditProfileScreen() {
        // This runs once on each attached view, or once on the next attach if none is present.
        val command = OpenEditProfileScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openEditProfileScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openMyFitnessDataScreen() {
        // One-shot, like the other screen openings.
        val command = OpenMyFitnessDataScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMyFitnessDataScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openTimeNotificationDialog() {
        // A dialog requested while no view was attached opens once when a view returns and does
        // not open again after that.
        val command = OpenTimeNotificationDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openTimeNotificationDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupTimeNotification(time: String, enabled: Boolean) {
        // A later call replaces this one, so only the newest pair of time and enabled is replayed;
        // the time string is not parsed here.
        val command = SetupTimeNotificationCommand(time, enabled)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupTimeNotification(time, enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setupSwitchNotification(checked: Boolean) {
        // The switch state and the time item state are separate command classes, so one never
        // removes the other from the queue, and both replay in the order of their last calls.
        val command = SetupSwitchNotificationCommand(checked)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupSwitchNotification(checked)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateItemTimeNotification(checked: Boolean) {
        // Only the newest checked value of this command survives in the queue.
        val command = UpdateItemTimeNotificationCommand(checked)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.updateItemTimeNotification(checked)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openOtherScreen() {
        val command = OpenOtherScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openOtherScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openShareDialog(msg: String) {
        // msg is stored as given, and the share dialog opens once per call on each attached view.
        val command = OpenShareDialogCommand(msg)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openShareDialog(msg)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openFavoritesScreen() {
        // The remaining openings below are one-shot and take no arguments.
        val command = OpenFavoritesScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openFavoritesScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openFollowingScreen() {
        // Queued on its own, so it does not replace an opening of another screen that is waiting
        // for a view.
        val command = OpenFollowingScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openFollowingScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openStatisticScreen() {
        // One-shot; once it has run on an attached view, it is removed from the queue.
        val command = OpenStatisticScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openStatisticScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkoutCollectionScreen() {
        // Follows the same order of beforeApply, view loop and afterApply as the methods above.
        val command = OpenWorkoutCollectionScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openWorkoutCollectionScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openMyPurchasesScreen() {
        // This is the last interface method; nothing is queued for it after it has run on an
        // attached view.
        val command = OpenMyPurchasesScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMyPurchasesScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each nested class stores its call's arguments, uses the method name as its tag and picks a
     * strategy. apply only forwards the stored values to a view, so all queue behaviour comes from
     * the strategy class.
     */
    inner class OpenMainScreenCommand : ViewCommand<ProfileView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openMainScreen()
        }
    }

    /**
     * The url is kept in the command until the view applies it.
     */
    inner class OpenUrlCommand constructor(val url: String) : ViewCommand<ProfileView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openUrl(url)
        }
    }

    /**
     * When this command is replayed on attach, the view receives the same callback objects that
     * the presenter passed in.
     */
    inner class ShowPremiumProposalCommand constructor(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<ProfileView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * Holds only the confirmation callback; the dialog's wording and layout are left to the view.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand constructor(val onConfirm: () -> Unit) : ViewCommand<ProfileView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Stores the workout id for a single delivery to the view.
     */
    inner class OpenWorkoutCommand constructor(val plannedWorkoutId: String) : ViewCommand<ProfileView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    /**
     * The premium commands differ only by the view method they call.
     */
    inner class OpenPremiumV1ScreenCommand : ViewCommand<ProfileView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<ProfileView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<ProfileView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier ShowProgressCommand before this one is added at
     * the end.
     */
    inner class ShowProgressCommand : ViewCommand<ProfileView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showProgress()
        }
    }

    /**
     * Removing copies happens per class, so a queued HideProgressCommand does not remove a
     * ShowProgressCommand.
     */
    inner class HideProgressCommand : ViewCommand<ProfileView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.hideProgress()
        }
    }

    /**
     * The one-shot strategy means the message string is released from the queue once it has been
     * shown.
     */
    inner class ToastShortCommand constructor(val message: String) : ViewCommand<ProfileView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the toastShort tag with ToastShortCommand and differs from it only by argument type.
     */
    inner class ToastShort1Command constructor(val messageId: Int) : ViewCommand<ProfileView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand constructor(val message: String) : ViewCommand<ProfileView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.toastLong(message)
        }
    }

    /**
     * Has the same tag as ToastLongCommand but carries a resource Int instead of text.
     */
    inner class ToastLong1Command constructor(val messageId: Int) : ViewCommand<ProfileView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.toastLong(messageId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<ProfileView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Carries no data; the view works out the new height itself.
     */
    inner class UpdateBottomSheetPeekHeightCommand : ViewCommand<ProfileView>("updateBottomSheetPeekHeight", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.updateBottomSheetPeekHeight()
        }
    }

    /**
     * Keeps the anonymous flag and the profile until a later setupProfile call takes its place.
     */
    inner class SetupProfileCommand constructor(val anonymous: Boolean, val profile: ProfileRealm) : ViewCommand<ProfileView>("setupProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupProfile(anonymous, profile)
        }
    }

    inner class VisibilityBtnMarksCommand constructor(val visible: Boolean) : ViewCommand<ProfileView>("visibilityBtnMarks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.visibilityBtnMarks(visible)
        }
    }

    /**
     * max is forwarded with the two week values, and this class does no scaling or checking of
     * them.
     */
    inner class SetupWeeklyActivityCommand constructor(val lastWeekValueInMinutes: Long, val currentWeekValueInMinutes: Long, val max: Long, val withAnimation: Boolean) : ViewCommand<ProfileView>("setupWeeklyActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupWeeklyActivity(lastWeekValueInMinutes, currentWeekValueInMinutes, max, withAnimation)
        }
    }

    inner class SetupFollowingInfoCommand constructor(val authors: List<AuthorRealm>) : ViewCommand<ProfileView>("setupFollowingInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupFollowingInfo(authors)
        }
    }

    /**
     * The provider object is kept alongside the workouts and passed back to the view on every
     * replay.
     */
    inner class SetupTotalActivityCommand constructor(val completedWorkouts: List<CompletedWorkoutRealm>, val gender: String, val provider: AddedProgramProvider) : ViewCommand<ProfileView>("setupTotalActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupTotalActivity(completedWorkouts, gender, provider)
        }
    }

    /**
     * The command holds the RealmResults reference, so the view receives that same object each
     * time the command is applied.
     */
    inner class SetupMyPurchasesCommand constructor(val programs: RealmResults<ProgramRealm>, val isFemale: Boolean) : ViewCommand<ProfileView>("setupMyPurchases", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupMyPurchases(programs, isFemale)
        }
    }

    inner class OpenLoginScreenCommand : ViewCommand<ProfileView>("openLoginScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openLoginScreen()
        }
    }

    inner class OpenEditProfileScreenCommand : ViewCommand<ProfileView>("openEditProfileScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openEditProfileScreen()
        }
    }

    inner class OpenMyFitnessDataScreenCommand : ViewCommand<ProfileView>("openMyFitnessDataScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openMyFitnessDataScreen()
        }
    }

    inner class OpenTimeNotificationDialogCommand : ViewCommand<ProfileView>("openTimeNotificationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openTimeNotificationDialog()
        }
    }

    /**
     * The time and enabled values replace any earlier pair in the queue.
     */
    inner class SetupTimeNotificationCommand constructor(val time: String, val enabled: Boolean) : ViewCommand<ProfileView>("setupTimeNotification", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupTimeNotification(time, enabled)
        }
    }

    /**
     * The latest checked state is replayed to any view that attaches later.
     */
    inner class SetupSwitchNotificationCommand constructor(val checked: Boolean) : ViewCommand<ProfileView>("setupSwitchNotification", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setupSwitchNotification(checked)
        }
    }

    /**
     * Kept apart from SetupSwitchNotificationCommand because the strategy compares command
     * classes.
     */
    inner class UpdateItemTimeNotificationCommand constructor(val checked: Boolean) : ViewCommand<ProfileView>("updateItemTimeNotification", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.updateItemTimeNotification(checked)
        }
    }

    inner class OpenOtherScreenCommand : ViewCommand<ProfileView>("openOtherScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openOtherScreen()
        }
    }

    /**
     * The message is delivered once and then dropped from the queue.
     */
    inner class OpenShareDialogCommand constructor(val msg: String) : ViewCommand<ProfileView>("openShareDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openShareDialog(msg)
        }
    }

    inner class OpenFavoritesScreenCommand : ViewCommand<ProfileView>("openFavoritesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openFavoritesScreen()
        }
    }

    inner class OpenFollowingScreenCommand : ViewCommand<ProfileView>("openFollowingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openFollowingScreen()
        }
    }

    inner class OpenStatisticScreenCommand : ViewCommand<ProfileView>("openStatisticScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openStatisticScreen()
        }
    }

    inner class OpenWorkoutCollectionScreenCommand : ViewCommand<ProfileView>("openWorkoutCollectionScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openWorkoutCollectionScreen()
        }
    }

    /**
     * Like the other navigation commands, it leaves the queue after running on an attached view.
     */
    inner class OpenMyPurchasesScreenCommand : ViewCommand<ProfileView>("openMyPurchasesScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openMyPurchasesScreen()
        }
    }
}
