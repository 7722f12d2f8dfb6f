/*
 * Records each call a presenter makes on FavoriteTrainingsView and forwards it to every attached
 * view, so a view that attaches later still receives the commands it missed. Each method wraps its
 * arguments in an inner ViewCommand and lets mViewCommands apply that command's strategy to the
 * queue. It then calls the same method on each view in mViews and finally calls afterApply. With
 * no view attached the method returns after queuing, so afterApply is skipped and the command
 * waits for the next attach. AddToEndSingleStrategy keeps only the newest command per tag, while
 * OneExecutionStateStrategy drops a command once a view has received it.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

// Moxy finds the view state by this class name.
class `FavoriteTrainingsView$$State` : MvpViewState<FavoriteTrainingsView>(), FavoriteTrainingsView {

    /**
     * Tagged "setupAdapter" under AddToEndSingleStrategy, so a second call replaces the first in
     * the queue and a view attaching later is handed only the newest adapter.
     */
    inner class SetupAdapterCommand(val adapter: ProgramsAdapter) : ViewCommand<FavoriteTrainingsView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * beforeApply must come before the empty check, because it is what stores the command for
     * replay; returning earlier would lose calls made while no view is attached.
     */
    override fun setupAdapter(adapter: ProgramsAdapter) {
        val cmd = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(cmd)
        // With nothing to deliver to, returning here also skips afterApply, so the command stays
        // queued until a view attaches.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * One-shot navigation: delivered once to the views attached now, or held until the next view
     * attaches and then removed.
     */
    inner class OpenProgramDetailsCommand(val programId: String) : ViewCommand<FavoriteTrainingsView>("openProgramDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openProgramDetails(programId)
        }
    }

    /**
     * With two views attached, both open details for the same programId, yet afterApply runs only
     * once for the single queued command.
     */
    override fun openProgramDetails(programId: String) {
        val cmd = OpenProgramDetailsCommand(programId)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openProgramDetails(programId)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Has no arguments, so each call builds a fresh instance. While no view is attached, repeated
     * calls each add their own entry, because one-execution commands are not merged by tag.
     */
    inner class OpenMainScreenCommand : ViewCommand<FavoriteTrainingsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val cmd = OpenMainScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openMainScreen()
        }
        mViewCommands.afterApply(cmd)
    }

    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<FavoriteTrainingsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    /**
     * Same flow as the other one-shot methods: queued first, delivered to every attached view,
     * then cleared by afterApply.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val cmd = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The url is stored as given and handed to the view unchanged; this state does not check or
     * open it itself.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<FavoriteTrainingsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val cmd = OpenUrlCommand(url)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openUrl(url)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The command holds the three callbacks until it is delivered, so anything they capture stays
     * reachable while it waits in the queue.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit,
                                           val screenName: String) : ViewCommand<FavoriteTrainingsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    /**
     * The callbacks are passed through untouched to each view; this state never calls them itself.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val cmd = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * onConfirm is held and forwarded in the same way; the view decides when, or whether, it runs.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<FavoriteTrainingsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val cmd = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The three premium screens use separate tags and commands, and each is one-shot and
     * independent of the other two.
     */
    inner class OpenPremiumV1ScreenCommand : ViewCommand<FavoriteTrainingsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val cmd = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV1Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * A call queued while detached is replayed once when a view attaches, whatever premium screen
     * calls were queued before it.
     */
    inner class OpenPremiumV2ScreenCommand : ViewCommand<FavoriteTrainingsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val cmd = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV2Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Several premium screen calls made while detached are all queued and replayed in call order.
     */
    inner class OpenPremiumV3ScreenCommand : ViewCommand<FavoriteTrainingsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val cmd = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openPremiumV3Screen()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Show and hide use different tags under AddToEndSingleStrategy, so each keeps its own latest
     * entry and their order decides the replayed state. For example, showProgress, hideProgress,
     * showProgress leaves [hide, show], so a newly attached view ends up showing progress.
     */
    inner class ShowProgressCommand : ViewCommand<FavoriteTrainingsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val cmd = ShowProgressCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Adding this does not remove a queued show entry. Calling showProgress then hideProgress
     * leaves [show, hide], so on replay the view shows progress and then hides it.
     */
    inner class HideProgressCommand : ViewCommand<FavoriteTrainingsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val cmd = HideProgressCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Every toast is one-shot, so toasts requested while no view is attached pile up and are all
     * shown, in call order, on the next attach.
     */
    inner class ToastShortCommand(val message: String) : ViewCommand<FavoriteTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val cmd = ToastShortCommand(message)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(message)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Shares the "toastShort" tag with ToastShortCommand. Under OneExecutionStateStrategy the tag
     * does not merge the two, so string and resource-id toasts are each delivered.
     */
    inner class ToastShort1Command(val messageRes: Int) : ViewCommand<FavoriteTrainingsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.toastShort(messageRes)
        }
    }

    /**
     * The resource id is passed on as a plain Int; any lookup of its text happens in the view.
     */
    override fun toastShort(messageRes: Int) {
        val cmd = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(messageRes)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Long toasts follow the same one-shot queuing as the short ones.
     */
    inner class ToastLongCommand(val message: String) : ViewCommand<FavoriteTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.toastLong(message)
        }
    }

    override fun toastLong(message: String) {
        val cmd = ToastLongCommand(message)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(message)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Shares the "toastLong" tag with ToastLongCommand, and under this strategy both kinds are
     * still delivered separately.
     */
    inner class ToastLong1Command(val messageRes: Int) : ViewCommand<FavoriteTrainingsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.toastLong(messageRes)
        }
    }

    override fun toastLong(messageRes: Int) {
        val cmd = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(messageRes)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * Carries no arguments, so nothing marks two queued copies as the same error.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<FavoriteTrainingsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoriteTrainingsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Each call made while detached queues another command, so a view attaching later receives the
     * error once per call.
     */
    override fun showNoInternetConnectionError() {
        val cmd = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showNoInternetConnectionError()
        }
        mViewCommands.afterApply(cmd)
    }

}
