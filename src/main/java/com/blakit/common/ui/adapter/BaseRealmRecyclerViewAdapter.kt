package com.blakit.common.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

/**
 * Adapter over live Realm results: while attached to a list it redraws whenever the results
 * change.
 */
abstract class BaseRealmRecyclerViewAdapter<T : RealmModel, VH : RecyclerView.ViewHolder>(
    data: RealmResults<T>?
) : BaseRecyclerViewAdapter<VH>() {

    var data: RealmResults<T>? = data
        private set

    /**
     * Kept as one instance so that removeChangeListener finds the same object that was added.
     */
    private val changeListener = RealmChangeListener<RealmResults<T>> { notifyDataSetChanged() }

    /**
     * Listening happens only while the adapter sits in a list, so a detached adapter neither
     * redraws nor keeps its results listening.
     */
    private var attached = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attached = true
        data?.addChangeListener(changeListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attached = false
        data?.removeChangeListener(changeListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Shows other results; while attached to a list, the change listener moves to them.
     */
    fun updateData(data: RealmResults<T>?) {
        // While detached only the reference changes; onAttachedToRecyclerView later adds the
        // listener to whatever data is current.
        if (attached) {
            this.data?.removeChangeListener(changeListener)
            data?.addChangeListener(changeListener)
        }
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Null data counts as an empty list.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    /**
     * An index out of range gives null instead of throwing.
     */
    fun getItem(index: Int): T? = data?.getOrNull(index)
}
