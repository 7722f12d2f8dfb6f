/*
 * Renders a training preview as an expandable list in which description, equipment and location
 * groups are fixed headers and all other groups are days whose children are rounds and exercises.
 * Layout resource ids serve as view types: getGroupViewType and getChildViewType pick them,
 * isGroup and isChild classify them for the base adapter, and the create and bind methods inflate
 * and fill the matching holders. When exactly one day group exists, it is expanded after layout
 * and its header is made non-clickable. Favorite and paid changes arrive as payloads that rebind
 * only the description row.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.FavoritesTrainingProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnFavoritesTrainingSelectionListener
import com.lorralor.new_android.interfaces.OnLikeTrainingClickListener
import com.lorralor.new_android.interfaces.TagProvider
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.presentation.training_details.view_holder.DayViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.DescriptionViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.EquipmentViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.ExerciseViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.LocationViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.RoundViewHolder
import com.lorralor.new_android.utils.inflate
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class PreviewTrainingDetailsAdapter(
    groups: List<out ExpandableGroup<Parcelable>>,
    private val authorProvider: AuthorProvider,
    private val tagProvider: TagProvider,
    private val authorClickListener: OnAuthorClickListener,
    private val favoritesTrainingProvider: FavoritesTrainingProvider,
    private val favoritesTrainingSelectionListener: OnFavoritesTrainingSelectionListener,
    private val paidStatusProvider: TrainingPaidStatusProvider,
    private val likeTrainingClickListener: OnLikeTrainingClickListener
) : MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {

    /**
     * Expansion waits for a finished layout. If the view is already laid out with no pending
     * layout request, it runs at once; otherwise it runs on the next layout change.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            expandIfOneDayTraining()
        } else {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so expansion runs once rather than on
                    // every later layout pass.
                    view.removeOnLayoutChangeListener(this)
                    expandIfOneDayTraining()
                }
            })
        }
    }

    /**
     * The view type is a layout id, so the same value is passed to inflate; the day layout and any
     * unmatched value fall to the else branch.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when (viewType) {
            R.layout.item_author_training_details_description -> {
                DescriptionViewHolder(parent.inflate(viewType))
            }
            R.layout.item_author_training_details_equipment -> {
                EquipmentViewHolder(parent.inflate(viewType))
            }
            R.layout.item_author_training_details_location -> {
                LocationViewHolder(parent.inflate(viewType))
            }
            else -> {
                DayViewHolder(parent.inflate(viewType)).apply {
                    // With a single day, the header cannot be collapsed: background 0 drops the
                    // touch feedback, and clearing both click listeners stops taps from toggling
                    // the group.
                    if (oneDayTraining()) {
                        itemView.setBackgroundResource(0)
                        itemView.setOnClickListener(null)
                        setOnGroupClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * Any child view type other than the round layout gets an ExerciseViewHolder.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return if (viewType == R.layout.item_author_training_details_round) {
            RoundViewHolder(parent.inflate(viewType))
        } else ExerciseViewHolder(parent.inflate(viewType))
    }

    /**
     * Both partial branches index groups by the adapter position and cast to Description, so these
     * payloads must target the description row (descriptionChanged uses position 0). If both
     * markers are present, only the favorite branch runs; empty or unmatched payloads get a full
     * bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        when {
            payloads.contains(FAVORITE_STATE_CHANGED) -> {
                val description = groups[position] as Description
                holder as DescriptionViewHolder
                holder.updateFavoriteState(description.program, description.addedProgram,
                    favoritesTrainingProvider, favoritesTrainingSelectionListener)
            }
            payloads.contains(PAID_STATE_CHANGED) -> {
                val description = groups[position] as Description
                holder as DescriptionViewHolder
                holder.updatePaidStatus(description.program, description.addedProgram,
                    paidStatusProvider)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindGroupViewHolder(
        holder: GroupViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        // Dispatches on the same view type that chose the holder in onCreateGroupViewHolder, so
        // each cast matches the created holder.
        when (getGroupViewType(flatPosition, group)) {
            R.layout.item_author_training_details_description -> {
                holder as DescriptionViewHolder
                val description = group as Description
                holder.bind(
                    description.program, description.addedProgram,
                    authorProvider, tagProvider,
                    authorClickListener, favoritesTrainingProvider, favoritesTrainingSelectionListener,
                    paidStatusProvider, likeTrainingClickListener)
            }
            R.layout.item_author_training_details_equipment -> {
                holder as EquipmentViewHolder
                holder.bind((group as Equipment).equipment)
            }
            R.layout.item_author_training_details_location -> {
                holder as LocationViewHolder
                holder.bind((group as Location).program)
            }
            else -> {
                holder as DayViewHolder
                // A null title binds as an empty string. The flag is false only when exactly one
                // day exists, in line with the header made non-clickable at creation.
                holder.bind(group.title ?: "", !oneDayTraining())
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // The child's runtime class picks the branch; an item that is neither a Round nor an
        // Exercise is left unbound.
        when (val item = group.items[childIndex] as Parcelable) {
            is Round -> {
                holder as RoundViewHolder
                // Only the group's first child is flagged, for example childIndex 0 gives true and
                // 1 gives false.
                val firstExercise = childIndex == 0
                holder.bind(item.title, firstExercise)
            }
            is Exercise -> {
                holder as ExerciseViewHolder
                holder.bind(item.title)
            }
        }
    }

    /**
     * Anything not matched here is treated as a day, so a new header type must be added both here
     * and in isGroup.
     */
    override fun getGroupViewType(position: Int, group: ExpandableGroup<*>): Int {
        return when {
            group is Description -> R.layout.item_author_training_details_description
            group is Equipment -> R.layout.item_author_training_details_equipment
            group is Location -> R.layout.item_author_training_details_location
            else -> R.layout.item_author_training_details_day
        }
    }

    /**
     * This list has to cover every id that getGroupViewType returns, or the base adapter will not
     * treat those rows as groups.
     */
    override fun isGroup(viewType: Int): Boolean {
        return viewType in listOf(
            R.layout.item_author_training_details_description,
            R.layout.item_author_training_details_equipment,
            R.layout.item_author_training_details_location,
            R.layout.item_author_training_details_day)
    }

    /**
     * This must match the two ids that getChildViewType can return.
     */
    override fun isChild(viewType: Int): Boolean {
        return viewType == R.layout.item_author_training_details_round ||
            viewType == R.layout.item_author_training_details_exercise
    }

    override fun getChildViewType(position: Int, group: ExpandableGroup<*>, childIndex: Int): Int {
        return if (group.items[childIndex] is Round) {
            R.layout.item_author_training_details_round
        } else R.layout.item_author_training_details_exercise
    }

    /**
     * Sends the favorite payload to row 0 so only the favorite state is redrawn; this assumes the
     * description is the first group.
     */
    fun descriptionChanged() {
        notifyItemChanged(0,
            FAVORITE_STATE_CHANGED
        )
    }

    private fun expandIfOneDayTraining() {
        // indexOfFirst returns -1 when no day exists, and the range check rejects it. For example,
        // with groups [Description, Equipment, Day] the index is 2, and that group is toggled open
        // only if it is still collapsed, so a repeat call cannot close it.
        val dayGroupIndex = groups.indexOfFirst { it is Day }
        if (dayGroupIndex in 0 until groups.size && oneDayTraining() && !isGroupExpanded(dayGroupIndex)) {
            toggleGroup(dayGroupIndex)
        }
    }

    /**
     * Scans every group on each call, which happens per day holder created and bound. Exactly one
     * Day gives true; zero or two or more give false.
     */
    private fun oneDayTraining(): Boolean {
        var dayCount = 0
        groups.forEach { if (it is Day) ++dayCount }
        return dayCount == 1
    }

    companion object {
        /**
         * Payload markers are matched with contains, which compares by equality, so only these
         * exact strings trigger the partial rebinds.
         */
        private const val FAVORITE_STATE_CHANGED = "favorite_state_changed"
        private const val PAID_STATE_CHANGED = "paid_state_changed"
    }
}
