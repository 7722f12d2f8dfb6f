/*
 * Drives the third premium screen: it gets its billing manager injected, preselects the yearly
 * plan and turns loaded price data into title and subtitle texts for each plan button. Plan taps
 * become select calls on the view state. The three-month purchase is logged and passed to the
 * shared buySubscription with its product id.
 */
package com.lorralor.new_android.presentation.premium.v3

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.presentation.premium.base.BasePremiumPresenter
import com.lorralor.new_android.utils.formatAmount
import com.lorralor.new_android.utils.getPluralFormatString

import javax.inject.Inject

import com.lorralor.new_android.R

@InjectViewState
class PremiumV3Presenter : BasePremiumPresenter<PremiumV3View>() {

  @Inject
  override lateinit var billingManager: BillingManager

  init {
    // Fills billingManager from the app component before the rest of this block runs.
    App.appComponent.inject(this)

    // Yearly subscription is preselected
    viewState.selectYearlySubscription()
  }

  override fun getContent(): PremiumContent = PremiumContent.V3_LIGHT

  override fun onMonthlySubscriptionClick(activity: BasePremiumActivity) {
    viewState.selectMonthlySubscription()
  }

  override fun onYearlySubscriptionClick(activity: BasePremiumActivity) {
    viewState.selectYearlySubscription()
  }

  override fun onMonthlySubscriptionInfoLoaded(
      pricePerMonth: Double,
      currencyCode: String,
      currencySymbol: String
  ) {
    // The subtitle is the formatted price, a slash, a line break, then the month label, so the
    // unit sits on its own second line.
    val title = applicationContext.getPluralFormatString(R.plurals.month, 1)
    val subtitle =
      pricePerMonth.formatAmount(currencyCode, currencySymbol) +
          "/\n" +
          applicationContext.getString(R.string.premium_label_month)

    viewState.setupMonthlySubscription(title, subtitle)
  }

  override fun onYearlySubscriptionInfoLoaded(
      pricePerYear: Double,
      currencyCode: String,
      currencySymbol: String
  ) {
    // The yearly title is a fixed best-price label; the subtitle puts the "then" label on the
    // first line and "price / year" on the second.
    val title = applicationContext.getString(R.string.label_best_price)
    val subtitle = applicationContext.getString(R.string.label_then) + "\n" +
        pricePerYear.formatAmount(currencyCode, currencySymbol) + " / " +
        applicationContext.getString(R.string.label_premium_year)

    viewState.setupYearlySubscription(title, subtitle)
  }

  override fun onThreeMonthlySubscriptionInfoLoaded(
      pricePerThreeMonth: Double,
      currencyCode: String,
      currencySymbol: String
  ) {
    // Both the title and the subtitle's unit use the plural month string for a count of 3.
    val title = applicationContext.getPluralFormatString(R.plurals.month, 3)
    val subtitle =
      pricePerThreeMonth.formatAmount(currencyCode, currencySymbol) +
          "/\n" +
          applicationContext.getPluralFormatString(R.plurals.month, 3)
    viewState.setupThreeMonthlySubscription(title, subtitle)
  }

  /**
   * Unlike the other two plan clicks, this one takes no activity argument.
   */
  fun onThreeMonthlySubscriptionClick() {
    viewState.selectThreeMonthlySubscription()
  }

  fun makeThreeMonthlySubscription(activity: BasePremiumActivity) {
    App.analytics.logButtonClick("buy_three_month_premium clicked")
    // The click is logged before the purchase starts, with "premium_sub_three_monthly" passed to
    // buySubscription as the product id.
    buySubscription(activity, "premium_sub_three_monthly", "THREE_MONTH")
  }
}
