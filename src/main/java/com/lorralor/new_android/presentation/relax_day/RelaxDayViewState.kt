/*
 * Records and forwards every RelaxDayView call, so a presenter can talk to the screen whether or
 * not a view is attached. Each override wraps its arguments in a ViewCommand and lets the command
 * queue apply that command's strategy in beforeApply. It then calls the same method on every
 * attached view, and only after that calls afterApply. With no view attached, both the loop and
 * afterApply are skipped, so the command stays queued and MvpViewState replays it when a view
 * attaches. Every method keeps the order beforeApply, views, afterApply, and a new method must
 * keep it too.
 */
package com.lorralor.new_android.presentation.relax_day

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

/**
 * Implements RelaxDayView itself, so the presenter holds this object as its view. The overrides
 * other than setupInfo, setupBtnDone and playDoneAnimation come from members RelaxDayView inherits
 * through BaseView.
 */
class `RelaxDayView$$State` : MvpViewState<RelaxDayView>(), RelaxDayView {

    /**
     * Holds the arguments of one setupInfo call so the queue can replay it later. The tag and
     * strategy class passed to ViewCommand decide how the command is stored.
     */
    inner class SetupInfoCommand(
        val day: Int,
        val isActiveRelax: Boolean
    ) : ViewCommand<RelaxDayView>("setupInfo", AddToEndSingleStrategy::class.java) {

        /**
         * Called by the queue when it replays to a newly attached view, repeating the call with
         * the stored day and flag.
         */
        override fun apply(view: RelaxDayView) {
            view.setupInfo(day, isActiveRelax)
        }
    }

    override fun setupInfo(day: Int, isActiveRelax: Boolean) {
        val command = SetupInfoCommand(day, isActiveRelax)
        // Under AddToEndSingleStrategy this drops any earlier SetupInfoCommand from the queue and
        // appends this one, so a view that attaches again sees only the latest day and relax flag.
        mViewCommands.beforeApply(command)

        // mViews is null or empty while no view is attached; then the command is only queued and
        // afterApply is skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupInfo(day, isActiveRelax)
            }
            // For AddToEndSingleStrategy, afterApply leaves the command in place, which is what
            // lets setupInfo survive a view being recreated.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * plannedWorkout is nullable and stored as given, so a replay passes the same reference, or
     * null, that the presenter sent.
     */
    inner class SetupBtnDoneCommand(
        val plannedWorkout: PlannedWorkoutRealm?,
        val canDone: Boolean,
        val isDone: Boolean
    ) : ViewCommand<RelaxDayView>("setupBtnDone", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.setupBtnDone(plannedWorkout, canDone, isDone)
        }
    }

    override fun setupBtnDone(plannedWorkout: PlannedWorkoutRealm?, canDone: Boolean, isDone: Boolean) {
        val command = SetupBtnDoneCommand(plannedWorkout, canDone, isDone)
        // Keeps only the newest button state: a call with canDone true followed by one with isDone
        // true leaves only the second command in the queue.
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setupBtnDone(plannedWorkout, canDone, isDone)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * OneExecutionStateStrategy commands are added by beforeApply and removed by afterApply, so
     * they reach a view once.
     */
    inner class PlayDoneAnimationCommand() :
        ViewCommand<RelaxDayView>("playDoneAnimation", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.playDoneAnimation()
        }
    }

    override fun playDoneAnimation() {
        val command = PlayDoneAnimationCommand()
        // If no view is attached, the animation command waits in the queue, plays on the next
        // attach and is then removed.
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.playDoneAnimation()
            }
            // Removing the command here is what stops the animation from running again when a view
            // attaches later.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The navigation and dialog commands below follow the same one-shot pattern as
     * PlayDoneAnimationCommand.
     */
    inner class OpenMainScreenCommand() :
        ViewCommand<RelaxDayView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openMainScreen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps the id string, so a deferred openWorkout call still targets the same planned workout.
     */
    inner class OpenWorkoutCommand(
        val plannedWorkoutId: String
    ) : ViewCommand<RelaxDayView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The url is held unchanged until the command is applied.
     */
    inner class OpenUrlCommand(
        val url: String
    ) : ViewCommand<RelaxDayView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openUrl(url)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Stores the three callbacks together with screenName. While the command is queued it keeps
     * these lambdas, and whatever they capture, reachable.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<RelaxDayView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                // Every attached view gets the same lambda instances, so with several views
                // attached, each dialog calls the same presenter callbacks.
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm is passed through untouched; this class never calls it.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<RelaxDayView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium screen commands differ only in the method they call, and each is one-shot.
     */
    inner class OpenPremiumV1ScreenCommand() :
        ViewCommand<RelaxDayView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV1Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class OpenPremiumV2ScreenCommand() :
        ViewCommand<RelaxDayView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV2Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class OpenPremiumV3ScreenCommand() :
        ViewCommand<RelaxDayView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.openPremiumV3Screen()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Progress visibility uses AddToEndSingleStrategy, which matches earlier commands by class.
     * ShowProgressCommand and HideProgressCommand therefore never replace each other, and both can
     * sit in the queue and replay in the order they were last sent.
     */
    inner class ShowProgressCommand() : ViewCommand<RelaxDayView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Example: the calls show, hide, show leave the queue as HideProgress then ShowProgress, so a
     * view that attaches again ends with progress visible.
     */
    inner class HideProgressCommand() : ViewCommand<RelaxDayView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The String and Int overloads of toastShort share the tag toastShort but use separate command
     * classes; ToastShort1Command is the Int variant.
     */
    inner class ToastShortCommand(val message: String) :
        ViewCommand<RelaxDayView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastShort1Command(val resId: Int) :
        ViewCommand<RelaxDayView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.toastShort(resId)
        }
    }

    /**
     * Kotlin overload resolution picks this one when the caller passes an Int resId rather than a
     * String.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastShort(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * toastLong mirrors toastShort: ToastLongCommand carries text, ToastLong1Command carries the
     * Int resId, and both are one-shot.
     */
    inner class ToastLongCommand(val message: String) :
        ViewCommand<RelaxDayView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class ToastLong1Command(val resId: Int) :
        ViewCommand<RelaxDayView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.toastLong(resId)
        }
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.toastLong(resId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Carries no data. If it is sent while no view is attached, the error is shown once on the
     * next attach and then dropped.
     */
    inner class ShowNoInternetConnectionErrorCommand() :
        ViewCommand<RelaxDayView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RelaxDayView) {
            view.showNoInternetConnectionError()
        }
    }

    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

}
