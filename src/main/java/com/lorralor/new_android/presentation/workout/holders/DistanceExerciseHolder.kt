/*
 * Renders a distance exercise card. The title is the exercise name plus an optional weight suffix.
 * bind runs the inherited bind, then writes the distance into the status text of both the top and
 * bottom info sections. It also swaps the time-exercise buttons for Tried and Completed buttons.
 * The show and hide overrides extend the inherited behaviour to those two buttons in both
 * sections.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.DelayedActionButton
import com.lorralor.new_android.custom_view.HeightSquareFrameLayout
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

class DistanceExerciseHolder : BaseExerciseHolder() {

    override fun getTitleExercise(model: WorkoutItemModel.ExerciseModel): String {
        // Smart-casts the model; any other ExerciseModel subtype throws ClassCastException here.
        model as WorkoutItemModel.DistanceExerciseModel

        // The suffix appears only for a weighted exercise with positive weight, so a weight of 0
        // leaves the bare name.
        val weightString = if (model.info.isWithWeight && model.exercise.weight > 0) {
            " " + model.exercise.getWeightTextWithUnits(context)
        } else {
            ""
        }

        return model.info.name?.get() + weightString
    }

    override fun bind(
        model: WorkoutItemModel.ExerciseModel,
        itemView: WorkoutExerciseViewHolder,
        actionHandler: WorkoutItemActionsHandler
    ) {
        // Runs first so the sections and context used below are already set up.
        super.bind(model, itemView, actionHandler)

        val labelsOverlay: ConstraintLayout = topInfoSection.findViewById(R.id.labelsOverlay)
        // Only the top section's overlay is hidden.
        labelsOverlay.gone()

        val distanceText: String = model.exercise.getDistanceTextWithUnits(context)
        // The safe calls skip any section whose layout lacks this view.
        topInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)?.text = distanceText
        bottomInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)?.text = distanceText

        setupButtons(actionHandler)
    }

    override fun showExerciseControls() {
        // Base controls change first, then this type's buttons in both sections;
        // hideExerciseControls follows the same order.
        super.showExerciseControls()
        showExerciseControls(topInfoSection)
        showExerciseControls(bottomInfoSection)
    }

    private fun showExerciseControls(view: View) {
        view.findViewById<Button>(R.id.btnTried)?.visible()
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.visible()
    }

    override fun hideExerciseControls() {
        super.hideExerciseControls()
        hideExerciseControls(topInfoSection)
        hideExerciseControls(bottomInfoSection)
    }

    private fun hideExerciseControls(view: View) {
        view.findViewById<Button>(R.id.btnTried)?.gone()
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.gone()
    }

    private fun setupButtons(actionHandler: WorkoutItemActionsHandler) {
        setupButtons(topInfoSection, actionHandler)
        setupButtons(bottomInfoSection, actionHandler)
    }

    private fun setupButtons(view: View, actionHandler: WorkoutItemActionsHandler) {
        // Hides the pause/resume and finish controls and leaves the spacer, Tried and Completed
        // visible. setOnClickListener replaces any earlier listener, so rebinding does not stack
        // handlers.
        view.findViewById<HeightSquareFrameLayout>(R.id.btnPauseResume)?.gone()
        view.findViewById<DelayedActionButton>(R.id.btnFinishTimeExercise)?.gone()

        view.findViewById<Space>(R.id.spaceBetweenFinishAndPause)?.visible()
        view.findViewById<Button>(R.id.btnTried)?.visible()
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.visible()

        view.findViewById<MaterialButton>(R.id.btnCompleted)?.setOnClickListener { actionHandler.onDoneClick() }
        view.findViewById<Button>(R.id.btnTried)?.setOnClickListener { actionHandler.onTriedClick() }
    }
}
