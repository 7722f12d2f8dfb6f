/*
 * Binds ProgramRealm items into ProgramViewHolder rows and keeps the display settings every row
 * needs, such as gender, premium flag, training level, providers and listeners. New data arrives
 * either through update, which diffs the old and new lists so only changed rows are notified, or
 * through forceUpdate, which swaps everything and redraws the list. paidStatusChanged refreshes
 * only the paid state of chosen rows through a payload, which the payload overload of
 * onBindViewHolder routes to updatePaidState.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.programs

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.utils.ProgramDiffUtilCallback
import com.lorralor.new_android.utils.inflate

/**
 * Every field starts empty or null so the adapter can exist before data arrives; until update or
 * forceUpdate runs, getItemCount is zero.
 */
class ProgramsAdapter(
    private var programs: List<ProgramRealm> = emptyList(),
    private var gender: String = "",
    private var isPremium: Boolean = false,
    private var levelOfTraining: LevelOfTraining? = null,
    private var productPriceProvider: ProductPriceProvider? = null,
    private var trainingPaidStatusProvider: TrainingPaidStatusProvider? = null,
    private var programSelectionListener: ProgramSelectionListener? = null,
    private var authorProvider: AuthorProvider? = null
) : BaseRecyclerViewAdapter<ProgramViewHolder>() {

    companion object {
        // Payload that rebinds only the paid state of an item
        private const val PAID_STATE_CHANGED = "paid_state_changed"
    }

    /**
     * There is only one view type, and the layout id doubles as that type so onCreateViewHolder
     * can inflate it directly.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.item_wc_program

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder =
        ProgramViewHolder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int, payloads: MutableList<Any>) {
        // RecyclerView may merge payloads from several notifications, so the paid-state path runs
        // whenever the marker is anywhere in the list; an empty list or other payloads go to the
        // base class.
        if (payloads.contains(PAID_STATE_CHANGED)) {
            holder.updatePaidState(
                program = programs[position],
                isPremium = isPremium,
                levelOfTraining = levelOfTraining,
                productPriceProvider = productPriceProvider,
                trainingPaidStatusProvider = trainingPaidStatusProvider
            )
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        holder.bind(
            program = programs[position],
            gender = gender,
            isPremium = isPremium,
            levelOfTraining = levelOfTraining,
            productPriceProvider = productPriceProvider,
            trainingPaidStatusProvider = trainingPaidStatusProvider,
            listener = programSelectionListener,
            authorProvider = authorProvider
        )
    }

    override fun getItemCount(): Int = programs.count()

    /**
     * The settings are stored before updatePrograms so binds caused by the dispatched diff already
     * read them. Rows the diff callback reports as unchanged are not rebound and keep their
     * previous settings.
     */
    fun update(
        programs: List<ProgramRealm>,
        gender: String,
        isPremium: Boolean,
        levelOfTraining: LevelOfTraining,
        productPriceProvider: ProductPriceProvider,
        trainingPaidStatusProvider: TrainingPaidStatusProvider,
        programSelectionListener: ProgramSelectionListener,
        authorProvider: AuthorProvider
    ) {
        this.gender = gender
        this.isPremium = isPremium
        this.levelOfTraining = levelOfTraining
        this.productPriceProvider = productPriceProvider
        this.trainingPaidStatusProvider = trainingPaidStatusProvider
        this.programSelectionListener = programSelectionListener
        this.authorProvider = authorProvider
        updatePrograms(programs)
    }

    fun updatePrograms(programs: List<ProgramRealm>) {
        // The old list goes to the callback before the field is overwritten, and updates are
        // dispatched only afterwards, because the resulting binds read the new list.
        val diffResult = DiffUtil.calculateDiff(ProgramDiffUtilCallback(this.programs, programs))
        this.programs = programs
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * With rows [a, b, c] and ids [c], only position 2 is notified.
     */
    fun paidStatusChanged(ids: List<String>) {
        programs.forEachIndexed { index, program ->
            if (ids.contains(program.id)) {
                notifyItemChanged(index, PAID_STATE_CHANGED)
            }
        }
    }

    /**
     * Skips the diff, so notifyDataSetChanged rebinds all visible rows with no item animations.
     */
    fun forceUpdate(
        programs: List<ProgramRealm>,
        gender: String,
        isPremium: Boolean,
        levelOfTraining: LevelOfTraining,
        productPriceProvider: ProductPriceProvider,
        trainingPaidStatusProvider: TrainingPaidStatusProvider,
        programSelectionListener: ProgramSelectionListener,
        authorProvider: AuthorProvider
    ) {
        this.programs = programs
        this.gender = gender
        this.isPremium = isPremium
        this.levelOfTraining = levelOfTraining
        this.productPriceProvider = productPriceProvider
        this.trainingPaidStatusProvider = trainingPaidStatusProvider
        this.programSelectionListener = programSelectionListener
        this.authorProvider = authorProvider
        notifyDataSetChanged()
    }
}
