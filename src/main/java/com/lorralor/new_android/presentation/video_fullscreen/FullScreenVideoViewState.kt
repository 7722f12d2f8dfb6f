/*
 * Passes every view call on to all attached FullScreenVideoView instances and also records it as a
 * command, so a view that attaches later can be brought up to the screen's current state. Each
 * method builds a command holding its arguments, queues it with beforeApply, forwards the call to
 * each view in mViews, then calls afterApply. The inner command classes keep those arguments and
 * repeat the call through apply. Video, error and progress commands use AddToEndSingleStrategy and
 * keep only the latest of each kind. Navigation, dialogs, toasts and the no-internet error use
 * OneExecutionStateStrategy, so they run once and are then dropped.
 */
package com.lorralor.new_android.presentation.video_fullscreen

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Besides the screen's own four methods, it forwards the navigation, dialog, progress and toast
 * methods inherited from BaseView, and every one follows the same queue-forward-confirm pattern.
 */
class `FullScreenVideoView$$State` : MvpViewState<FullScreenVideoView>(), FullScreenVideoView {

	/**
	 * The video path is stored in the command, so a view created after this call, for example
	 * after a configuration change, still gets setupVideo with the same path when the state is
	 * restored.
	 */
	override fun setupVideo(videoPath: String) {
		val command =
			SetupVideoCommand(
				videoPath
			)
		// Queue the command before checking for views, so it is recorded even when no view is
		// attached. Under AddToEndSingleStrategy this also removes any earlier setupVideo command,
		// so only the newest path is replayed.
		mViewCommands.beforeApply(command)


		// With no attached view, return before afterApply. The queued command stays in place and
		// runs when a view attaches. For a one-shot command such as openMainScreen, this is what
		// keeps the navigation from being lost while the screen is detached.
		if (mViews == null || mViews.isEmpty()) {
			return
		}

		// Every attached view gets the call directly, with the same arguments stored in the
		// command.
		for (view in mViews) {
			view.setupVideo(videoPath)
		}

		// Runs only after a real delivery. This lets the command's strategy decide whether the
		// command stays queued for later replay or is removed.
		mViewCommands.afterApply(command)
	}

	override fun showNoVideoError() {
		val command = ShowNoVideoErrorCommand()
		mViewCommands.beforeApply(command)


		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			view.showNoVideoError()
		}

