/*
 * Implements MainView as a Moxy view state that sits between the presenter and any number of
 * attached views. Every method follows the same steps. It wraps the arguments in an inner command
 * object and passes it to mViewCommands.beforeApply so the strategy can queue it. It then calls
 * the same method on each attached view, and calls afterApply only when at least one view got the
 * call. Each command's tag and strategy class match the annotation on the interface method, and
 * its apply method is what the library calls when it replays the queue to a view that attaches
 * later.
 */
package com.lorralor.new_android.presentation.main

import android.content.ComponentName
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Forwards each call to the attached views and records it as a command so it can be replayed by its strategy.
open class `MainView$$State` : MvpViewState<MainView>(), MainView {

    /**
     * beforeApply runs even when no view is attached. Under OneExecutionStateStrategy the command
     * then waits in the queue, runs once when a view attaches, and is removed. When a view is
     * present, afterApply removes it right after delivery, so a rotation does not show the message
     * again.
     */
    override fun setupWelcomeMessage(message: String) {
        val command = SetupWelcomeMessageCommand(message)
        this.mViewCommands.beforeApply(command)

        // The afterApply step sits inside this check on purpose. Without it, one-execution
        // commands would be removed before any view had seen them.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.setupWelcomeMessage(message)
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Under AddToEndSingleStrategy, an earlier ShowFeedScreenCommand is removed and the new one is
     * appended, so repeated calls never stack up. Commands for other screens are separate classes
     * and stay queued. For example, showFeedScreen then showHomeScreen leaves [Feed, Home], and a
     * replay ends on Home.
     */
    override fun showFeedScreen() {
        val command = ShowFeedScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showFeedScreen()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Same queueing as showFeedScreen. Only the newest ShowHomeScreenCommand is kept, and it is
     * replayed to every view that attaches.
     */
    override fun showHomeScreen() {
        val command = ShowHomeScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showHomeScreen()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    override fun showWorkoutsScreen() {
        val command = ShowWorkoutsScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showWorkoutsScreen()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    override fun showStatisticScreen() {
        val command = ShowStatisticScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showStatisticScreen()
            }
            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The order of the queue decides the result on replay. For example, if the queue holds
     * [Profile, Feed], calling showProfileScreen again moves Profile to the end, giving [Feed,
     * Profile].
     */
    override fun showProfileScreen() {
        val command = ShowProfileScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showProfileScreen()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The nullable component is stored in the command as it is and handed to the view unchanged. A
     * null value is forwarded just like any other.
     */
    override fun showDeviceProtectionDialog(component: ComponentName?) {
        val command = ShowDeviceProtectionDialogCommand(component)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showDeviceProtectionDialog(component)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * This method and the ones below are not declared in MainView's own body, so they come from
     * the BaseView side of the interface. The command still needs a matching class here so it can
     * be queued and replayed.
     */
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openMainScreen()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The id is captured in the command. A call made while no view is attached still opens that
     * same workout when a view arrives.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openWorkout(plannedWorkoutId)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openUrl(url)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * All three callbacks and the screen name are held by the queued command. If no view is
     * attached, they stay referenced until a view attaches and the proposal is shown.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The onConfirm lambda is kept by the command until delivery. The view is the one that decides
     * when, or whether, to invoke it.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The three premium screens each have their own command class and are not merged. Each one is
     * delivered once and then removed.
     */
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openPremiumV1Screen()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openPremiumV2Screen()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.openPremiumV3Screen()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Progress uses AddToEndSingleStrategy for separate Show and Hide classes, so both can sit in
     * the queue together. For example, showProgress, hideProgress, showProgress with no view gives
     * [Hide, Show], and a replay leaves the progress visible.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showProgress()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * After hideProgress, a later replay applies Show and then Hide in queue order, so the
     * progress ends hidden.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.hideProgress()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * This overload takes a text message. The Int overload below uses its own command class, so
     * both kinds can be queued.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.toastShort(message)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The resource id is stored as a raw Int. Turning it into text is left to the view.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.toastShort(resId)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Same one-time delivery as toastShort. A toast raised while no view is attached appears once,
     * on the next attach.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.toastLong(message)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.toastLong(resId)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * With no view attached, the error waits in the queue and is shown once the next view
     * attaches.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (view in this.mViews) {
                view.showNoInternetConnectionError()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * apply is called both on replay and by the strategy's restore path. It must forward exactly
     * the arguments captured when the call was made.
     */
    inner class SetupWelcomeMessageCommand(val message: String) : ViewCommand<MainView>("setupWelcomeMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.setupWelcomeMessage(message)
        }
    }

    /**
     * This command has no fields. AddToEndSingleStrategy tells its instances apart only by class,
     * so any two ShowFeedScreenCommand objects count as duplicates.
     */
    inner class ShowFeedScreenCommand : ViewCommand<MainView>("showFeedScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showFeedScreen()
        }
    }

    inner class ShowHomeScreenCommand : ViewCommand<MainView>("showHomeScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showHomeScreen()
        }
    }

    inner class ShowWorkoutsScreenCommand : ViewCommand<MainView>("showWorkoutsScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showWorkoutsScreen()
        }
    }

    inner class ShowStatisticScreenCommand : ViewCommand<MainView>("showStatisticScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showStatisticScreen()
        }
    }

    inner class ShowProfileScreenCommand : ViewCommand<MainView>("showProfileScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showProfileScreen()
        }
    }

    /**
     * The nullable field keeps the original argument, so a replayed dialog receives the same
     * component as the live call.
     */
    inner class ShowDeviceProtectionDialogCommand(val component: ComponentName?) : ViewCommand<MainView>("showDeviceProtectionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showDeviceProtectionDialog(component)
        }
    }

    /**
     * The tag is the method name, and the strategy matches no annotation in MainView's own body.
     */
    inner class OpenMainScreenCommand : ViewCommand<MainView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<MainView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<MainView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openUrl(url)
        }
    }

    /**
     * The constructor keeps the four arguments in the order of the interface method. apply must
     * pass them back in that same order.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String)
        : ViewCommand<MainView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit)
        : ViewCommand<MainView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<MainView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<MainView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<MainView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * The strategy here must stay the same as in HideProgressCommand. Otherwise the two would
     * follow different queueing rules and could replay in the wrong order.
     */
    inner class ShowProgressCommand : ViewCommand<MainView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<MainView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MainView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(val message: String) : ViewCommand<MainView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.toastShort(message)
        }
    }

    /**
     * This class shares the tag "toastShort" with ToastShortCommand but is a different class.
     * Strategies that compare by class treat the two as separate commands.
     */
    inner class ToastShort1Command(val resId: Int) : ViewCommand<MainView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.toastShort(resId)
        }
    }

    inner class ToastLongCommand(val message: String) : ViewCommand<MainView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.toastLong(message)
        }
    }

    /**
     * As with ToastShort1Command, the shared tag "toastLong" does not merge it with the text
     * version.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<MainView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.toastLong(resId)
        }
    }

    /**
     * Delivered once and then removed, so the error is not shown again after the view is
     * recreated.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<MainView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MainView) {
            view.showNoInternetConnectionError()
        }
    }
}
