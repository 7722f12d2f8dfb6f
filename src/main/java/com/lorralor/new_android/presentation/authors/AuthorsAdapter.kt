/*
 * Feeds a RecyclerView with authors and picks one of two row layouts from the vertical flag.
 * Follow state is not stored in the items: each bind asks the subscription provider, and
 * subscriptionStatusChanged asks again through a partial payload instead of a full rebind.
 * Whole-list changes go through updateData, which diffs the old and new lists with
 * AuthorsDiffUtilCallback. update swaps the provider and listener first, so the rows rebound by
 * the diff see them.
 */
package com.lorralor.new_android.presentation.authors

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.SubscriptionStatus
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.workout_collection.view_model.authors.AuthorVerticalViewHolder
import com.lorralor.new_android.utils.inflate
import timber.log.Timber

class AuthorsAdapter(
        private var data: List<AuthorRealm> = emptyList(),
        private var authorTagProvider: AuthorTagProvider? = null,
        private var authorSubscriptionProvider: AuthorSubscriptionProvider? = null,
        private var authorSelectionListener: AuthorSelectionListener? = null,
        private val vertical: Boolean = true
) : BaseRecyclerViewAdapter<BaseAuthorViewHolder>() {

    companion object {
        private const val SUBSCRIPTION_STATUS_CHANGED = "subscription_status_changed"
    }

    /**
     * Every row uses the same layout, chosen once per adapter by the vertical flag, and the layout
     * id also serves as the view type.
     */
    override fun getItemViewType(position: Int): Int =
        when (vertical) {
            true -> R.layout.item_wc_author
            false -> R.layout.item_author
        }

    /**
     * View types come only from getItemViewType, so only these two layout ids can arrive here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAuthorViewHolder =
        when (viewType) {
            R.layout.item_author -> {
                val view = parent.inflate(viewType)
                AuthorViewHolder(view)

            }
            R.layout.item_wc_author -> {
                val view = parent.inflate(viewType)
                AuthorVerticalViewHolder(view)
            }
            else -> throw IllegalStateException("Undefined viewType")
        }

    override fun onBindViewHolder(holder: BaseAuthorViewHolder, position: Int, payloads: MutableList<Any>) {
        // A subscription payload only refreshes the follow state instead of rebinding the whole item
        if (payloads.contains(SUBSCRIPTION_STATUS_CHANGED)) {
            // Follow state is read again from the provider, so the provider must already reflect
            // the change before the notice is sent.
            holder.updateSubscriptionStatus(isFollowedUser(data[position]), data[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: BaseAuthorViewHolder, position: Int) {
        val item = data[position]
        holder.bind(
                item,
                isFollowedUser(item),
                authorTagProvider,
                authorSelectionListener
        )
    }

    /**
     * An author counts as followed only when the relationship's status equals the FOLLOWED enum
     * name; a null provider or relationship means not followed.
     */
    private fun isFollowedUser(item: AuthorRealm): Boolean {
        return authorSubscriptionProvider?.getSubscription(item.id)?.status == SubscriptionStatus.FOLLOWED.name
    }

    override fun getItemCount(): Int = data.size

    fun updateData(data: List<AuthorRealm>) {
        // The diff is computed against the old list before the field is replaced, and it is
        // dispatched afterwards, so any rebinds it triggers read the new data.
        val diffResult = DiffUtil.calculateDiff(AuthorsDiffUtilCallback(this.data, data))
        this.data = data
        diffResult.dispatchUpdatesTo(this)
    }

    fun update(data: List<AuthorRealm>, authorSubscriptionProvider: AuthorSubscriptionProvider?, authorSelectionListener: AuthorSelectionListener?) {
        // The provider and listener are set before diffing so that items rebound by the diff use
        // the new ones.
        this.authorSubscriptionProvider = authorSubscriptionProvider
        this.authorSelectionListener = authorSelectionListener
        this.updateData(data)
    }

    fun subscriptionStatusChanged(authorId: String) {
        val index = data.indexOfFirst { it.id == authorId }
        notifyItemChanged(index, SUBSCRIPTION_STATUS_CHANGED)
    }

    fun subscriptionStatusesChanged() {
        // Sends one partial-change notice per item, which refreshes follow state without rebinding
        // content.
        data.forEach {
            subscriptionStatusChanged(it.id)
        }
    }

    fun refreshAuthors(authors: List<AuthorRealm>) {
        Timber.d("refreshAuthors ${authors.map { it.id }}")
        // Only authors already shown are replaced, each in its own slot; unknown ids are ignored
        // and the size and order stay the same, e.g. shown [A,B,C] with incoming [B',D] gives
        // [A,B',C].
        val currentAuthors = data.toMutableList()
        val currentIds = data.map { it.id }
        authors.forEach { author ->
            if (currentIds.contains(author.id)) {
                // An index found in data is valid for currentAuthors because replacements never
                // shift any positions.
                val index = data.indexOfFirst { it.id == author.id }
                currentAuthors.removeAt(index)
                currentAuthors.add(index, author)
            }
        }
        updateData(currentAuthors)
    }

    fun removeAuthorWithId(authorId: String) {
        val index = data.indexOfFirst { it.id == authorId }
        val updated = data.toMutableList()
        updated.removeAt(index)
        data = updated
        // The removal is announced directly instead of through a diff, so only this one row
        // animates out.
        notifyItemRemoved(index)
    }

}
