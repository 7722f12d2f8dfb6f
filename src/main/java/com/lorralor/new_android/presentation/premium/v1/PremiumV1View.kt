/*
 * Declares PremiumV1View as BasePremiumView with no members of its own.
 */
package com.lorralor.new_android.presentation.premium.v1

import com.lorralor.new_android.presentation.premium.base.BasePremiumView

interface PremiumV1View : BasePremiumView
