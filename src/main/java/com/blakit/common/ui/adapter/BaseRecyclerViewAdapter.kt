package com.blakit.common.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose view types are layout ids, so a row view is built straight from its view type.
 */
abstract class BaseRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Inflates the layout into this parent without attaching it.
     */
    @JvmName("buildViewIn")
    protected fun ViewGroup.buildView(@LayoutRes layoutResId: Int): View = buildView(this, layoutResId)

    /**
     * JvmStatic lets Java holders call BaseRecyclerViewAdapter.buildView(parent, id) directly.
     */
    companion object {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only lends
        // its layout params.
        @JvmStatic
        fun buildView(parent: ViewGroup, @LayoutRes layoutResId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }
}
