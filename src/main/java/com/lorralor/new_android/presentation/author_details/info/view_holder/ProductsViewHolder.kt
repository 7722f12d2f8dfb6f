/*
 * Shows a nested list of products inside a single row. The holder creates its own ProductsAdapter
 * once and attaches it to the inner RecyclerView at construction. Each bind passes the view
 * model's products and listener to it and then redraws the list.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.info.ProductsViewModel

class ProductsViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val adapter = ProductsAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.rvProducts).apply {
            adapter = this@ProductsViewHolder.adapter
        }
    }

    fun bind(viewModel: ProductsViewModel) {
        adapter.update(viewModel.products, viewModel.listener)
        // This is needed because update only swaps the data. Without it, a recycled row would keep
        // showing the previous row's products.
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val LAYOUT = R.layout.item_author_products
    }
}