		mViewCommands.afterApply(command)
	}

	override fun showCantDownloadVideoError() {
		val command = ShowCantDownloadVideoErrorCommand()
		mViewCommands.beforeApply(command)


		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			view.showCantDownloadVideoError()
		}

		mViewCommands.afterApply(command)
	}

	/**
	 * Progress values replace one another in the queue. For example, calls with 0.25 and then 0.5
	 * leave only the 0.5 command, so a view that attaches later jumps straight to 0.5.
	 */
	override fun showProgressBar(progress: Float) {
		val command =
			ShowProgressBarCommand(
				progress
			)
		mViewCommands.beforeApply(command)


		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			view.showProgressBar(progress)
		}

		mViewCommands.afterApply(command)
	}

	/**
	 * Navigation is one-shot: once any attached view has handled it, the command leaves the queue,
	 * so attaching again does not reopen the main screen.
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

	override fun openWorkout(plannedWorkoutId: String) {
		val command =
			OpenWorkoutCommand(
				plannedWorkoutId
			)
		mViewCommands.beforeApply(command)


		if (mViews == null || mViews.isEmpty()) {
			return
		}

		for (view in mViews) {
			view.openWorkout(plannedWorkoutId)
		}

		mViewCommands.afterApply(command)
	}

	override fun openUrl(url: String) {
		val command =
			OpenUrlCommand(
				url
			)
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
	 * The three callbacks and screenName are kept in the command unchanged. A view that attaches
	 * before the proposal is delivered gets the same lambdas the caller passed in.
	 */
	override fun showPremiumProposal(
		onPositiveAction: () -> Unit,
		onNegativeAction: () -> Unit,
		onDismissAction: () -> Unit,
		screenName: String
	) {
		val command =
			ShowPremiumProposalCommand(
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

	/**
	 * The onConfirm callback is carried through the command. If no view is attached, it waits in
	 * the queue until one attaches and the dialog is shown.
	 */
	override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        val command =
            ShowConfirmationUnsubscribeFromAuthorDialogCommand(
                onConfirm
            )
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showConfirmationUnsubscribeFromAuthorDialog(
                onConfirm
            )
        }

        mViewCommands.afterApply(command)
    }

	/**
	 * The three premium-screen methods have separate command classes, so each one is queued and
	 * consumed on its own.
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
     * showProgress and hideProgress are separate command kinds under AddToEndSingleStrategy. Each
     * keeps only its latest instance, and queue order decides which one runs last on replay.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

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

	/**
	 * Toasts are one-shot. A toast shown to an attached view is not repeated when a view attaches
	 * again.
	 */
	override fun toastShort(message: String) {
        val command =
            ToastShortCommand(
                message
            )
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
	 * The resource-id overload needs its own command class because its argument is an Int rather
	 * than a String.
	 */
	override fun toastShort(messageRes: Int) {
        val command =
            ToastShort1Command(
                messageRes
            )
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastShort(messageRes)
        }

        mViewCommands.afterApply(command)
    }

	override fun toastLong(message: String) {
        val command =
            ToastLongCommand(
                message
            )
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(message)
        }

        mViewCommands.afterApply(command)
    }

	override fun toastLong(messageRes: Int) {
        val command =
            ToastLong1Command(
                messageRes
            )
        mViewCommands.beforeApply(command)


        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.toastLong(messageRes)
        }

        mViewCommands.afterApply(command)
    }

	/**
	 * Uses OneExecutionStateStrategy, unlike the screen's own error methods, so this error is
	 * shown once rather than restored on every attach.
	 */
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
	 * Keeps the video path for replay. The string passed to ViewCommand is the command's tag, and
	 * the class passed with it is the strategy that decides how the queue treats the command.
	 */
	inner class SetupVideoCommand(val videoPath: String) :
		ViewCommand<FullScreenVideoView>("setupVideo", AddToEndSingleStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.setupVideo(videoPath)
		}
	}

	inner class ShowNoVideoErrorCommand :
		ViewCommand<FullScreenVideoView>("showNoVideoError", AddToEndSingleStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.showNoVideoError()
		}
	}

	inner class ShowCantDownloadVideoErrorCommand :
		ViewCommand<FullScreenVideoView>("showCantDownloadVideoError", AddToEndSingleStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.showCantDownloadVideoError()
		}
	}

	/**
	 * Stores a single Float, so replay restores the exact last progress value and not a sequence
	 * of updates.
	 */
	inner class ShowProgressBarCommand(val progress: Float) :
		ViewCommand<FullScreenVideoView>("showProgressBar", AddToEndSingleStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.showProgressBar(progress)
		}
	}

	/**
	 * OneExecutionStateStrategy keeps this command only until it has been applied to a view once.
	 */
	inner class OpenMainScreenCommand :
		ViewCommand<FullScreenVideoView>("openMainScreen", OneExecutionStateStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.openMainScreen()
		}
	}

	inner class OpenWorkoutCommand(val plannedWorkoutId: String) :
		ViewCommand<FullScreenVideoView>("openWorkout", OneExecutionStateStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.openWorkout(plannedWorkoutId)
		}
	}

	inner class OpenUrlCommand(val url: String) :
		ViewCommand<FullScreenVideoView>("openUrl", OneExecutionStateStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.openUrl(url)
		}
	}

	/**
	 * Holds all four arguments as properties so apply can pass them to a view that was not
	 * attached when the call was made.
	 */
	inner class ShowPremiumProposalCommand(
		val onPositiveAction: () -> Unit,
		val onNegativeAction: () -> Unit,
		val onDismissAction: () -> Unit,
		val screenName: String
	) : ViewCommand<FullScreenVideoView>("showPremiumProposal", OneExecutionStateStrategy::class.java) {

		override fun apply(view: FullScreenVideoView) {
			view.showPremiumProposal(
				onPositiveAction,
				onNegativeAction,
				onDismissAction,
				screenName
			)
		}
	}

	inner class ShowConfirmationUnsubscribeFromAuthorDialogCommand(val onConfirm: () -> Unit) :
        ViewCommand<FullScreenVideoView>("showConfirmationUnsubscribeFromAuthorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.showConfirmationUnsubscribeFromAuthorDialog(
                onConfirm
            )
        }
    }

	inner class OpenPremiumV1ScreenCommand :
        ViewCommand<FullScreenVideoView>("openPremiumV1Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.openPremiumV1Screen()
        }
    }

	inner class OpenPremiumV2ScreenCommand :
        ViewCommand<FullScreenVideoView>("openPremiumV2Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.openPremiumV2Screen()
        }
    }

	inner class OpenPremiumV3ScreenCommand :
        ViewCommand<FullScreenVideoView>("openPremiumV3Screen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.openPremiumV3Screen()
        }
    }

    /**
     * AddToEndSingleStrategy keeps the most recent showProgress command in the queue, so a view
     * that attaches again can redisplay the progress indicator.
     */
    inner class ShowProgressCommand :
        ViewCommand<FullScreenVideoView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<FullScreenVideoView>("hideProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.hideProgress()
        }
    }

	inner class ToastShortCommand(val message: String) :
        ViewCommand<FullScreenVideoView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.toastShort(message)
        }
    }

	/**
	 * Uses the same "toastShort" tag as ToastShortCommand. Only the class name tells the Int
	 * overload apart.
	 */
	inner class ToastShort1Command(val messageRes: Int) :
        ViewCommand<FullScreenVideoView>("toastShort", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.toastShort(messageRes)
        }
    }

	inner class ToastLongCommand(val message: String) :
        ViewCommand<FullScreenVideoView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.toastLong(message)
        }
    }

	/**
	 * Shares the "toastLong" tag with ToastLongCommand, matching the pattern used for the short
	 * toast overloads.
	 */
	inner class ToastLong1Command(val messageRes: Int) :
        ViewCommand<FullScreenVideoView>("toastLong", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.toastLong(messageRes)
        }
    }

	/**
	 * A one-shot error: after it reaches a view it is removed, so restoring state does not show it
	 * again.
	 */
	inner class ShowNoInternetConnectionErrorCommand :
        ViewCommand<FullScreenVideoView>("showNoInternetConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FullScreenVideoView) {
            view.showNoInternetConnectionError()
        }
    }
}
