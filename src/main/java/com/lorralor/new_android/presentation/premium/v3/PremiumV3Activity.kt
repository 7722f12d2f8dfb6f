/*
 * Shows the third premium screen: three plan buttons whose texts and selection the presenter sets
 * through the view interface, plus a buy button. A plan tap goes to the presenter, which calls
 * back one of the select methods. That method marks one button and records the chosen type. The
 * buy button then reads the stored type to pick the matching purchase call.
 */
package com.lorralor.new_android.presentation.premium.v3

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned

import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.utils.CustomUnderlineSpan
import kotlinx.android.synthetic.main.activity_premium_v3.*

class PremiumV3Activity : BasePremiumActivity(), PremiumV3View {

  // Each value matches one plan button and one purchase call in onGetItClick.
  enum class SubscriptionType { MONTHLY, YEARLY, THREE_MONTHLY }

  @InjectPresenter
  override lateinit var presenter: PremiumV3Presenter

  // Starts as YEARLY to match the presenter's initial selectYearlySubscription call, so buying
  // works before any tap.
  private var selectedSubscriptionType: SubscriptionType = SubscriptionType.YEARLY

  override fun getLayoutResID(): Int = R.layout.activity_premium_v3

  override fun setupView(savedInstanceState: Bundle?) {
    super.setupView(savedInstanceState)

    // Taps only notify the presenter; the selection itself changes when the presenter calls back a
    // select method.
    btnMonth.setOnClickListener { presenter.onMonthlySubscriptionClick(this) }
    btnBestPrice.setOnClickListener { presenter.onYearlySubscriptionClick(this) }
    btnThreeMonth.setOnClickListener { presenter.onThreeMonthlySubscriptionClick() }

    btnGetIt.setOnClickListener { onGetItClick() }
  }

  override fun setupTitle() {
    val word = getString(R.string.label_PRO)
    val fullStr = getString(R.string.format_become_pro_member, word)

    // The span covers the first occurrence of the word; with word "PRO" in "Become a PRO member",
    // start is 9 and end is 12.
    val wordStartIndex = fullStr.indexOf(word)
    val wordEndIndex = wordStartIndex + word.length

    tvTitle.text = SpannableString(fullStr).apply {
      setSpan(
          CustomUnderlineSpan(getColor(R.color.accent_secondary)),
          wordStartIndex,
          wordEndIndex,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE
      )
    }
  }

  override fun setupMonthlySubscription(title: String, subtitle: String) {
    tvTitleMonth.text = title
    tvSubtitleMonth.text = subtitle
  }

  override fun setupYearlySubscription(title: String, subtitle: String) {
    tvTitleBestPrice.text = title
    tvSubtitleBestPrice.text = subtitle
  }

  override fun setupThreeMonthlySubscription(title: String, subtitle: String) {
    tvTitleThreeMonth.text = title
    tvSubtitleThreeMonth.text = subtitle
  }

  override fun selectMonthlySubscription() {
    // Clearing all three first keeps exactly one button selected at a time.
    unselectAllButtons()
    btnMonth.isSelected = true
    selectedSubscriptionType = SubscriptionType.MONTHLY
  }

  override fun selectYearlySubscription() {
    unselectAllButtons()
    btnBestPrice.isSelected = true
    selectedSubscriptionType = SubscriptionType.YEARLY
  }

  override fun selectThreeMonthlySubscription() {
    unselectAllButtons()
    btnThreeMonth.isSelected = true
    selectedSubscriptionType = SubscriptionType.THREE_MONTHLY
  }

  private fun unselectAllButtons() {
    btnMonth.isSelected = false
    btnBestPrice.isSelected = false
    btnThreeMonth.isSelected = false
  }

  private fun onGetItClick() {
    // The when covers every enum value, so each selection leads to exactly one purchase call.
    when (selectedSubscriptionType) {
      SubscriptionType.MONTHLY -> presenter.makeMonthlySubscription(this)
      SubscriptionType.YEARLY -> presenter.makeYearlySubscription(this)
      SubscriptionType.THREE_MONTHLY -> presenter.makeThreeMonthlySubscription(this)
    }
  }
}
