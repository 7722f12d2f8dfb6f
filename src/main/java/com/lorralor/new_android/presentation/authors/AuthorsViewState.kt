/*
 * Buffers every call made on the authors view and forwards it to whichever views are attached.
 * Each override wraps its arguments in a ViewCommand, hands it to mViewCommands.beforeApply, calls
 * the same method on every attached view and then calls afterApply. The strategy named in the
 * command decides what stays queued. Commands left in the queue are replayed through their apply
 * methods when a view attaches later. A recreated screen therefore gets its adapter and progress
 * state back, while one-shot actions such as navigation or toasts run only once.
 */
package com.lorralor.new_android.presentation.authors

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements AuthorsView, including the members it inherits through BaseView, so a presenter can
 * call it as if it were the view; the backticks let the class name contain the $$ characters.
 */
class `AuthorsView$$State` : MvpViewState<AuthorsView>(), AuthorsView {

    /**
     * Stores the adapter reference in the queue; under AddToEndSingleStrategy a later setupAdapter
     * call removes this earlier command, so a reattached view receives only the newest adapter.
     */
    inner class SetupAdapterCommand(val adapter: AuthorsAdapter) :
        ViewCommand<AuthorsView>("setupAdapter", AddToEndSingleStrategy::class.java) {

        /**
         * Runs on replay for a view that attaches after the command was queued; it passes the
         * stored adapter, not a fresh one.
         */
        override fun apply(view: AuthorsView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * OneExecutionStateStrategy keeps this command only until some view has run it: if no view is
     * attached, it waits in the queue and opens the details once on attach.
     */
    inner class OpenAuthorDetailsCommand(val authorId: String) :
        ViewCommand<AuthorsView>("openAuthorDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openAuthorDetails(authorId)
        }
    }

    /**
     * Carries no arguments, so replay only reopens the search screen; it has the same one-shot
     * behaviour as the details command.
     */
    inner class OpenSearchScreenCommand :
        ViewCommand<AuthorsView>("openSearchScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openSearchScreen()
        }
    }

    /**
     * openMainScreen and the commands after it serve members inherited through BaseView; each
     * calls the view method of the same name.
     */
    inner class OpenMainScreenCommand :
        ViewCommand<AuthorsView>("openMainScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openMainScreen()
        }
    }

    /**
     * Keeps plannedWorkoutId until a view runs the command, so a workout requested while detached
     * opens on the next attach.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<AuthorsView>("openWorkout", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<AuthorsView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openUrl(url)
        }
    }

    /**
     * Captures the three callbacks by reference, so if the proposal is queued while no view is
     * attached, the dialog shown later still invokes the lambdas passed at call time.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<AuthorsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }


    /**
     * The onConfirm lambda travels with the command, so confirming on a later-attached view still
     * runs the action the presenter supplied.
     */
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<AuthorsView>(
            "showConfirmationUnsubscribeFromAuthorDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: AuthorsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }


    /**
     * The three premium screen commands differ only in the view method they call; each is one-shot
     * and carries no data.
     */
    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<AuthorsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<AuthorsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<AuthorsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.openPremiumV3Screen()
        }
    }


    /**
     * Show and hide progress are separate commands, so each replaces only its own earlier copy and
     * the queue keeps their order: show, hide, show leaves [hide, show], so a reattached view ends
     * with progress visible; show, hide leaves [show, hide] and it ends hidden.
     */
    inner class ShowProgressCommand :
        ViewCommand<AuthorsView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<AuthorsView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.hideProgress()
        }
    }


    /**
     * ToastShort1Command below carries a resource id and reuses the tag toastShort of this String
     * variant; they remain separate commands and each runs once.
     */
    inner class ToastShortCommand(val message: String) :
        ViewCommand<AuthorsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.toastShort(message)
        }
    }

    inner class ToastShort1Command(val messageRes: Int) :
        ViewCommand<AuthorsView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.toastShort(messageRes)
        }
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<AuthorsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(val messageRes: Int) :
        ViewCommand<AuthorsView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.toastLong(messageRes)
        }
    }

    /**
     * Runs once; a connection error raised while detached shows on the next attached view and is
     * not repeated on later re-attaches.
     */
    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<AuthorsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: AuthorsView) {
            view.showNoInternetConnectionError()
        }
    }


    /**
     * Every override below repeats this pattern: beforeApply lets the strategy queue the command
     * first, so it survives even when no view is attached; views are then called directly rather
     * than through apply.
     */
    override fun setupAdapter(adapter: AuthorsAdapter) {
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        // With no attached view the method stops after queuing and afterApply is skipped, so a
        // OneExecutionStateStrategy command stays queued for the next view.
        if (mViews != null && !mViews.isEmpty()) {
            // The iterator is untyped, hence the cast to AuthorsView on each element.
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.setupAdapter(adapter)
            }

            // afterApply runs once after all views have been called; for OneExecutionStateStrategy
            // it drops the command so it is not replayed, while AddToEndSingleStrategy keeps it.
            mViewCommands.afterApply(command)
        }
    }

    override fun openAuthorDetails(authorId: String) {
        val command = OpenAuthorDetailsCommand(authorId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                // Each attached view opens the details, so with two attached views the navigation
                // happens twice.
                view.openAuthorDetails(authorId)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openSearchScreen() {
        val command = OpenSearchScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openSearchScreen()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openMainScreen()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openWorkout(plannedWorkoutId)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openUrl(url)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String

    ) {
        // The command holds the same lambdas that are passed straight to attached views, so queued
        // and direct calls behave alike.
        val command =
            ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openPremiumV1Screen()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openPremiumV2Screen()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.openPremiumV3Screen()
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Calls showProgress immediately on attached views while also replacing any earlier queued
     * showProgress; a queued hideProgress, if any, stays.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.showProgress()
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Mirrors showProgress: the queue keeps at most one hideProgress, placed after any
     * showProgress queued before it.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.hideProgress()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.toastShort(message)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Kotlin picks this overload for an Int argument; it is queued as ToastShort1Command, so the
     * view receives the resource id rather than text.
     */
    override fun toastShort(messageRes: Int) {
        val command = ToastShort1Command(messageRes)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.toastShort(messageRes)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.toastLong(message)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same as toastLong(String), but the resource id travels in ToastLong1Command.
     */
    override fun toastLong(messageRes: Int) {
        val command = ToastLong1Command(messageRes)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.toastLong(messageRes)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Like every one-shot command, this one is dropped from the queue by afterApply once at least
     * one view has shown it.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            val iterator: Iterator<*> = this.mViews.iterator()

            while (iterator.hasNext()) {
                val view = iterator.next() as AuthorsView
                view.showNoInternetConnectionError()
            }

            mViewCommands.afterApply(command)
        }
    }
}
