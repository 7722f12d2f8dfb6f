/*
 * Implements AuthorDetailsView as a Moxy view state that sits between the presenter and the
 * attached views. Each interface call wraps its arguments in a matching inner command and hands it
 * to mViewCommands.beforeApply, so the command's strategy can queue it. It then forwards the call
 * straight to each attached view and calls afterApply. Commands with AddToEndSingleStrategy stay
 * queued after delivery and are replayed to views that attach later, while
 * OneExecutionStateStrategy commands are removed once delivered. When no view is attached the
 * method returns before afterApply, so the queued command waits for the next view.
 */
package com.lorralor.new_android.presentation.author_details

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.author.AuthorRealm

// Moxy resolves the view state by this exact class name
class `AuthorDetailsView$$State` : MvpViewState<AuthorDetailsView>(), AuthorDetailsView {

    /**
     * Stores the author and the avatar callback so the same setupInfo call can be repeated on a
     * view that attaches later; the same callback object goes to every view it reaches.
     */
    inner class SetupInfoCommand(val author: AuthorRealm, val onAvatarLoaded: () -> Unit) :
        ViewCommand<AuthorDetailsView>("setupInfo", AddToEndSingleStrategy::class.java) {
        /**
         * Moxy calls apply when restoring the queue to a newly attached view, repeating the
         * original call with the stored arguments.
         */
        override fun apply(view: AuthorDetailsView) {
            view.setupInfo(author, onAvatarLoaded)
        }
    }

    override fun setupInfo(author: AuthorRealm, onAvatarLoaded: () -> Unit) {
        val command = SetupInfoCommand(author, onAvatarLoaded)
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached; under AddToEndSingleStrategy it replaces an earlier queued setupInfo command
        // instead of stacking.
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here and afterApply is skipped; the queued
        // command reaches the next view that attaches.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        // Attached views get the call directly with the same arguments the command holds, so live
        // delivery and later replay give a view the same call.
        for (view in mViews) {
            view.setupInfo(author, onAvatarLoaded)
        }

        // Under AddToEndSingleStrategy afterApply leaves the command queued, so views that attach
        // later still receive it.
        mViewCommands.afterApply(command)
    }

