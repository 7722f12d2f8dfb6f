/*
 * Keeps the screen's view commands so that calls made while no view is attached are not lost. Each
 * WorkoutShareView method wraps its arguments in a command and lets mViewCommands apply that
 * command's strategy. It then forwards the call to every view in mViews and lets the strategy
 * finish with afterApply. Setup calls keep only their latest command of each kind for replay.
 * One-shot actions such as sharing, navigation or toasts are delivered once and then discarded.
 */
package com.lorralor.new_android.presentation.workout_share

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm

/**
 * Serves as the presenter's viewState through the provider, implementing both the view interface
 * and the command bookkeeping; the inner command classes capture call arguments for later replay.
 */
class `WorkoutShareView$$State` : MvpViewState<WorkoutShareView>(), WorkoutShareView
{

    // Every method here follows the same order. beforeApply runs first, so the command is queued
    // even when nothing is attached. The early return then skips afterApply, which leaves the
    // command pending for the next view. For example, calling setupWorkoutInfo with workout A and
    // then workout B while detached leaves only B queued.
    override fun setupWorkoutInfo(realm: CompletedWorkoutRealm)
    {
        val command = SetupWorkoutInfoCommand(realm)
        mViewCommands.beforeApply(command)

        // With no attached views the command stays in mViewCommands and is applied when a view
        // attaches.
        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.setupWorkoutInfo(realm)
        }

