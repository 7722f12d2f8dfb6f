/*
 * Stands between the presenter and any attached fitness level views. Each method wraps its
 * arguments in a command, lets the queue's strategy decide whether to keep it, then calls every
 * attached view directly. With no view attached, the method returns before afterApply, and the
 * queued command is replayed when a view attaches. AddToEndSingleStrategy commands replace an
 * earlier one of the same class and stay queued, so the latest setup, level and progress state
 * survive recreation. OneExecutionStateStrategy commands are dropped once applied, so toasts,
 * dialogs and navigation run once. Every override besides setupLevels and setupSelectedLevel comes
 * from BaseView.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.LevelOfTraining

class `OnboardingFitnessLevelView$$State` : MvpViewState<OnboardingFitnessLevelView>(), OnboardingFitnessLevelView {
    /**
     * Called by the presenter after every pick; the queued copy is what a rebuilt view receives as
     * its current level.
     */
    override fun setupSelectedLevel(selectedLevel: LevelOfTraining?) {
        val command = SetupSelectedLevelCommand(selectedLevel)
        // The command is queued first, so the level is kept even when no view is attached to
        // receive it.
        mViewCommands.beforeApply(command)
        // With no attached view, returning here skips afterApply, and the command stays queued for
        // the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Every attached view gets the call directly rather than through the command object.
        for (view in mViews) {
            view.setupSelectedLevel(selectedLevel)
        }
        // Lets the strategy act after delivery; under AddToEndSingleStrategy the command stays in
        // the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * The presenter's init and destroyView both call this. Because SetupLevelsCommand replaces an
     * earlier one, a view that attaches after destroyView gets the levels with the kept selection
     * rather than the first null one.
     */
    override fun setupLevels(levels: Array<LevelOfTraining>, selectedLevel: LevelOfTraining?) {
        // The command holds the same array reference, so changes to that array later would change
        // what a late view receives.
        val command = SetupLevelsCommand(levels, selectedLevel)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setupLevels(levels, selectedLevel)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Navigation is one-shot: with no view it waits in the queue and runs once on the next attach.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        // Same early return as above, and the command waits in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * plannedWorkoutId travels inside the command, so a view that attaches later still gets the
     * same id.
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
     * The three callbacks sit in the queued command until a view consumes it, so whatever they
     * capture stays reachable until then.
     */
    override fun showPremiumProposal(onPositiveAction: () -> kotlin.Unit, onNegativeAction: () -> kotlin.Unit, onDismissAction: () -> kotlin.Unit, screenName: String) {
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

    /**
     * onConfirm is passed through as given; calling it is left to the view.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> kotlin.Unit) {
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
     * V1, V2 and V3 screens each have their own command class and are queued independently of each
     * other.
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
     * Show and hide use separate command classes, so both can be queued. For example,
     * showProgress, hideProgress, showProgress leaves hide then show in the queue, and a
     * reattached view ends up showing progress.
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

    /**
     * Two toastShort overloads are carried by ToastShortCommand and ToastShort1Command, so each
     * keeps its own argument type; both use the tag "toastShort".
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
        mViewCommands.afterApply(command)
    }

    override fun toastShort(messageId: Int) {
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastShort(messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same split as toastShort: ToastLongCommand carries the text and ToastLong1Command the
     * resource id.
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
        mViewCommands.afterApply(command)
    }

    override fun toastLong(messageId: Int) {
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.toastLong(messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot like the toasts, so a queued error shows once on the next attach and not again.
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

    /**
     * Each inner command only repeats its call on one view; the tag and strategy class given to
     * ViewCommand decide how the queue treats it.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<OnboardingFitnessLevelView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.showNoInternetConnectionError()
        }

    }


    /**
     * Carries the resource id overload of toastLong, so apply calls the Int version.
     */
    inner class ToastLong1Command(val messageId: Int) : ViewCommand<OnboardingFitnessLevelView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.toastLong(messageId)
        }

    }


    inner class ToastLongCommand(val message: String) : ViewCommand<OnboardingFitnessLevelView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.toastLong(message)
        }

    }


    inner class ToastShort1Command(val messageId: Int) : ViewCommand<OnboardingFitnessLevelView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.toastShort(messageId)
        }

    }


    inner class ToastShortCommand(val message: String) : ViewCommand<OnboardingFitnessLevelView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.toastShort(message)
        }

    }


    /**
     * AddToEndSingleStrategy keeps this queued after delivery, so a reattached view is told again
     * to hide progress.
     */
    inner class HideProgressCommand : ViewCommand<OnboardingFitnessLevelView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.hideProgress()
        }

    }


    inner class ShowProgressCommand : ViewCommand<OnboardingFitnessLevelView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.showProgress()
        }

    }


    inner class OpenPremiumV3ScreenCommand : ViewCommand<OnboardingFitnessLevelView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openPremiumV3Screen()
        }

    }


    inner class OpenPremiumV2ScreenCommand : ViewCommand<OnboardingFitnessLevelView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openPremiumV2Screen()
        }

    }


    inner class OpenPremiumV1ScreenCommand : ViewCommand<OnboardingFitnessLevelView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openPremiumV1Screen()
        }

    }


    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> kotlin.Unit) : ViewCommand<OnboardingFitnessLevelView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

    }


    /**
     * Holds the callbacks and screenName exactly as given, for a single delivery.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> kotlin.Unit, val onNegativeAction: () -> kotlin.Unit, val onDismissAction: () -> kotlin.Unit, val screenName: String) : ViewCommand<OnboardingFitnessLevelView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

    }


    /**
     * url is stored as passed and opened once by whichever view receives the command.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<OnboardingFitnessLevelView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openUrl(url)
        }

    }


    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<OnboardingFitnessLevelView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openWorkout(plannedWorkoutId)
        }

    }


    /**
     * Dropped after it is applied, so a view reattached later does not navigate again.
     */
    inner class OpenMainScreenCommand : ViewCommand<OnboardingFitnessLevelView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.openMainScreen()
        }

    }


    /**
     * A new SetupLevelsCommand removes the queued one, so only the latest levels and selection are
     * replayed.
     */
    inner class SetupLevelsCommand(val levels: Array<LevelOfTraining>, val selectedLevel: LevelOfTraining?) : ViewCommand<OnboardingFitnessLevelView>("setupLevels", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.setupLevels(levels, selectedLevel)
        }

    }


    /**
     * Same replacement rule applies: after picks A then B only B's command is queued, and a
     * reattached view shows B's description.
     */
    inner class SetupSelectedLevelCommand(val selectedLevel: LevelOfTraining?) : ViewCommand<OnboardingFitnessLevelView>("setupSelectedLevel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OnboardingFitnessLevelView) {
            view.setupSelectedLevel(selectedLevel)
        }

    }
}
