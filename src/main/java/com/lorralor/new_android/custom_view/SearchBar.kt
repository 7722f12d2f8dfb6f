package com.lorralor.new_android.custom_view

import android.view.View
import com.lorralor.new_android.R

/**
 * Expands the toolbar's search bar from the search button's side while the title and the button
 * shrink away; onShown runs once the bar is fully shown.
 */
@JvmName("showToolbarSearchBar")
fun View.showSearchBar(onShown: () -> Unit = {}) = showSearchBar(this, onShown)

@JvmName("hideToolbarSearchBar")
fun View.hideSearchBar() = hideSearchBar(this)

fun showSearchBar(toolbar: View, onShown: () -> Unit = {}) {
    // searchBar must exist in the toolbar, while btnSearch and tvTitle may be absent. The bar
    // should have been laid out before, since its current width sets the pivot.
    val searchBar = toolbar.findViewById<View>(R.id.searchBar)
    val btnSearch = toolbar.findViewById<View>(R.id.btnSearch)
    val tvTitle = toolbar.findViewById<View>(R.id.tvTitle)

    searchBar.visibility = View.VISIBLE
    // It starts collapsed and transparent so it grows into view.
    searchBar.scaleX = 0f
    searchBar.alpha = 0f
    // The bar grows leftward from the right edge, where the search button sits.
    searchBar.pivotX = searchBar.width.toFloat()

    // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not shift.
    btnSearch?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)
        ?.withEndAction { btnSearch.visibility = View.INVISIBLE }
        ?.start()

    tvTitle?.animate()?.alpha(0f)?.scaleX(0f)?.scaleY(0f)?.start()

    // onShown runs only after the grow animation ends.
    searchBar.animate().scaleX(1f).alpha(1f).withEndAction { onShown() }.start()
}

fun hideSearchBar(toolbar: View) {
    val searchBar = toolbar.findViewById<View>(R.id.searchBar)
    val btnSearch = toolbar.findViewById<View>(R.id.btnSearch)
    val tvTitle = toolbar.findViewById<View>(R.id.tvTitle)

    // Kept invisible rather than gone, so the bar keeps its width for the pivot when shown again.
    searchBar.animate().scaleX(0f).alpha(0f)
        .withEndAction { searchBar.visibility = View.INVISIBLE }
        .start()

    // The button is made visible before it animates, since showSearchBar left it invisible at
    // scale 0.
    btnSearch?.visibility = View.VISIBLE
    btnSearch?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.start()

    tvTitle?.animate()?.alpha(1f)?.scaleX(1f)?.scaleY(1f)?.start()
}
