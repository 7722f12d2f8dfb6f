/*
 * Declares the calls a presenter uses to set up and select the three-month option on top of
 * BasePremiumView; AddToEndSingleStrategy keeps only each method's latest call queued for views
 * that attach later.
 */
package com.lorralor.new_android.presentation.premium.v3

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.premium.base.BasePremiumView

@StateStrategyType(AddToEndSingleStrategy::class)
interface PremiumV3View : BasePremiumView {

    fun selectMonthlySubscription()

    fun selectYearlySubscription()

    fun selectThreeMonthlySubscription()

    fun setupThreeMonthlySubscription(title: String, subtitle: String)

}
