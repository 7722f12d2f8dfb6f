/*
 * Holds a price as display text, a numeric amount and a currency.
 */
package com.lorralor.new_android.model.base

data class Price(val textPrice: String, val price: Double, val currency: String)
