/*
 * Resolves the price of a product by its id; the result may be null.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.base.Price

interface ProductPriceProvider {
    fun getPriceByProductId(id: String): Price?
}
