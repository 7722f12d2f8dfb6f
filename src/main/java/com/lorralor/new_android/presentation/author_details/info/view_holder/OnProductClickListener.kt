/*
 * Single callback receiving the AuthorProductRealm whose row was clicked.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import com.lorralor.new_android.model.db.author.AuthorProductRealm

interface OnProductClickListener {
    fun onProductClick(product: AuthorProductRealm)
}
