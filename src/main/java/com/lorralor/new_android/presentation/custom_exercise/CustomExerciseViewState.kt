/*
 * Sits between a presenter and any number of attached custom exercise views. Each interface call
 * is wrapped in a command object, registered in the shared mViewCommands queue, forwarded to every
 * attached view, and then handed back to the queue once delivered. The queue, driven by each
 * command's strategy, decides what survives for replay to a view attached later. When no view is
 * attached, forwarding is skipped and the command stays queued. Each inner command class only
 * stores its arguments and re-invokes the same view method in apply, passing the method name as
 * tag together with its strategy class.
 */
package com.lorralor.new_android.presentation.custom_exercise

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.ExerciseRealm

// Records view commands and forwards them to the attached views according to their strategies
class `CustomExerciseView$$State` : MvpViewState<CustomExerciseView>(), CustomExerciseView {
    /**
     * Every forwarding method follows the same order, and it must be kept: register with
     * beforeApply first, stop if nothing is attached, otherwise call each view and finally
     * afterApply.
     */
    override fun openImagePicker() {
        val viewCommand = OpenImagePickerCommand()
        // beforeApply lets the command's strategy edit the queue before delivery; for this
        // one-execution command the strategy adds it to the queue.
        mViewCommands.beforeApply(viewCommand)

        // Returning here skips afterApply, so a one-execution command such as opening the picker
        // stays queued and reaches the next view that attaches instead of being lost; the null
        // check covers the case where no view set exists yet.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // All attached views receive the same call in set order; with two views attached, the
        // picker is requested on both.
        for (view in mViews) {
            view.openImagePicker()
        }

        // Runs only after delivery; for a one-execution command the strategy removes it from the
        // queue here, so it is not replayed later.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The cover path uses AddToEndSingleStrategy, so a newer path replaces an earlier queued cover
     * command and a re-attached view is shown only the latest cover.
     */
    override fun setupCoverImage(localAvatarPath: String) {
        val viewCommand = SetupCoverImageCommand(localAvatarPath)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupCoverImage(localAvatarPath)
        }

        // For this strategy afterApply leaves the command queued, which is what lets the cover be
        // restored on a later attach.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * A success message requested while detached is queued and shown once on the next attach, not
     * on every recreation.
     */
    override fun showSuccessCreation() {
        val viewCommand = ShowSuccessCreationCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSuccessCreation()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * goBack and goBack(exerciseId) share the tag goBack but use distinct command classes,
     * GoBackCommand and GoBack1Command, so each overload is recorded and replayed with its own
     * arguments.
     */
    override fun goBack() {
        val viewCommand = GoBackCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun goBack(exerciseId: String) {
        // The exercise id is stored unchanged in the command, so a delayed delivery passes the
        // same id the presenter gave.
        val viewCommand = GoBack1Command(exerciseId)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.goBack(exerciseId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showEmptyNameError() {
        val viewCommand = ShowEmptyNameErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmptyNameError()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * showEmptyNameError and hideNameError are both one-execution, so once delivered neither is
     * kept; a view attached later gets no name error state replayed from delivered commands.
     */
    override fun hideNameError() {
        val viewCommand = HideNameErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideNameError()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Color is kept with AddToEndSingleStrategy: calling setupColor with red and then with blue
     * leaves only the blue command queued, so a recreated view gets blue.
     */
    override fun setupColor(color: Int) {
        val viewCommand = SetupColorCommand(color)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupColor(color)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Because this command is one-execution, once delivered it is dropped; a recreated view
     * receives the exercise only if the presenter calls this again.
     */
    override fun setupExerciseInfo(exercise: ExerciseRealm) {
        val viewCommand = SetupExerciseInfoCommand(exercise)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupExerciseInfo(exercise)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The deletion toggle keeps its latest value: enableDeletion(true) followed by
     * enableDeletion(false) leaves only the false command for replay.
     */
    override fun enableDeletion(enabled: Boolean) {
        val viewCommand = EnableDeletionCommand(enabled)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.enableDeletion(enabled)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openDeletionConfirmation() {
        val viewCommand = OpenDeletionConfirmationCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openDeletionConfirmation()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Dialog requests like this one and the deletion confirmation are delivered once; if no view
     * is attached they wait in the queue and appear on the next attach.
     */
    override fun showExitConfirmation() {
        val viewCommand = ShowExitConfirmationCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showExitConfirmation()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Like the image picker, the default upload request is one-execution and waits in the queue
     * while no view is attached.
     */
    override fun initiateDefaultImageUpload() {
        val viewCommand = InitiateDefaultImageUploadCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.initiateDefaultImageUpload()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * openMainScreen and the methods after it implement the shared BaseView commands; they forward
     * exactly like the screen-specific ones above.
     */
    override fun openMainScreen() {
        val viewCommand = OpenMainScreenCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The id is stored and passed to the view unchanged.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        val viewCommand = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openUrl(url: String) {
        val viewCommand = OpenUrlCommand(url)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * All three callbacks and the screen name are captured in the command, so a queued proposal
     * keeps references to these lambdas until it is delivered.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val viewCommand = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The onConfirm lambda is held by the command, so a dialog requested while detached still
     * calls back the same lambda once shown.
     */
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val viewCommand = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The three premium screen openers differ only in the view method they call; each is
     * one-execution.
     */
    override fun openPremiumV1Screen() {
        val viewCommand = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openPremiumV2Screen() {
        val viewCommand = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openPremiumV3Screen() {
        val viewCommand = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Among the shared commands, only the two progress commands use AddToEndSingleStrategy, so the
     * progress state is kept for replay rather than dropped after delivery.
     */
    override fun showProgress() {
        val viewCommand = ShowProgressCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun hideProgress() {
        val viewCommand = HideProgressCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * toastShort(text) and toastShort(resId) map to ToastShortCommand and ToastShort1Command, both
     * tagged toastShort; the same split applies to the two toastLong overloads.
     */
    override fun toastShort(text: String) {
        val viewCommand = ToastShortCommand(text)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(text)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun toastShort(resId: Int) {
        val viewCommand = ToastShort1Command(resId)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(resId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun toastLong(text: String) {
        val viewCommand = ToastLongCommand(text)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(text)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun toastLong(resId: Int) {
        val viewCommand = ToastLong1Command(resId)
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(resId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Error reports follow the one-execution pattern too, so a recreated view does not show the
     * error again once it has been delivered.
     */
    override fun showNoInternetConnectionError() {
        val viewCommand = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(viewCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Each inner command is the replayable form of one call: apply re-invokes that method on
     * whichever view the queue passes in, so replaying to a new view repeats the original
     * arguments.
     */
    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<CustomExerciseView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showNoInternetConnectionError()
        }
    }

    /**
     * The 1 suffix marks the Int overload; it shares the toastLong tag with the String form below.
     */
    inner class ToastLong1Command(val resId: Int) : ViewCommand<CustomExerciseView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.toastLong(resId)
        }
    }

    inner class ToastLongCommand(val text: String) : ViewCommand<CustomExerciseView>("toastLong", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.toastLong(text)
        }
    }

    inner class ToastShort1Command(val resId: Int) : ViewCommand<CustomExerciseView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.toastShort(resId)
        }
    }

    inner class ToastShortCommand(val text: String) : ViewCommand<CustomExerciseView>("toastShort", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.toastShort(text)
        }
    }

    /**
     * The tag and strategy passed to the ViewCommand constructor are what the queue inspects.
     * These two progress commands, together with cover, color and deletion, are the only commands
     * here declared with AddToEndSingleStrategy.
     */
    inner class HideProgressCommand : ViewCommand<CustomExerciseView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<CustomExerciseView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showProgress()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<CustomExerciseView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openPremiumV3Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<CustomExerciseView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<CustomExerciseView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openPremiumV1Screen()
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) : ViewCommand<CustomExerciseView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    /**
     * Holds the callbacks as fields so apply can hand the same instances to the view at delivery
     * time.
     */
    inner class ShowPremiumProposalCommand(val onPositiveAction: () -> Unit, val onNegativeAction: () -> Unit, val onDismissAction: () -> Unit, val screenName: String) : ViewCommand<CustomExerciseView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<CustomExerciseView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openUrl(url)
        }
    }

    /**
     * The id is captured as given and passed on unchanged.
     */
    inner class OpenWorkoutCommand(val plannedWorkoutId: String) : ViewCommand<CustomExerciseView>("openWorkout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<CustomExerciseView>("openMainScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openMainScreen()
        }
    }

    /**
     * One-execution like the picker command, so the upload request is not repeated on a view that
     * attaches after delivery.
     */
    inner class InitiateDefaultImageUploadCommand : ViewCommand<CustomExerciseView>("initiateDefaultImageUpload", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.initiateDefaultImageUpload()
        }
    }

    inner class ShowExitConfirmationCommand : ViewCommand<CustomExerciseView>("showExitConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showExitConfirmation()
        }
    }

    inner class OpenDeletionConfirmationCommand : ViewCommand<CustomExerciseView>("openDeletionConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openDeletionConfirmation()
        }
    }

    inner class EnableDeletionCommand(val enabled: Boolean) : ViewCommand<CustomExerciseView>("enableDeletion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.enableDeletion(enabled)
        }
    }

    /**
     * Keeps a reference to the given ExerciseRealm object, so apply passes that same object rather
     * than a copy of its fields.
     */
    inner class SetupExerciseInfoCommand(val exercise: ExerciseRealm) : ViewCommand<CustomExerciseView>("setupExerciseInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.setupExerciseInfo(exercise)
        }
    }

    /**
     * The color Int is stored as given and handed to the view without conversion.
     */
    inner class SetupColorCommand(val color: Int) : ViewCommand<CustomExerciseView>("setupColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.setupColor(color)
        }
    }

    inner class HideNameErrorCommand : ViewCommand<CustomExerciseView>("hideNameError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.hideNameError()
        }
    }

    inner class ShowEmptyNameErrorCommand : ViewCommand<CustomExerciseView>("showEmptyNameError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showEmptyNameError()
        }
    }

    /**
     * Carries the exercise id for the goBack overload; the plain goBack uses GoBackCommand below
     * with no argument.
     */
    inner class GoBack1Command(val exerciseId: String) : ViewCommand<CustomExerciseView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.goBack(exerciseId)
        }
    }

    inner class GoBackCommand : ViewCommand<CustomExerciseView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.goBack()
        }
    }

    inner class ShowSuccessCreationCommand : ViewCommand<CustomExerciseView>("showSuccessCreation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.showSuccessCreation()
        }
    }

    /**
     * Stores the local path string for replay; under AddToEndSingleStrategy only the latest cover
     * command stays queued.
     */
    inner class SetupCoverImageCommand(val localAvatarPath: String) : ViewCommand<CustomExerciseView>("setupCoverImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.setupCoverImage(localAvatarPath)
        }
    }

    /**
     * One-execution: once afterApply has run, the picker request is not replayed to a recreated
     * view.
     */
    inner class OpenImagePickerCommand : ViewCommand<CustomExerciseView>("openImagePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CustomExerciseView) {
            view.openImagePicker()
        }
    }
}
