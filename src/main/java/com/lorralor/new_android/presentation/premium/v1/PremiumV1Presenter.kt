/*
 * Presenter for the V1 premium screen. It fills billingManager from the app component when it is
 * constructed and reports V1_LIGHT content to the base presenter. When the base presenter reports
 * loaded prices, it builds a per-week string and a full-period string and sends both to viewState.
 */
package com.lorralor.new_android.presentation.premium.v1

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.presentation.premium.base.BasePremiumPresenter
import com.lorralor.new_android.utils.formatAmount
import javax.inject.Inject

@InjectViewState
class PremiumV1Presenter : BasePremiumPresenter<PremiumV1View>() {

    @Inject
    override lateinit var billingManager: BillingManager

    init {
        // Injection happens at construction, because reading the lateinit billingManager before it
        // is assigned throws UninitializedPropertyAccessException.
        App.appComponent.inject(this)
    }

    override fun getContent(): PremiumContent {
        return PremiumContent.V1_LIGHT
    }

    override fun onMonthlySubscriptionInfoLoaded(pricePerMonth: Double, currencyCode: String, currencySymbol: String) {
        // A month is counted as 4 weeks. For example, pricePerMonth 9.99 gives 2.4975 before
        // formatAmount, followed by " / " and the week label.
        val formattedPriceWeek = pricePerMonth.div(4).formatAmount(currencyCode, currencySymbol) + " / " + applicationContext.getString(R.string.premium_label_week)
        val formattedPriceMonth = "1 " + applicationContext.getString(R.string.premium_label_month) + " " + pricePerMonth.formatAmount(currencyCode, currencySymbol)

        viewState.setupMonthlySubscription(formattedPriceWeek, formattedPriceMonth)
    }

    override fun onYearlySubscriptionInfoLoaded(pricePerYear: Double, currencyCode: String, currencySymbol: String) {
        val formattedPriceWeek = pricePerYear.div(52).formatAmount(currencyCode, currencySymbol) + " / " + applicationContext.getString(R.string.premium_label_week)
        // A year is counted as 52 weeks. For example, 49.99 / 52 ≈ 0.961 per week, and the
        // subtitle reads "1 <year label> <formatted 49.99>".
        val formattedPriceYear = "1 " + applicationContext.getString(R.string.label_premium_year) + " " + pricePerYear.formatAmount(currencyCode, currencySymbol)

        viewState.setupYearlySubscription(formattedPriceWeek, formattedPriceYear)
    }
}
