/*
 * Base activity for screens that implement BaseView. It localizes the context and configuration,
 * opens the workout, URL, main and premium screens, and shows the premium-proposal and unsubscribe
 * dialogs. All three premium screens are started for result under one request code.
 * onActivityResult turns an OK result for that code into onPremiumPurchased, which subclasses
 * override to react to a purchase.
 */
package com.lorralor.new_android.presentation.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.utils.LocaleHelper
import com.lorralor.new_android.utils.openUrl

import org.jetbrains.anko.startActivity

import timber.log.Timber

abstract class BaseActivityView : com.blakit.common.ui.BaseActivityView(), BaseView {

    /**
     * Wraps the incoming context with LocaleHelper before the activity attaches to it, so
     * resources resolved through this activity come from the localized context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.createLocalizedContext(newBase))
    }

    /**
     * Any override configuration is passed through LocaleHelper.getConfiguration before the
     * superclass applies it.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(LocaleHelper.getConfiguration(overrideConfiguration))
    }

    override fun openWorkout(plannedWorkoutId: String) {
        startActivity(WorkoutActivity.createIntent(this, plannedWorkoutId))
    }

    override fun openUrl(url: String) {
        // Calls the Context extension, not this member
        (this as Context).openUrl(url)
    }

    /**
     * Only RC_PREMIUM_PURCHASED with RESULT_OK reaches onPremiumPurchased. A cancelled premium
     * screen, or any other request code, only goes to super after logging.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("ON_ACTIVITY_RESULT")
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_PREMIUM_PURCHASED -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        onPremiumPurchased()
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses, and the default only logs. It runs after an OK result from any of the
     * three premium screens opened below.
     */
    protected open fun onPremiumPurchased() {
        Timber.d("onPremiumPurchased")
    }


    override fun showPremiumProposal(
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
        onDismissAction: () -> Unit,
        screenName: String
    ) {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.title_premium_proposal_after_ads)
            setMessage(R.string.msg_premium_proposal_after_ads)
            // Back presses and outside taps cannot close this dialog, so it ends only through a
            // button. Buttons dismiss the dialog, so onDismissAction also runs after
            // onPositiveAction or onNegativeAction.
            setCancelable(false)
            setOnDismissListener {
                onDismissAction()
            }
            // The analytics event carries the caller's screenName and is logged before
            // onPositiveAction runs.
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
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.message_confrimation_unsubscribe_from_dialog)
            .withPositiveButton(R.string.btn_dialog_yes) {
                onConfirm()
            }
            .withNegativeButton(R.string.btn_dialog_no) {

            }
            .show(supportFragmentManager)
    }

    /**
     * The premium screens all share one request code, so onActivityResult cannot tell which of
     * them reported the purchase.
     */
    override fun openPremiumV1Screen() {
        startActivityForResult(
            Intent(this, PremiumV1Activity::class.java),
            RC_PREMIUM_PURCHASED
        )
    }

    override fun openPremiumV2Screen() {
        startActivityForResult(
            Intent(this, PremiumV2Activity::class.java),
            RC_PREMIUM_PURCHASED
        )
    }

    override fun openPremiumV3Screen() {
        startActivityForResult(
            Intent(this, PremiumV3Activity::class.java),
            RC_PREMIUM_PURCHASED
        )
    }

    override fun openMainScreen() {
        this.startActivity<MainActivity>()
    }


    companion object {
        /**
         * Request code shared by the three premium screens and matched in onActivityResult.
         */
        private const val RC_PREMIUM_PURCHASED = 2344
    }

}
