/*
 * Stands between the age presenter and its fragments: each view call is wrapped in a command
 * object, recorded in mViewCommands, then forwarded to every view in mViews. Recording comes
 * before the attached-view check, so a call made while no fragment is attached is held and
 * replayed to the next one. Each command's strategy decides what stays queued: setupSelectedAge
 * and the progress pair keep only their latest instance, while the other commands are dropped once
 * they have reached attached views.
 */
package com.lorralor.new_android.presentation.onboarding.age

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

open class `OnboardingAgeView$$State` : MvpViewState<OnboardingAgeView>(), OnboardingAgeView {

	/**
	 * Worked case: the presenter sends 25 from its init while no fragment is attached, so that
	 * command is only queued; a later 30 from the picker replaces the queued 25 in beforeApply,
	 * reaches the fragment now, and is what a recreated fragment receives on attach.
	 */
	override fun setupSelectedAge(selectedAge: Int) {
		val command = SetupSelectedAgeCommand(selectedAge)
		mViewCommands.beforeApply(command)

		// Returning here also skips afterApply, so the command stays as beforeApply left it until
		// a view attaches.
		if (mViews == null || mViews.isEmpty()) {
            return
        }

		// Every attached view gets the same call in mViews order; an exception from one view stops
		// the loop and skips afterApply.
		for (view in mViews) {
			view.setupSelectedAge(selectedAge)
		}

		mViewCommands.afterApply(command)
	}

	/**
	 * openMainScreen and the navigation calls below use OneExecutionStateStrategy: afterApply
	 * drops the command, so navigation is not repeated when a view reattaches, and if none is
	 * attached it fires on the next attach instead.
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

		mViewCommands.afterApply(command)
	}

	/**
	 * The id travels inside OpenWorkoutCommand, so a queued command keeps the value given at call
	 * time.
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
	 * All three callbacks and screenName are captured in the command; while it waits for a view
	 * they stay referenced by the queue, and the view that finally shows the proposal gets these
	 * same lambda instances.
	 */
	override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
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
	 * onConfirm is captured the same way, so a dialog shown by a later view still calls the lambda
	 * passed at request time.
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

		mViewCommands.afterApply(command)
	}

	/**
	 * The three premium openers differ only in the view method they reach; each has its own
	 * command class and its own one-shot queue entry.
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
	 * showProgress and hideProgress are separate AddToEndSingleStrategy classes, so each keeps
	 * only its newest instance and both can sit in the queue. Example: show, hide, show leaves the
	 * queue as hide then show, so a reattached view ends with the spinner visible.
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
	 * The String and resource-id overloads map to ToastShortCommand and ToastShort1Command, which
	 * share the tag toastShort but are distinct classes.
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

	override fun toastShort(messageResId: Int) {
		val command = ToastShort1Command(messageResId)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
            return
        }

		for (view in mViews) {
			view.toastShort(messageResId)
		}

		mViewCommands.afterApply(command)
	}

	/**
	 * A toast requested with no view attached appears once on the next attach and, after delivery,
	 * is not shown again on rotation.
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

	override fun toastLong(messageResId: Int) {
		val command = ToastLong1Command(messageResId)
		mViewCommands.beforeApply(command)

		if (mViews == null || mViews.isEmpty()) {
            return
        }

		for (view in mViews) {
			view.toastLong(messageResId)
		}

		mViewCommands.afterApply(command)
	}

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
	 * Each inner command class stores its arguments and replays one view call in apply, which the
	 * queue runs for views that attach later.
	 */
	inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<OnboardingAgeView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.showNoInternetConnectionError()
		}
	}

	/**
	 * Shares the tag toastLong with ToastLongCommand; only the class and the stored field tell the
	 * two overloads apart.
	 */
	inner class ToastLong1Command(val messageResId: Int) :
        ViewCommand<OnboardingAgeView>("toastLong", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.toastLong(messageResId)
		}
	}

	inner class ToastLongCommand(val message: String) :
        ViewCommand<OnboardingAgeView>("toastLong", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.toastLong(message)
		}
	}

	inner class ToastShort1Command(val messageResId: Int) :
        ViewCommand<OnboardingAgeView>("toastShort", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.toastShort(messageResId)
		}
	}

	inner class ToastShortCommand(val message: String) :
        ViewCommand<OnboardingAgeView>("toastShort", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.toastShort(message)
		}
	}

	inner class HideProgressCommand :
        ViewCommand<OnboardingAgeView>("hideProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.hideProgress()
		}
	}

	inner class ShowProgressCommand :
        ViewCommand<OnboardingAgeView>("showProgress", AddToEndSingleStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.showProgress()
		}
	}

	inner class OpenPremiumV3ScreenCommand :
        ViewCommand<OnboardingAgeView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openPremiumV3Screen()
		}
	}

	inner class OpenPremiumV2ScreenCommand :
        ViewCommand<OnboardingAgeView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openPremiumV2Screen()
		}
	}

	inner class OpenPremiumV1ScreenCommand :
        ViewCommand<OnboardingAgeView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openPremiumV1Screen()
		}
	}

	inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<OnboardingAgeView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
		}
	}

	inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) :
        ViewCommand<OnboardingAgeView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
		}
	}

	inner class OpenUrlCommand(val url: String) :
        ViewCommand<OnboardingAgeView>("openUrl", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openUrl(url)
		}
	}

	inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<OnboardingAgeView>("openWorkout", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openWorkout(plannedWorkoutId)
		}
	}

	inner class OpenMainScreenCommand :
        ViewCommand<OnboardingAgeView>("openMainScreen", OneExecutionStateStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.openMainScreen()
		}
	}

	/**
	 * AddToEndSingleStrategy removes older SetupSelectedAgeCommand entries before adding a new
	 * one, so the queue holds at most one, and its selectedAge is what a reattached fragment
	 * receives.
	 */
	inner class SetupSelectedAgeCommand(val selectedAge: Int) :
        ViewCommand<OnboardingAgeView>("setupSelectedAge", AddToEndSingleStrategy::class.java) {

		override fun apply(view: OnboardingAgeView) {
			view.setupSelectedAge(selectedAge)
		}
	}
}
