/*
 * Builds the button texts for the second premium screen from subscription prices supplied through
 * the base presenter's callbacks. The monthly callback turns the price into a weekly figure for
 * the title and shows the full monthly price in the subtitle. The yearly callback uses a fixed
 * free-trial label as its title and the yearly price as its subtitle. Both send their results
 * through viewState, so they reach the activity even if it attaches later.
 */
package com.lorralor.new_android.presentation.premium.v2

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.presentation.premium.base.BasePremiumPresenter
import com.lorralor.new_android.utils.formatAmount
import com.lorralor.new_android.utils.getPluralFormatString
import javax.inject.Inject

/**
 * This annotation is needed for viewState to be backed by PremiumV2Presenter$$ViewStateProvider.
 */
@InjectViewState
class PremiumV2Presenter : BasePremiumPresenter<PremiumV2View>() {

    @Inject override lateinit var billingManager: BillingManager

    init {
        // Injection runs during construction, so billingManager is set before any base-class code
        // can use it.
        App.appComponent.inject(this)
    }

    /**
     * Tells the base presenter which premium content variant this screen shows.
     */
    override fun getContent() = PremiumContent.V2_LIGHT

    override fun onMonthlySubscriptionInfoLoaded(pricePerMonth: Double,
                                                 currencyCode: String,
                                                 currencySymbol: String) {
        // Weekly price shown with a month counted as four weeks
        val pricePerWeek = pricePerMonth / 4
        val primaryPrice = pricePerWeek.formatAmount(currencyCode, currencySymbol)
        val weekLabel = applicationContext.getString(R.string.premium_label_week)
        // Example: a monthly price of 10.0 gives 2.5 per week. The title then reads as that
        // formatted amount, a slash, and the week label.
        val title = "$primaryPrice / $weekLabel"
        // The subtitle is the plural month word for a quantity of 1, followed by the full monthly
        // price.
        val subtitle = applicationContext.getPluralFormatString(R.plurals.month, 1) +
                " " + pricePerMonth.formatAmount(currencyCode, currencySymbol)
        viewState.setupMonthlySubscription(title, subtitle)
    }

    override fun onYearlySubscriptionInfoLoaded(pricePerYear: Double,
                                                currencyCode: String,
                                                currencySymbol: String) {
        // The yearly title is the same label whatever the price; only the subtitle depends on
        // pricePerYear.
        val freeTrialLabel = applicationContext.getString(R.string.label_free_7_day)
        val primaryPrice = pricePerYear.formatAmount(currencyCode, currencySymbol)
        val thenLabel = applicationContext.getString(R.string.label_then)
        val periodPostfixLabel = applicationContext.getString(R.string.label_premium_year)
        val subtitle = "$thenLabel $primaryPrice/$periodPostfixLabel"
        viewState.setupYearlySubscription(freeTrialLabel, subtitle)
    }
}
