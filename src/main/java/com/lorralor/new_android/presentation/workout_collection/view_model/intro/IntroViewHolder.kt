/*
 * Fills the intro card of the workout collection. It picks a person image by gender and wires its
 * two buttons to the listeners held by the Intro view model.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.intro

import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel

class IntroViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // Binding any view model other than Intro throws here.
        val collectionViewModel = viewModel as WorkoutCollectionViewModel.Intro

        // Gender is compared as a string with the FEMALE name, so any other value, including a
        // different case or null, shows the male image.
        itemView.findViewById<ImageView>(R.id.ivPerson)
                .setImageResource(if (collectionViewModel.gender == Gender.FEMALE.name) {
                    R.drawable.new_workout_card_female
                } else {
                    R.drawable.new_workout_card_male
                })

        // The listeners are replaced on each bind, so a recycled holder calls the listeners of the
        // view model it was bound to last.
        itemView.findViewById<Button>(R.id.btnSelectTraining).setOnClickListener {
            (viewModel as WorkoutCollectionViewModel.Intro).introClickListener.onSmartSelectionTrainingClick()
        }
        itemView.findViewById<Button>(R.id.btnViewAll).setOnClickListener {
            (viewModel as WorkoutCollectionViewModel.Intro).viewAllProgramsClickListener.onViewAllProgramsClick()
        }
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_wc_intro
    }

}
