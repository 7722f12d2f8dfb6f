/*
 * Sits between WorkoutPresenter and WorkoutActivity in Moxy: the presenter calls these methods on
 * its viewState. Each method passes its command to the queue through beforeApply, calls every
 * attached view, and only then calls afterApply. When no view is attached, the method returns
 * right after beforeApply, so the command waits in the queue and is replayed to the next view that
 * attaches. The setup and progress commands use AddToEndSingleStrategy and stay queued after
 * delivery. The navigation, dialog, toast and error commands use OneExecutionStateStrategy and
 * leave the queue once they have been delivered.
 */
package com.lorralor.new_android.presentation.workout;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.lorralor.new_android.presentation.workout.list.WorkoutBottomSheetAdapter;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View state for WorkoutView: every call is wrapped in a command, recorded according to its
 * strategy, and forwarded to the attached views.
 */
public class WorkoutView$$State extends MvpViewState<WorkoutView> implements WorkoutView {

    /**
     * Because this command uses AddToEndSingleStrategy, an activity recreated after rotation
     * receives the same controller again. WorkoutActivity compares the controller by identity and
     * skips attaching its delegates twice.
     */
    @Override
    public void setupWorkoutController(WorkoutController workoutController) {
        // The command keeps a reference to the controller for as long as the command stays in the
        // queue.
        SetupWorkoutControllerCommand setupWorkoutControllerCommand = new SetupWorkoutControllerCommand(workoutController);
        // beforeApply runs before the attached-view check, so the call is queued even with no
        // activity attached. The strategy first drops any earlier setupWorkoutController command.
        mViewCommands.beforeApply(setupWorkoutControllerCommand);

        // Example: the presenter sends the controller while the activity is being recreated. The
        // command stays queued, afterApply is skipped, and the new activity receives the
        // controller when it attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Views that are attached now receive the call directly; the queued copy only serves views
        // that attach later.
        for (WorkoutView view : mViews) {
            view.setupWorkoutController(workoutController);
        }

        // Under AddToEndSingleStrategy, afterApply leaves the command in place, so it remains
        // available for replay.
        mViewCommands.afterApply(setupWorkoutControllerCommand);
    }

    /**
     * A second setupAdapter call replaces the first in the queue, so a reattached view gets only
     * the latest adapter rather than both in turn.
     */
    @Override
    public void setupAdapter(WorkoutBottomSheetAdapter adapter) {
        SetupAdapterCommand setupAdapterCommand = new SetupAdapterCommand(adapter);
        mViewCommands.beforeApply(setupAdapterCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.setupAdapter(adapter);
        }

        mViewCommands.afterApply(setupAdapterCommand);
    }

    /**
     * If no view is attached when an exercise is selected, the command waits and opens the player
     * exactly once on the next attach.
     */
    @Override
    public void openFullScreenVideo(String exerciseId) {
        OpenFullScreenVideoCommand openFullScreenVideoCommand = new OpenFullScreenVideoCommand(exerciseId);
        mViewCommands.beforeApply(openFullScreenVideoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openFullScreenVideo(exerciseId);
        }

        // Under OneExecutionStateStrategy, afterApply removes the delivered command, so a later
        // reattach does not open the same video again.
        mViewCommands.afterApply(openFullScreenVideoCommand);
    }

    /**
     * The activity starts the finish screen and finishes itself. Once delivered, this command is
     * not replayed to a recreated activity.
     */
    @Override
    public void openWorkoutFinishScreen(String completedWorkoutId) {
        OpenWorkoutFinishScreenCommand openWorkoutFinishScreenCommand = new OpenWorkoutFinishScreenCommand(completedWorkoutId);
        mViewCommands.beforeApply(openWorkoutFinishScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openWorkoutFinishScreen(completedWorkoutId);
        }

        mViewCommands.afterApply(openWorkoutFinishScreenCommand);
    }

