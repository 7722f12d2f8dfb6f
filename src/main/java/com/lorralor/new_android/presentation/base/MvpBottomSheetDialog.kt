/*
 * Ties a Moxy MvpDelegate to the bottom sheet fragment's lifecycle and implements the shared
 * BaseView commands. The delegate is created in onCreate, attached in onResume, and detached when
 * state is saved, on stop and when the view goes. onDestroy then decides whether the presenters
 * end or survive, using isStateSaved, which onSaveInstanceState sets and onResume clears.
 * Navigation goes to the hosting activity when it is a BaseActivityView, or starts activities
 * directly; dialogs, toasts and the progress indicator are shown from this sheet's context.
 */
package com.lorralor.new_android.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.MvpDelegate
import com.blakit.common.ui.ProgressController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.workout.WorkoutActivity

/**
 * Bottom sheet counterpart of BaseDialogFragment: hosts Moxy presenters through its own
 * MvpDelegate, inflates getLayoutResID and lets the subclass set up its views in setupView.
 */
abstract class MvpBottomSheetDialog : BottomSheetDialogFragment(), BaseView {

    /**
     * Set by onSaveInstanceState and cleared by onResume, or by onDestroy once read; while set, a
     * destroy counts as temporary and the presenters are kept.
     */
    private var isStateSaved = false

    /**
     * Hidden in onDestroyView so a progress indicator shown for a presenter does not outlive the
     * sheet's view.
     */
    private val progressController = ProgressController()

    private var mvpDelegate: MvpDelegate<*>? = null

    /**
     * Created on first use; it creates, keeps and attaches this sheet's presenters.
     */
    fun getMvpDelegate(): MvpDelegate<*> {
        return mvpDelegate ?: MvpDelegate(this).also { mvpDelegate = it }
    }

    @LayoutRes
    abstract fun getLayoutResID(): Int

    abstract fun setupView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate; passing the saved bundle lets the delegate reconnect to the
        // presenters stored for this sheet instead of creating new ones.
        getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs once the view exists and before onResume attaches the presenters, so the
        // views are ready for the commands replayed then.
        setupView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        isStateSaved = false
        getMvpDelegate().onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        getMvpDelegate().onSaveInstanceState(outState)
        // Detaching after saving means later commands wait in the view state instead of reaching a
        // view whose state is already saved.
        getMvpDelegate().onDetach()
    }

    override fun onStop() {
        super.onStop()
        getMvpDelegate().onDetach()
    }

    override fun onDestroyView() {
        progressController.hide()
        super.onDestroyView()
        getMvpDelegate().onDetach()
        // onDetach comes before onDestroyView so the presenters stop sending to views that are
        // about to go.
        getMvpDelegate().onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenters are destroyed only when this sheet goes for good: the activity finishes,
        // or the sheet or one of its parents is removed; not when the state is only saved.
        if (requireActivity().isFinishing) {
            getMvpDelegate().onDestroy()
            return
        }

        // A destroy right after saving state keeps the presenters, so the sheet restored from that
        // state can reattach to them.
        if (isStateSaved) {
            isStateSaved = false
            return
        }

        var anyParentIsRemoving = false
        var parent = parentFragment
        // Walks up the parent chain and stops at the first removing fragment. Example: the sheet
        // sits in A, which sits in B, and only B is removing; A gives false, B gives true, and the
        // loop ends.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || anyParentIsRemoving) {
            getMvpDelegate().onDestroy()
        }
    }

    /**
     * When the activity is not a BaseActivityView, this and openUrl do nothing.
     */
    override fun openMainScreen() {
        (activity as? BaseActivityView)?.openMainScreen()
    }

    override fun openUrl(url: String) {
        (activity as? BaseActivityView)?.openUrl(url)
    }

    override fun openWorkout(plannedWorkoutId: String) {
        startActivity(WorkoutActivity.createIntent(requireContext(), plannedWorkoutId))
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        // Tapping either button also dismisses the dialog, so onDismissAction runs after
        // onPositiveAction or onNegativeAction as well as on a plain dismiss.
        AlertDialog.Builder(requireContext())
            .apply {
                setMessage(R.string.msg_premium_proposal_after_ads)
                setOnDismissListener {
                    onDismissAction()
                }
                setPositiveButton(R.string.btn_yes_sure) { _, _ ->
                    App.analytics.logEvent("Premium screen was requested", Bundle().apply {
                        putString("screen_name", screenName)
                    })
                    onPositiveAction()
                }
                setNegativeButton(R.string.btn_not_now) { _, _ ->
                    onNegativeAction()
                }
                show()
            }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        CustomAlertDialog.Companion.Builder(requireContext())
            .withMessage(R.string.message_confrimation_unsubscribe_from_dialog)
            .withPositiveButton(R.string.btn_dialog_yes, onConfirm)
            .withNegativeButton(R.string.btn_dialog_no) {}
            .show(requireFragmentManager())
    }

    override fun showProgress() {
        progressController.show(requireContext())
    }

    override fun hideProgress() {
        progressController.hide()
    }

    override fun toastShort(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun toastShort(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    override fun toastLong(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun toastLong(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show()
    }

    override fun showNoInternetConnectionError() {
        toastLong(R.string.msg_no_internet_connection)
    }
}
