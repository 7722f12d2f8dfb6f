/*
 * Flattens a WorkoutRealm into list rows: a header per round and, if that round is expanded, one
 * row per exercise followed by an add-exercise row. updateData rebuilds the rows and dispatches a
 * DiffUtil result. toggleRound flips a round's entry in roundExpandingMap and rebuilds from the
 * stored workout, so it changes nothing on screen before the first updateData. View types, holders
 * and binding all come from WorkoutCreationItemCellType. The gesture callbacks map positions back
 * to rounds and exercises and pass them to deleteMoveController; the adapter never edits the
 * workout itself.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.presentation.workout_creation.adapter.diff_utils.WorkoutCreationItemDiffUtilCallback
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationAddExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationDeleteMoveItemController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationExerciseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationPauseController
import com.lorralor.new_android.presentation.workout_creation.adapter.interfaces.CreationRoundController

class WorkoutCreationAdapter(
    private val roundController: CreationRoundController,
    private val exerciseController: CreationExerciseController,
    private val pauseController: CreationPauseController,
    private val addExerciseController: CreationAddExerciseController,
    private val exerciseProvider: ExerciseProvider,
    private val deleteMoveController: CreationDeleteMoveItemController
): BaseRecyclerViewAdapter<BaseViewHolder>(), GestureItemListener {
    /**
     * Last workout passed to updateData; while null, onItemMove finds no source round and
     * toggleRound only records the new state.
     */
    private var workout: WorkoutRealm? = null

    /**
     * Replaced only inside updateData, so positions always match what was last dispatched to the
     * RecyclerView.
     */
    var items: List<WorkoutCreationItem> = arrayListOf()
        private set

    override fun getItemViewType(position: Int): Int {
        return WorkoutCreationItemCellType.get(items[position]).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Relies on WorkoutCreationItemCellType.get(viewType) resolving the same cell type that
        // get(item) chose in getItemViewType.
        return WorkoutCreationItemCellType.get(viewType).holder(buildView(parent, viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        WorkoutCreationItemCellType.get(item).bind(holder, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onDeleteItemRequested(position: Int) {
        val item = items[position]

        // Add-exercise rows match no branch, so a delete request on one does nothing.
        when {
            item is WorkoutCreationItem.CreationRoundItem -> deleteMoveController.onDeleteRoundRequested(item.round)
            item is WorkoutCreationItem.CreationExerciseItem -> deleteMoveController.onDeleteExerciseRequested(item.exercise)
            item is WorkoutCreationItem.CreationPauseItem -> deleteMoveController.onDeletePauseRequested(item.exercise)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The dragged row must be an exercise row; any other row type throws ClassCastException
        // here.
        val fromItem = items[fromPosition] as WorkoutCreationItem.CreationExerciseItem
        // The source round is found by membership, then the index inside it by exercise id.
        val fromRound = workout?.rounds?.firstOrNull { it.exercises.contains(fromItem.exercise) }
        val fromExercisePos = fromRound?.exercises?.indexOfFirst { it.id == fromItem.exercise.id }

        var toRound: RoundRealm? = null
        var toExercisePos: Int? = null
        val toItem = items[toPosition]
        if (toItem is WorkoutCreationItem.CreationAddExerciseItem) {
            toRound = toItem.round
            // Dropping on a round's add-exercise row targets its last slot: 3 exercises give index
            // 2, and an empty round gives -1, raised to 0.
            toExercisePos = (toRound.exercises.lastIndex).coerceAtLeast(0)

        } else if (toItem is WorkoutCreationItem.CreationRoundItem) {
            toRound = toItem.round
            // Dropping on a round header targets the first slot of that round.
            toExercisePos = 0

        } else if (toItem is WorkoutCreationItem.CreationExerciseItem) {
            toRound = workout?.rounds?.firstOrNull { it.exercises.contains(toItem.exercise) }
            toExercisePos = toRound?.exercises?.indexOfFirst { it.id == toItem.exercise.id }
        }

        // The move is forwarded only when source index, target round and target index all
        // resolved; a drop on any other row kind leaves toRound null and nothing happens.
        if (fromExercisePos != null && toRound != null && toExercisePos != null) {
            deleteMoveController.onMoveExerciseRequested(fromRound, fromExercisePos, toRound, toExercisePos)
        }
    }

    fun updateData(workout: WorkoutRealm, measureSystem: MeasureSystem) {
        this.workout = workout
        val items = prepareItems(workout, measureSystem)
        // The diff is computed against the old rows before items is swapped, and items is set
        // before dispatching so rebinding holders read the new rows.
        DiffUtil.calculateDiff(WorkoutCreationItemDiffUtilCallback(this.items, items)).also {
            this.items = items
            it.dispatchUpdatesTo(this)
        }
    }

    /**
     * Round id to expanded flag; a missing entry counts as expanded, and entries stay for rounds
     * that are later removed.
     */
    private val roundExpandingMap = hashMapOf<String, Boolean>()

    fun toggleRound(round: RoundRealm, measureSystem: MeasureSystem) {
        // A missing entry reads as true, so the first toggle of a round stores false and collapses
        // it.
        roundExpandingMap[round.id] = !(roundExpandingMap[round.id] ?: true)

        workout?.also {
            updateData(it, measureSystem)
        }
    }

    private fun prepareItems(workout: WorkoutRealm, measureSystem: MeasureSystem): List<WorkoutCreationItem> {
        val list = arrayListOf<WorkoutCreationItem>()
        list.clear()

        workout.rounds.forEachIndexed { roundIndex, round ->

            if (roundExpandingMap[round.id] == null) { roundExpandingMap[round.id] = true }
            // Example: two rounds, the first expanded with 2 exercises and the second collapsed,
            // give 5 rows: header, exercise, exercise, add-exercise, header.
            val expanded = roundExpandingMap[round.id] != false
            // roundIndex is the round's position in workout.rounds, so reordering rounds makes
            // header contents differ and redraw.
            list.add(WorkoutCreationItem.CreationRoundItem(round, roundIndex, expanded, roundController))
            if (roundExpandingMap[round.id] != false) {

                round.exercises.forEach {
                    addExercise(list, it, measureSystem)
                }
                list.add(WorkoutCreationItem.CreationAddExerciseItem(round, addExerciseController))
            }
        }

        return list
    }

    private fun addExercise(list: ArrayList<WorkoutCreationItem>, exercise: WorkoutExerciseRealm, measureSystem: MeasureSystem) {
        // Throws NullPointerException if the provider has no exercise for this exerciseId.
        exerciseProvider.getExerciseById(exercise.exerciseId)!!.also {
            val itemExercise = WorkoutCreationItem.CreationExerciseItem(exercise, it, measureSystem, exerciseController)
            list.add(itemExercise)
        }
    }
}
