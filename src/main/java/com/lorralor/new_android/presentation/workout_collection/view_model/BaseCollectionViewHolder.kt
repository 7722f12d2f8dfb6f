/*
 * Base holder for collection rows; bind does nothing unless a subclass overrides it.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

import android.view.View
import com.blakit.common.ui.BaseViewHolder

open class BaseCollectionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    open fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean = false) {}
}
