/*
 * Stands between FollowingPresenter and its views. Each method builds a command holding its
 * arguments and hands it to mViewCommands before and after running the call on the attached views.
 * The strategy named in a command's constructor decides what stays queued. AddToEndSingleStrategy
 * keeps only the latest command of a tag for replay to any view that attaches later.
 * OneExecutionStateStrategy keeps a command only until it has run once.
 */
package com.lorralor.new_android.presentation.following;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.lorralor.new_android.presentation.authors.AuthorsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View state for FollowingView: every call is wrapped in a command, recorded according to its
 * strategy, and forwarded to the attached views.
 */
public class FollowingView$$State extends MvpViewState<FollowingView> implements FollowingView {

    /**
     * Under AddToEndSingleStrategy an earlier setupAdapter command is dropped when this one is
     * queued, so a view that attaches later receives only the latest adapter.
     */
    @Override
    public void setupAdapter(AuthorsAdapter adapter) {
        SetupAdapterCommand setupAdapterCommand = new SetupAdapterCommand(adapter);
        // beforeApply runs before the views are checked, so the command is queued even when no
        // view is there to take it.
        mViewCommands.beforeApply(setupAdapterCommand);

        // With no view attached the method ends here and afterApply is skipped; the queued command
        // is applied when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view gets the call directly; the command's apply is used only when the
        // queue is replayed.
        for (FollowingView view : mViews) {
            view.setupAdapter(adapter);
        }

        // afterApply runs once all views took the call. For one-execution commands this takes them
        // off the queue; for add-to-end-single it leaves them queued.
        mViewCommands.afterApply(setupAdapterCommand);
    }

    /**
     * Opening a screen is one-execution: it runs on the views attached now, or on the first view
     * to attach, and is not replayed afterwards, so a returning view does not reopen the details
     * screen.
     */
    @Override
    public void openAuthorDetails(String authorId) {
        OpenAuthorDetailsCommand openAuthorDetailsCommand = new OpenAuthorDetailsCommand(authorId);
        mViewCommands.beforeApply(openAuthorDetailsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.openAuthorDetails(authorId);
        }

        mViewCommands.afterApply(openAuthorDetailsCommand);
    }

    @Override
    public void openSearchScreen() {
        OpenSearchScreenCommand openSearchScreenCommand = new OpenSearchScreenCommand();
        mViewCommands.beforeApply(openSearchScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.openSearchScreen();
        }

        mViewCommands.afterApply(openSearchScreenCommand);
    }

    @Override
    public void openMainScreen() {
        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand();
        mViewCommands.beforeApply(openMainScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.openMainScreen();
        }

        mViewCommands.afterApply(openMainScreenCommand);
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        mViewCommands.beforeApply(openUrlCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.openUrl(url);
        }

        mViewCommands.afterApply(openUrlCommand);
    }

