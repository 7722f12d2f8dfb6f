/*
 * Renders a repetition exercise card. The title is the exercise name plus an optional weight
 * suffix. bind runs the inherited bind, then shows the rep count in the status text of both the
 * top and bottom sections. It then replaces the time-exercise controls with Tried and Completed
 * buttons. Those buttons notify the action handler and then log an analytics event. The show and
 * hide overrides apply the inherited behaviour first, then toggle the two buttons in both
 * sections.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.DelayedActionButton
import com.lorralor.new_android.custom_view.HeightSquareFrameLayout
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.setDelayedOnClickListener
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

class RepsExerciseHolder : BaseExerciseHolder() {

    override fun getTitleExercise(model: WorkoutItemModel.ExerciseModel): String {
        // Smart-casts the model; a model that is not a RepsExerciseModel throws
        // ClassCastException.
        model as WorkoutItemModel.RepsExerciseModel

        // The suffix is added only when the exercise is marked weighted and its weight is above 0;
        // otherwise the title is the name alone.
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
        // Runs before the section lookups below so the inherited views are ready.
        super.bind(model, itemView, actionHandler)

        // Formats the count as a whole number plus " x", for example 12 gives "12 x"; toInt()
        // drops any fractional part if the count has one.
        val repsString = model.exercise.repsCount.toInt().toString() + " x"
        topInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)?.text = repsString
        bottomInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)?.text = repsString

        val labelsOverlay: ConstraintLayout = topInfoSection.findViewById(R.id.labelsOverlay)
        // Only the top section's overlay is looked up and hidden, and this happens after the
        // status text is written.
        labelsOverlay.gone()

        setupButtons(actionHandler)
    }

    override fun showExerciseControls() {
        // Inherited controls change first, then Tried and Completed in both sections.
        super.showExerciseControls()
        showExerciseControls(topInfoSection)
        showExerciseControls(bottomInfoSection)
    }

    private fun showExerciseControls(view: View) {
        view.findViewById<Button>(R.id.btnTried)?.visible()
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.visible()
    }

    override fun hideExerciseControls() {
        // Mirrors showExerciseControls with the same order.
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
        // Hides the pause/resume and finish controls, then shows the spacer and the Tried and
        // Completed buttons in this section.
        view.findViewById<HeightSquareFrameLayout>(R.id.btnPauseResume)?.gone()
        view.findViewById<DelayedActionButton>(R.id.btnFinishTimeExercise)?.gone()

        view.findViewById<Space>(R.id.spaceBetweenFinishAndPause)?.visible()
        view.findViewById<Button>(R.id.btnTried)?.visible()
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.visible()

        // Each click notifies the handler before logging a distinct analytics label. This uses the
        // delayed listener helper, unlike the plain listeners on distance exercises.
        view.findViewById<MaterialButton>(R.id.btnCompleted)?.setDelayedOnClickListener {
            actionHandler.onDoneClick()
            App.analytics.logButtonClick("reps exercise completed")
        }

        view.findViewById<Button>(R.id.btnTried)?.setDelayedOnClickListener {
            actionHandler.onTriedClick()
            App.analytics.logButtonClick("reps exercise tried")
        }
    }
}
