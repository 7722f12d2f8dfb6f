/*
 * Builds the premium screen. setupView wires the monthly and yearly buttons to the presenter, and
 * setupTitle underlines the PRO label inside the title. The presenter later sends formatted price
 * strings back through setupMonthlySubscription and setupYearlySubscription.
 */
package com.lorralor.new_android.presentation.premium.v1

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.utils.CustomUnderlineSpan
import java.util.Locale

class PremiumV1Activity : BasePremiumActivity(), PremiumV1View {

    @InjectPresenter
    override lateinit var presenter: PremiumV1Presenter

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)

        // Passing the activity lets the presenter start a purchase flow that needs an Activity
        // context.
        findViewById<View>(R.id.btnMonth).setOnClickListener { presenter.onMonthlySubscriptionClick(this) }
        findViewById<View>(R.id.btnYear).setOnClickListener { presenter.onYearlySubscriptionClick(this) }
    }

    override fun setupTitle() {
        val proText = getString(R.string.label_PRO)
        val title = getString(R.string.format_become_pro_member, proText)

        // This relies on the formatted title containing proText; if it does not, indexOf returns
        // -1 and setSpan gets a negative start.
        val startSpan = title.indexOf(proText)
        val endSpan = startSpan + proText.length

        // INCLUSIVE_INCLUSIVE lets the underline grow if text is inserted at either edge of the
        // PRO range.
        findViewById<TextView>(R.id.tvTitle).text = SpannableString(title).apply {
            val locale = Locale.getDefault()
            // Russian locale gets a white (-1) underline
            val underlineColor = if (locale.language == "ru") -1 else getColor(R.color.accent_secondary)
            setSpan(CustomUnderlineSpan(underlineColor), startSpan, endSpan, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    override fun setupMonthlySubscription(title: String, subtitle: String) {
        // Calling findViewById on the button looks only inside its own children, so each button
        // has its own tvTitle and tvSubtitle.
        findViewById<View>(R.id.btnMonth).apply {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvSubtitle).text = subtitle
        }
    }

    override fun setupYearlySubscription(title: String, subtitle: String) {
        findViewById<View>(R.id.btnYear).apply {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvSubtitle).text = subtitle
        }
    }

    override fun getLayoutResID() = R.layout.activity_premium_v1
}
