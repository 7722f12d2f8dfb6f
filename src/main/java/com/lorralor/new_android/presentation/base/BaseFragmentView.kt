/*
 * Implements the app's shared view commands for fragments, so every fragment subclass inherits
 * them and its presenter can call them through the view state. Navigation commands start
 * activities from the fragment's context. Dialog commands build a dialog and report the user's
 * choice back through the lambdas the caller passes in.
 */
package com.lorralor.new_android.presentation.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.blakit.common.ui.BaseActivityView
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.utils.openUrl

/**
 * Every override below calls requireContext(), so each must run while the fragment is attached;
 * otherwise it throws IllegalStateException.
 */
abstract class BaseFragmentView : com.blakit.common.ui.BaseFragmentView(), BaseView {

    override fun openMainScreen() {
        startActivity(Intent(requireContext(), MainActivity::class.java))
    }

    /**
     * If the host activity is not a BaseActivityView, the safe cast yields null and the URL is not
     * opened.
     */
    override fun openUrl(url: String) {
        (activity as? BaseActivityView)?.also {
            it.openUrl(url)
        }
    }

    override fun showPremiumProposal(onPositiveAction: () -> Unit,
                                     onNegativeAction: () -> Unit,
                                     onDismissAction: () -> Unit,
                                     screenName: String) {
        // A button click dismisses the dialog, so onDismissAction also runs after the positive or
        // negative callback, and on its own after a back press or a touch outside.
        val alert = AlertDialog.Builder(requireContext())
                .setMessage(R.string.msg_premium_proposal_after_ads)
                .setOnDismissListener {
                    onDismissAction()
                }
                .setPositiveButton(R.string.btn_yes_sure) { _, _ ->
                    App.analytics.logEvent("Premium screen was requested", Bundle().apply {
                        // The analytics event carries the caller's screenName and is logged before
                        // onPositiveAction runs.
                        putString("screen_name", screenName)
                    })

                    onPositiveAction()
                }
                .setNegativeButton(R.string.btn_not_now) { _, _ ->
                    onNegativeAction()
                }
        alert.show()
    }

    override fun showConfirmationUnsubscribeFromAuthorDialog( onConfirm: () -> Unit) {
        // Unlike showPremiumProposal, this uses the app's CustomAlertDialog shown through the
        // fragment manager; the No button has an empty action, so only Yes calls onConfirm.
        CustomAlertDialog
                .Companion.Builder(requireContext())
                .withMessage(R.string.message_confrimation_unsubscribe_from_dialog)
                .withPositiveButton(R.string.btn_dialog_yes, onConfirm)
                .withNegativeButton(R.string.btn_dialog_no) {}
                .show(requireFragmentManager())
    }

    override fun openWorkout(plannedWorkoutId: String) {
        startActivity(WorkoutActivity.createIntent(requireContext(), plannedWorkoutId))
    }

    /**
     * The three premium variants differ only in the activity they start;
     * BasePresenter.openPremiumScreen picks one of them by user category.
     */
    override fun openPremiumV1Screen() {
        startActivity(Intent(requireContext(), PremiumV1Activity::class.java))
    }

    override fun openPremiumV2Screen() {
        startActivity(Intent(requireContext(), PremiumV2Activity::class.java))
    }

    override fun openPremiumV3Screen() {
        startActivity(Intent(requireContext(), PremiumV3Activity::class.java))
    }
}
