/*
 * Implements OnboardingGenderView as a Moxy view state that sits between a presenter and the views
 * attached to it. Each interface method wraps its arguments in an inner ViewCommand and hands it
 * to mViewCommands.beforeApply. It then forwards the call to every view in mViews and calls
 * afterApply. The strategy class named in each command decides what stays queued.
 * AddToEndSingleStrategy keeps only the latest command per tag, while OneExecutionStateStrategy
 * keeps a command until it has been delivered once. Queued commands are replayed through their
 * apply methods when a view attaches, so calls made with no view attached are not lost.
 */
package com.lorralor.new_android.presentation.onboarding.gender

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.enums.Gender

/**
 * Records every view call as a command; the command is only marked as applied
 * when at least one view is attached.
 */
class `OnboardingGenderView$$State` : MvpViewState<OnboardingGenderView>(),OnboardingGenderView {



    /**
     * Worked example: with no view attached, a call with gender A and then one with gender B leave
     * only the second command queued. Both carry the tag setupSelectedGender, and
     * AddToEndSingleStrategy drops the earlier one, so the view that attaches later shows B.
     */
    override fun setupSelectedGender(gender: Gender?, selectedValue: String?) {

        var command = SetupSelectedGenderCommand(gender, selectedValue)
        // beforeApply must run before the view loop so that the command is queued even when the
        // method returns early below. The strategy decides at this point whether older commands
        // are dropped.
        mViewCommands.beforeApply(command)


        // With no attached view the method returns here and skips afterApply, so the queued
        // command waits for the next view to attach and replay it.
        if (mViews == null || mViews.isEmpty()) { return }

        // Attached views get the call directly. The command object is used only for later replay.
        for (view in mViews) {
            view.setupSelectedGender(gender, selectedValue)
        }


        // For this AddToEndSingle command the entry stays queued after delivery, so a view that
        // attaches again is restored to the same selection.
        mViewCommands.afterApply(command)

    }

    /**
     * Stores both nullable arguments so the exact call, nulls included, can be replayed. The first
     * ViewCommand argument is the tag that AddToEndSingleStrategy matches on.
     */
    inner class SetupSelectedGenderCommand  constructor(
        val selectedGender: Gender?,
        val selectedValue: String?
    ) : ViewCommand<OnboardingGenderView>("setupSelectedGender", AddToEndSingleStrategy::class.java)  {

        /**
         * Runs during replay to a newly attached view and repeats the direct call made in
         * setupSelectedGender.
         */
        override fun apply(view: OnboardingGenderView) {
            view.setupSelectedGender(selectedGender, selectedValue)
        }

    }


    /**
     * Unlike the gender selection, this dialog is one-shot: it is delivered once and then removed,
     * so a view attaching later does not reopen it.
     */
    override fun openCustomGenderDialog(gender: String) {

        var command = OpenCustomGenderDialogCommand(gender)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openCustomGenderDialog(gender)
        }


