/*
 * Implements every TrainingDetailsView method, both those it declares and those it inherits, as a
 * recorded command forwarded to the attached screens. Each override follows one fixed order: build
 * the command, hand it to mViewCommands.beforeApply, return early when no screen is attached, call
 * the method on each attached screen, then call afterApply. The early return is what lets a
 * one-shot call wait in the queue until a screen attaches. The inner command classes hold the
 * arguments and name the strategy that decides, in beforeApply and afterApply, whether the command
 * stays for later replay.
 */
package com.lorralor.new_android.presentation.training_details

import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

/**
 * Moxy view state of the training details screen. Every call is recorded as a command, sent to
 * the attached views and kept or dropped by its strategy: the latest call of each "setup" command
 * is replayed to a view that attaches again, dialogs and navigation are delivered once.
 */
class `TrainingDetailsView$$State` : MvpViewState<TrainingDetailsView>(), TrainingDetailsView {

    /**
     * beforeApply is called first, even with no screen attached, because it is what enters
     * showProgress into the queue. Skipping it would leave a later screen without the spinner.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-execution command keeps its queue entry and
        // runs on the next screen to attach. For AddToEndSingle commands afterApply does nothing,
        // so only the live delivery is missed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // The preceding check already returned on null. Each attached screen gets the call in the
        // iteration order of mViews.
        for (view in mViews) {
            view.showProgress()
        }

        // afterApply runs once after all screens were served, not once per screen. A one-execution
        // command is therefore removed only after every attached screen has received it.
        mViewCommands.afterApply(command)
    }

    /**
     * Replacement is per command class, so a new hideProgress removes only an older hideProgress.
     * Trace show then hide: the queue holds [ShowProgress, HideProgress], and a reattaching screen
     * replays both and ends hidden.
     */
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

    /**
     * Toasts run once. A toast asked for while no screen is attached appears when the next screen
     * attaches and is then dropped.
     */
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