    /**
     * The three callbacks stay referenced by the queued command until it runs, so with no view
     * attached the dialog shows on the next view that attaches.
     */
    @Override
    public void showPremiumProposal(Function0<Unit> onPositiveAction, Function0<Unit> onNegativeAction, Function0<Unit> onDismissAction, String screenName) {
        ShowPremiumProposalCommand showPremiumProposalCommand = new ShowPremiumProposalCommand(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        mViewCommands.beforeApply(showPremiumProposalCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        }

        mViewCommands.afterApply(showPremiumProposalCommand);
    }

    /**
     * onConfirm travels with the command; the dialog opens once, on whichever view first takes the
     * command.
     */
    @Override
    public void showConfirmationUnsubscribeFromAuthorDialog(Function0<Unit> onConfirm) {
        ShowConfirmationUnsubscribeFromAuthorDialogCommand showConfirmationUnsubscribeFromAuthorDialogCommand = new ShowConfirmationUnsubscribeFromAuthorDialogCommand(onConfirm);
        mViewCommands.beforeApply(showConfirmationUnsubscribeFromAuthorDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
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

        for (FollowingView view : mViews) {
            view.openWorkout(plannedWorkoutId);
        }

        mViewCommands.afterApply(openWorkoutCommand);
    }

    /**
     * The three premium screens each have a command of their own with its own tag, all
     * one-execution.
     */
    @Override
    public void openPremiumV1Screen() {
        OpenPremiumV1ScreenCommand openPremiumV1ScreenCommand = new OpenPremiumV1ScreenCommand();
        mViewCommands.beforeApply(openPremiumV1ScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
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

        for (FollowingView view : mViews) {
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

        for (FollowingView view : mViews) {
            view.openPremiumV3Screen();
        }

        mViewCommands.afterApply(openPremiumV3ScreenCommand);
    }

    /**
     * showProgress and hideProgress are add-to-end-single with different tags, so each keeps only
     * its latest call, and their order in the queue decides what a newly attached view ends with.
     * Example: show, hide, show leaves the queue as hide then show, so a view attaching then
     * replays hide, then show, and ends showing progress.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Queuing a hide removes only an earlier hide; after show then hide the queue is show, hide,
     * and a new view ends with no progress.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void toastShort(String message) {
        ToastShortCommand toastShortCommand = new ToastShortCommand(message);
        mViewCommands.beforeApply(toastShortCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.toastShort(message);
        }

        mViewCommands.afterApply(toastShortCommand);
    }

    /**
     * The resource id overload uses ToastShort1Command, which shares the toastShort tag with
     * ToastShortCommand; under the one-execution strategy each is run once and removed, whatever
     * its tag.
     */
    @Override
    public void toastShort(int messageRes) {
        ToastShort1Command toastShortCommand = new ToastShort1Command(messageRes);
        mViewCommands.beforeApply(toastShortCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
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

        for (FollowingView view : mViews) {
            view.toastLong(message);
        }

        mViewCommands.afterApply(toastLongCommand);
    }

    @Override
    public void toastLong(int messageRes) {
        ToastLong1Command toastLongCommand = new ToastLong1Command(messageRes);
        mViewCommands.beforeApply(toastLongCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.toastLong(messageRes);
        }

        mViewCommands.afterApply(toastLongCommand);
    }

    @Override
    public void showNoInternetConnectionError() {
        ShowNoInternetConnectionErrorCommand showNoInternetConnectionErrorCommand = new ShowNoInternetConnectionErrorCommand();
        mViewCommands.beforeApply(showNoInternetConnectionErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowingView view : mViews) {
            view.showNoInternetConnectionError();
        }

        mViewCommands.afterApply(showNoInternetConnectionErrorCommand);
    }

    /**
     * Holds the adapter itself, so while queued it keeps the adapter reachable and replays the
     * same instance to each view that attaches.
     */
    public class SetupAdapterCommand extends ViewCommand<FollowingView> {
        public final AuthorsAdapter adapter;

        SetupAdapterCommand(AuthorsAdapter adapter) {
            // The tag setupAdapter is what AddToEndSingleStrategy matches to drop an older adapter
            // command.
            super("setupAdapter", AddToEndSingleStrategy.class);
            this.adapter = adapter;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.setupAdapter(adapter);
        }
    }

    /**
     * apply runs only when the queue is replayed to a newly attached view.
     */
    public class OpenAuthorDetailsCommand extends ViewCommand<FollowingView> {
        public final String authorId;

        OpenAuthorDetailsCommand(String authorId) {
            super("openAuthorDetails", OneExecutionStateStrategy.class);
            this.authorId = authorId;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openAuthorDetails(authorId);
        }
    }

    public class OpenSearchScreenCommand extends ViewCommand<FollowingView> {

        OpenSearchScreenCommand() {
            super("openSearchScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openSearchScreen();
        }
    }

    public class OpenMainScreenCommand extends ViewCommand<FollowingView> {

        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openMainScreen();
        }
    }

    public class OpenUrlCommand extends ViewCommand<FollowingView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openUrl(url);
        }
    }

    /**
     * The callbacks are stored as Kotlin function objects; replay hands the same instances to the
     * view.
     */
    public class ShowPremiumProposalCommand extends ViewCommand<FollowingView> {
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
        public void apply(FollowingView mvpView) {
            mvpView.showPremiumProposal(onPositiveAction, onNegativeAction, onDismissAction, screenName);
        }
    }

    public class ShowConfirmationUnsubscribeFromAuthorDialogCommand extends ViewCommand<FollowingView> {
        public final Function0<Unit> onConfirm;

        ShowConfirmationUnsubscribeFromAuthorDialogCommand(Function0<Unit> onConfirm) {
            super("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy.class);
            this.onConfirm = onConfirm;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.showConfirmationUnsubscribeFromAuthorDialog(onConfirm);
        }
    }

    public class OpenWorkoutCommand extends ViewCommand<FollowingView> {
        public final String plannedWorkoutId;

        OpenWorkoutCommand(String plannedWorkoutId) {
            super("openWorkout", OneExecutionStateStrategy.class);
            this.plannedWorkoutId = plannedWorkoutId;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openWorkout(plannedWorkoutId);
        }
    }

    public class OpenPremiumV1ScreenCommand extends ViewCommand<FollowingView> {

        OpenPremiumV1ScreenCommand() {
            super("openPremiumV1Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openPremiumV1Screen();
        }
    }

    public class OpenPremiumV2ScreenCommand extends ViewCommand<FollowingView> {

        OpenPremiumV2ScreenCommand() {
            super("openPremiumV2Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openPremiumV2Screen();
        }
    }

    public class OpenPremiumV3ScreenCommand extends ViewCommand<FollowingView> {

        OpenPremiumV3ScreenCommand() {
            super("openPremiumV3Screen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.openPremiumV3Screen();
        }
    }

    /**
     * Has no arguments; its tag alone lets AddToEndSingleStrategy keep one pending showProgress.
     */
    public class ShowProgressCommand extends ViewCommand<FollowingView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Its tag differs from showProgress, so a queued hide never removes a pending show; only their
     * order settles which one a new view ends with.
     */
    public class HideProgressCommand extends ViewCommand<FollowingView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ToastShortCommand extends ViewCommand<FollowingView> {
        public final String message;

        ToastShortCommand(String message) {
            super("toastShort", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.toastShort(message);
        }
    }

    /**
     * The int overload needs its own class because its argument differs; the 1 only tells it apart
     * from ToastShortCommand.
     */
    public class ToastShort1Command extends ViewCommand<FollowingView> {
        public final int messageRes;

        ToastShort1Command(int messageRes) {
            super("toastShort", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.toastShort(messageRes);
        }
    }

    public class ToastLongCommand extends ViewCommand<FollowingView> {
        public final String message;

        ToastLongCommand(String message) {
            super("toastLong", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.toastLong(message);
        }
    }

    /**
     * Same pattern as ToastShort1Command, for the long toast with a resource id.
     */
    public class ToastLong1Command extends ViewCommand<FollowingView> {
        public final int messageRes;

        ToastLong1Command(int messageRes) {
            super("toastLong", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.toastLong(messageRes);
        }
    }

    /**
     * Carries no data; the view decides what to show for it.
     */
    public class ShowNoInternetConnectionErrorCommand extends ViewCommand<FollowingView> {

        ShowNoInternetConnectionErrorCommand() {
            super("showNoInternetConnectionError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FollowingView mvpView) {
            mvpView.showNoInternetConnectionError();
        }
    }
}
