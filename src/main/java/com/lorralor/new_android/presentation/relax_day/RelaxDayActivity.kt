package com.lorralor.new_android.presentation.relax_day

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.statusBarHeight
import kotlinx.android.synthetic.main.activity_relax_day.*

class RelaxDayActivity : BaseActivityView(), RelaxDayView {

    companion object {
        private const val CAN_DONE = "can_done"
        private const val WORKOUT_ID = "workout_id"

        fun createIntent(
            context: Context?, programId: String, workoutId: String, canDone: Boolean
        ): Intent {
            // The program id goes under a literal key that providePresenter reads back with the
            // same string, so both must change together.
            return Intent(context, RelaxDayActivity::class.java)
                .putExtra("training_id", programId)
                .putExtra(WORKOUT_ID, workoutId)
                .putExtra(CAN_DONE, canDone)
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_relax_day

    @ProvidePresenter
    fun providePresenter(): RelaxDayPresenter {
        // Missing extras fall back to empty ids and to canDone false, so the presenter is never
        // built with null arguments.
        return RelaxDayPresenter(
            intent.getStringExtra("training_id").orEmpty(),
            intent.getStringExtra(WORKOUT_ID).orEmpty(),
            intent.getBooleanExtra(CAN_DONE, false)
        )
    }

    @InjectPresenter
    lateinit var presenter: RelaxDayPresenter

    override fun setupView(savedInstanceState: Bundle?) {
        btnBack.setOnClickListener { onBackPressed() }
        setupBottomSheet()
    }

    override fun setupInfo(day: Int, isActiveRelax: Boolean) {
        ivCover.isSelected = isActiveRelax
        tvTitle.text = getString(
            if (isActiveRelax) R.string.label_active_relax_day else R.string.label_relax_day
        ) + " $day"

        tvDescription.text = getString(
            if (isActiveRelax) R.string.description_active_relax_day else R.string.description_relax_day
        )
    }

    override fun setupBtnDone(
        plannedWorkout: PlannedWorkoutRealm?, canDone: Boolean, isDone: Boolean
    ) {
        // The button is shown only when a planned workout exists and it is either markable or
        // already done; otherwise it is hidden.
        if (plannedWorkout != null && (canDone || isDone)) {
            // Enabled only while it can still be marked and has not been yet.
            btnDone.isEnabled = canDone && !isDone

            if (isDone) disableBtnDone()
            else btnDone.apply {
                icon = null
                setOnClickListener { presenter.onDoneClick() }
            }
        } else btnDone.gone()
    }

    internal fun disableBtnDone() {
        btnDone.apply {
            isEnabled = false
            icon = getDrawable(R.drawable.ic_check)
            setOnClickListener(null)
        }
    }

    // Sizes depend on measured heights, so they are set after the header is laid out; reading them
    // earlier would give zero.
    private fun setupBottomSheet() = header.doOnLayout {
        bottomSheet.apply {
            layoutParams = (layoutParams as CoordinatorLayout.LayoutParams).apply {
                // The expanded sheet fills the root minus the status bar so it never slides under
                // it.
                height = root.height - statusBarHeight()

                // The collapsed sheet starts just below the header, overlapping it by 28dp
                (behavior as BottomSheetBehavior<*>).apply {
                    peekHeight = root.height - header.height + dpToPxInt(28)
                }
            }
        }
    }

    override fun playDoneAnimation() {
        containerAnimation.show {
            lottieAnimationView.setAnimation(R.raw.anim_done_relax_day)
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                // The result is set before leaving so the caller sees RESULT_OK once the animation
                // finishes.
                override fun onAnimationEnd(animation: Animator?) {
                    containerAnimation.hide()
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                }

                // Disabling at start blocks a second done tap while the animation plays.
                override fun onAnimationStart(animation: Animator?) {
                    disableBtnDone()
                }

                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationRepeat(animation: Animator?) = Unit
            })

            lottieAnimationView.playAnimation()
        }
    }
}