    inner class SetupSubscriptionStatusCommand(val followed: Boolean) :
        ViewCommand<AuthorDetailsView>("setupSubscriptionStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.setupSubscriptionStatus(followed)
        }
    }

    /**
     * Example: setupSubscriptionStatus(true) followed by setupSubscriptionStatus(false) leaves
     * only the false command queued, so a view attaching afterwards gets a single call with false.
     */
    override fun setupSubscriptionStatus(followed: Boolean) {
        val command = SetupSubscriptionStatusCommand(followed)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupSubscriptionStatus(followed)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no data, so at most one queued copy exists and each later view gets exactly one
     * hideButtons call on attach.
     */
    inner class HideButtonsCommand : ViewCommand<AuthorDetailsView>("hideButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.hideButtons()
        }
    }

    override fun hideButtons() {
        val command = HideButtonsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideButtons()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowFollowProgressCommand(val visible: Boolean) :
        ViewCommand<AuthorDetailsView>("showFollowProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showFollowProgress(visible)
        }
    }

    /**
     * Under OneExecutionStateStrategy beforeApply adds the command to the queue and afterApply
     * removes it, so it is not replayed once it has been delivered.
     */
    override fun showFollowProgress(visible: Boolean) {
        val command = ShowFollowProgressCommand(visible)
        mViewCommands.beforeApply(command)

        // Example: showFollowProgress(true) with no view attached keeps the command queued because
        // afterApply is skipped; the next view to attach gets it once, and the command is then
        // dropped.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFollowProgress(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is a separate command class from ShowFollowProgressCommand, so the two indicators are
     * queued and delivered independently.
     */
    inner class ShowFollowingProgressCommand(val visible: Boolean) :
        ViewCommand<AuthorDetailsView>("showFollowingProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showFollowingProgress(visible)
        }
    }

    override fun showFollowingProgress(visible: Boolean) {
        val command = ShowFollowingProgressCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFollowingProgress(visible)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShareCommand(val message: String) :
        ViewCommand<AuthorDetailsView>("share", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.share(message)
        }
    }

    /**
     * Example: two share calls made while no view is attached both stay queued, and the next view
     * receives both messages in call order, each once.
     */
    override fun share(message: String) {
        val command = ShareCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.share(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ChangeVisibilityBtnUnfollowCommand(val visible: Boolean) :
        ViewCommand<AuthorDetailsView>("changeVisibilityBtnUnfollow", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.changeVisibilityBtnUnfollow(visible)
        }
    }

    /**
     * Delivered once, so a view attaching later does not receive the last requested visibility
     * through replay.
     */
    override fun changeVisibilityBtnUnfollow(visible: Boolean) {
        val command = ChangeVisibilityBtnUnfollowCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.changeVisibilityBtnUnfollow(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps authorId and the Preferences instance referenced while the command stays queued, which
     * under AddToEndSingleStrategy continues after delivery.
     */
    inner class SetupViewPagerCommand(val authorId: String, val preferences: Preferences) :
        ViewCommand<AuthorDetailsView>("setupViewPager", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.setupViewPager(authorId, preferences)
        }
    }

    override fun setupViewPager(authorId: String, preferences: Preferences) {
        val command = SetupViewPagerCommand(authorId, preferences)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupViewPager(authorId, preferences)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replayed to later views together with any queued setupInfo and hideButtons commands, since
     * each is its own command class and they do not replace one another.
     */
    inner class SetupBlockedInfoCommand : ViewCommand<AuthorDetailsView>("setupBlockedInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.setupBlockedInfo()
        }
    }

    override fun setupBlockedInfo() {
        val command = SetupBlockedInfoCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupBlockedInfo()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenProgramsPageCommand :
        ViewCommand<AuthorDetailsView>("openProgramsPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openProgramsPage()
        }
    }

    /**
     * Stays queued after delivery, unlike the one-shot navigation commands below, so each view
     * that attaches later also receives openProgramsPage.
     */
    override fun openProgramsPage() {
        val command = OpenProgramsPageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openProgramsPage()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The commands from here on serve methods that AuthorDetailsView does not declare itself, so
     * they come through BaseView; most use OneExecutionStateStrategy, with showProgress and
     * hideProgress as the exceptions.
     */
    inner class OpenMainScreenCommand : ViewCommand<AuthorDetailsView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openMainScreen()
        }
    }

    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the planned workout id until delivered; if no view is attached it waits in the queue
     * and is handed over once.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
        ViewCommand<AuthorDetailsView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The url is forwarded as given; this class does not check it.
     */
    inner class OpenUrlCommand(val url: String) :
        ViewCommand<AuthorDetailsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openUrl(url)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the three callbacks and screenName together; while queued for a detached view they
     * stay referenced, and the next view receives them once.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<AuthorDetailsView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        val command = ShowPremiumProposalCommand(
            onPositiveAction,
            onNegativeAction,
            onDismissAction,
            screenName
        )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<AuthorDetailsView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * onConfirm is only handed to the views; this class never calls it itself.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three premium screen commands differ only in which view method they call; each is
     * delivered once.
     */
    inner class OpenPremiumV1ScreenCommand :
        ViewCommand<AuthorDetailsView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openPremiumV1Screen()
        }
    }

    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenPremiumV2ScreenCommand :
        ViewCommand<AuthorDetailsView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openPremiumV2Screen()
        }
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenPremiumV3ScreenCommand :
        ViewCommand<AuthorDetailsView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.openPremiumV3Screen()
        }
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: showProgress then hideProgress queues both commands, so a view attaching later is
     * shown then hidden; a further showProgress moves its command behind hideProgress, so replay
     * ends with progress shown.
     */
    inner class ShowProgressCommand : ViewCommand<AuthorDetailsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is a separate class from ShowProgressCommand, so a hideProgress call never removes a
     * queued showProgress.
     */
    inner class HideProgressCommand : ViewCommand<AuthorDetailsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    inner class ToastShortCommand(val message: String) :
        ViewCommand<AuthorDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.toastShort(message)
        }
    }

    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Int overload gets its own command class but reuses the tag toastShort, so the tag alone
     * does not tell the two overloads apart.
     */
    inner class ToastShort1Command(val resId: Int) :
        ViewCommand<AuthorDetailsView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.toastShort(resId)
        }
    }

    /**
     * Example: toastShort(resId) while detached queues one command, and the next view gets one
     * toastShort(resId) call before the command is dropped.
     */
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(resId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ToastLongCommand(val message: String) :
        ViewCommand<AuthorDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.toastLong(message)
        }
    }

    /**
     * As with share, two toastLong calls made while detached are both queued and both delivered,
     * in order.
     */
    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like ToastShort1Command, this Int overload shares its tag with the String version.
     */
    inner class ToastLong1Command(val resId: Int) :
        ViewCommand<AuthorDetailsView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.toastLong(resId)
        }
    }

    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<AuthorDetailsView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthorDetailsView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * Delivered once; a view attaching after an earlier delivery does not see this error again.
     */
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }
}
