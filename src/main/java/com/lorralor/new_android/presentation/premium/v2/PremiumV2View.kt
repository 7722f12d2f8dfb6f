/*
 * Declares the V2 premium screen's view contract, adding nothing beyond BasePremiumView's methods.
 */
package com.lorralor.new_android.presentation.premium.v2

import com.lorralor.new_android.presentation.premium.base.BasePremiumView

interface PremiumV2View : BasePremiumView
