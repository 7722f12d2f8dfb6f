/*
 * Sits between a presenter and any number of attached TrainingsTypeView instances, turning each
 * view call into a command object that the library command queue records before the call is
 * forwarded. Every override keeps one order: build the command, pass it to beforeApply so the
 * strategy stores it, forward the call to each attached view, then call afterApply. The queue is
 * what a newly attached view is replayed from, so list state uses AddToEndSingleStrategy while
 * navigation, dialogs, toasts and errors use OneExecutionStateStrategy. The inner command classes
 * only capture arguments and reissue the same call in apply.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

/**
 * mViews and mViewCommands come from MvpViewState: mViews is the set of attached views, and it is
 * checked for null as well as empty before any forwarding.
 */
class `TrainingsTypeView$$State` : MvpViewState<TrainingsTypeView>(), TrainingsTypeView {
    /**
     * The adapter reference itself is kept in the queue, so a view attached later is handed this
     * same adapter instance; a second call replaces the stored SetupAdapterCommand rather than
     * adding a new one.
     */
    override fun setupAdapter(adapter: ProgramsAdapter) {
        val command = SetupAdapterCommand(adapter)
        // beforeApply runs before the view check so the command is queued even when no view is
        // attached, and that queued copy is what restores the screen later.
        mViewCommands.beforeApply(command)
        // With no view attached nothing is forwarded and afterApply is skipped; the stored command
        // is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.setupAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the last visibility survives in the queue: calls with true then false leave one
     * UpdateEmptyViewCommand(false), so a reattached view ends with the empty view hidden.
     */
    override fun updateEmptyView(visible: Boolean) {
        val command = UpdateEmptyViewCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.updateEmptyView(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Because this is kept under AddToEndSingleStrategy, a scroll request stays queued and is
     * applied again on every later reattach until another scrollToTop replaces it.
     */
    override fun scrollToTop() {
        val command = ScrollToTopCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.scrollToTop()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, afterApply removes the command once the forwarding loop has
     * run, so a reattached view does not open the details screen a second time.
     */
    override fun openTrainingDetails(programId: String) {
        val command = OpenTrainingDetailsCommand(programId)
        mViewCommands.beforeApply(command)
        // If no view is attached, this early return leaves the one-shot command queued; the next
        // attaching view runs it once, after which the strategy removes it.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.openTrainingDetails(programId)
        }
        mViewCommands.afterApply(command)
    }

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
     * Same one-shot handling as openTrainingDetails, with the planned workout id captured so a
     * deferred run opens the id given at call time.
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
     * The command captures the three callbacks, so while it waits in the queue for a view they
     * stay referenced along with whatever they close over; afterApply releases them once a view
     * has been given the proposal.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Every attached view receives the same onConfirm instance, and a call made while detached
     * keeps it queued until the next attach.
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
     * The three premium screen methods differ only in the view method forwarded; each queues its
     * own command, so calls to two of them while detached both run on the next attach, in call
     * order.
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
     * ShowProgressCommand and HideProgressCommand are different classes, so AddToEndSingleStrategy
     * keeps at most one of each: show, hide, show leaves hide then show in the queue, and replay
     * ends with progress visible.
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

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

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
     * The Int overload gets its own command class, ToastShort1Command, while sharing the
     * toastShort tag with the String overload; a toast requested while detached appears once on
     * the next attach.
     */
    override fun toastShort(stringRes: Int) {
        val command = ToastShort1Command(stringRes)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastShort(stringRes)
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

    override fun toastLong(stringRes: Int) {
        val command = ToastLong1Command(stringRes)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.toastLong(stringRes)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued as a one-shot like the toasts, so an error raised with no view attached is shown once
     * when a view attaches, not on each later reattach.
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
     * The first ViewCommand argument is the tag for this command and the second is the strategy
     * class that decides how the queue stores and drops it.
     */
    inner class SetupAdapterCommand(adapter: ProgramsAdapter) :
        ViewCommand<TrainingsTypeView>("setupAdapter", AddToEndSingleStrategy::class.java) {
        val adapter: ProgramsAdapter

        override fun apply(view: TrainingsTypeView) {
            view.setupAdapter(adapter)
        }

        init {
            this.adapter = adapter
        }
    }

    /**
     * visible holds the flag from the call that created this command, so replay restores that
     * value rather than reading any current state.
     */
    inner class UpdateEmptyViewCommand(visible: Boolean) :
        ViewCommand<TrainingsTypeView>("updateEmptyView", AddToEndSingleStrategy::class.java) {
        val visible: Boolean

        override fun apply(view: TrainingsTypeView) {
            view.updateEmptyView(visible)
        }

        init {
            this.visible = visible
        }
    }

    /**
     * Carries no arguments; apply repeats the scroll on whichever view the queue is replayed to.
     */
    inner class ScrollToTopCommand :
        ViewCommand<TrainingsTypeView>("scrollToTop", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.scrollToTop()
        }
    }

    /**
     * programId is fixed when the command is built, so a deferred run opens the details for the id
     * given at call time.
     */
    inner class OpenTrainingDetailsCommand(programId: String) :
        ViewCommand<TrainingsTypeView>("openTrainingDetails", OneExecutionStateStrategy::class.java) {
        val programId: String

        override fun apply(view: TrainingsTypeView) {
            view.openTrainingDetails(programId)
        }

        init {
            this.programId = programId
        }
    }

    inner class OpenMainScreenCommand :
        ViewCommand<TrainingsTypeView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.openMainScreen()
        }
    }

    /**
     * Holds the planned workout id from the call so apply can reissue it unchanged on a later
     * attach.
     */
    inner class OpenWorkoutCommand(plannedWorkoutId: String) :
        ViewCommand<TrainingsTypeView>("openWorkout", OneExecutionStateStrategy::class.java) {
        val plannedWorkoutId: String

        override fun apply(view: TrainingsTypeView) {
            view.openWorkout(plannedWorkoutId)
        }

        init {
            this.plannedWorkoutId = plannedWorkoutId
        }
    }

    inner class OpenUrlCommand(url: String) :
        ViewCommand<TrainingsTypeView>("openUrl", OneExecutionStateStrategy::class.java) {
        val url: String

        override fun apply(view: TrainingsTypeView) {
            view.openUrl(url)
        }

        init {
            this.url = url
        }
    }

    /**
     * Stores all four arguments so apply can reissue the identical call, with screenName passed
     * through unchanged.
     */
    inner class ShowPremiumProposalCommand(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) : ViewCommand<TrainingsTypeView>(
        "showPremiumProposal",
        OneExecutionStateStrategy::class.java
    ) {
        val onPositiveAction: () -> Unit
        val onNegativeAction: () -> Unit
        val onDismissAction: () -> Unit
        val screenName: String

        override fun apply(view: TrainingsTypeView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        init {
            this.onPositiveAction = onPositiveAction
            this.onNegativeAction = onNegativeAction
            this.onDismissAction = onDismissAction
            this.screenName = screenName
        }
    }

    /**
     * Keeps onConfirm so the dialog can be shown with the same callback on a view that attaches
     * after the call.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm: () -> Unit) :
        ViewCommand<TrainingsTypeView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        val onConfirm: () -> Unit

        override fun apply(view: TrainingsTypeView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        init {
            this.onConfirm = onConfirm
        }
    }

    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<TrainingsTypeView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<TrainingsTypeView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<TrainingsTypeView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * Paired with HideProgressCommand; apply only toggles the indicator on the view being replayed
     * to.
     */
    inner class ShowProgressCommand :
        ViewCommand<TrainingsTypeView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<TrainingsTypeView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TrainingsTypeView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand(message: String) :
        ViewCommand<TrainingsTypeView>("toastShort", OneExecutionStateStrategy::class.java) {
        val message: String

        override fun apply(view: TrainingsTypeView) {
            view.toastShort(message)
        }

        init {
            this.message = message
        }
    }

    /**
     * Shares the toastShort tag with ToastShortCommand but is a separate class whose apply routes
     * to the Int overload, passing the resource id through unresolved.
     */
    inner class ToastShort1Command(stringRes: Int) :
        ViewCommand<TrainingsTypeView>("toastShort", OneExecutionStateStrategy::class.java) {
        val stringRes: Int

        override fun apply(view: TrainingsTypeView) {
            view.toastShort(stringRes)
        }

        init {
            this.stringRes = stringRes
        }
    }

    inner class ToastLongCommand(message: String) :
        ViewCommand<TrainingsTypeView>("toastLong", OneExecutionStateStrategy::class.java) {
        val message: String

        override fun apply(view: TrainingsTypeView) {
            view.toastLong(message)
        }

        init {
            this.message = message
        }
    }

    /**
     * Shares the toastLong tag with ToastLongCommand; apply calls the Int overload with the stored
     * resource id.
     */
    inner class ToastLong1Command(stringRes: Int) :
        ViewCommand<TrainingsTypeView>("toastLong", OneExecutionStateStrategy::class.java) {
        val stringRes: Int

        override fun apply(view: TrainingsTypeView) {
            view.toastLong(stringRes)
        }

        init {
            this.stringRes = stringRes
        }
    }

    /**
     * Carries no arguments; apply shows the connection error on the view being replayed to.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<TrainingsTypeView>(
            "showNoInternetConnectionError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: TrainingsTypeView) {
            view.showNoInternetConnectionError()
        }
    }
}
