/*
 * Base screen for premium offers: subclasses supply a presenter and layout, and this class turns
 * the presenter's view calls into screen changes. On setup it logs an analytics event, builds the
 * subscription text with clickable legal links, and wires the close button. The presenter drives
 * the rest by calling setupContent, the dialog methods, openMoreScreen or goBackWithResultOk.
 * Dialog buttons and legal links send their clicks back to the presenter through callbacks or
 * method references.
 */
package com.lorralor.new_android.presentation.premium.base

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.other.OtherActivity
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.setOnClickListener

abstract class BasePremiumActivity : BaseActivityView(), BasePremiumView {

    /**
     * The out projection lets a subclass expose a presenter typed to its own view subtype while
     * this class only calls its click handlers.
     */
    abstract val presenter: BasePremiumPresenter<out BasePremiumView>

    override fun setupView(savedInstanceState: Bundle?) {
        App.analytics.logEvent("PremiumActivity opened")
        setupSubscriptionInfo()

        // Closing goes through onBackPressed so the close event is logged whether the user taps
        // this button or the system back.
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { onBackPressed() }
    }

    /**
     * Colors and images come from the content enum; isFemale only chooses which cover resource is
     * shown.
     */
    override fun setupContent(content: PremiumContent, isFemale: Boolean) {
        findViewById<FrameLayout>(R.id.root).setBackgroundColor(content.bgColor)

        findViewById<ImageView>(R.id.ivCover).loadWithGlide(content.getCoverResId(isFemale))
        findViewById<ImageView>(R.id.ivGradient).loadWithGlide(content.gradientResId)
        findViewById<ImageView>(R.id.btnClose).imageTintList = ColorStateList.valueOf(content.btnBackColor)
    }

    override fun goBackWithResultOk() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSuccessPurchasedPremiumDialog(onOkClick: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.message_you_are_premium_user)
            .withPositiveButton(R.string.btn_ok, onOkClick)
            .show(supportFragmentManager)
    }

    override fun showErrorLoadingProfileDialog(onRepeatClick: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.message_error_not_loading_profile)
            .withPositiveButton(R.string.btn_repeat) { onRepeatClick() }
            .show(supportFragmentManager)
    }

    override fun showErrorUpdatePremiumDialog(onWriteClick: () -> Unit) {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.message_error_server_update_premium)
            .withPositiveButton(R.string.btn_write) { onWriteClick() }
            .show(supportFragmentManager)
    }

    override fun openMoreScreen() {
        startActivity(Intent(this@BasePremiumActivity, OtherActivity::class.java))
    }

    override fun onBackPressed() {
        App.analytics.logEvent("Premium screen was closed")
        super.onBackPressed()
    }

    /**
     * Each label is located with indexOf in the formatted string, so a span covers the first place
     * its label text appears there.
     */
    private fun setupSubscriptionInfo() {
        val privacyPolicy = getString(R.string.label_privacy_policy)
        val termsOfUse = getString(R.string.label_terms_of_use)
        val info = getString(R.string.format_subscription_info, privacyPolicy, termsOfUse)

        val privacyStart = info.indexOf(privacyPolicy)
        val privacyEnd = privacyStart + privacyPolicy.length
        val termsStart = info.indexOf(termsOfUse)
        val termsEnd = termsStart + termsOfUse.length

        // Makes the privacy policy and terms of use labels clickable links
        findViewById<TextView>(R.id.tvDescription).apply {
            text = SpannableString(info).apply {
                // Both links use the same color and flag and differ only in their ranges and the
                // presenter handler they call.
                setOnClickListener(
                    getColor(R.color.dark_80),
                    true,
                    privacyStart,
                    privacyEnd,
                    presenter::onPrivacyPolicyClick
                )
                setOnClickListener(
                    getColor(R.color.dark_80),
                    true,
                    termsStart,
                    termsEnd,
                    presenter::onTermsOfUseClick
                )
            }

            // Without LinkMovementMethod the TextView would not send touches to the clickable
            // spans, so the links would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
