/*
 * Buffers calls made on the goal selection view and forwards them to every attached view, so that
 * calls made while no view is attached are replayed later. Each method wraps its arguments in a
 * ViewCommand inner class, passes it to mViewCommands.beforeApply, then, if views are attached,
 * calls the same method on each and finishes with afterApply. The strategy given to each command
 * decides what stays queued: AddToEndSingleStrategy keeps only the newest command of its kind, and
 * OneExecutionStateStrategy drops a command once it has run. The queue calls a command's apply
 * method to replay it onto a view that attaches later.
 */
package com.lorralor.new_android.presentation.onboarding.goal

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.base.Goal

/**
 * This class is responsible for saving state
 * of OnboardingGoalSelectionView
 */
public class `OnboardingGoalSelectionView$$State` : MvpViewState<OnboardingGoalSelectionView>(),
    OnboardingGoalSelectionView {
  /**
   * Example: a user picks Burn fat and then Build muscle while no view is attached. Both commands
   * reach beforeApply, the second replaces the first, and on reattach only GAIN_MUSCLES is
   * applied.
   */
  public override fun setupSelectedGoal(selectedGoal: Goal): Unit {
    val setupSelectedGoalViewCommand = SetupSelectedGoalCommand(selectedGoal)
    // beforeApply has to come before the attached check; otherwise a call made while detached
    // would be lost rather than queued for replay.
    mViewCommands.beforeApply(setupSelectedGoalViewCommand)
    // With no attached view the method returns early and skips afterApply, leaving the command in
    // the queue exactly as beforeApply placed it.
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    // Every attached view receives the same goal, so two attached views would both highlight it.
    for (view in mViews) {
      view.setupSelectedGoal(selectedGoal)
    }
    // For this strategy the command stays queued afterwards, so a view that attaches later still
    // gets the current goal.
    mViewCommands.afterApply(setupSelectedGoalViewCommand)
  }

  /**
   * Runs once: if no view is attached, the command waits in the queue, runs on the next attach and
   * is then removed.
   */
  public override fun openMainScreen(): Unit {
    val openMainScreenViewCommand = OpenMainScreenCommand()
    mViewCommands.beforeApply(openMainScreenViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openMainScreen()
    }
    mViewCommands.afterApply(openMainScreenViewCommand)
  }

  /**
   * The id is captured in the command, so a delayed replay opens the same workout that was
   * requested.
   */
  public override fun openWorkout(plannedWorkoutId: String): Unit {
    val openWorkoutViewCommand = OpenWorkoutCommand(plannedWorkoutId)
    mViewCommands.beforeApply(openWorkoutViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openWorkout(plannedWorkoutId)
    }
    mViewCommands.afterApply(openWorkoutViewCommand)
  }

  /**
   * The url is stored in the command, so a replay on a later attach opens the same address.
   */
  public override fun openUrl(url: String): Unit {
    val openUrlViewCommand = OpenUrlCommand(url)
    mViewCommands.beforeApply(openUrlViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openUrl(url)
    }
    mViewCommands.afterApply(openUrlViewCommand)
  }

  /**
   * The command holds references to all three callbacks and the screen name until it has run once,
   * after which the strategy removes it from the queue.
   */
  public override fun showPremiumProposal(
    onPositiveAction: () -> Unit,
    onNegativeAction: () -> Unit,
    onDismissAction: () -> Unit,
    screenName: String,
  ): Unit {
    // Arguments are passed to the command in the same order the view method takes them, which its
    // apply relies on.
    val showPremiumProposalViewCommand = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction,
        onDismissAction, screenName)
    mViewCommands.beforeApply(showPremiumProposalViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
    }
    mViewCommands.afterApply(showPremiumProposalViewCommand)
  }

  /**
   * onConfirm is held by the queued command, so a dialog requested while detached still carries
   * the callback when shown.
   */
  public override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit): Unit {
    val showConfirmationUnsubscribeFromAuthorDialogViewCommand =
        ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
    mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
    }
    mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogViewCommand)
  }

  /**
   * The three premium screen commands have different tags, so each is queued and run on its own.
   */
  public override fun openPremiumV1Screen(): Unit {
    val openPremiumV1ScreenViewCommand = OpenPremiumV1ScreenCommand()
    mViewCommands.beforeApply(openPremiumV1ScreenViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openPremiumV1Screen()
    }
    mViewCommands.afterApply(openPremiumV1ScreenViewCommand)
  }

  public override fun openPremiumV2Screen(): Unit {
    val openPremiumV2ScreenViewCommand = OpenPremiumV2ScreenCommand()
    mViewCommands.beforeApply(openPremiumV2ScreenViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openPremiumV2Screen()
    }
    mViewCommands.afterApply(openPremiumV2ScreenViewCommand)
  }

  public override fun openPremiumV3Screen(): Unit {
    val openPremiumV3ScreenViewCommand = OpenPremiumV3ScreenCommand()
    mViewCommands.beforeApply(openPremiumV3ScreenViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.openPremiumV3Screen()
    }
    mViewCommands.afterApply(openPremiumV3ScreenViewCommand)
  }

  /**
   * Example with both progress commands while detached: show, then hide leaves the queue as show,
   * hide, and replay ends hidden; a further show removes the old show and appends a new one,
   * giving hide, show, which ends shown.
   */
  public override fun showProgress(): Unit {
    val showProgressViewCommand = ShowProgressCommand()
    mViewCommands.beforeApply(showProgressViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.showProgress()
    }
    mViewCommands.afterApply(showProgressViewCommand)
  }

  /**
   * Uses its own tag, so it does not replace a pending showProgress; the two are replayed in the
   * order they were queued.
   */
  public override fun hideProgress(): Unit {
    val hideProgressViewCommand = HideProgressCommand()
    mViewCommands.beforeApply(hideProgressViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.hideProgress()
    }
    mViewCommands.afterApply(hideProgressViewCommand)
  }

  /**
   * The text overload maps to ToastShortCommand, while the resource overload below maps to
   * ToastShort1Command, though both use the tag "toastShort".
   */
  public override fun toastShort(message: String): Unit {
    val toastShortViewCommand = ToastShortCommand(message)
    mViewCommands.beforeApply(toastShortViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.toastShort(message)
    }
    mViewCommands.afterApply(toastShortViewCommand)
  }

  /**
   * messageRes is a string resource id, not text; the view resolves it when the toast is shown.
   */
  public override fun toastShort(messageRes: Int): Unit {
    val toastShortViewCommand = ToastShort1Command(messageRes)
    mViewCommands.beforeApply(toastShortViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.toastShort(messageRes)
    }
    mViewCommands.afterApply(toastShortViewCommand)
  }

  /**
   * Like the short toasts, the two long-toast overloads use separate command classes that share
   * one tag.
   */
  public override fun toastLong(message: String): Unit {
    val toastLongViewCommand = ToastLongCommand(message)
    mViewCommands.beforeApply(toastLongViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.toastLong(message)
    }
    mViewCommands.afterApply(toastLongViewCommand)
  }

  public override fun toastLong(messageRes: Int): Unit {
    val toastLongViewCommand = ToastLong1Command(messageRes)
    mViewCommands.beforeApply(toastLongViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.toastLong(messageRes)
    }
    mViewCommands.afterApply(toastLongViewCommand)
  }

  /**
   * Takes no arguments, so every queued copy replays identically and each is dropped after it
   * runs.
   */
  public override fun showNoInternetConnectionError(): Unit {
    val showNoInternetConnectionErrorViewCommand = ShowNoInternetConnectionErrorCommand()
    mViewCommands.beforeApply(showNoInternetConnectionErrorViewCommand)
    if (mViews == null || mViews.isEmpty()) {
      return
    }
    for (view in mViews) {
      view.showNoInternetConnectionError()
    }
    mViewCommands.afterApply(showNoInternetConnectionErrorViewCommand)
  }

  /**
   * Each inner class stores the call's arguments and replays them in apply; the tag string and
   * strategy class passed to the superclass decide how the queue treats it.
   */
  public inner class ShowNoInternetConnectionErrorCommand : ViewCommand<OnboardingGoalSelectionView>("showNoInternetConnectionError",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.showNoInternetConnectionError()
    }
  }

  /**
   * The "1" suffix marks the resource-id overload and keeps it apart from ToastLongCommand, which
   * takes text.
   */
  public inner class ToastLong1Command(
    public val messageRes: Int,
  ) : ViewCommand<OnboardingGoalSelectionView>("toastLong", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.toastLong(messageRes)
    }
  }

  public inner class ToastLongCommand(
    public val message: String,
  ) : ViewCommand<OnboardingGoalSelectionView>("toastLong", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.toastLong(message)
    }
  }

  /**
   * Stores the resource id given to toastShort(Int) so apply can pass it back unchanged.
   */
  public inner class ToastShort1Command(
    public val messageRes: Int,
  ) : ViewCommand<OnboardingGoalSelectionView>("toastShort", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.toastShort(messageRes)
    }
  }

  public inner class ToastShortCommand(
    public val message: String,
  ) : ViewCommand<OnboardingGoalSelectionView>("toastShort", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.toastShort(message)
    }
  }

  /**
   * AddToEndSingleStrategy lets this command stay queued after it runs, so views that attach later
   * are also told to hide progress.
   */
  public inner class HideProgressCommand : ViewCommand<OnboardingGoalSelectionView>("hideProgress",
      AddToEndSingleStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.hideProgress()
    }
  }

  /**
   * Kept after execution like HideProgressCommand; the queue keeps the later of the two last, so
   * it is applied last.
   */
  public inner class ShowProgressCommand : ViewCommand<OnboardingGoalSelectionView>("showProgress",
      AddToEndSingleStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.showProgress()
    }
  }

  public inner class OpenPremiumV3ScreenCommand : ViewCommand<OnboardingGoalSelectionView>("openPremiumV3Screen",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openPremiumV3Screen()
    }
  }

  public inner class OpenPremiumV2ScreenCommand : ViewCommand<OnboardingGoalSelectionView>("openPremiumV2Screen",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openPremiumV2Screen()
    }
  }

  public inner class OpenPremiumV1ScreenCommand : ViewCommand<OnboardingGoalSelectionView>("openPremiumV1Screen",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openPremiumV1Screen()
    }
  }

  /**
   * Keeps the confirm callback for a deferred showing of the dialog.
   */
  public inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
    public val onConfirm: () -> Unit,
  ) : ViewCommand<OnboardingGoalSelectionView>("showConfirmationUnsubscribeFromAuthorDialog",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
    }
  }

  /**
   * Holds all four arguments as public properties so apply can call showPremiumProposal with them
   * in the same order.
   */
  public inner class ShowPremiumProposalCommand(
    public val onPositiveAction: () -> Unit,
    public val onNegativeAction: () -> Unit,
    public val onDismissAction: () -> Unit,
    public val screenName: String,
  ) : ViewCommand<OnboardingGoalSelectionView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
    }
  }

  public inner class OpenUrlCommand(
    public val url: String,
  ) : ViewCommand<OnboardingGoalSelectionView>("openUrl", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openUrl(url)
    }
  }

  /**
   * plannedWorkoutId is kept as given; the command does not check it.
   */
  public inner class OpenWorkoutCommand(
    public val plannedWorkoutId: String,
  ) : ViewCommand<OnboardingGoalSelectionView>("openWorkout", OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openWorkout(plannedWorkoutId)
    }
  }

  public inner class OpenMainScreenCommand : ViewCommand<OnboardingGoalSelectionView>("openMainScreen",
      OneExecutionStateStrategy::class.java) {
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.openMainScreen()
    }
  }

  /**
   * The only command of the goal screen's own interface; its strategy matches the annotation on
   * setupSelectedGoal, so the newest goal is kept for replay.
   */
  public inner class SetupSelectedGoalCommand(
    public val selectedGoal: Goal,
  ) : ViewCommand<OnboardingGoalSelectionView>("setupSelectedGoal", AddToEndSingleStrategy::class.java) {
    /**
     * Called by the queue when a view attaches, and it applies the stored goal exactly as the live
     * call did.
     */
    public override fun apply(mvpView: OnboardingGoalSelectionView): Unit {
      mvpView.setupSelectedGoal(selectedGoal)
    }
  }
}
