/*
 * Shows a training's details screen as one RecyclerView list built from a mixed List<Any>, where
 * the class of each element picks the row layout and the view holder. getItemViewType maps an
 * element's class to a layout id. onCreateViewHolder inflates that layout and wraps it in the
 * matching holder. onBindViewHolder casts the element back and passes it, with the constructor's
 * providers and listeners, to that holder. Rows are refreshed through notifyItemChanged, and
 * string payloads can limit the refresh to parts of the description row.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.FavoritesTrainingProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnFavoritesTrainingSelectionListener
import com.lorralor.new_android.interfaces.OnLikeTrainingClickListener
import com.lorralor.new_android.interfaces.PlannedWorkoutRelaxTimeProvider
import com.lorralor.new_android.interfaces.TagProvider
import com.lorralor.new_android.interfaces.TrainingPaidStatusProvider
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.training_details.view_holder.DescriptionViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.EquipmentViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.LocationViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutSelectedListener
import com.lorralor.new_android.presentation.training_details.view_holder.PlannedWorkoutViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.TitleViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.WarmUpViewHolder
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutSelectionListener
import com.lorralor.new_android.presentation.training_details.view_holder.WorkoutViewHolder
import com.lorralor.new_android.presentation.workout_preview.list.ExerciseViewHolder
import com.lorralor.new_android.presentation.workout_preview.list.RoundViewHolder
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewModel
import com.lorralor.new_android.utils.inflate

/**
 * The adapter only reads items and never changes it, so positions and getItemCount stay fixed for
 * the adapter's life. Every other argument is only forwarded to view holders at bind time.
 */