        mViewCommands.afterApply(command)
    }

    // The presenter reaches this call only when program, author id and author all resolve, so a
    // view may never receive an author command.
    override fun setupAuthorInfo(realm: AuthorRealm)
    {
        val command = SetupAuthorInfoCommand(realm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.setupAuthorInfo(realm)
        }

        mViewCommands.afterApply(command)
    }

    // Gender travels inside the command with the program, so a replay shows the same gender the
    // presenter passed at call time.
    override fun setupProgramInfo(realm: AddedProgramRealm, gender: String)
    {
        val command = SetupProgramInfoCommand(realm, gender)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.setupProgramInfo(realm, gender)
        }

        mViewCommands.afterApply(command)
    }

    // One-shot: this reaches the attached views now, or otherwise waits in the queue and runs once
    // on the next attach. afterApply removes it, so a later re-attach does not share again.
    override fun shareWorkoutInfo()
    {
        val command = ShareWorkoutInfoCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.shareWorkoutInfo()
        }

        mViewCommands.afterApply(command)
    }

    // A picker request made while detached is delivered on the next attach rather than lost, and
    // it is dropped once delivered.
    override fun openImagePicker()
    {
        val command = OpenImagePickerCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openImagePicker()
        }

        mViewCommands.afterApply(command)
    }

    // Only the latest cover path is kept: calls with "a.jpg" and then "b.jpg" while detached
    // replay only "b.jpg".
    override fun setupCustomCover(path: String)
    {
        val command = SetupCustomCoverCommand(path)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.setupCustomCover(path)
        }

        mViewCommands.afterApply(command)
    }

    // One-shot, so a view that attaches after the request was delivered is not asked again; the
    // presenter issues this only on Android 9 and lower.
    override fun requestStoragePermissions()
    {
        val command = RequestStoragePermissionsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.requestStoragePermissions()
        }

        mViewCommands.afterApply(command)
    }

    // From here on the methods are inherited through BaseView rather than declared by this screen,
    // and they follow the same queue-then-forward pattern.
    override fun openMainScreen()
    {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openWorkout(plannedWorkoutId: String)
    {
        // The planned workout id is held in the command until a view receives it.
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    override fun openUrl(url: String)
    {
        // Once delivered, the url is not replayed to views that attach later.
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    )
    {
        // All three callbacks and the screen name are captured together, so a proposal delivered
        // after a late attach still invokes the callbacks from the original call.
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit)
    {
        // The command holds the confirm callback until delivery, which keeps whatever the callback
        // captures reachable in the meantime.
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV1Screen()
    {
        // The three premium screen openers differ only in the view method they forward to, and
        // each one is one-shot.
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen()
    {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen()
    {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress()
    {
        // Progress commands keep one of each kind. After showProgress and then hideProgress, the
        // queue holds Show before Hide, so a newly attached view ends hidden. After hide and then
        // show it ends shown.
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress()
    {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(message: String)
    {
        // The String and resource-id overloads are separate command classes that share the
        // toastShort tag.
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastShort(resId: Int)
    {
        // The resource id is passed through unchanged; resolving it is left to the view.
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.toastShort(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String)
    {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(resId: Int)
    {
        // Like the short variant, this sends the Int resource id straight to each attached view.
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoInternetConnectionError()
    {
        // Last forwarding method; its command is one-shot like the other error and navigation
        // calls.
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
        {
            return
        }

        for (viewState in mViews)
        {
            viewState.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    // Each command stores its arguments and a tag string naming the view method. The safe call in
    // apply makes a null view a no-op.
    inner class SetupWorkoutInfoCommand internal constructor(val completedWorkout: CompletedWorkoutRealm) : ViewCommand<WorkoutShareView>("setupWorkoutInfo", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.setupWorkoutInfo(completedWorkout)
        }
    }

    inner class SetupAuthorInfoCommand internal constructor(val author: AuthorRealm) : ViewCommand<WorkoutShareView>("setupAuthorInfo", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.setupAuthorInfo(author)
        }
    }

    inner class SetupProgramInfoCommand internal constructor(val program: AddedProgramRealm, val gender: String) : ViewCommand<WorkoutShareView>("setupProgramInfo", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.setupProgramInfo(program, gender)
        }
    }

    // OneExecutionStateStrategy adds this command on beforeApply and removes it after it has been
    // applied.
    inner class ShareWorkoutInfoCommand internal constructor() : ViewCommand<WorkoutShareView>("shareWorkoutInfo", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.shareWorkoutInfo()
        }
    }

    inner class OpenImagePickerCommand internal constructor() : ViewCommand<WorkoutShareView>("openImagePicker", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openImagePicker()
        }
    }

    // AddToEndSingleStrategy replaces any earlier queued command of the same kind, so replay sees
    // only the newest path.
    inner class SetupCustomCoverCommand internal constructor(val path: String) : ViewCommand<WorkoutShareView>("setupCustomCover", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.setupCustomCover(path)
        }
    }

    inner class RequestStoragePermissionsCommand internal constructor() : ViewCommand<WorkoutShareView>("requestStoragePermissions", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.requestStoragePermissions()
        }
    }

    inner class OpenMainScreenCommand internal constructor() : ViewCommand<WorkoutShareView>("openMainScreen", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand internal constructor(val plannedWorkoutId: String) : ViewCommand<WorkoutShareView>("openWorkout", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand internal constructor(val url: String) : ViewCommand<WorkoutShareView>("openUrl", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openUrl(url)
        }
    }

    // Holding the lambdas here keeps them alive while the command waits in the queue.
    inner class ShowPremiumProposalCommand internal constructor(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<WorkoutShareView>("showPremiumProposal", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand internal constructor(val onConfirm: () -> Unit) : ViewCommand<WorkoutShareView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutShareView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutShareView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutShareView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.openPremiumV3Screen()
        }
    }

    // Both progress commands use AddToEndSingle, which gives the ordering described at
    // showProgress.
    inner class ShowProgressCommand : ViewCommand<WorkoutShareView>("showProgress", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<WorkoutShareView>("hideProgress", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.hideProgress()
        }
    }

    inner class ToastShortCommand internal constructor(val message: String) : ViewCommand<WorkoutShareView>("toastShort", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.toastShort(message)
        }
    }

    // Shares the "toastShort" tag with ToastShortCommand. Because one-shot commands are only
    // appended and later removed, the shared tag does not make either command replace the other.
    inner class ToastShort1Command internal constructor(val resId: Int) : ViewCommand<WorkoutShareView>("toastShort", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.toastShort(resId)
        }
    }

    inner class ToastLongCommand internal constructor(val message: String) : ViewCommand<WorkoutShareView>("toastLong", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.toastLong(message)
        }
    }

    inner class ToastLong1Command internal constructor(val resId: Int) : ViewCommand<WorkoutShareView>("toastLong", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.toastLong(resId)
        }
    }

    // Error display is one-shot, so a view that attaches after delivery does not show the error
    // again.
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutShareView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: WorkoutShareView?)
        {
            view?.showNoInternetConnectionError()
        }
    }
}
