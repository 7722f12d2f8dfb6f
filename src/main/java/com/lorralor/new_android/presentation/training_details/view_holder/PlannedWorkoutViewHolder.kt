/*
 * Binds one planned workout day of a training program into a list row. bind sets the title and
 * click handling, then picks a status-specific helper that fills the icon, estimate and completion
 * date. It then sets the background and the selected state, and for the current workout shows its
 * time estimate. Last, it runs the relax countdown and the free label. The countdown keeps its
 * state in timer and restartRelaxTime. The attach listener added in init calls restartRelaxTime,
 * so a row that returns to the window restarts its countdown with the values from its last bind.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.RestrictionsUtils
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.interfaces.PlannedWorkoutRelaxTimeProvider
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.utils.ProgramFreeUsageController
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.utils.getMinutesTime
import com.lorralor.new_android.utils.inDateFormat
import kotlinx.android.synthetic.main.list_item_planned_workout.view.*
import org.jetbrains.anko.runOnUiThread
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * A single instance is rebound many times as rows are recycled, so every helper sets both the
 * shown and the hidden state of the views it touches.
 */
class PlannedWorkoutViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @Inject
    lateinit var programFreeUsageController: ProgramFreeUsageController

    /**
     * Timer that drives the relax countdown. It is non-null only while a countdown is running for
     * the current bind.
     */
    private var timer: Timer? = null
    /**
     * Re-runs setupRelaxTime with the arguments of the latest bind. It is replaced on every bind,
     * so only the most recent workout is restarted.
     */
    private var restartRelaxTime: (() -> Unit)? = null

    init {
        App.appComponent.inject(this)
        // Clips the row's children to the view outline, so content stays inside the shape of the
        // background drawables set in bind.
        itemView.clipToOutline = true
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The tick cancels the timer once the row leaves the window, so reattaching is the
                // only way the countdown resumes.
                restartRelaxTime?.invoke()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    fun bind(
        plannedWorkout: PlannedWorkoutRealm,
        isPremiumUser: Boolean,
        programId: String,
        levelOfTraining: LevelOfTraining,
        isCurrentWorkout: Boolean,
        listener: PlannedWorkoutSelectedListener,
        provider: PlannedWorkoutRelaxTimeProvider,
    ): Unit = with(itemView) {
        // The status is stored as a string and compared against the enum name.
        val duringPlay = plannedWorkout.status == WorkoutStatus.IN_PROGRESS.name
        setOnClickListener {
            listener.onPlannedWorkoutSelected(plannedWorkout)
        }
        // order is zero-based, so order 0 is shown as day 1.
        tvTitle.text = context.getString(R.string.label_planned_workout_day, plannedWorkout.order.inc())
        tvTitle.setTextColor(
            context.getColor(
                if (duringPlay) R.color.in_progress_training
                else R.color.dark
            )
        )
        // Any status not listed leaves the icon, estimate and completion date as a previous bind
        // left them.
        when (WorkoutStatus.fromName(plannedWorkout.status)) {
            WorkoutStatus.COMPLETED -> setupCompletedStatus(this, plannedWorkout, duringPlay, isCurrentWorkout)
            WorkoutStatus.PARTIALLY_COMPLETED ->
                setupPartiallyCompletedStatus(this, plannedWorkout, duringPlay, isCurrentWorkout)
            WorkoutStatus.NOT_STARTED -> setupNotStartedStatus(this, plannedWorkout, duringPlay, isCurrentWorkout)
            WorkoutStatus.STARTED, WorkoutStatus.IN_PROGRESS ->
                setupStartedStatus(this, plannedWorkout, duringPlay, isCurrentWorkout)
            else -> Unit
        }
        // In-progress takes precedence over rest type. An in-progress ACTIVE_REST day gets the
        // in-progress background.
        background = context.getDrawable(
            when {
                duringPlay -> R.drawable.bg_in_progress_training_day
                plannedWorkout.type in listOf(WorkoutType.ACTIVE_REST, WorkoutType.REST) ->
                    R.drawable.bg_item_planned_workout_rest_day
                else -> R.drawable.bg_item_planned_workout
            }
        )
        // Drives the selector drawables and tints that react to the selected state.
        isSelected = isCurrentWorkout
        // Runs after the status branch and overrides it. For example, a COMPLETED current workout
        // ends up with its estimate shown and its completion date hidden.
        if (isCurrentWorkout) {
            setupCurrentWorkoutStatus(this, plannedWorkout)
        }
        setupRelaxTime(this, isCurrentWorkout, plannedWorkout, provider)
        setupLabelFree(this, plannedWorkout, isPremiumUser, programId, levelOfTraining)
    }

    private fun setupLabelFree(
        root: View,
        plannedWorkout: PlannedWorkoutRealm,
        isPremiumUser: Boolean,
        programId: String,
        levelOfTraining: LevelOfTraining
    ) {
        // The first callback receives a collection that is checked for programId. The second
        // callback only hides the label.
        RestrictionsUtils.availabilityFreeWorkouts(
            levelOfTraining,
            {
                // Shown only to non-premium users, only for a program not in that collection, and
                // only for orders 0 and 1, the first two days.
                root.labelFree.visibleIf(
                    !isPremiumUser &&
                            !it.contains(programId) &&
                            plannedWorkout.order < 2
                )
            },
            {
                root.labelFree.gone()
            }
        )
    }

    private fun setupRelaxTime(
        root: View,
        isCurrentWorkout: Boolean,
        plannedWorkout: PlannedWorkoutRealm,
        provider: PlannedWorkoutRelaxTimeProvider
    ) {
        // Saved before any early exit, so reattaching replays this exact call.
        restartRelaxTime = { setupRelaxTime(root, isCurrentWorkout, plannedWorkout, provider) }
        // Stops a countdown left from an earlier bind, so a recycled row never keeps updating with
        // another workout's data.
        timer?.cancel()
        timer = null
        // A countdown runs only for the current, not-yet-started, non-rest workout. Every other
        // case hides all three relax views.
        if (isCurrentWorkout && plannedWorkout.status == WorkoutStatus.NOT_STARTED.name &&
            plannedWorkout.type !in listOf(WorkoutType.ACTIVE_REST, WorkoutType.REST)
        ) {
            // Refreshes the relax countdown every second; stops once the item leaves the window and
            // restarts when it returns
            timer = Timer().apply {
                // Zero delay and a 1000 ms period: the first update is immediate and later ones
                // follow each second. Each one runs on the Timer's thread and posts its work to
                // the UI thread.
                scheduleAtFixedRate(object : TimerTask() {

                    override fun run() {
                        root.context.runOnUiThread {
                            // After cancelling, this tick still updates the views once more.
                            if (!root.tvLabelRelaxTime.isAttachedToWindow) {
                                timer?.cancel()
                                timer = null
                            }
                            // A null relax time means the rest period is over. The relax label and
                            // value are hidden, and the ready-to-start label is shown instead.
                            val relaxTime = provider.getRelaxTime(plannedWorkout)
                            root.tvLabelRelaxTime?.visibleIf(relaxTime != null)
                            root.tvRelaxTime?.visibleIf(relaxTime != null)
                            root.tvRelaxTime?.text = relaxTime
                            root.tvLabelReadyToStart?.visibleIf(relaxTime == null)
                        }
                    }
                }, 0L, 1000L)
            }
        } else {
            root.tvLabelReadyToStart.gone()
            root.tvLabelRelaxTime.gone()
            root.tvRelaxTime.gone()
        }
    }

    /**
     * Shows the estimate and hides the completion date. It leaves the icon as the status helper
     * set it.
     */
    private fun setupCurrentWorkoutStatus(root: View, plannedWorkout: PlannedWorkoutRealm) {
        root.tvEstimatedTime.visible()
        root.tvEstimatedTime.setupEstimateValue(
            plannedWorkout.type,
            plannedWorkout.estimatedTimeSeconds().getMinutesTime(root.context)
        )
        root.tvCompletedDate.gone()
    }

    private fun setupCompletedStatus(
        root: View,
        plannedWorkout: PlannedWorkoutRealm,
        isInProgressWorkout: Boolean,
        isCurrentWorkout: Boolean
    ) {
        root.tvEstimatedTime.gone()
        root.tvCompletedDate.visible()
        // A missing completion time becomes epoch zero, and that date is what gets formatted.
        val completedDate = Date(plannedWorkout.completionTimeMillis ?: 0)
        root.tvCompletedDate.text = root.context.getString(
            R.string.label_workout_completed_date,
            completedDate.inDateFormat(root.context)
        )
        root.icon.setupIcon(
            plannedWorkout.type,
            isInProgressWorkout,
            isCurrentWorkout,
            R.drawable.ic_uikit_workout_status_completed
        )
    }

    /**
     * Same layout as the completed state, but with the partially completed icon.
     */
    private fun setupPartiallyCompletedStatus(
        root: View,
        plannedWorkout: PlannedWorkoutRealm,
        isInProgressWorkout: Boolean,
        isCurrentWorkout: Boolean
    ) {
        root.tvEstimatedTime.gone()
        root.tvCompletedDate.visible()
        val completedDate = Date(plannedWorkout.completionTimeMillis ?: 0)
        root.tvCompletedDate.text = root.context.getString(
            R.string.label_workout_completed_date,
            completedDate.inDateFormat(root.context)
        )
        root.icon.setupIcon(
            plannedWorkout.type,
            isInProgressWorkout,
            isCurrentWorkout,
            R.drawable.ic_uikit_workout_status_partially_completed
        )
    }

    /**
     * STARTED and IN_PROGRESS both show the estimate and reuse the partially completed icon.
     */
    private fun setupStartedStatus(
        root: View,
        plannedWorkout: PlannedWorkoutRealm,
        isInProgressWorkout: Boolean,
        isCurrentWorkout: Boolean
    ) {
        root.tvEstimatedTime.visible()
        root.tvEstimatedTime.setupEstimateValue(
            plannedWorkout.type,
            plannedWorkout.estimatedTimeSeconds().getMinutesTime(root.context)
        )
        root.tvCompletedDate.gone()
        root.icon.setupIcon(
            plannedWorkout.type,
            isInProgressWorkout,
            isCurrentWorkout,
            R.drawable.ic_uikit_workout_status_partially_completed
        )
    }

    /**
     * Shows the estimate and the not-started icon, and hides the completion date.
     */
    private fun setupNotStartedStatus(
        root: View,
        plannedWorkout: PlannedWorkoutRealm,
        isInProgressWorkout: Boolean,
        isCurrentWorkout: Boolean
    ) {
        root.tvEstimatedTime.visible()
        root.tvEstimatedTime.setupEstimateValue(
            plannedWorkout.type,
            plannedWorkout.estimatedTimeSeconds().getMinutesTime(root.context)
        )
        root.tvCompletedDate.gone()
        root.icon.setupIcon(
            plannedWorkout.type,
            isInProgressWorkout,
            isCurrentWorkout,
            R.drawable.ic_uikit_workout_status_not_started
        )
    }

    private fun ImageView.setupIcon(
        type: WorkoutType?,
        isInProgressWorkout: Boolean,
        isCurrentWorkout: Boolean,
        defaultDrawableRes: Int
    ) {
        // Rest and active-rest days get their own icon whatever the status, so defaultDrawableRes
        // applies only to other types.
        val iconRes = when (type) {
            WorkoutType.REST -> R.drawable.ic_relax
            WorkoutType.ACTIVE_REST -> R.drawable.ic_active_relax
            else -> defaultDrawableRes
        }
        setImageResource(iconRes)
        // In-progress gets one fixed color and ignores the selected state. Otherwise the tint
        // comes from a selector, and rest days use a separate one.
        imageTintList = when {
            isInProgressWorkout -> ColorStateList.valueOf(context.getColor(R.color.in_progress_training))
            type in listOf(WorkoutType.ACTIVE_REST, WorkoutType.REST) ->
                context.getColorStateList(R.color.item_planned_workout_icon_rest_day_selector)
            else -> context.getColorStateList(R.color.item_planned_workout_icon_selector)
        }
        // Makes the selector tint pick its selected color for the current workout.
        isSelected = isCurrentWorkout
    }

    /**
     * Rest days show a day label in place of the minutes estimate, which is then ignored.
     */
    private fun TextView.setupEstimateValue(type: WorkoutType?, estimateValue: String) {
        text = when (type) {
            WorkoutType.REST -> context.getString(R.string.label_relax_day)
            WorkoutType.ACTIVE_REST -> context.getString(R.string.label_active_relax_day)
            else -> estimateValue
        }
    }

    companion object {
        /**
         * Layout whose view ids this holder reads through the synthetic imports.
         */
        const val LAYOUT = R.layout.list_item_planned_workout

        fun create(itemView: View) = PlannedWorkoutViewHolder(itemView)
    }
}
