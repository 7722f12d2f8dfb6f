/*
 * Shows the second premium screen: a title with the PRO label underlined, plus monthly and yearly
 * subscription buttons. It hands taps on either button to the presenter, passing the activity
 * itself. The presenter calls back through PremiumV2View with preformatted title and subtitle
 * strings for each button. The base activity is expected to drive setupView and setupTitle.
 */
package com.lorralor.new_android.presentation.premium.v2

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.utils.CustomUnderlineSpan
import kotlinx.android.synthetic.main.activity_premium_v2.*

class PremiumV2Activity : BasePremiumActivity(), PremiumV2View {

    // Filled by PremiumV2Activity$$PresentersBinder, so it must not be read before binding has
    // run.
    @InjectPresenter override lateinit var presenter: PremiumV2Presenter

    override fun getLayoutResID() = R.layout.activity_premium_v2

    override fun setupView(savedInstanceState: Bundle?) {
        // The base setup runs first, so the base screen state exists before the click listeners
        // are attached.
        super.setupView(savedInstanceState)

        btnMonth.setOnClickListener { presenter.onMonthlySubscriptionClick(this) }
        btnYear.setOnClickListener { presenter.onYearlySubscriptionClick(this) }
    }

    override fun setupTitle() {
        val label = getString(R.string.label_PRO)
        val title = getString(R.string.format_get_pro_version, label)
        // The underline covers only the label's own range inside the formatted title. For example,
        // a three-letter label found at index 4 gives a span from 4 to 7.
        val labelPosition = title.indexOf(label)
        val labelEndPosition = labelPosition + label.length
        val spannableTitle = SpannableString(title)
                .apply {
                    // INCLUSIVE_INCLUSIVE means any text later inserted at either edge of the
                    // label is also underlined.
                    setSpan(CustomUnderlineSpan(getColor(R.color.accent_primary)),
                            labelPosition,
                            labelEndPosition,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
        tvTitle.text = spannableTitle
    }

    override fun setupMonthlySubscription(title: String, subtitle: String) {
        // Month uses the accent tint and year uses the dark tint, so the two buttons look
        // different even though their text colours match.
        btnMonth.backgroundTintList = ColorStateList.valueOf(getColor(R.color.accent_primary))
        // This looks up tvTitle nested inside btnMonth, not the screen's tvTitle used by
        // setupTitle. Each button layout therefore needs its own tvTitle and tvSubtitle children.
        btnMonth.findViewById<TextView>(R.id.tvTitle)
                .run {
                    text = title
                    setTextColor(getColor(R.color.white))
                }
        btnMonth.findViewById<TextView>(R.id.tvSubtitle)
                .run {
                    text = subtitle
                    setTextColor(getColor(R.color.white))
                }
    }

    override fun setupYearlySubscription(title: String, subtitle: String) {
        // Same structure as the monthly setup; only the background tint differs.
        btnYear.backgroundTintList = ColorStateList.valueOf(getColor(R.color.dark))
        btnYear.findViewById<TextView>(R.id.tvTitle)
                .run {
                    text = title
                    setTextColor(getColor(R.color.white))
                }
        btnYear.findViewById<TextView>(R.id.tvSubtitle)
                .run {
                    text = subtitle
                    setTextColor(getColor(R.color.white))
                }
    }
}
