/*
 * Binds the toolbar section of the collection screen. It shows or hides the favorites button from
 * the view model's flag and forwards favorites and search taps to the model's listener.
 * updateBtnFavorites also writes the flag back into the model, so a later bind restores the same
 * visibility.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.toolbar

import android.view.View
import android.widget.ImageView

import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.hideSearchBar
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.show
import kotlinx.android.synthetic.main.item_wc_toolbar.view.*

class ToolbarViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_toolbar
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        val viewModel = viewModel as WorkoutCollectionViewModel.Toolbar
        with(itemView) {
            // The stored flag is passed back in, so a recycled holder shows the button the way the
            // model last left it.
            updateBtnFavorites(viewModel, viewModel.visibleFavoriteBtn)
            btnFavorites.setOnClickListener {
                (viewModel as WorkoutCollectionViewModel.Toolbar).listener.onFavoritesClick()
            }
            btnSearch.setOnClickListener {
                // The listener receives the search button view itself together with the fixed name
                // searchBar.
                val listener = (viewModel as WorkoutCollectionViewModel.Toolbar).listener
                val btnSearch = itemView.findViewById<ImageView>(R.id.btnSearch)
                listener.onSearchClick(btnSearch, "searchBar")
            }
        }
    }

    // This delegates to an extension on the toolbar view and can be called without a rebind.
    fun hideSearchBar() {
        itemView.toolbar.hideSearchBar()
    }

    // It is public so callers can toggle the button without a full bind; the model passed must be
    // a Toolbar, or the cast throws.
    fun updateBtnFavorites(viewModel: WorkoutCollectionViewModel, visible: Boolean) {
        val viewModel = viewModel as WorkoutCollectionViewModel.Toolbar
        with(itemView) {
            if (visible) {
                btnFavorites.show()
            } else {
                btnFavorites.hide()
            }
        }
        viewModel.visibleFavoriteBtn = visible
    }
}
