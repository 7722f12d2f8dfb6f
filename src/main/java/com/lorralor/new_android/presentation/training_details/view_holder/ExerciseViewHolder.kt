/*
 * Child row of the expandable list that shows one exercise title; the companion exposes only the
 * layout id, so callers construct this holder directly.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.lorralor.new_android.R
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import kotlinx.android.synthetic.main.item_author_training_details_exercise.view.*

class ExerciseViewHolder(itemView: View) : ChildViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_author_training_details_exercise
    }

    fun bind(title: String) {
        itemView.tvExercise.text = title
    }
}
