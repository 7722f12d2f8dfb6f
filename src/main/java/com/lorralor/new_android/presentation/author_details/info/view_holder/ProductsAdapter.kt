/*
 * Supplies a RecyclerView with author products, handing each product and one shared click listener
 * to ProductViewHolder.bind. The list and listener are replaced only through update, which does
 * not notify observers, so the caller must trigger a refresh afterwards, as ProductsViewHolder
 * does.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorProductRealm
import com.lorralor.new_android.utils.inflate

class ProductsAdapter(
        private var products: List<AuthorProductRealm> = emptyList(),
        private var listener: OnProductClickListener? = null
) : BaseRecyclerViewAdapter<ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // The view type is a layout resource id (see getItemViewType), so it can be inflated
        // directly.
        return ProductViewHolder(parent.inflate(viewType))
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position], listener)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun update(products: List<AuthorProductRealm>, listener: OnProductClickListener?) {
        this.products = products
        this.listener = listener
    }

    /**
     * Every row returns the same layout id, which onCreateViewHolder then inflates as the view
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_author_product
    }

}