    /**
     * This is the overload taking a resource id. It is recorded as ToastShort1Command because
     * inner classes in one scope need distinct names.
     */
    override fun toastShort(messageId: Int) {
        val command = ToastShort1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(messageId)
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

    override fun toastLong(messageId: Int) {
        val command = ToastLong1Command(messageId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(messageId)
        }

        mViewCommands.afterApply(command)
    }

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

    /**
     * Navigation is one-execution, so replaying the queue to a recreated screen does not navigate
     * a second time once a screen has handled it.
     */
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

    /**
     * The url is fixed when the command is built and passed through unchanged, an empty string
     * included.
     */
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

    /**
     * The three callbacks and screenName are stored in the command. With no screen attached they
     * stay referenced by the queue until one attaches and receives them.
     */
    override fun showPremiumProposal(onPositiveAction: () -> Unit, onNegativeAction: () -> Unit, onDismissAction: () -> Unit, screenName: String) {
        val command = ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onConfirm is held by the queue until delivered, then dropped by afterApply.
     */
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

    /**
     * plannedWorkoutId is delivered as received; this state does not check it.
     */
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

    /**
     * V1, V2 and V3 are separate classes. Requests for several of them made while detached are all
     * kept and replayed in call order.
     */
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

    /**
     * progress is kept under AddToEndSingle, so each new value replaces the queued one and a
     * screen attaching mid-download sees only the most recent value. Example: calls with 0.2 then
     * 0.6 leave one command holding 0.6.
     */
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

    /**
     * This is kept under AddToEndSingle. Once called, a recreated screen also gets
     * showStartNowBtn, and none of the commands in this class removes it from the queue.
     */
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

    /**
     * Unlike the download progress, this error is one-execution, so it is not shown again when the
     * screen is recreated.
     */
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

    /**
     * Argument order matters here. apply and the live call both pass onCancel first and onContinue
     * second, and both lambdas are () -> Unit, so the compiler would not catch a swap.
     */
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

    /**
     * Has the same shape as the edit warning, with onStartOver in place of onCancel. Only their
     * position tells the two lambdas apart.
     */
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

    override fun showStartWorkoutNowProposalDialog() {
        val command = ShowStartWorkoutNowProposalDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showStartWorkoutNowProposalDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The three arguments are captured at call time. canStart is replayed as recorded, not
     * recomputed, when a delayed delivery finally reaches a screen.
     */
    override fun openWorkoutPreview(addedProgramId: String, currentWorkoutId: String, canStart: Boolean) {
        val command = OpenWorkoutPreviewCommand(addedProgramId, currentWorkoutId, canStart)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkoutPreview(addedProgramId, currentWorkoutId, canStart)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * authorId goes to the screen unchecked.
     */
    override fun openAuthorDetailsScreen(authorId: String) {
        val command = OpenAuthorDetailsScreenCommand(authorId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openAuthorDetailsScreen(authorId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * trainingId comes before workoutId in both the live call and apply. Both are Strings, so
     * swapping them would still compile.
     */
    override fun openWorkoutInfo(trainingId: String, workoutId: String) {
        val command = OpenWorkoutInfoCommand(trainingId, workoutId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openWorkoutInfo(trainingId, workoutId)
        }

        mViewCommands.afterApply(command)
    }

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

    /**
     * addedTrainingId follows trainingId in every call. As with openWorkoutInfo, both are Strings,
     * and only position distinguishes them.
     */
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

    /**
     * canDone is captured like canStart in openWorkoutPreview: its value at call time is what a
     * later-attaching screen receives.
     */
    override fun openRelaxDayScreen(programId: String, workoutId: String, canDone: Boolean) {
        val command = OpenRelaxDayScreenCommand(programId, workoutId, canDone)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openRelaxDayScreen(programId, workoutId, canDone)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The adapter object itself is queued, so a recreated screen reuses the same
     * RecyclerView.Adapter instance the presenter passed in. Another setupAdapter call replaces
     * it.
     */
    override fun setupAdapter(adapter: RecyclerView.Adapter<*>) {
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

    /**
     * The three records are nullable and passed through untouched; this state does no null
     * handling. Only the latest call is kept, so a new call with trainingPaid true replaces an
     * earlier one carrying false.
     */
    override fun setupTrainingInfo(program: ProgramRealm?, plannedWorkout: PlannedWorkoutRealm?, addedProgram: AddedProgramRealm?, gender: String, trainingPaid: Boolean) {
        val command = SetupTrainingInfoCommand(program, plannedWorkout, addedProgram, gender, trainingPaid)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupTrainingInfo(program, plannedWorkout, addedProgram, gender, trainingPaid)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * count is stored as given; zero or negative values are not checked here.
     */
    override fun setupExerciseCount(count: Int) {
        val command = SetupExerciseCountCommand(count)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupExerciseCount(count)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * price and premiumPrice always travel together in one command. A replayed screen never gets a
     * price from one call and a premium price from another.
     */
    override fun setupPrice(price: Price, premiumPrice: Price) {
        val command = SetupPriceCommand(price, premiumPrice)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupPrice(price, premiumPrice)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * visible is replayed as last set. Example: true then false leaves one command holding false.
     */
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

    /**
     * isPremium replaces any earlier queued value, so only the latest state of the paid buttons is
     * replayed.
     */
    override fun updatePaidButtons(isPremium: Boolean) {
        val command = UpdatePaidButtonsCommand(isPremium)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.updatePaidButtons(isPremium)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * discount is an Int passed through unchanged; neither this method nor its command checks its
     * range.
     */
    override fun showBuyTrainingWithPremiumProposalDialog(discount: Int, gender: String, onGetProClick: () -> Unit, onCancel: () -> Unit) {
        val command = ShowBuyTrainingWithPremiumProposalDialogCommand(discount, gender, onGetProClick, onCancel)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showBuyTrainingWithPremiumProposalDialog(discount, gender, onGetProClick, onCancel)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The success dialog is one-execution. It is shown once even if the call comes while no screen
     * is attached, and it is not repeated on recreation.
     */
    override fun showSuccessBoughtTrainingDialog() {
        val command = ShowSuccessBoughtTrainingDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSuccessBoughtTrainingDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onOkClick is stored until delivery. While no screen is attached, the queue keeps a reference
     * to it.
     */
    override fun showErrorBuyTrainingDialog(onOkClick: () -> Unit) {
        val command = ShowErrorBuyTrainingDialogCommand(onOkClick)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showErrorBuyTrainingDialog(onOkClick)
        }

        mViewCommands.afterApply(command)
    }

    override fun openMoreScreen() {
        val command = OpenMoreScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMoreScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * openMoreScreen and openSignUpScreen each have their own class, so both can be queued while
     * detached and run in call order.
     */
    override fun openSignUpScreen() {
        val command = OpenSignUpScreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openSignUpScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each ViewCommand gets a tag, here the method name, and a strategy class. MvpViewState calls
     * apply when replaying the queue to a screen that attaches.
     */
    inner class ShowProgressCommand : ViewCommand<TrainingDetailsView>(
        "showProgress", AddToEndSingleStrategy::class.java
    ) {
        /**
         * apply calls the method on the screen directly, not through this state's override, so
         * replaying does not record the command again.
         */
        override fun apply(view: TrainingDetailsView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<TrainingDetailsView>(
        "hideProgress", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.hideProgress()
        }
    }

    /**
     * apply reads the message captured at construction, so the replayed toast shows the text from
     * the original call.
     */
    inner class ToastShortCommand(
        val message: String
    ) : ViewCommand<TrainingDetailsView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.toastShort(message)
        }
    }

    /**
     * Reuses the toastShort tag of the String overload. The one-execution strategy ignores tags,
     * so both toast kinds are queued independently.
     */
    inner class ToastShort1Command(
        val messageId: Int
    ) : ViewCommand<TrainingDetailsView>(
        "toastShort", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.toastShort(messageId)
        }
    }

    inner class ToastLongCommand(
        val message: String
    ) : ViewCommand<TrainingDetailsView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.toastLong(message)
        }
    }

    inner class ToastLong1Command(
        val messageId: Int
    ) : ViewCommand<TrainingDetailsView>(
        "toastLong", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.toastLong(messageId)
        }
    }

    inner class ShowNoInternetConnectionErrorCommand : ViewCommand<TrainingDetailsView>(
        "showNoInternetConnectionError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showNoInternetConnectionError()
        }
    }

    inner class OpenMainScreenCommand : ViewCommand<TrainingDetailsView>(
        "openMainScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openMainScreen()
        }
    }

    inner class OpenUrlCommand(
        val url: String
    ) : ViewCommand<TrainingDetailsView>(
        "openUrl", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openUrl(url)
        }
    }

    /**
     * Holds all four arguments of showPremiumProposal, and apply passes them back in the same
     * order as the live call.
     */
    inner class ShowPremiumProposalCommand(
        val onPositiveAction: () -> Unit,
        val onNegativeAction: () -> Unit,
        val onDismissAction: () -> Unit,
        val screenName: String
    ) : ViewCommand<TrainingDetailsView>(
        "showPremiumProposal", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName)
        }
    }

    inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(
        val onConfirm: () -> Unit
    ) : ViewCommand<TrainingDetailsView>(
        "showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm)
        }
    }

    inner class OpenWorkoutCommand(
        val plannedWorkoutId: String
    ) : ViewCommand<TrainingDetailsView>(
        "openWorkout", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openWorkout(plannedWorkoutId)
        }
    }

    inner class OpenPremiumV1ScreenCommand : ViewCommand<TrainingDetailsView>(
        "openPremiumV1Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openPremiumV1Screen()
        }
    }

    inner class OpenPremiumV2ScreenCommand : ViewCommand<TrainingDetailsView>(
        "openPremiumV2Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openPremiumV2Screen()
        }
    }

    inner class OpenPremiumV3ScreenCommand : ViewCommand<TrainingDetailsView>(
        "openPremiumV3Screen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * The progress value is captured at call time. Replay does not read any current download
     * state.
     */
    inner class SetupAllExercisesVideoDownloadProgressCommand(
        val progress: Float
    ) : ViewCommand<TrainingDetailsView>(
        "setupAllExercisesVideoDownloadProgress", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setupAllExercisesVideoDownloadProgress(progress)
        }
    }

    /**
     * Carries no arguments, so replay just repeats the call.
     */
    inner class ShowStartNowBtnCommand : ViewCommand<TrainingDetailsView>(
        "showStartNowBtn", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showStartNowBtn()
        }
    }

    inner class ShowCantDownloadVideosErrorCommand : ViewCommand<TrainingDetailsView>(
        "showCantDownloadVideosError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showCantDownloadVideosError()
        }
    }

