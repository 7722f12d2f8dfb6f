/*
 * Shows a collection section that holds an inner list of programs and a view-all button. The
 * holder builds one ProgramsAdapter, attaches it and a LinearSnapHelper to rvPrograms in init, and
 * each bind pushes the section's current view model into that adapter through forceUpdate, so
 * every rebind redraws the whole inner list.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.programs

import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.BaseCollectionViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel
import kotlinx.android.synthetic.main.item_wc_programs.view.*

class ProgramsViewHolder(itemView: View) : BaseCollectionViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_wc_programs
    }

    // The adapter lives as long as the holder, so a recycled holder reuses it for whatever section
    // it is bound to next.
    private val adapter = ProgramsAdapter()

    init {
        itemView.rvPrograms.adapter = adapter
        LinearSnapHelper().attachToRecyclerView(itemView.rvPrograms)
    }

    override fun bind(viewModel: WorkoutCollectionViewModel, needScrollToStart: Boolean) {
        super.bind(viewModel, needScrollToStart)
        // The cast assumes this holder is only bound to Programs models; any other subtype throws
        // ClassCastException.
        val viewModel = viewModel as WorkoutCollectionViewModel.Programs
        with(itemView) {
            updateAdapter(viewModel)
            // The click listener is replaced on every bind, so it always reaches the listener of
            // the most recently bound model.
            btnViewAll.setOnClickListener {
                (viewModel as WorkoutCollectionViewModel.Programs).listener.onViewAllProgramsClick()
            }
        }
    }

    private fun updateAdapter(viewModel: WorkoutCollectionViewModel.Programs) {
        adapter.forceUpdate(
            programs = viewModel.programs,
            gender = viewModel.gender,
            isPremium = viewModel.isPremium,
            levelOfTraining = viewModel.levelOfTraining,
            productPriceProvider = viewModel.productPriceProvider,
            trainingPaidStatusProvider = viewModel.trainingPaidStatusProvider,
            programSelectionListener = viewModel.programSelectionListener,
            authorProvider = viewModel.authorProvider
        )
    }
}
