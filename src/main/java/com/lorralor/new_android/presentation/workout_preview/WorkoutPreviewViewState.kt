/*
 * Keeps every call to the workout preview view in a queue and forwards it, so the screen's state
 * outlives any single view instance. Each override wraps its arguments in a command and lets the
 * queue apply that command's strategy in beforeApply. It then calls the same method on every
 * attached view and finishes with afterApply. Add-to-end-single commands stay in mViewCommands,
 * replacing the earlier command of the same kind, and are replayed when a view attaches.
 * One-execution commands are removed once they have run. The inner command classes carry the
 * arguments and repeat the call in apply during that replay.
 */
package com.lorralor.new_android.presentation.workout_preview

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewAdapter

/**
 * Covers both the methods declared in WorkoutPreviewView and the ones it inherits from BaseView,
 * so every view call the presenter makes goes through the queue first.
 */
class `WorkoutPreviewView$$State`
    : MvpViewState<WorkoutPreviewView>(), WorkoutPreviewView {
    // Show and hide are separate commands, and each replaces only its own earlier copy by moving
    // to the end. For example, show, hide, show leaves hide then show queued, so a reattached view
    // ends up showing progress.
    override fun showProgress() {
        val command = ShowProgressCommand()
        // beforeApply runs before the view check, so the command is queued even while no view is
        // attached.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns before afterApply. The queued command then
        // waits and is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Every attached view receives the call, not only the most recent one.
        for (view in mViews) {
            view.showProgress()
        }

        // afterApply lets the strategy clean up after delivery. For one-execution commands this
        // removes them, so they are not replayed later.
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    // Toasts are one-execution. If no view is attached the toast waits and is shown once on
    // attach, and it is never repeated after the screen is recreated.
    override fun toastShort(message: String) {
        val command = ToastShortCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(message)
        }

        mViewCommands.afterApply(command)
    }

    // The resource-id overload has its own command class, so an Int and a String never share one
    // command. Both overloads still use the tag toastShort.
    override fun toastShort(resId: Int) {
        val command = ToastShort1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(resId)
        }

        mViewCommands.afterApply(command)
    }

    override fun toastLong(message: String) {
        val command = ToastLongCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

    // Like the other toasts, a long toast is dropped after it has been shown once.
    override fun toastLong(resId: Int) {
        val command = ToastLong1Command(resId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(resId)
        }

        mViewCommands.afterApply(command)
    }

    // Queued like a toast, so the error appears once, even when it had to wait for a view.
    override fun showNoInternetConnectionError() {
        val command = ShowNoInternetConnectionErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoInternetConnectionError()
        }

        mViewCommands.afterApply(command)
    }

    // The queued command holds the adapter object itself. The same instance is handed to every
    // later view until another setupAdapter call replaces it.
    override fun setupAdapter(adapter: WorkoutPreviewAdapter) {
        val command = SetupAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupAdapter(adapter)
        }

        mViewCommands.afterApply(command)
    }

    // The ProgramRealm and AddedProgramRealm overloads use different command classes, and a
    // replacement drops only an earlier command of its own class. Both kinds may therefore sit in
    // the queue, replayed in the order each was last called.
    override fun setupTrainingInfo(info: ProgramRealm, gender: String?) {
        val command = SetupTrainingInfoCommand(info, gender)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupTrainingInfo(info, gender)
        }

        mViewCommands.afterApply(command)
    }

    override fun setupTrainingInfo(info: AddedProgramRealm, gender: String?) {
        val command = SetupTrainingInfo1Command(info, gender)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupTrainingInfo(info, gender)
        }

        mViewCommands.afterApply(command)
    }

    // Order and exercise count travel in one command, so they are always replayed together, never
    // one without the other.
    override fun setupWorkoutInfo(order: Int, exercisesCount: Int) {
        val command = SetupWorkoutInfoCommand(order, exercisesCount)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupWorkoutInfo(order, exercisesCount)
        }

        mViewCommands.afterApply(command)
    }

    // A queued open request fires once on the next attached view, then afterApply removes it, so
    // it does not reopen the video on later attaches.
    override fun openFullScreenVideo(exerciseId: String) {
        val command = OpenFullScreenVideoCommand(exerciseId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openFullScreenVideo(exerciseId)
        }

        mViewCommands.afterApply(command)
    }

    // Both ids pass through unchanged and are held by the command until a view opens the edit
    // screen.
    override fun openEditTrainingScreen(trainingId: String, addedTrainingId: String) {
        val command = OpenEditTrainingScreenCommand(trainingId, addedTrainingId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openEditTrainingScreen(trainingId, addedTrainingId)
        }

        mViewCommands.afterApply(command)
    }

    // Repeated progress updates keep only the newest value. For example, 0.25 followed by 0.5
    // leaves only 0.5 queued for a reattached view.
    override fun setupAllExercisesVideoDownloadProgress(progress: Float) {
        val command = SetupAllExercisesVideoDownloadProgressCommand(progress)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupAllExercisesVideoDownloadProgress(progress)
        }

        mViewCommands.afterApply(command)
    }

    // Takes no argument and stays queued after delivery, so a recreated view shows the button
    // again.
    override fun showStartNowBtn() {
        val command = ShowStartNowBtnCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showStartNowBtn()
        }

        mViewCommands.afterApply(command)
    }

    // Only the last flag is replayed. For example, false followed by true leaves true.
    override fun setupCanStart(canStart: Boolean) {
        val command = SetupCanStartCommand(canStart)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupCanStart(canStart)
        }

        mViewCommands.afterApply(command)
    }

    // One-execution, so the download error is reported once and not again on the next attach.
    override fun showCantDownloadVideosError() {
        val command = ShowCantDownloadVideosErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCantDownloadVideosError()
        }

        mViewCommands.afterApply(command)
    }

    // Add-to-end-single keeps only the latest visibility, so the label state survives the view
    // being recreated.
    override fun setVisibilityLabelPro(visible: Boolean) {
        val command = SetVisibilityLabelProCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setVisibilityLabelPro(visible)
        }

        mViewCommands.afterApply(command)
    }

    // The two lambdas are stored in the command. If no view is attached, the queue keeps them
    // referenced until a view attaches and shows the dialog.
    override fun showEditInProgressWorkoutWarningDialog(onCancel: () -> Unit, onContinue: () -> Unit) {
        val command = ShowEditInProgressWorkoutWarningDialogCommand(onCancel, onContinue)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEditInProgressWorkoutWarningDialog(onCancel, onContinue)
        }

        mViewCommands.afterApply(command)
    }

    // Queued like the edit warning. Each attached view gets the same onStartOver and onContinue
    // callbacks.
    override fun showOpenInProgressWorkoutWarningDialog(onStartOver: () -> Unit, onContinue: () -> Unit) {
        val command = ShowOpenInProgressWorkoutWarningDialogCommand(onStartOver, onContinue)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showOpenInProgressWorkoutWarningDialog(onStartOver, onContinue)
        }

        mViewCommands.afterApply(command)
    }

    // From here on the methods come from BaseView. They queue exactly like the screen-specific
    // methods above.
    override fun openMainScreen() {
        val command = OpenMainScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainScreen()
        }

        mViewCommands.afterApply(command)
    }

    // plannedWorkoutId is passed unchanged to every attached view. Like other navigation, it runs
    // once.
    override fun openWorkout(plannedWorkoutId: String) {
        val command = OpenWorkoutCommand(plannedWorkoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkout(plannedWorkoutId)
        }

        mViewCommands.afterApply(command)
    }

    // A one-execution command, so the url is opened once even if the view attaches later.
    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openUrl(url)
        }

        mViewCommands.afterApply(command)
    }

    // All four arguments are captured in one command, so the three callbacks and screenName reach
    // the view together, even after waiting for a view.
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

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
            )
        }

        mViewCommands.afterApply(command)
    }

    // onConfirm is held by the command until a view shows the confirmation dialog.
    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command = ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }

        mViewCommands.afterApply(command)
    }

    // The three premium screen calls differ only in the method they forward, and each is a
    // one-execution command.
    override fun openPremiumV1Screen() {
        val command = OpenPremiumV1ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV1Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV2Screen() {
        val command = OpenPremiumV2ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV2Screen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openPremiumV3Screen() {
        val command = OpenPremiumV3ScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openPremiumV3Screen()
        }

        mViewCommands.afterApply(command)
    }

    // Each command class binds a tag, which is the method name, to a strategy class. apply repeats
    // the original call on a view during replay.
    inner class ShowProgressCommand : ViewCommand<WorkoutPreviewView>(
        "showProgress", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showProgress()
        }
    }

    // A separate class from ShowProgressCommand, so hiding does not erase a queued show. Only the
    // order of the two decides the replayed state.
    inner class HideProgressCommand : ViewCommand<WorkoutPreviewView>(
        "hideProgress", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.hideProgress()
        }
    }

    // The message is stored as a val, so the command can replay the exact text after waiting for a
    // view.
    inner class ToastShortCommand(
        val message: String
    ) : ViewCommand<WorkoutPreviewView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.toastShort(message)
        }
    }

    inner class ToastShort1Command(
        val resId: Int
    ) : ViewCommand<WorkoutPreviewView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.toastShort(resId)
        }
    }

    inner class ToastLongCommand(
        val message: String
    ) : ViewCommand<WorkoutPreviewView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(
        val resId: Int
    ) : ViewCommand<WorkoutPreviewView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.toastLong(resId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<WorkoutPreviewView>(
        "showNoInternetConnectionError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showNoInternetConnectionError()
        }
    }

    // Holding the adapter here keeps it alive for as long as this command stays in the queue.
    inner class SetupAdapterCommand(
        val adapter: WorkoutPreviewAdapter
    ) : ViewCommand<WorkoutPreviewView>(
        "setupAdapter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupAdapter(adapter)
        }
    }

    // The tag matches SetupTrainingInfo1Command, but its class differs, so the two kinds are
    // queued independently.
    inner class SetupTrainingInfoCommand(
        val info: ProgramRealm,
        val gender: String?
    ) : ViewCommand<WorkoutPreviewView>(
        "setupTrainingInfo", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupTrainingInfo(info, gender)
        }
    }

    inner class SetupTrainingInfo1Command(
        val info: AddedProgramRealm,
        val gender: String?
    ) : ViewCommand<WorkoutPreviewView>(
        "setupTrainingInfo", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupTrainingInfo(info, gender)
        }
    }

    // Both values are captured at call time, so a replay shows the numbers from the last call, not
    // current ones.
    inner class SetupWorkoutInfoCommand(
        val order: Int,
        val exercisesCount: Int
    ) : ViewCommand<WorkoutPreviewView>(
        "setupWorkoutInfo", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupWorkoutInfo(order, exercisesCount)
        }
    }

    inner class OpenFullScreenVideoCommand(
        val exerciseId: String
    ) : ViewCommand<WorkoutPreviewView>(
        "openFullScreenVideo", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openFullScreenVideo(exerciseId)
        }
    }

    inner class OpenEditTrainingScreenCommand(
        val trainingId: String,
        val addedTrainingId: String
    ) : ViewCommand<WorkoutPreviewView>(
        "openEditTrainingScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openEditTrainingScreen(trainingId, addedTrainingId)
        }
    }

    // The replayed value is the Float from the last call, with no rounding or clamping in between.
    inner class SetupAllExercisesVideoDownloadProgressCommand(
        val progress: Float
    ) : ViewCommand<WorkoutPreviewView>(
        "setupAllExercisesVideoDownloadProgress", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupAllExercisesVideoDownloadProgress(progress)
        }
    }

    inner class ShowStartNowBtnCommand : ViewCommand<WorkoutPreviewView>(
        "showStartNowBtn", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showStartNowBtn()
        }
    }

    inner class SetupCanStartCommand(
        val canStart: Boolean
    ) : ViewCommand<WorkoutPreviewView>(
        "setupCanStart", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setupCanStart(canStart)
        }
    }

    inner class ShowCantDownloadVideosErrorCommand : ViewCommand<WorkoutPreviewView>(
        "showCantDownloadVideosError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showCantDownloadVideosError()
        }
    }

    inner class SetVisibilityLabelProCommand(
        val visible: Boolean
    ) : ViewCommand<WorkoutPreviewView>(
        "setVisibilityLabelPro", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.setVisibilityLabelPro(visible)
        }
    }

    // The callbacks are kept as vals, so the dialog shown during replay uses the same lambdas the
    // presenter passed in.
    inner class ShowEditInProgressWorkoutWarningDialogCommand(
        val onCancel: () -> Unit,
        val onContinue: () -> Unit
    ) : ViewCommand<WorkoutPreviewView>(
        "showEditInProgressWorkoutWarningDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showEditInProgressWorkoutWarningDialog(onCancel, onContinue)
        }
    }

    inner class ShowOpenInProgressWorkoutWarningDialogCommand(
        val onStartOver: () -> Unit,
        val onContinue: () -> Unit
    ) : ViewCommand<WorkoutPreviewView>(
        "showOpenInProgressWorkoutWarningDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showOpenInProgressWorkoutWarningDialog(onStartOver, onContinue)
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<WorkoutPreviewView>(
        "openMainScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openMainScreen()
        }
    }

    inner class OpenWorkoutCommand(
        val plannedWorkoutId: String
    ) : ViewCommand<WorkoutPreviewView>(
        "openWorkout", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenUrlCommand(
        val url: String
    ) : ViewCommand<WorkoutPreviewView>(
        "openUrl", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openUrl(url)
        }
    }

    // The three actions and screenName are kept in argument order, and apply passes them on in
    // that same order.
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<WorkoutPreviewView>(
        "showPremiumProposal", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showPremiumProposal(
                onPositiveAction,
                onNegativeAction,
                onDismissAction,
                screenName
            )
        }
    }

    // Holds onConfirm until a view shows the confirmation dialog, then afterApply drops the
    // command.
    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<WorkoutPreviewView>(
        "showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<WorkoutPreviewView>(
        "openPremiumV1Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<WorkoutPreviewView>(
        "openPremiumV2Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openPremiumV2Screen()
        }
    }

    // Like the V1 and V2 commands, it only forwards the call, and its tag is the method name.
    inner class OpenPremiumV3ScreenCommand : ViewCommand<WorkoutPreviewView>(
        "openPremiumV3Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: WorkoutPreviewView) {
            view.openPremiumV3Screen()
        }
    }
}
