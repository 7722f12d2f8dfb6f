/*
 * Shows a dialog where the user can like a training program, and first plays a short demo of how
 * liking works. After setup, a hand icon slides toward the like icon and "presses" it. A preview
 * icon then bounces and turns from grey to the accent colour, and the count label pops in; after a
 * pause they fade out. Real taps on the like icon go to the presenter, which calls back
 * updateLikeView and setupDescription. Delayed callbacks recheck view for null, because the dialog
 * can be dismissed while animations are still running.
 */
package com.lorralor.new_android.presentation.program_score

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseDialogFragment
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.setCustomFont
import kotlinx.android.synthetic.main.dialog_program_score.view.*

class ProgramScoreDialog: BaseDialogFragment(), ProgramScoreView {

    // Assigned by the Moxy binder using the instance returned from providePresenter.
    @InjectPresenter
    lateinit var presenter: ProgramScorePresenter

    @ProvidePresenter
    fun providePresenter() = ProgramScorePresenter(arguments?.getString("training_id", "") ?: "")

    companion object {

        private const val TRAINING_ID = "training_id"

        // Stores the program id under TRAINING_ID so that providePresenter can pass it to the
        // presenter.
        fun newInstance(programId: String) = ProgramScoreDialog().apply {
            arguments = Bundle().apply {
                putString(TRAINING_ID, programId)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. The width is set to 80% of the display, for example 1080 px
        // becomes 864 px, and the height wraps the content. The window background is removed, so
        // only the layout's own background shows.
        dialog?.window?.let { window ->
            val displayWidth = Point().apply {
                window.windowManager?.defaultDisplay?.getSize(this)
            }.x
            window.setBackgroundDrawable(null)
            window.setLayout((displayWidth * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.dialog_program_score
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        requireView().btnDone.setOnClickListener {
            dismiss()
        }

        // The demo starts as soon as the view is set up, without any user action.
        animateIconHand()

        requireView().ivLike.setOnClickListener {
            presenter.onLikeClick()
        }
    }

    // Marks the real like icon as selected, shows the count as "+ N", and bounces both the icon
    // and the label.
    override fun updateLikeView(likeCount: Int) {
        requireView().ivLike.isSelected = true
        requireView().tvLikeCount.text = "+ $likeCount"

        scalingImageLike(requireView().ivLike)

        showLikeCountWithAnimation()
    }

    // Builds the subtitle from the formatted string and applies the semibold font only to the
    // first occurrence of the number's digits.
    override fun setupDescription(maxLikeCount: Int) {
        val test = maxLikeCount.toString()
        val text = getString(R.string.format_you_can_give_up_to_count_likes, test)
        requireView().tvSubtitle.text = SpannableString(text).apply {
            val textStart = text.indexOf(test)
            val textEnd = textStart + test.length
            setCustomFont(requireContext(), textStart, textEnd, R.font.semibold)
        }
    }
    // Moves the hand 28 dp up and 24 dp left, each over 600 ms after a 500 ms delay. The end
    // action on the horizontal move starts the press.
    private fun animateIconHand() {
        requireView().ivHand.animate()
            .translationY((-28).dpToPx())
            .setDuration(600)
            .setStartDelay(500)
            .start()

        // Once the hand reaches the like icon, press it and start the like preview
        requireView().ivHand.animate()
            .translationX((-24).dpToPx())
            .setDuration(600)
            .setStartDelay(500)
            .withEndAction {
                // Shows the preview 50 ms after the hand arrives. It is skipped if the fragment's
                // view is already gone.
                view?.ivHand?.postDelayed({
                    if (view != null) showPreview()
                }, 50)
                view?.ivHand?.let {
                    // Simulates a press: shrinks to 0.8 in 80 ms, then returns to 1 in 30 ms after
                    // a 50 ms delay.
                    scale(it, 0.8f, 0.8f, 80, 0) {
                        view?.ivHand?.let {
                            scale(it, 1f, 1f, 30, 50)
                        }
                    }
                }
            }
            .start()
    }

    private fun showPreview() {
        // The colour change starts when the preview icon reaches its peak size.
        scalingImageLike(requireView().ivLikePreview, ::changeIconColor)
        showLikeCountWithAnimation {
            // Hides the preview 700 ms after the count label has finished its pulse.
            view?.tvLikeCount?.postDelayed({
                if (view != null) hidePreview()
            }, 700)
        }
    }

    private fun changeIconColor() {
        val colorFrom = Color.parseColor("#E1E1E5")
        // Returns without animating if the fragment is no longer attached to a context.
        val colorTo = context?.getColor(R.color.accent_primary) ?: return

        ObjectAnimator.ofObject(
            ArgbEvaluator(),
            colorFrom,
            colorTo
        ).apply {
            duration = 100
            // Re-tints the preview icon on every animation frame.
            addUpdateListener { animator ->
                view?.ivLikePreview?.imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
            }
            start()
        }
    }

    // Grows the view to 1.2 and back to 1, 100 ms each way. onEnd runs at the peak, before the
    // shrink starts.
    private fun scalingImageLike(view: View, onEnd: () -> Unit = {}){
        val scaleUp = 1.2f
        val scaleDown = 1f
        val duration = 100L
        val delay = 0L
        scale(view, scaleUp, scaleUp, duration, delay) {
            onEnd.invoke()
            scale(view, scaleDown, scaleDown, duration, delay)
        }
    }

    // X and Y are animated with the same settings, but only the X animation carries the end
    // action, so onEnd fires once.
    private fun scale(
            view: View,
            scaleX: Float,
            scaleY: Float,
            duration: Long,
            startDelay: Long = 0,
            onEnd: () -> Unit = {}
    ) {
        view.animate()
                .scaleX(scaleX)
                .setInterpolator(BounceInterpolator())
                .setDuration(duration)
                .withEndAction { onEnd() }
                .setStartDelay(startDelay)
                .start()
        view.animate()
                .scaleY(scaleY)
                .setInterpolator(BounceInterpolator())
                .setDuration(duration)
                .setStartDelay(startDelay)
                .start()
    }

    // Pulses the label to 1.2 and back; onEnd runs after the shrink completes. At the same time
    // the label fades in over 50 ms.
    private fun showLikeCountWithAnimation(onEnd: () -> Unit = {}) {
        val scaleUp = 1.2f
        val scaleDown = 1f
        val duration = 100L
        val delay = 0L
        scale(requireView().tvLikeCount, scaleUp, scaleUp, duration, delay) {
            view?.tvLikeCount?.let {
                scale(it, scaleDown, scaleDown, duration, delay, onEnd)
            }
        }

        requireView().tvLikeCount.animate()
            .alpha(1f)
            .setDuration(50)
            .start()
    }

    private fun hidePreview() {
        // The count label only becomes transparent and is not removed, so updateLikeView can fade
        // it back in later.
        requireView().tvLikeCount?.animate()?.alpha(0f)?.setDuration(100)?.start()
        requireView().ivLikePreview?.animate()
            ?.alpha(0f)
            ?.setDuration(100)
            ?.withEndAction {
                // The preview and the hand are removed from layout after fading, so the demo
                // cannot be seen again.
                view?.ivLikePreview?.gone()
            }
            ?.start()
        requireView().ivHand?.animate()
            ?.alpha(0f)
            ?.setDuration(100)
            ?.withEndAction {
                view?.ivHand?.gone()
            }
            ?.start()
    }
}