class TrainingDetailsAdapter(
    private val items: List<Any>,
    private val isPremiumUser: Boolean,
    private val currentWorkoutId: String,
    private val programId: String,
    private val levelOfTraining: LevelOfTraining,
    private val authorProvider: AuthorProvider,
    private val tagProvider: TagProvider,
    private val authorClickListener: OnAuthorClickListener,
    private val favoritesTrainingProvider: FavoritesTrainingProvider,
    private val favoritesTrainingSelectionListener: OnFavoritesTrainingSelectionListener,
    private val paidStatusProvider: TrainingPaidStatusProvider,
    private val workoutSelectionListener: WorkoutSelectionListener,
    private val plannedWorkoutSelectionListener: PlannedWorkoutSelectedListener,
    private val plannedWorkoutRelaxTimeProvider: PlannedWorkoutRelaxTimeProvider,
    private val likeTrainingClickListener: OnLikeTrainingClickListener,
    private val enabledWarmUp: (String) -> Boolean,
    private val onWarmUpStateChanged: (Boolean) -> Unit
): RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * These payload markers are matched by equality in the three-argument onBindViewHolder.
         * Each one refreshes part of the Description row instead of running a full bind.
         */
        private const val FAVORITE_STATE_CHANGED = "favorite_state_changed"
        private const val PAID_STATE_CHANGED = "paid_state_changed"
    }

    /**
     * viewType always comes from getItemViewType, so the same id is both the switch key and the
     * layout to inflate. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when(viewType) {
        R.layout.item_author_training_details_description -> DescriptionViewHolder.create(parent.inflate(viewType))
        R.layout.item_author_training_details_equipment -> EquipmentViewHolder.create(parent.inflate(viewType))
        R.layout.item_author_training_details_location -> LocationViewHolder.create(parent.inflate(viewType))
        R.layout.item_author_training_details_title -> TitleViewHolder.create(parent.inflate(viewType))
        R.layout.item_warm_up -> WarmUpViewHolder.create(parent.inflate(viewType))
        R.layout.item_workout_preview_round -> RoundViewHolder.create(parent.inflate(viewType))
        R.layout.item_workout_preview_exercise -> ExerciseViewHolder.create(parent.inflate(viewType))
        R.layout.list_item_workout -> WorkoutViewHolder.create(parent.inflate(viewType))
        R.layout.list_item_planned_workout -> PlannedWorkoutViewHolder.create(parent.inflate(viewType))
        else -> throw IllegalStateException("Undefined viewType")
    }

    /**
     * RecyclerView passes the payloads collected from notifyItemChanged(position, payload) calls.
     * If FAVORITE_STATE_CHANGED is present, only the favorite state is refreshed, and
     * PAID_STATE_CHANGED is then ignored because the checks are else-if. Either payload needs a
     * Description at this position bound to a DescriptionViewHolder, or the casts throw
     * ClassCastException. An empty payload list falls through to super, which calls the
     * two-argument full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(FAVORITE_STATE_CHANGED)) {
            val description = items[position] as Description
            (holder as DescriptionViewHolder).updateFavoriteState(description.program, description.addedProgram, favoritesTrainingProvider, favoritesTrainingSelectionListener)
        } else if (payloads.contains(PAID_STATE_CHANGED)) {
            val description = items[position] as Description
            (holder as DescriptionViewHolder).updatePaidStatus(description.program, description.addedProgram, paidStatusProvider)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * The view type is recomputed from the same item, so each branch's holder cast matches the
     * holder that onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            R.layout.item_author_training_details_description -> {
                // One bind gives the description row every provider and listener it needs for the
                // author, tags, favorites, paid status and likes. The payload path later refreshes
                // only favorites or paid status.
                val description = item as Description
                (holder as DescriptionViewHolder).bind(description.program, description.addedProgram, authorProvider, tagProvider, authorClickListener, favoritesTrainingProvider, favoritesTrainingSelectionListener, paidStatusProvider, likeTrainingClickListener)
            }
            R.layout.item_author_training_details_equipment -> {
                val equipment = (item as Equipment).equipment
                (holder as EquipmentViewHolder).bind(equipment)
            }
            R.layout.item_author_training_details_location -> {
                val program = (item as Location).program
                (holder as LocationViewHolder).bind(program)
            }
            R.layout.item_author_training_details_title -> {
                val title = (items[position] as Title).title
                (holder as TitleViewHolder).bind(title)
            }
            R.layout.item_warm_up -> {
                // The predicate and callback are passed through unchanged, and the adapter itself
                // holds no warm-up state.
                val warmUp = item as WarmUp
                (holder as WarmUpViewHolder).bind(warmUp.addedProgramId, enabledWarmUp, onWarmUpStateChanged)
            }
            R.layout.item_workout_preview_round -> (holder as RoundViewHolder).bind(item as WorkoutPreviewModel.RoundViewModel)
            R.layout.item_workout_preview_exercise -> (holder as ExerciseViewHolder).bind(item as WorkoutPreviewModel.ExerciseViewModel)
            R.layout.list_item_workout -> {
                // Unlike planned workouts, these rows get no selected flag.
                val workoutRealm = item as WorkoutRealm
                (holder as WorkoutViewHolder).bind(workoutRealm, isPremiumUser, programId, levelOfTraining, workoutSelectionListener)
            }
            R.layout.list_item_planned_workout -> {
                val plannedWorkoutRealm = item as PlannedWorkoutRealm
                // A row is marked selected only when its id equals currentWorkoutId. For example,
                // currentWorkoutId "w2" selects the row with id "w2" and leaves "w1" unselected.
                // currentWorkoutId is a fixed val, so the selection cannot change during this
                // adapter's life.
                val selected = currentWorkoutId == plannedWorkoutRealm.id
                (holder as PlannedWorkoutViewHolder).bind(plannedWorkoutRealm, isPremiumUser, programId, levelOfTraining, selected,
                    plannedWorkoutSelectionListener, plannedWorkoutRelaxTimeProvider)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    // Layout resource ids double as view types.
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The first matching check wins. Any other class throws, so every element of items must be
        // one of these nine types.
        return when {
            item is Description -> R.layout.item_author_training_details_description
            item is Equipment -> R.layout.item_author_training_details_equipment
            item is Location -> R.layout.item_author_training_details_location
            item is Title -> R.layout.item_author_training_details_title
            item is WarmUp -> R.layout.item_warm_up
            item is WorkoutPreviewModel.RoundViewModel -> R.layout.item_workout_preview_round
            item is WorkoutPreviewModel.ExerciseViewModel -> R.layout.item_workout_preview_exercise
            item is WorkoutRealm -> R.layout.list_item_workout
            item is PlannedWorkoutRealm -> R.layout.list_item_planned_workout
            else -> throw IllegalStateException("Undefined position")
        }
    }

    /**
     * Position 0 is rebound in full with no payload, so the item at index 0 is expected to be the
     * Description.
     */
    fun notifyDescriptionChanged() {
        notifyItemChanged(0)
    }
}
