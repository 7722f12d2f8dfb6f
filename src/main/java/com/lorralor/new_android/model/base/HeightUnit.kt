/*
 * Pairs two height strings, sm and ft, as a data class.
 */
package com.lorralor.new_android.model.base

data class HeightUnit(val sm: String, val ft: String)
