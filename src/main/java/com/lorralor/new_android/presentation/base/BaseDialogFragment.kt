/*
 * Base dialog fragment that implements BaseView with the same navigation and dialogs as the
 * activity base, built from the fragment's context. Subclasses opt into fullscreen through
 * isFullscreen, which is read in onCreate to set the style and in onResume to size the window.
 * Main-screen and URL requests are delegated to the host activity, while workout and premium
 * screens are started directly from the fragment.
 */
package com.lorralor.new_android.presentation.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog

import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity
import com.lorralor.new_android.presentation.workout.WorkoutActivity

abstract class BaseDialogFragment : com.blakit.common.ui.BaseDialogFragment(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set before the dialog is created, which happens after onCreate, so
        // it is applied here rather than in onResume.
        if (isFullscreen()) {
            setStyle(STYLE_NO_TITLE, R.style.FullscreenDialog)
        }
    }

    /**
     * Subclasses return true for a fullscreen dialog. It is read in both onCreate and onResume, so
     * it should give the same answer each time.
     */
    open fun isFullscreen(): Boolean = false

    @CallSuper
    override fun onResume() {
        super.onResume()

        // The dialog window is available by resume, so the fullscreen layout is applied on every
        // resume.
        if (isFullscreen()) {
            setupFullscreen()
        }
    }

    /**
     * The transparent background leaves the content layout visible, and MATCH_PARENT in both
     * directions stretches the window to the screen. Nothing happens if the dialog or its window
     * is null.
     */
    private fun setupFullscreen() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    /**
     * Does nothing when the fragment is detached or the host activity is not a BaseActivityView.
     */
    override fun openMainScreen() {
        (activity as? BaseActivityView)?.openMainScreen()
    }

    override fun openUrl(url: String) {
        (activity as? BaseActivityView)?.openUrl(url)
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    override fun openWorkout(plannedWorkoutId: String) {
        startActivity(WorkoutActivity.createIntent(requireContext(), plannedWorkoutId))
    }

    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        AlertDialog.Builder(requireContext())
            .apply {
                setMessage(R.string.msg_premium_proposal_after_ads)
                // Unlike the activity version, this dialog has no title and stays cancelable, so a
                // back press or an outside tap ends it with only onDismissAction.
                setOnDismissListener {
                    onDismissAction()
                }
                setPositiveButton(R.string.btn_yes_sure) { dialog, which ->
                    App.analytics.logEvent("Premium screen was requested", Bundle().apply {
                        putString("screen_name", screenName)
                    })
                    onPositiveAction()
                }
                setNegativeButton(R.string.btn_not_now) { dialog, which ->
                    onNegativeAction()
                }
                show()
            }
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit) {
        CustomAlertDialog.Companion.Builder(requireContext())
            .withMessage(R.string.message_confrimation_unsubscribe_from_dialog)
            .withPositiveButton(R.string.btn_dialog_yes) {
                onConfirm()
            }
            .withNegativeButton(R.string.btn_dialog_no) {

            }
            .show(this.requireFragmentManager())
    }

    /**
     * These screens are started without a request code, so no purchase result returns to the
     * activity's onActivityResult and onPremiumPurchased is not triggered from here.
     */
    override fun openPremiumV1Screen() {
        startActivity(
            Intent(requireContext(), PremiumV1Activity::class.java)
        )
    }

    override fun openPremiumV2Screen() {
        startActivity(
            Intent(requireContext(), PremiumV2Activity::class.java)
        )
    }

    override fun openPremiumV3Screen() {
        startActivity(
            Intent(requireContext(), PremiumV3Activity::class.java)
        )
    }

}