    /**
     * The presenter sends this when the planned workout is missing or the workout is cancelled. If
     * it is queued while no view is attached, the next attaching view closes itself.
     */
    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        mViewCommands.beforeApply(closeScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.closeScreen();
        }

        mViewCommands.afterApply(closeScreenCommand);
    }

    /**
     * Takes the same one-time path as the other navigation commands: it is queued, delivered to
     * each attached view, and then removed.
     */
    @Override
    public void openMainScreen() {
        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand();
        mViewCommands.beforeApply(openMainScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openMainScreen();
        }

        mViewCommands.afterApply(openMainScreenCommand);
    }

    /**
     * The url travels inside the command unchanged and is kept until a view attaches, if none is
     * attached now.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        mViewCommands.beforeApply(openUrlCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openUrl(url);
        }

        mViewCommands.afterApply(openUrlCommand);
    }

    /**
     * The three callbacks and the screen name are held in the command until delivery. A proposal
     * raised while no view is attached therefore still carries the presenter's callbacks when it
     * is shown.
     */
    @Override
    public void showPremiumProposal(Function0<Unit> onPositiveAction, Function0<Unit> onNegativeAction, Function0<Unit> onDismissAction, String screenName) {
        ShowPremiumProposalCommand showPremiumProposalCommand = new ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        mViewCommands.beforeApply(showPremiumProposalCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        }

        mViewCommands.afterApply(showPremiumProposalCommand);
    }

    /**
     * The onConfirm callback is stored in the command and handed to the view as it is; the view
     * decides when to invoke it.
     */
    @Override
    public void showConfirmationUnsubscribeFromAuthorDialog(Function0<Unit> onConfirm) {
        ShowConfirmationUnsubscribeFromAuthorDialogCommand showConfirmationUnsubscribeFromAuthorDialogCommand = new ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm);
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(onConfirm);
        }

        mViewCommands.afterApply(showConfirmationUnsubscribeFromAuthorDialogCommand);
    }

    @Override
    public void openWorkout(String plannedWorkoutId) {
        OpenWorkoutCommand openWorkoutCommand = new OpenWorkoutCommand(plannedWorkoutId);
        mViewCommands.beforeApply(openWorkoutCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openWorkout(plannedWorkoutId);
        }

        mViewCommands.afterApply(openWorkoutCommand);
    }

    @Override
    public void openPremiumV1Screen() {
        OpenPremiumV1ScreenCommand openPremiumV1ScreenCommand = new OpenPremiumV1ScreenCommand();
        mViewCommands.beforeApply(openPremiumV1ScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openPremiumV1Screen();
        }

        mViewCommands.afterApply(openPremiumV1ScreenCommand);
    }

    @Override
    public void openPremiumV2Screen() {
        OpenPremiumV2ScreenCommand openPremiumV2ScreenCommand = new OpenPremiumV2ScreenCommand();
        mViewCommands.beforeApply(openPremiumV2ScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openPremiumV2Screen();
        }

        mViewCommands.afterApply(openPremiumV2ScreenCommand);
    }

    @Override
    public void openPremiumV3Screen() {
        OpenPremiumV3ScreenCommand openPremiumV3ScreenCommand = new OpenPremiumV3ScreenCommand();
        mViewCommands.beforeApply(openPremiumV3ScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.openPremiumV3Screen();
        }

        mViewCommands.afterApply(openPremiumV3ScreenCommand);
    }

    /**
     * Under AddToEndSingleStrategy, the latest showProgress stays queued and is replayed to a
     * reattached view.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Show and hide are separate command classes, and each is kept at most once. Example: the
     * calls show, hide, show leave the queue as hide, show, so a reattached view replays both and
     * ends with progress shown.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * This overload takes a ready string; the int overload below has a command class of its own.
     */
    @Override
    public void toastShort(String message) {
        ToastShortCommand toastShortCommand = new ToastShortCommand(message);
        mViewCommands.beforeApply(toastShortCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.toastShort(message);
        }

        mViewCommands.afterApply(toastShortCommand);
    }

    /**
     * ToastShort1Command shares the "toastShort" tag with the string version. The one-time
     * strategy removes each delivered command object and does not look at tags, so the two do not
     * affect each other.
     */
    @Override
    public void toastShort(int messageRes) {
        ToastShort1Command toastShortCommand = new ToastShort1Command(messageRes);
        mViewCommands.beforeApply(toastShortCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.toastShort(messageRes);
        }

        mViewCommands.afterApply(toastShortCommand);
    }

    @Override
    public void toastLong(String message) {
        ToastLongCommand toastLongCommand = new ToastLongCommand(message);
        mViewCommands.beforeApply(toastLongCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.toastLong(message);
        }

        mViewCommands.afterApply(toastLongCommand);
    }

    /**
     * Same shape as the short int overload, using ToastLong1Command with the "toastLong" tag.
     */
    @Override
    public void toastLong(int messageRes) {
        ToastLong1Command toastLongCommand = new ToastLong1Command(messageRes);
        mViewCommands.beforeApply(toastLongCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.toastLong(messageRes);
        }

        mViewCommands.afterApply(toastLongCommand);
    }

    /**
     * If no view is attached, the command is queued, and the error appears once when a view
     * attaches.
     */
    @Override
    public void showNoInternetConnectionError() {
        ShowNoInternetConnectionErrorCommand showNoInternetConnectionErrorCommand = new ShowNoInternetConnectionErrorCommand();
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkoutView view : mViews) {
            view.showNoInternetConnectionError();
        }

        mViewCommands.afterApply(showNoInternetConnectionErrorCommand);
    }

    /**
     * Holds the controller given to setupWorkoutController. Moxy calls apply to replay that call
     * on a newly attached view.
     */
    public class SetupWorkoutControllerCommand extends ViewCommand<WorkoutView> {
        public final WorkoutController workoutController;

        SetupWorkoutControllerCommand(WorkoutController workoutController) {
            // The tag names the view method. AddToEndSingleStrategy chooses which earlier command
            // to drop by class, so at most one setupWorkoutController entry remains.
            super("setupWorkoutController", AddToEndSingleStrategy.class);
            this.workoutController = workoutController;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.setupWorkoutController(workoutController);
        }
    }

    /**
     * Holds the adapter so a replay hands the attaching view the same adapter object.
     */
    public class SetupAdapterCommand extends ViewCommand<WorkoutView> {
        public final WorkoutBottomSheetAdapter adapter;

        SetupAdapterCommand(WorkoutBottomSheetAdapter adapter) {
            super("setupAdapter", AddToEndSingleStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.setupAdapter(adapter);
        }
    }

    /**
     * The exercise id is captured at call time, and replay uses that captured value.
     */
    public class OpenFullScreenVideoCommand extends ViewCommand<WorkoutView> {
        public final String exerciseId;

        OpenFullScreenVideoCommand(String exerciseId) {
            super("openFullScreenVideo", OneExecutionStateStrategy.class);
            this.exerciseId = exerciseId;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openFullScreenVideo(exerciseId);
        }
    }

    /**
     * A replay before delivery opens the finish screen for the completed workout id captured here.
     */
    public class OpenWorkoutFinishScreenCommand extends ViewCommand<WorkoutView> {
        public final String completedWorkoutId;

        OpenWorkoutFinishScreenCommand(String completedWorkoutId) {
            super("openWorkoutFinishScreen", OneExecutionStateStrategy.class);
            this.completedWorkoutId = completedWorkoutId;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openWorkoutFinishScreen(completedWorkoutId);
        }
    }

    public class CloseScreenCommand extends ViewCommand<WorkoutView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class OpenMainScreenCommand extends ViewCommand<WorkoutView> {

        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openMainScreen();
        }
    }

    public class OpenUrlCommand extends ViewCommand<WorkoutView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openUrl(url);
        }
    }

    /**
     * Keeps all four arguments, so a replay calls showPremiumProposal exactly as the presenter
     * did.
     */
    public class ShowPremiumProposalCommand extends ViewCommand<WorkoutView> {
        public final Function0<Unit> onPositiveAction;
        public final Function0<Unit> onNegativeAction;
        public final Function0<Unit> onDismissAction;
        public final String screenName;

        ShowPremiumProposalCommand(Function0<Unit> onPositiveAction, Function0<Unit> onNegativeAction, Function0<Unit> onDismissAction, String screenName) {
            super("showPremiumProposal", OneExecutionStateStrategy.class);
            this.onPositiveAction = onPositiveAction;
            this.onNegativeAction = onNegativeAction;
            this.onDismissAction = onDismissAction;
            this.screenName = screenName;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        }
    }

    /**
     * Holds onConfirm until the command is delivered; afterwards the one-time strategy drops the
     * command and its callback.
     */
    public class ShowConfirmationUnsubscribeFromAuthorDialogCommand extends ViewCommand<WorkoutView> {
        public final Function0<Unit> onConfirm;

        ShowConfirmationUnsubscribeFromAuthorDialogCommand(Function0<Unit> onConfirm) {
            super("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy.class);
            this.onConfirm = onConfirm;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm);
        }
    }

    public class OpenWorkoutCommand extends ViewCommand<WorkoutView> {
        public final String plannedWorkoutId;

        OpenWorkoutCommand(String plannedWorkoutId) {
            super("openWorkout", OneExecutionStateStrategy.class);
            this.plannedWorkoutId = plannedWorkoutId;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openWorkout(plannedWorkoutId);
        }
    }

    public class OpenPremiumV1ScreenCommand extends ViewCommand<WorkoutView> {

        OpenPremiumV1ScreenCommand() {
            super("openPremiumV1Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openPremiumV1Screen();
        }
    }

    public class OpenPremiumV2ScreenCommand extends ViewCommand<WorkoutView> {

        OpenPremiumV2ScreenCommand() {
            super("openPremiumV2Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openPremiumV2Screen();
        }
    }

    public class OpenPremiumV3ScreenCommand extends ViewCommand<WorkoutView> {

        OpenPremiumV3ScreenCommand() {
            super("openPremiumV3Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.openPremiumV3Screen();
        }
    }

    public class ShowProgressCommand extends ViewCommand<WorkoutView> {

        ShowProgressCommand() {
            // The two progress commands use AddToEndSingleStrategy, unlike the other argument-free
            // commands here, which run once.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<WorkoutView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ToastShortCommand extends ViewCommand<WorkoutView> {
        public final String message;

        ToastShortCommand(String message) {
            super("toastShort", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.toastShort(message);
        }
    }

    public class ToastShort1Command extends ViewCommand<WorkoutView> {
        public final int messageRes;

        ToastShort1Command(int messageRes) {
            // The message is stored as an int resource id, and the view resolves it.
            super("toastShort", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.toastShort(messageRes);
        }
    }

    public class ToastLongCommand extends ViewCommand<WorkoutView> {
        public final String message;

        ToastLongCommand(String message) {
            super("toastLong", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.toastLong(message);
        }
    }

    public class ToastLong1Command extends ViewCommand<WorkoutView> {
        public final int messageRes;

        ToastLong1Command(int messageRes) {
            // Same as ToastShort1Command, with the "toastLong" tag and the long toast.
            super("toastLong", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.toastLong(messageRes);
        }
    }

    public class ShowNoInternetConnectionErrorCommand extends ViewCommand<WorkoutView> {

        ShowNoInternetConnectionErrorCommand() {
            // Takes no arguments, so every queued copy replays the same error call.
            super("showNoInternetConnectionError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WorkoutView mvpView) {
            mvpView.showNoInternetConnectionError();
        }
    }
}
