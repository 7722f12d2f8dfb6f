/*
 * Holds a premium status with type, timing and Play purchase details; isActive is a bare Java
 * field.
 */
package com.lorralor.new_android.model.dto.premium

class PremiumStatusDto {
    var id = ""
    var type : String ?= null
    @JvmField
    var isActive : Boolean ?= null
    var expireAt : Long ?= null
    var enabledAt : Long ?= null
    var googlePlaySubscriptionInfo : GooglePlaySubscriptionInfo ?= null
}
