/*
 * Shows a centered star-rating dialog that passes each rating, feedback edit and button click to a
 * RateAppPresenter, then switches its controls when the presenter calls back through RateAppView.
 * The completed-workout id reaches the presenter through the fragment arguments. The presenter
 * then decides whether to open the store page or ask for written feedback. A rating the user picks
 * is rounded up to a whole star before the presenter sees it. Closing the dialog by any path runs
 * the action set through doOnDismiss.
 */
package com.lorralor.new_android.presentation.rate_app

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseDialogFragment
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.utils.afterTextChanged
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.showKeyboard
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.withString
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import kotlin.math.ceil

class RateAppDialog : BaseDialogFragment(), RateAppView {

    companion object {

        const val COMPLETED_WORKOUT_ID = "completed_workout_id"
        /**
         * Stores the id under COMPLETED_WORKOUT_ID in the arguments bundle, so providePresenter
         * reads it back from there instead of from a field.
         */
        fun createInstance(completedWorkoutId: String): RateAppDialog {
            val rateAppDialog = RateAppDialog()
            val bundle = Bundle().withString(COMPLETED_WORKOUT_ID, completedWorkoutId)
            rateAppDialog.arguments = bundle
            return rateAppDialog
        }
    }

    override fun getLayoutResID(): Int = R.layout.dialog_rate_app

    lateinit @InjectPresenter
    var presenter: RateAppPresenter

    /**
     * If there are no arguments or no key, the presenter gets an empty id.
     */
    @ProvidePresenter
    fun providePresenter() = RateAppPresenter(arguments?.getString(COMPLETED_WORKOUT_ID) ?: "")

    /**
     * Defaults to a no-op, and each doOnDismiss call replaces it.
     */
    private var onDismissAction: () -> Unit = {}

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MaterialRatingBar>(R.id.ratingBar).apply {
            onRatingBarChangeListener =
                    object : RatingBar.OnRatingBarChangeListener {
                        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                            // For example, a tap that lands on 3.5 is set to 4.0, and the re-fired
                            // call passes 4.0 on; a tap that lands exactly on 4.0 goes to the
                            // presenter at once.
                            if (fromUser) {
                                // User picks are rounded up to a whole star
                                val roundedRating = ceil(rating)
                                // Writing the rating back fires this listener again with fromUser
                                // false, so the presenter is notified from that second call.
                                if (roundedRating != rating && ratingBar != null) {
                                    ratingBar.rating = roundedRating
                                } else {
                                    presenter.onRatingChanged(roundedRating)
                                }
                            } else {
                                // Any programmatic change reaches the presenter here, not only the
                                // rounding write-back.
                                presenter.onRatingChanged(rating)
                            }
                        }
                    }
        }

        requireView().findViewById<TextInputEditText>(R.id.etFeedback).apply {
            afterTextChanged {
                presenter.onFeedbackChanged(it)
            }
        }

        requireView().findViewById<TextView>(R.id.btnSend)
                .setOnClickListener {
                    presenter.onSendButtonClick()
                }

        requireView().findViewById<TextView>(R.id.btnPostpone)
                .setOnClickListener {
                    presenter.onPostponeClick()
                }

        // Done only dismisses, because the presenter already updated its preferences when the
        // five-star rating was picked.
        requireView().findViewById<TextView>(R.id.btnDone)
                .setOnClickListener {
                    dismiss()
                }
    }

    /**
     * Sizes the window on resume, once the dialog window exists, to 80% of the display width and
     * its content's height: a 1080 px display gives 864 px. Setting the background to null removes
     * the window's default background.
     */
    override fun onResume() {

        super.onResume()

        dialog?.window?.let { window ->
            val size = Point()

            window.windowManager?.defaultDisplay?.getSize(size)
            val width = size.x

            window.setBackgroundDrawable(null)
            window.setLayout((width * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }

    /**
     * MainActivity is started first on a cleared task, with the store tab on top of it, so leaving
     * the tab lands on a fresh MainActivity.
     */
    override fun openAppStore() {
        val mainIntent = Intent(requireContext(), MainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val intent = CustomTabsIntent.Builder().build().intent
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.workoutapp"))

        requireActivity().startActivities(arrayOf(mainIntent, intent))
    }

    override fun goBack() {
        dismiss()
    }

    /**
     * Runs after every dismissal, whether it comes from Done, from goBack or from the dialog being
     * cancelled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction()
    }

    override fun showFeedbackField() {
        requireView().findViewById<TextInputEditText>(R.id.etFeedback).visible()

        showKeyboard(requireContext(), requireView().findViewById(R.id.etFeedback))
    }

    /**
     * Shown for ratings below five: Done is swapped for Postpone and Send.
     */
    override fun showSendButton() {
        requireView().findViewById<TextView>(R.id.btnDone).gone()
        requireView().findViewById<TextView>(R.id.btnPostpone).visible()
        requireView().findViewById<TextView>(R.id.btnSend).visible()
    }

    /**
     * Shown for a five-star rating; it also hides the feedback field in case a lower rating had
     * opened it.
     */
    override fun showDoneButton() {
        requireView().findViewById<TextInputEditText>(R.id.etFeedback).gone()
        requireView().findViewById<TextView>(R.id.btnPostpone).gone()
        requireView().findViewById<TextView>(R.id.btnSend).gone()
        requireView().findViewById<TextView>(R.id.btnDone).visible()
    }

    fun doOnDismiss(action: () -> Unit) {
        onDismissAction = action
    }
}
