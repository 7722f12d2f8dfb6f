/*
 * Carries a store product's listing details and reads the free trial length in days.
 */
package com.lorralor.new_android.model.dto.premium

data class SkuDetailsOriginal (
    val description: String?,
    val freeTrialPeriod : String?,
    val price : String?,
    val price_amount_micros:Long,
    val price_currency_code:String?,
    val productId : String?,
    val skuDetailsToken : String?,
    val subscriptionPeriod : String?,
    val title : String?,
    val type : String?,
) {
    /**
     * Takes one digit between P and D, so "P7D" gives 7, while "P14D" or a null period gives null.
     */
    fun getTrialPeriodDays():Int?{
        val regex = """P(\d)D""".toRegex()
        val trialPeriod = regex.find(freeTrialPeriod?:"")?.groups?.get(1)?.value
        return trialPeriod?.toIntOrNull()
    }
}
