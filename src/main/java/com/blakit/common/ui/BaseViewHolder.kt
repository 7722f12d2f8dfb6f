package com.blakit.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common parent of the list holders, so adapters and cell types can take any of them.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
