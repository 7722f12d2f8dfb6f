/*
 * Binds one added program as a row of the home list: its cover, title, current day label and a
 * relax countdown. bind fills in the fixed parts, then hands the program and its time provider to
 * setupRelaxTime. setupRelaxTime stores them and starts a one-second Timer whose task posts each
 * tick to the UI thread. A tick that finds the row detached cancels the timer. An attach listener
 * then restarts the countdown from the stored program when the row returns. The timer, program and
 * provider are state of the holder and are replaced on each bind.
 */
package com.lorralor.new_android.presentation.home

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.WorkoutType
import com.lorralor.new_android.interfaces.AddedProgramRelaxTimeProvider
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.visibleIf

import kotlinx.android.synthetic.main.item_home_added_program.view.*
import org.jetbrains.anko.runOnUiThread

import java.util.Timer
import java.util.TimerTask

class AddedProgramViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Holds the running countdown; it is null after a tick has stopped it because the row was
     * detached.
     */
    private var timer: Timer? = null
    /**
     * The last bound program and provider are kept here so the attach listener can restart the
     * countdown; both are null until the first bind.
     */
    private var relaxProgram: AddedProgramRealm? = null
    private var relaxProvider: AddedProgramRelaxTimeProvider? = null

    init {
        // Clips children such as the cover image to the outline of the item view.
        itemView.clipToOutline = true
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Before the first bind there is nothing to count down, so attaching does nothing.
                val program = relaxProgram ?: return
                val provider = relaxProvider ?: return
                setupRelaxTime(itemView, program, provider)
            }

            // Detaching stops nothing here; the next tick of the task sees the detach and cancels
            // the timer itself.
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    fun bind(
        program: AddedProgramRealm,
        gender: String,
        provider: AddedProgramRelaxTimeProvider,
        listener: ProgramSelectionListener
    ): Unit = with(itemView) {
        // Chooses the female or male horizontal image by comparing gender with Gender.FEMALE.name,
        // then the version sized for the full screen width by 140 dp.
        val cover = program.horizontalImage(gender == Gender.FEMALE.name).getForSize(
            screenWidth(),
            dpToPxInt(140))
        ivCover.loadWithGlide(cover?.url)
        tvTitle.text = program.name?.get() ?: ""
        // The day the user is on; rest days are named as such.
        val currentWorkout = program.plannedWorkouts.firstOrNull { it.id == program.currentWorkoutId }
        tvDay.visibleIf(currentWorkout != null)
        // The order is zero-based, so order 2 shows as "day 3"; without a current workout the text
        // would say day 1, but the label is hidden then.
        tvDay.text = when (currentWorkout?.type) {
            WorkoutType.REST -> context.getString(R.string.label_relax_day)
            WorkoutType.ACTIVE_REST -> context.getString(R.string.label_active_relax_day)
            else -> context.getString(R.string.label_planned_workout_day, (currentWorkout?.order ?: 0).inc())
        }
        // Rebinding restarts the countdown for the new program, which replaces the stored one.
        setupRelaxTime(this, program, provider)
        // The listener gets only the training id; HomePresenter, which is the listener here, opens
        // the details with it.
        setOnClickListener {
            listener.onProgramSelected(program.trainingId)
        }
    }

    private fun setupRelaxTime(root: View, program: AddedProgramRealm, provider: AddedProgramRelaxTimeProvider) {
        relaxProgram = program
        relaxProvider = provider
        // A recycled holder may still own the timer of its previous row.
        timer?.cancel()
        // Refreshes the relax countdown every second; stops once the item leaves the window and
        // restarts when it returns
        timer = Timer().apply {
            // The first tick runs at once (delay 0L), then every 1000 ms on the Timer's own
            // thread.
            scheduleAtFixedRate(object : TimerTask() {

                override fun run() {
                    // Views may only be touched on the UI thread, so each tick moves there.
                    root.context.runOnUiThread {
                        // When the row is off screen the timer stops, but this tick still goes on
                        // to update the views below.
                        if (!root.tvRelaxTime.isAttachedToWindow) {
                            timer?.cancel()
                            timer = null
                        }
                        // A null relax time means the pause is over and the day may start.
                        val relaxTime = provider.getRelaxTime(program)
                        // The view shows either the countdown with its label or the ready-to-start
                        // label, never both.
                        root.tvLabelRelaxTime.visibleIf(relaxTime != null)
                        root.tvRelaxTime.visibleIf(relaxTime != null)
                        root.tvRelaxTime.text = relaxTime
                        root.tvLabelReadyToStart.visibleIf(relaxTime == null)
                    }
                }
            }, 0L, 1000L)
        }
    }
}
