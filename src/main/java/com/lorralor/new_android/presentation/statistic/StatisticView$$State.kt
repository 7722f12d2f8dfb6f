/*
 * Forwards every StatisticView call through Moxy's view-state queue, so the statistics screen can
 * be recreated without losing what the presenter told it. Each override builds a command holding
 * the call's arguments, lets mViewCommands record it, calls the same method on every attached
 * view, and then lets the queue keep or drop the command. The inner command classes carry the
 * arguments and a strategy. Navigation, dialogs and toasts run once, while progress and the
 * date-strip setup keep only their latest call and are replayed when a view attaches.
 */
package com.lorralor.new_android.presentation.statistic

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.presentation.statistic.dates.DateViewModel
import com.lorralor.new_android.presentation.statistic.dates.StatisticDatesAdapter

/**
 * Stands in as the StatisticView the presenter talks to. mViews holds the currently attached
 * views, and mViewCommands holds the queue that MvpViewState replays in order to each view when it
 * attaches.
 */
class `StatisticView$$State` : MvpViewState<StatisticView>(), StatisticView {
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        // beforeApply must run before the null-or-empty check, because it is what puts the command
        // in the queue. A call made while no view is attached is still kept and replayed later.
        mViewCommands.beforeApply(command)
        // With no view attached, nothing is delivered and afterApply is skipped. For a
        // one-execution command this leaves it queued, so it runs once on the next view that
        // attaches instead of being lost.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openMainScreen()
            }
            // afterApply runs once, after every view got the call. Under OneExecutionStateStrategy
            // it removes the command from the queue, so attaching again does not open the main
            // screen a second time.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses the same record, deliver and release order as openMainScreen. The url is captured in
     * the command, so a delayed delivery opens the url passed at call time.
     */
    override fun openUrl(url: String) {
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
        // The three callbacks are stored by reference in the command. If delivery waits until a
        // view attaches, that view receives these same lambda objects.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * onConfirm is stored in the command, handed unchanged to each view, and dropped from the
     * queue once delivered.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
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
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.openWorkout(plannedWorkoutId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each premium screen variant has its own command class. Requests for V1, V2 and V3 made while
     * detached are all kept and each run once, in call order.
     */
    override fun openPremiumV1Screen() {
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
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * showProgress and hideProgress are different command classes, and AddToEndSingleStrategy only
     * replaces a queued command of the same class, so both can sit in the queue. Example: show,
     * hide, show leaves [Hide, Show], because the last call removes the first Show and appends the
     * new one. A view attaching then gets hide followed by show and ends with progress visible.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.hideProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Toasts are one-execution. A toast requested while detached is shown once on attach and never
     * on later reattaches.
     */
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.toastShort(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The Int overload needs its own class, ToastShort1Command, because two inner classes cannot
     * share one name. Both record the tag toastShort.
     */
    override fun toastShort(messageId: Int) {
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
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.showNoInternetConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The adapter instance itself is kept in the queue, so a recreated view is given the same
     * StatisticDatesAdapter object. Only a later setupDatesAdapter call replaces it.
     */
    override fun setupDatesAdapter(datesAdapter: StatisticDatesAdapter) {
        val command = SetupDatesAdapterCommand(datesAdapter)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupDatesAdapter(datesAdapter)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the latest list of dates is kept. The command stores the list reference it was given,
     * not a copy, and replays that reference.
     */
    override fun setupPages(dates: List<DateViewModel>) {
        val command = SetupPagesCommand(dates)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupPages(dates)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * All three arguments are replayed as recorded, firstScroll included: if the last call passed
     * false, a view attaching later also receives false. Example: calls with positions 0 then 5
     * leave only the position-5 command queued.
     */
    override fun setupSelectedDate(selectedDate: DateViewModel, selectedPosition: Int, firstScroll: Boolean) {
        val command = SetupSelectedDateCommand(selectedDate, selectedPosition, firstScroll)
        mViewCommands.beforeApply(command)
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews!!) {
                view.setupSelectedDate(selectedDate, selectedPosition, firstScroll)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * OneExecutionStateStrategy adds the command in beforeApply and removes it in afterApply. A
     * view that was missing at call time therefore gets it at most once.
     */
    inner class OpenMainScreenCommand : ViewCommand<StatisticView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openMainScreen()
        }
    }

    inner class OpenUrlCommand constructor(val url: String) : ViewCommand<StatisticView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openUrl(url)
        }
    }

    inner class ShowPremiumProposalCommand constructor(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<StatisticView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand constructor(val onConfirm: () -> Unit) : ViewCommand<StatisticView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenWorkoutCommand constructor(val plannedWorkoutId: String) : ViewCommand<StatisticView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<StatisticView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<StatisticView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<StatisticView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * The tag is the method name. AddToEndSingleStrategy matches queued commands by class, so the
     * tag does not decide replacement here.
     */
    inner class ShowProgressCommand : ViewCommand<StatisticView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<StatisticView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.hideProgress()
        }
    }

    inner class ToastShortCommand constructor(val message: String) : ViewCommand<StatisticView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.toastShort(message)
        }
    }

    /**
     * Shares the toastShort tag with ToastShortCommand. OneExecutionStateStrategy does not look at
     * tags, so the two are queued independently.
     */
    inner class ToastShort1Command constructor(val messageId: Int) : ViewCommand<StatisticView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand constructor(val message: String) : ViewCommand<StatisticView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command constructor(val messageId: Int) : ViewCommand<StatisticView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.toastLong(messageId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<StatisticView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The queue keeps this command, and with it the adapter reference, until another
     * setupDatesAdapter call replaces it.
     */
    inner class SetupDatesAdapterCommand constructor(val datesAdapter: StatisticDatesAdapter) : ViewCommand<StatisticView>("setupDatesAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.setupDatesAdapter(datesAdapter)
        }
    }

    inner class SetupPagesCommand constructor(val dates: List<DateViewModel>) : ViewCommand<StatisticView>("setupPages", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.setupPages(dates)
        }
    }

    /**
     * The selected position is stored beside the date itself. This state does not check that
     * selectedPosition points at selectedDate in the pages list.
     */
    inner class SetupSelectedDateCommand constructor(val selectedDate: DateViewModel, val selectedPosition: Int, val firstScroll: Boolean) : ViewCommand<StatisticView>("setupSelectedDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatisticView) {
            view.setupSelectedDate(selectedDate, selectedPosition, firstScroll)
        }
    }
}