    inner class ShowEditInProgressWorkoutWarningDialogCommand(
        val onCancel: () -> Unit,
        val onContinue: () -> Unit
    ) : ViewCommand<TrainingDetailsView>(
        "showEditInProgressWorkoutWarningDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showEditInProgressWorkoutWarningDialog(onCancel, onContinue)
        }
    }

    inner class ShowOpenInProgressWorkoutWarningDialogCommand(
        val onStartOver: () -> Unit,
        val onContinue: () -> Unit
    ) : ViewCommand<TrainingDetailsView>(
        "showOpenInProgressWorkoutWarningDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showOpenInProgressWorkoutWarningDialog(onStartOver, onContinue)
        }
    }

    inner class ShowStartWorkoutNowProposalDialogCommand : ViewCommand<TrainingDetailsView>(
        "showStartWorkoutNowProposalDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showStartWorkoutNowProposalDialog()
        }
    }

    /**
     * canStart is a val captured at construction, so the replay uses the value from the original
     * call.
     */
    inner class OpenWorkoutPreviewCommand(
        val addedProgramId: String,
        val currentWorkoutId: String,
        val canStart: Boolean
    ) : ViewCommand<TrainingDetailsView>(
        "openWorkoutPreview", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openWorkoutPreview(addedProgramId, currentWorkoutId, canStart)
        }
    }

    inner class OpenAuthorDetailsScreenCommand(
        val authorId: String
    ) : ViewCommand<TrainingDetailsView>(
        "openAuthorDetailsScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openAuthorDetailsScreen(authorId)
        }
    }

    inner class OpenWorkoutInfoCommand(
        val trainingId: String,
        val workoutId: String
    ) : ViewCommand<TrainingDetailsView>(
        "openWorkoutInfo", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openWorkoutInfo(trainingId, workoutId)
        }
    }

    inner class OpenFullScreenVideoCommand(
        val exerciseId: String
    ) : ViewCommand<TrainingDetailsView>(
        "openFullScreenVideo", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openFullScreenVideo(exerciseId)
        }
    }

    inner class OpenEditTrainingScreenCommand(
        val trainingId: String,
        val addedTrainingId: String
    ) : ViewCommand<TrainingDetailsView>(
        "openEditTrainingScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openEditTrainingScreen(trainingId, addedTrainingId)
        }
    }

    inner class OpenRelaxDayScreenCommand(
        val programId: String,
        val workoutId: String,
        val canDone: Boolean
    ) : ViewCommand<TrainingDetailsView>(
        "openRelaxDayScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openRelaxDayScreen(programId, workoutId, canDone)
        }
    }

    /**
     * Holding the adapter here keeps the instance referenced by the queue until another
     * setupAdapter command replaces this one.
     */
    inner class SetupAdapterCommand(
        val adapter: RecyclerView.Adapter<*>
    ) : ViewCommand<TrainingDetailsView>(
        "setupAdapter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setupAdapter(adapter)
        }
    }

    /**
     * Stores the three nullable records as references taken at call time. apply hands those same
     * references to the screen.
     */
    inner class SetupTrainingInfoCommand(
        val program: ProgramRealm?,
        val plannedWorkout: PlannedWorkoutRealm?,
        val addedProgram: AddedProgramRealm?,
        val gender: String,
        val trainingPaid: Boolean
    ) : ViewCommand<TrainingDetailsView>(
        "setupTrainingInfo", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setupTrainingInfo(program, plannedWorkout, addedProgram, gender, trainingPaid)
        }
    }

    inner class SetupExerciseCountCommand(
        val count: Int
    ) : ViewCommand<TrainingDetailsView>(
        "setupExerciseCount", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setupExerciseCount(count)
        }
    }

    inner class SetupPriceCommand(
        val price: Price,
        val premiumPrice: Price
    ) : ViewCommand<TrainingDetailsView>(
        "setupPrice", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setupPrice(price, premiumPrice)
        }
    }

    inner class SetVisibilityLabelProCommand(
        val visible: Boolean
    ) : ViewCommand<TrainingDetailsView>(
        "setVisibilityLabelPro", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.setVisibilityLabelPro(visible)
        }
    }

    inner class UpdatePaidButtonsCommand(
        val isPremium: Boolean
    ) : ViewCommand<TrainingDetailsView>(
        "updatePaidButtons", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.updatePaidButtons(isPremium)
        }
    }

    /**
     * apply passes discount, gender and both callbacks in the same order as the live call in
     * showBuyTrainingWithPremiumProposalDialog.
     */
    inner class ShowBuyTrainingWithPremiumProposalDialogCommand(
        val discount: Int,
        val gender: String,
        val onGetProClick: () -> Unit,
        val onCancel: () -> Unit
    ) : ViewCommand<TrainingDetailsView>(
        "showBuyTrainingWithPremiumProposalDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showBuyTrainingWithPremiumProposalDialog(discount, gender, onGetProClick, onCancel)
        }
    }

    inner class ShowSuccessBoughtTrainingDialogCommand : ViewCommand<TrainingDetailsView>(
        "showSuccessBoughtTrainingDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showSuccessBoughtTrainingDialog()
        }
    }

    inner class ShowErrorBuyTrainingDialogCommand(
        val onOkClick: () -> Unit
    ) : ViewCommand<TrainingDetailsView>(
        "showErrorBuyTrainingDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.showErrorBuyTrainingDialog(onOkClick)
        }
    }

    inner class OpenMoreScreenCommand : ViewCommand<TrainingDetailsView>(
        "openMoreScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openMoreScreen()
        }
    }

    /**
     * Like the other navigation commands, it runs once and then leaves the queue.
     */
    inner class OpenSignUpScreenCommand : ViewCommand<TrainingDetailsView>(
        "openSignUpScreen", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TrainingDetailsView) {
            view.openSignUpScreen()
        }
    }
}
