package com.lorralor.new_android.presentation.trainings_category

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.ProductPriceProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionViewModel.Trainers
import com.lorralor.new_android.presentation.workout_collection.view_model.authors.AuthorsViewHolder
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramViewHolder
import com.lorralor.new_android.utils.ProgramDiffUtilCallback
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.inflate
import com.lorralor.new_android.utils.setEndMargin
import com.lorralor.new_android.utils.setStartMargin
import com.lorralor.new_android.utils.setTopMargin

class TrainingsAdapter(
        private var programs: List<ProgramRealm>,
        private val gender: String,
        private val isPremium: Boolean,
        private val levelOfTraining: LevelOfTraining,
        private val productPriceProvider: ProductPriceProvider,
        private val trainingPaidStatusProvider: TrainingPaidStatusProvider,
        private val authorProvider: AuthorProvider,
        private val programSelectionListener: ProgramSelectionListener,
        private var trainersViewModel: Trainers?
) : BaseRecyclerViewAdapter<BaseViewHolder>() {

    /**
     * Set by update so the next authors bind scrolls its list back to the start, then cleared.
     */
    private var needScrollToStartAuthors = false
    /**
     * Stays -1 until getItemViewType meets the authors position or an update sets it; payload
     * notifications before that target -1.
     */
    private var authorsPosition: Int = -1

    // The authors block goes after the third program, or last when there are fewer programs;
    // its position is remembered for offsetting program indexes.
    override fun getItemViewType(position: Int): Int {
        // With 3 or more programs the authors item sits at position 3; with fewer it is last. For
        // 2 programs, itemCount is 3 and it lands at 2.
        return if (trainersViewModel != null
                && ((programs.size > 2 && position == 3)
                        || (programs.size < 3 && (position == itemCount - 1)))) {
            // Set as a side effect of layout (and by the updates), so getProgram and the top
            // margin rely on one of them having run first.
            authorsPosition = position
            R.layout.item_wc_authors
        } else {
            R.layout.item_wc_program
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.item_wc_authors -> {
                AuthorsViewHolder(
                    parent.inflate(viewType)
                )
            }
            R.layout.item_wc_program -> {
                parent.inflate(viewType).apply {
                    setStartMargin(28.dpToPxInt())
                    setEndMargin(28.dpToPxInt())
                }.let { ProgramViewHolder(it) }
            }
            else -> {
                // Only the two layouts from getItemViewType are valid view types.
                throw IllegalStateException("Undefined viewType")
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // These keys must match the payloads sent by subscriptionStatusChanged and
        // subscriptionStatusesChanged.
        val subscriptionChangedType = "subscription_changed"
        val subscriptionsChangedType = "subscriptions_changed"
        val authorIdMap =
            (payloads.firstOrNull { it is Map<*, *> && it.keys.contains(subscriptionChangedType) })
                    // Unchecked cast; a missing author id falls back to an empty string.
                    as? Map<String, String>
        if (authorIdMap != null) {
            val authorId = authorIdMap[subscriptionChangedType].orEmpty()
            (holder as AuthorsViewHolder).subscriptionStatusChanged(authorId)
        } else if (payloads.contains(subscriptionsChangedType)) {
            (holder as AuthorsViewHolder).subscriptionStatusesChanged()
        } else {
            // No known payload means a full rebind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is AuthorsViewHolder) {
            trainersViewModel?.let {
                holder.bind(
                    it,
                    needScrollToStartAuthors
                )
                needScrollToStartAuthors = false
            }
        } else if (holder is ProgramViewHolder) {
            // The program right after the authors block gets 20dp top spacing, all others 8dp.
            holder.itemView.setTopMargin(
                if ((position - 1) == authorsPosition) {
                    20.dpToPxInt()
                } else {
                    8.dpToPxInt()
                }
            )
            getProgram(position)?.let {
                holder.bind(
                    it,
                    gender,
                    isPremium,
                    levelOfTraining,
                    productPriceProvider,
                    trainingPaidStatusProvider,
                    programSelectionListener,
                    authorProvider
                )
            }
        }
    }

    // Skips the authors item when mapping an adapter position to a program index
    private fun getProgram(position: Int): ProgramRealm? {
        // Positions after the authors item shift back by one, e.g. with authors at 3, position 4
        // maps to program 3. The check for a positive authorsPosition leaves positions untouched
        // until it is known.
        val itemPosition = if (trainersViewModel != null
            && authorsPosition > 0
            && position > authorsPosition
        ) {
            position - 1
        } else {
            position
        }
        // Out-of-range indexes give null, and the holder is then left unbound.
        return programs.getOrNull(itemPosition)
    }

    override fun getItemCount(): Int {
        // One extra slot for the authors block when trainers are present.
        return programs.size.plus(if (trainersViewModel != null) 1 else 0)
    }

    fun updatePrograms(programs: List<ProgramRealm>) {
        // The diff compares program lists only, so its indexes are adapter positions only while no
        // authors block is shown; with one, the whole list is redrawn, as in update.
        val diffResult =
            DiffUtil.calculateDiff(ProgramDiffUtilCallback(this.programs, programs))
        // The list must be swapped before dispatching so rebinds read the new programs.
        this.programs = programs
        // The authors block moves with the number of programs, so its position is set anew here.
        this.authorsPosition = if (trainersViewModel != null) minOf(programs.size, 3) else -1
        if (trainersViewModel == null) diffResult.dispatchUpdatesTo(this) else notifyDataSetChanged()
    }

    fun update(
        programs: List<ProgramRealm>,
        trainersViewModel: Trainers?
    ) {
        this.trainersViewModel = trainersViewModel
        this.programs = programs
        this.needScrollToStartAuthors = true
        // The authors block moves with the number of programs, so its position is set anew here.
        this.authorsPosition = if (trainersViewModel != null) minOf(programs.size, 3) else -1
        // Changes to the authors block can move every position, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    fun subscriptionStatusChanged(authorId: String) {
        trainersViewModel?.let {
            // Partial rebind of the authors item only, carrying the author id under the key
            // checked in onBindViewHolder.
            notifyItemChanged(authorsPosition, mapOf("subscription_changed" to authorId))
        }
    }

    fun subscriptionStatusesChanged() {
        trainersViewModel?.let {
            notifyItemChanged(authorsPosition, "subscriptions_changed")
        }
    }

}
