/*
 * Carries a whole list of AuthorProductRealm items as one row, plus one OnProductClickListener of
 * the kind ProductViewHolder.bind accepts.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.lorralor.new_android.model.db.author.AuthorProductRealm
import com.lorralor.new_android.presentation.author_details.info.view_holder.OnProductClickListener

class ProductsViewModel(val products: List<AuthorProductRealm>,
                        val listener: OnProductClickListener) : AuthorInfoViewModel()