        // Under OneExecutionStateStrategy, this is the step where the delivered command leaves the
        // queue. Without it, the dialog would reopen on every re-attach.
        mViewCommands.afterApply(command)

    }

    inner class OpenCustomGenderDialogCommand  constructor(
        val gender: String
    ) : ViewCommand<OnboardingGenderView>("openCustomGenderDialog", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openCustomGenderDialog(gender)
        }

    }


    /**
     * A call made while no view is attached is kept, and the first view to attach gets the new
     * button text once. Later attaches do not receive it again.
     */
    override fun changeNameBtnCustom(name: String) {

        var command = ChangeNameBtnCustomCommand(name)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.changeNameBtnCustom(name)
        }


        mViewCommands.afterApply(command)

    }

    inner class ChangeNameBtnCustomCommand  constructor(
        val name: String
    ) : ViewCommand<OnboardingGenderView>("changeNameBtnCustom", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.changeNameBtnCustom(name)
        }

    }


    override fun changeNameBtnNext(name: String) {

        var command = ChangeNameBtnNextCommand(name)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.changeNameBtnNext(name)
        }


        mViewCommands.afterApply(command)

    }

    /**
     * Same one-shot handling as ChangeNameBtnCustomCommand, with its own tag, so the two button
     * texts are queued independently.
     */
    inner class ChangeNameBtnNextCommand  constructor(
        val name: String
    ) : ViewCommand<OnboardingGenderView>("changeNameBtnNext", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.changeNameBtnNext(name)
        }

    }


    /**
     * Each call creates a new command instance, and the one-shot queue tracks instances
     * separately. For example, two calls made while detached leave two commands, and the attaching
     * view gets openMainScreen twice.
     */
    override fun openMainScreen() {

        var command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openMainScreen()
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenMainScreenCommand  : ViewCommand<OnboardingGenderView>("openMainScreen", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openMainScreen()
        }

    }


    override fun openWorkout(plannedWorkoutId: String) {

        // The id is kept in the command so that replay opens the same workout that was requested
        // while no view was attached.
        var command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenWorkoutCommand  constructor(
        val plannedWorkoutId: String
    ) : ViewCommand<OnboardingGenderView>("openWorkout", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openWorkout(plannedWorkoutId)
        }

    }


    override fun openUrl(url: String) {

        // The url string is stored and forwarded as given. This class does not inspect it.
        var command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openUrl(url)
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenUrlCommand  constructor(
        val url: String
    ) : ViewCommand<OnboardingGenderView>("openUrl", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openUrl(url)
        }

    }


    /**
     * The three callbacks live inside the queued command until delivery, so while no view is
     * attached they keep alive whatever they capture.
     */
    override fun showPremiumProposal(
        onPositiveAction: () -> Unit, onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {

        var command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }


        mViewCommands.afterApply(command)

    }

    /**
     * Function0<Unit> is the same type as the () -> Unit parameters of showPremiumProposal, so
     * replay passes the identical lambdas.
     */
    inner class ShowPremiumProposalCommand  constructor(
        val onPositiveAction: kotlin.Function0<kotlin.Unit>,
        val onNegativeAction: kotlin.Function0<kotlin.Unit>,
        val onDismissAction: kotlin.Function0<kotlin.Unit>,
        val screenName: String
    ) : ViewCommand<OnboardingGenderView>("showPremiumProposal", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

    }


    /**
     * This class never invokes onConfirm itself. It only stores the callback and forwards it to
     * the views.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {

        var command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }


        mViewCommands.afterApply(command)

    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand  constructor(
        val onConfirm: kotlin.Function0<kotlin.Unit>
    ) : ViewCommand<OnboardingGenderView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

    }


    /**
     * The three premium-screen methods differ only in the view method they call. Each is one-shot,
     * so replay delivers just the calls made since the last delivery.
     */
    override fun openPremiumV1Screen() {

        var command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenPremiumV1ScreenCommand  : ViewCommand<OnboardingGenderView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openPremiumV1Screen()
        }

    }


    override fun openPremiumV2Screen() {

        var command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenPremiumV2ScreenCommand  : ViewCommand<OnboardingGenderView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openPremiumV2Screen()
        }

    }


    override fun openPremiumV3Screen() {

        var command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }


        mViewCommands.afterApply(command)

    }

    inner class OpenPremiumV3ScreenCommand  : ViewCommand<OnboardingGenderView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.openPremiumV3Screen()
        }

    }


    /**
     * Worked example: the calls show, hide, show made while detached leave the queue as hide,
     * show. AddToEndSingleStrategy removes the older showProgress and appends the new one, so the
     * attaching view ends with the progress shown.
     */
    override fun showProgress() {

        var command = ShowProgressCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.showProgress()
        }


        mViewCommands.afterApply(command)

    }

     inner class ShowProgressCommand  : ViewCommand<OnboardingGenderView>("showProgress", AddToEndSingleStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.showProgress()
        }

    }


    /**
     * Uses its own tag, hideProgress, so it does not remove a queued showProgress. The order of
     * the queue decides the final state.
     */
    override fun hideProgress() {

        var command = HideProgressCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.hideProgress()
        }


        mViewCommands.afterApply(command)

    }

    inner class HideProgressCommand  : ViewCommand<OnboardingGenderView>("hideProgress", AddToEndSingleStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.hideProgress()
        }

    }


    /**
     * Toasts are one-shot, so a message produced while detached appears once on the next attached
     * view.
     */
    override fun toastShort(message: String) {

        var command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.toastShort(message)
        }


        mViewCommands.afterApply(command)

    }

    inner class ToastShortCommand  constructor(
        val message: String
    ) : ViewCommand<OnboardingGenderView>("toastShort", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.toastShort(message)
        }

    }


    override fun toastShort(messageResId: Int) {

        var command = ToastShort1Command(messageResId)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.toastShort(messageResId)
        }


        mViewCommands.afterApply(command)

    }

    /**
     * Overload taking a resource id. The 1 suffix keeps this class name apart from
     * ToastShortCommand, while the tag stays toastShort. Removal under OneExecutionStateStrategy
     * is per command, so both overloads can be queued at once.
     */
    inner class ToastShort1Command  constructor(
        val messageResId: Int
    ) : ViewCommand<OnboardingGenderView>("toastShort", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.toastShort(messageResId)
        }

    }


    override fun toastLong(message: String) {

        var command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.toastLong(message)
        }


        mViewCommands.afterApply(command)

    }

    inner class ToastLongCommand  constructor(
        val message: String
    ) : ViewCommand<OnboardingGenderView>("toastLong", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.toastLong(message)
        }

    }


    override fun toastLong(messageResId: Int) {

        var command = ToastLong1Command(messageResId)
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.toastLong(messageResId)
        }


        mViewCommands.afterApply(command)

    }

    /**
     * Resource-id overload of toastLong, named with the same 1 suffix and sharing the tag
     * toastLong with ToastLongCommand.
     */
    inner class ToastLong1Command  constructor(
        val messageResId: Int
    ) : ViewCommand<OnboardingGenderView>("toastLong", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.toastLong(messageResId)
        }

    }


    /**
     * One-shot like the toasts: an error raised while detached is shown once to the next attached
     * view, not on every re-attach.
     */
    override fun showNoInternetConnectionError() {

        var command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) { return }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }


        mViewCommands.afterApply(command)

    }

    inner class ShowNoInternetConnectionErrorCommand  : ViewCommand<OnboardingGenderView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java)  {

        override fun apply(view: OnboardingGenderView) {
            view.showNoInternetConnectionError()
        }

    }


}
