/*
 * Shows a bottom sheet where the user sets reps, time or distance, extra weight and rest pause for
 * one workout exercise. The exercise reaches the presenter through the fragment arguments. The
 * presenter fills the sheet through setupPickers and setupInitialInfo, receives every picker
 * change and button tap, and ends the flow with updateExerciseAndFinish. Every picker holds
 * integer ticks: listeners turn ticks into seconds, kilometres or kilograms for the presenter, and
 * formatters turn them into display text. The view methods reach widgets through requireView, so
 * they only work while the dialog's view exists.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.MvpBottomSheetDialog
import com.lorralor.new_android.presentation.premium.v1.PremiumV1Activity
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.kgToLbs
import com.lorralor.new_android.utils.kmToMiles
import com.lorralor.new_android.utils.lbsToKg
import com.lorralor.new_android.utils.milesToKm
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import com.shawnlin.numberpicker.NumberPicker
import kotlinx.android.synthetic.main.dialog_workout_creation_new_exercise.view.*
import kotlin.math.roundToInt

class ExerciseSetupDialog : MvpBottomSheetDialog(), ExerciseSetupView {

    companion object {
        private const val EXERCISE = "exercise"

        /**
         * Stores the exercise in the arguments Bundle, which Android restores when the fragment is
         * re-created. providePresenter reads it back under the same key.
         */
        fun createInstance(exercise: WorkoutExerciseRealm): ExerciseSetupDialog {
            val dialog = ExerciseSetupDialog()

            dialog.arguments = Bundle().apply {
                putSerializable(EXERCISE, exercise)
            }

            return dialog
        }
    }

    @InjectPresenter
    lateinit var presenter: ExerciseSetupPresenter

    /**
     * Set only in onAttach, when the host context implements the interface. Otherwise it stays
     * null and the finished exercise is not passed on.
     */
    private var exerciseSetupListener: ExerciseSetupListener? = null

    @ProvidePresenter
    fun providePresenter(): ExerciseSetupPresenter {
        // A dialog built without createInstance throws here, because a missing argument casts null
        // to a non-null type.
        val realm = this.arguments?.getSerializable(EXERCISE) as WorkoutExerciseRealm
        return ExerciseSetupPresenter(realm)
    }


    override fun getLayoutResID(): Int = R.layout.dialog_workout_creation_new_exercise

    /**
     * The buttons only report the chosen mode. The picker shown changes only when the presenter
     * calls one of the show*Picker methods.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        this.requireView().btnReps.apply {
            this.setOnClickListener {
                presenter.onRepsModeSelected()
            }
        }

        this.requireView().btnDistance.apply {
            this.setOnClickListener {
                presenter.onDistanceModeSelected()
            }
        }

        this.requireView().btnTime.apply {
            this.setOnClickListener {
                presenter.onTimeModeSelected()
            }
        }

        this.requireView().btnDone.apply {
            this.setOnClickListener {
                presenter.onDoneClick()
            }
        }
    }

    override fun setupPickers(measureSystem: MeasureSystem, exercise: WorkoutExerciseRealm) {
        this.setupRepsPicker()
        this.setupTimePicker()
        this.setupDistancePicker(measureSystem, exercise)
        this.setupWeightPicker(measureSystem, exercise)
        this.setupPausePicker()
        this.setupPickerListeners()
    }

    private fun setupPickerListeners() {
        this.requireView().repsPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            this.presenter.onRepsSelected(newVal)
        }

        this.requireView().timePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            // Because we show each 15 sec as 1 tick but need to return seconds count
            val seconds = newVal * 15L
            // For example, tick 8 sends 120 seconds.
            this.presenter.onTimeSelected(seconds)
        }

        this.requireView().pausePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            // Because we show each 5 sec as 1 tick but need to return seconds count
            val seconds = newVal * 5L
            this.presenter.onPauseSelected(seconds)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ExerciseSetupListener)
            this.exerciseSetupListener = context
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Expands the sheet once it is shown, so the whole form is visible without dragging it up.
        dialog.setOnShowListener {
            val behavior: BottomSheetBehavior<View> =
                BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupRepsPicker() {
        this.requireView().repsPicker.apply {
            this.minValue = 0
            this.maxValue = 1000
        }
    }

    private fun setupTimePicker() {
        this.requireView().timePicker.apply {
            this.minValue = 0
            // 1200 ticks of 15 s is 18000 s, which is 5 hours.
            this.maxValue = 1200 // Because 1 tick = 15 sec

            // value / 4 is minutes, turned into milliseconds. For example, tick 6 gives 1.5 min,
            // which is 90000 ms.
            this.formatter = NumberPicker.Formatter { value ->
                getTimerText((value / 4f * 60f * 1000L).toLong())
            }
        }
    }

    private fun setupDistancePicker(measureSystem: MeasureSystem, exercise: WorkoutExerciseRealm) {
        this.requireView().tvTitleDistancePicker.apply {
            text =
                getString(if (measureSystem.isMetric()) R.string.label_distance_km else R.string.label_distance_miles)
        }

        this.requireView().distancePicker.apply {
            this.minValue = 0
            this.maxValue = 400 // Because distance each tick is 100 meters or 0.1 mile

            this.formatter = NumberPicker.Formatter { value ->
                val meters = value * 100L
                if (measureSystem.isMetric()) {
                    if (meters < 1000) {
                        // Show in meters
                        getString(R.string.label_exercise_setup_meters, meters)
                    } else {
                        // Show in km
                        val distance = meters / 1000f
                        getString(R.string.label_exercise_setup_km, distance)
                    }
                } else {
                    val completedDistanceMiles = meters / 1000f
                    "$completedDistanceMiles"
                }

            }
        }

        this.requireView().distancePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val meters = newVal * 100L
            // Tick 25 gives 2.5. In metric that is already km. In imperial it is read as 2.5 miles
            // and converted, so the presenter always gets kilometres.
            var distanceKM = (meters / 1000f)

            // Imperial distance is converted into km, metric one is already in km
            distanceKM = if (!measureSystem.isMetric()) {
                milesToKm(distanceKM).toFloat()
            } else {
                distanceKM
            }

            this.presenter.onDistanceSelected(distanceKM)
        }

        // Stored kilometres become ticks: 2.5 km gives 25 in metric. In imperial the value is
        // converted to tenths of a mile and rounded.
        this.requireView().distancePicker.value =
            if (measureSystem.isMetric()) (exercise.distanceKm * 10f).roundToInt() else (kmToMiles(exercise.distanceKm * 10f).roundToInt())
    }

    private fun setupWeightPicker(measureSystem: MeasureSystem, exercise: WorkoutExerciseRealm) {
        this.requireView().tvTitleWeightPicker.apply {
            text = getString(if (measureSystem.isMetric()) R.string.label_weight_kg else R.string.label_weight_lbs)
        }

        this.requireView().weightPicker.apply {
            this.minValue = 0
            // 2000 ticks is 1000 kg in metric or 2000 lb in imperial.
            this.maxValue = 2000 // Each tick is 0.5 kg or 1 lb

            // Metric tick 5 shows as 2.5 with one decimal. String.format uses the default locale,
            // so the separator may be a comma.
            this.formatter = NumberPicker.Formatter { value ->
                if (measureSystem.isMetric()) String.format("%.1f", value / 2f) else value.toString()
            }
        }

        // The presenter always gets kilograms. Metric tick 5 sends 2.5 kg, and an imperial tick is
        // a whole pound passed through lbsToKg.
        this.requireView().weightPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            val weightKG = if (measureSystem.isMetric()) newVal / 2f else lbsToKg(newVal).toFloat()
            this.presenter.onWeighSelected(weightKG)
        }
        
        // 2.5 kg starts metric at tick 5. Imperial starts at the kilogram weight converted and
        // rounded to whole pounds.
        this.requireView().weightPicker.value =
            if (measureSystem.isMetric()) (exercise.weight * 2).roundToInt() else (kgToLbs(exercise.weight).roundToInt())
    }

    private fun setupPausePicker() {
        this.requireView().pausePicker.apply {
            this.minValue = 0
            this.maxValue = 120 // Because 1 tick = 5 sec, so += 10 minutes

            // value / 12 is minutes. For example, tick 6 is 0.5 min, which is 30000 ms, the 30 sec
            // default pause.
            this.formatter = NumberPicker.Formatter { value ->
                getTimerText((value / 12f * 60f * 1000L).toLong())
            }
        }
    }

    /**
     * Each show*Picker method selects one mode button, deselects the other two and shows only the
     * matching item. The weight item is left as setupPickersVisibility set it.
     */
    override fun showRepsPicker() {
        this.requireView().btnTime.isSelected = false
        this.requireView().btnDistance.isSelected = false
        this.requireView().btnReps.isSelected = true

        gone(this.requireView().itemTime)
        gone(this.requireView().itemDistance)
        visible(this.requireView().itemReps)
    }

    override fun showDistancePicker() {
        this.requireView().btnReps.isSelected = false
        this.requireView().btnTime.isSelected = false
        this.requireView().btnDistance.isSelected = true

        gone(this.requireView().itemReps)
        gone(this.requireView().itemTime)
        visible(this.requireView().itemDistance)
    }

    override fun showTimePicker() {
        this.requireView().btnReps.isSelected = false
        this.requireView().btnDistance.isSelected = false
        this.requireView().btnTime.isSelected = true

        gone(this.requireView().itemReps)
        gone(this.requireView().itemDistance)
        visible(this.requireView().itemTime)
    }

    /**
     * An exercise without a name gets an empty title. Visibility is decided before the picker
     * values are set.
     */
    override fun setupInitialInfo(info: ExerciseRealm, exercise: WorkoutExerciseRealm) {
        this.requireView().tvTitle.text = info.name?.get() ?: ""

        this.setupPickersVisibility(info, exercise)
        this.setupPickersValues(exercise)
        this.setupCurrentValues(exercise)
    }

    /**
     * Integer division drops remainders. A stored 50 s time becomes 3 ticks (45 s), and a 32 s
     * pause becomes 6 ticks (30 s).
     */
    private fun setupCurrentValues(exercise: WorkoutExerciseRealm) {
        // Reps, time and pause come from the exercise; time and pause fall back to fixed defaults
        // when the exercise has none.
        this.requireView().repsPicker.value = exercise.repsCount.toInt()
        // The stored time in ticks of 15 sec, else 4 ticks, at start showing 1:00
        this.requireView().timePicker.value = if (exercise.timeSeconds > 0L) (exercise.timeSeconds / 15).toInt() else 4
        // The stored pause in ticks of 5 sec, else the default 30 sec, which is 6
        this.requireView().pausePicker.value = exercise.pause?.let { (it.timeSeconds / 5).toInt() } ?: 6
    }

    /**
     * Without a listener, this only dismisses the sheet.
     */
    override fun updateExerciseAndFinish(exercise: WorkoutExerciseRealm) {
        this.exerciseSetupListener?.onExerciseSetup(exercise)

        dismiss()
    }

    private fun setupPickersValues(exercise: WorkoutExerciseRealm) {
        this.requireView().repsPicker.value = exercise.repsCount.toInt()
    }

    /**
     * The first matching branch wins. An exercise allowing distance, time and reps takes the first
     * branch, so its reps button is hidden. With two modes, a stored time above zero starts in
     * time mode; otherwise it starts on distance or reps. Single-mode exercises hide the selector
     * entirely.
     */
    private fun setupPickersVisibility(info: ExerciseRealm, exercise: WorkoutExerciseRealm) {
        when {
            info.canBeWithDistance() && info.canBeWithTime() -> {
                visible(this.requireView().repsDistanceTimeSelector)
                visible(this.requireView().btnDistance)
                visible(this.requireView().btnTime)
                gone(this.requireView().btnReps)

                if (exercise.timeSeconds > 0L) {
                    this.requireView().btnDistance.isSelected = false
                    this.requireView().btnTime.isSelected = true
                    gone(this.requireView().itemDistance)
                    gone(this.requireView().itemReps)
                    visible(this.requireView().itemTime)
                } else {
                    this.requireView().btnDistance.isSelected = true
                    this.requireView().btnTime.isSelected = false
                    visible(this.requireView().itemDistance)
                    gone(this.requireView().itemReps)
                    gone(this.requireView().itemTime)
                }
            }
            info.canBeWithReps() && info.canBeWithTime() -> {
                visible(this.requireView().repsDistanceTimeSelector)
                gone(this.requireView().btnDistance)
                visible(this.requireView().btnTime)
                visible(this.requireView().btnReps)

                if (exercise.timeSeconds > 0L) {
                    this.requireView().btnReps.isSelected = false
                    this.requireView().btnTime.isSelected = true
                    gone(this.requireView().itemReps)
                    gone(this.requireView().itemDistance)
                    visible(this.requireView().itemTime)
                } else {
                    this.requireView().btnReps.isSelected = true
                    this.requireView().btnTime.isSelected = false
                    visible(this.requireView().itemReps)
                    gone(this.requireView().itemDistance)
                    gone(this.requireView().itemTime)
                }
            }
            info.canBeWithReps() -> {
                gone(this.requireView().repsDistanceTimeSelector)
                gone(this.requireView().itemTime)
                gone(this.requireView().itemDistance)
                visible(this.requireView().itemReps)
            }
            info.canBeWithTime() -> {
                gone(this.requireView().repsDistanceTimeSelector)
                visible(this.requireView().itemTime)
                gone(this.requireView().itemReps)
                gone(this.requireView().itemDistance)
            }
            info.canBeWithDistance() -> {
                gone(this.requireView().repsDistanceTimeSelector)
                visible(this.requireView().itemDistance)
                gone(this.requireView().itemTime)
                gone(this.requireView().itemReps)
            }
            else -> {
                gone(this.requireView().repsDistanceTimeSelector)
                gone(this.requireView().itemReps)
                gone(this.requireView().itemTime)
                gone(this.requireView().itemDistance)
            }
        }

        // Weight is shown or hidden on its own, whatever mode branch ran above.
        visibleIf(this.requireView().itemWeight, info.canBeWithExtraWeight())
    }

    /**
     * The three premium screens are separate activities; which one opens depends on which method
     * the presenter calls.
     */
    override fun openPremiumV1Screen() {
        this.startActivity(Intent(this.requireContext(), PremiumV1Activity::class.java))
    }

    override fun openPremiumV2Screen() {
        this.startActivity(Intent(this.requireContext(), PremiumV2Activity::class.java))
    }

    override fun openPremiumV3Screen() {
        this.startActivity(Intent(this.requireContext(), PremiumV3Activity::class.java))
    }
}
