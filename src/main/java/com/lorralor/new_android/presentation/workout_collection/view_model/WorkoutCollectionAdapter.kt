/*
 * Shows a workout collection screen as a list of section view models, turning each variant into a
 * layout and a matching view holder. Callers change parts of the screen through methods that find
 * the first Toolbar or Trainers section and post a payload with notifyItemChanged. The
 * payload-aware onBindViewHolder sends each payload to a partial update on that holder instead of
 * rebinding it. If no known payload arrives, the work passes to the base class bind path.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

import android.view.ViewGroup

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.workout_collection.view_model.authors.AuthorsViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.categories.CategoriesViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.goals.GoalsViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.intro.IntroViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.locations.LocationsViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.toolbar.ToolbarViewHolder
import com.lorralor.new_android.utils.inflate

class WorkoutCollectionAdapter(
    private var items: MutableList<WorkoutCollectionViewModel>
) :
    BaseRecyclerViewAdapter<BaseCollectionViewHolder>() {

    /**
     * Payload keys. HIDE_SEARCH_BAR and SUBSCRIPTIONS_CHANGED are sent alone. The other keys are
     * sent as the first element of a Pair whose second element carries the value.
     */
    companion object {
        const val HIDE_SEARCH_BAR = "hide_search_bar"
        const val SUBSCRIPTION_CHANGED = "subscription_changed"
        const val SUBSCRIPTIONS_CHANGED = "subscriptions_changed"
        const val UPDATE_BTN_FAVORITES = "update_btn_favorites"
        const val AUTHORS_CHANGED = "authors_changed"
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly. The when is used as an expression, so it must cover every subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is WorkoutCollectionViewModel.Toolbar -> R.layout.item_wc_toolbar
            is WorkoutCollectionViewModel.Intro -> R.layout.item_wc_intro
            is WorkoutCollectionViewModel.Programs -> R.layout.item_wc_programs
            is WorkoutCollectionViewModel.Goals -> R.layout.item_wc_goals
            is WorkoutCollectionViewModel.Trainers -> R.layout.item_wc_authors
            is WorkoutCollectionViewModel.Categories -> R.layout.item_wc_categories
            is WorkoutCollectionViewModel.Locations -> R.layout.item_wc_locations
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCollectionViewHolder {
        return when (viewType) {
            R.layout.item_wc_toolbar -> ToolbarViewHolder(parent.inflate(viewType))
            R.layout.item_wc_intro -> IntroViewHolder(parent.inflate(viewType))
            R.layout.item_wc_authors -> AuthorsViewHolder(parent.inflate(viewType))
            R.layout.item_wc_programs -> ProgramsViewHolder(parent.inflate(viewType))
            R.layout.item_wc_goals -> GoalsViewHolder(parent.inflate(viewType))
            R.layout.item_wc_locations -> LocationsViewHolder(parent.inflate(viewType))
            R.layout.item_wc_categories -> CategoriesViewHolder(parent.inflate(viewType))
            else -> throw IllegalStateException("Undefined viewType")
        }
    }

    /**
     * Each payload kind is checked on its own, so several updates can apply in one pass when
     * RecyclerView merges payloads for a position. Each cast assumes the key was sent to its own
     * section: toolbar keys to the Toolbar row, author keys to the Trainers row.
     */
    override fun onBindViewHolder(holder: BaseCollectionViewHolder, position: Int, payloads: MutableList<Any>) {
        val isToolbarPayload = payloads.contains(HIDE_SEARCH_BAR)
        // Pairs are matched by their first element. If several pairs of one kind were merged,
        // firstOrNull uses only the earliest.
        val subscrStatusPayload = payloads.firstOrNull { it is Pair<*, *> && it.first == SUBSCRIPTION_CHANGED } as? Pair<*, *>
        val updateBtnsPayload = payloads.firstOrNull { it is Pair<*, *> && it.first == UPDATE_BTN_FAVORITES } as? Pair<*, *>
        val authorsPayload = payloads.firstOrNull { it is Pair<*, *> && it.first == AUTHORS_CHANGED } as? Pair<*, *>
        val subscrStatusesPayload = payloads.contains(SUBSCRIPTIONS_CHANGED)

        if (isToolbarPayload){
            (holder as ToolbarViewHolder).hideSearchBar()
        }
        // For example, updateBtnFavorites(true) posts UPDATE_BTN_FAVORITES to true. Here second is
        // true and goes to the holder with the current item.
        if (updateBtnsPayload != null){
            (holder as ToolbarViewHolder).updateBtnFavorites(items[position], updateBtnsPayload.second as Boolean)
        }
        if (subscrStatusPayload != null){
            (holder as AuthorsViewHolder).subscriptionStatusChanged(subscrStatusPayload.second as String)
        }
        if (subscrStatusesPayload) {
            (holder as AuthorsViewHolder).subscriptionStatusesChanged()
        }
        if (authorsPayload != null){
            (holder as AuthorsViewHolder).refreshAuthors(authorsPayload.second as List<AuthorRealm>)
        }

        // No known payload: fall back to a full bind
        if (!isToolbarPayload &&
            updateBtnsPayload == null &&
            subscrStatusPayload == null &&
            !subscrStatusesPayload &&
            authorsPayload == null){
            // Reached on an empty payload list, as after updateViewModel, or when only unknown
            // payloads arrive.
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    /**
     * The full bind. It hands the current item to the holder, which redraws the whole section.
     */
    override fun onBindViewHolder(holder: BaseCollectionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun subscriptionStatusChanged(authorId: String) {
        // Only the first Trainers section is targeted. indexOfFirst returns -1 when none exists,
        // so nothing is notified.
        val index = items.indexOfFirst { it is WorkoutCollectionViewModel.Trainers }
        if (index >= 0 && items.count() > index) {
            notifyItemChanged(index, SUBSCRIPTION_CHANGED to authorId)
        }
    }

    fun subscriptionStatusesChanged() {
        val index = items.indexOfFirst { it is WorkoutCollectionViewModel.Trainers }
        if (index >= 0 && items.count() > index) {
            notifyItemChanged(index, SUBSCRIPTIONS_CHANGED)
        }
    }

    fun hideSearchBar() {
        // Same lookup as above, but for the Toolbar section.
        val index = items.indexOfFirst { it is WorkoutCollectionViewModel.Toolbar }
        if (index >= 0 && items.count() > index) {
            notifyItemChanged(index, HIDE_SEARCH_BAR)
        }
    }

    fun updateBtnFavorites(visible: Boolean) {
        val index = items.indexOfFirst { it is WorkoutCollectionViewModel.Toolbar }
        if (index >= 0 && items.count() > index) {
            notifyItemChanged(index, UPDATE_BTN_FAVORITES to visible)
        }
    }

    /**
     * Replaces the item in place, then rebinds it with no payload. A position outside 0 until size
     * is ignored, with no change and no notification.
     */
    fun updateViewModel(viewModel: WorkoutCollectionViewModel, position: Int) {
        if (position >= 0 && items.count() > position) {
            items.removeAt(position)
            items.add(position, viewModel)
            notifyItemChanged(position)
        }
    }

    fun refreshAuthors(authors: List<AuthorRealm>) {
        val index = items.indexOfFirst { it is WorkoutCollectionViewModel.Trainers }
        if (index >= 0 && items.count() > index) {
            notifyItemChanged(index, AUTHORS_CHANGED to authors)
        }
    }

    fun updateViewModels(items: MutableList<WorkoutCollectionViewModel>) {
        // Keeps the caller's list by reference, so later changes the caller makes to it show up
        // here without any notification.
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own mutable list, not a copy.
     */
    fun getItems() = items
}
