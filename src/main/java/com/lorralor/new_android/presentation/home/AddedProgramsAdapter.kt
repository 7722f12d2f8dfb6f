/*
 * Supplies added programs to the AddedProgramViewHolder rows of the home list. Every row shares
 * the gender, relax time provider and selection listener given at construction. Only the list of
 * programs changes, through updatePrograms, which diffs the old list against the new one so rows
 * are updated one by one instead of the whole list being reloaded.
 */
package com.lorralor.new_android.presentation.home

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AddedProgramRelaxTimeProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.utils.AddedProgramDiffUtilCallback
import com.lorralor.new_android.utils.inflate

class AddedProgramsAdapter(
    private var programs: List<AddedProgramRealm>,
    private val gender: String,
    private val relaxTimeProvider: AddedProgramRelaxTimeProvider,
    private val listener: ProgramSelectionListener
) : BaseRecyclerViewAdapter<AddedProgramViewHolder>() {

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_home_added_program

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddedProgramViewHolder =
        AddedProgramViewHolder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: AddedProgramViewHolder, position: Int) {
        holder.bind(programs[position], gender, relaxTimeProvider, listener)
    }

    override fun getItemCount(): Int = programs.size

    fun updatePrograms(programs: List<AddedProgramRealm>) {
        // The diff runs against the old list before it is replaced.
        val diffResult = DiffUtil.calculateDiff(AddedProgramDiffUtilCallback(this.programs, programs))
        this.programs = programs
        // This must come after the list is replaced, because the notifications it sends make
        // RecyclerView read the new list.
        diffResult.dispatchUpdatesTo(this)
    }
}
