/*
 * Shows a centered dialog whose parts (icon, title, message, two buttons and an optional custom
 * view) are each shown only when their setting is present. The nested Builder fills these settings
 * on one dialog instance and then calls show. Once the layout is inflated, onViewCreated runs
 * setupView, which reads the settings, sets visibility, binds text and attaches the click
 * handlers. Settings changed after that are not shown unless setupView runs again. Each onResume
 * then resizes the window.
 */
package com.lorralor.new_android.presentation.custom_alert

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.visibleIf

/**
 * Settings live in plain fields, not arguments, so they are lost if the system recreates the
 * fragment, which then closes instead of showing the empty layout.
 */
open class CustomAlertDialog: DialogFragment() {
    var icon: Int? = null
    var title: String? = null
    var message: String? = null
    var negativeButton: String? = null
    var positiveButton: String? = null
    var positiveButtonAction: () -> Unit = {}
    var negativeButtonAction: () -> Unit = {}
    var customView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container whenever container is
        // non-null.
        return inflater.inflate(R.layout.dialog_custom_container,container)
    }

    override fun onResume() {
        super.onResume()
        // If the dialog or its window is null, size stays (0, 0) and every window call below is
        // skipped.
        val window = dialog?.window
        val size = Point()
        val display = window?.windowManager?.defaultDisplay
        display?.let {
            it.getSize(size)
        }
        val width = size.x
        // Clearing the window background leaves the inflated layout as the only visible
        // background.
        window?.setBackgroundDrawable(null)
        // Dialog takes 80% of the screen width
        window?.setLayout((width * 0.8f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) dismiss()
        setupView(view)
    }

    /**
     * Each helper finds its views through requireView(), so this must only run once the view
     * exists. The order is fixed: icon, title, message, buttons, then custom view.
     */
    open fun setupView(v: View){
        setupIcon()
        setupTitle()
        setupMessage()
        setupButtons()
        setupCustomView()
    }

    private fun setupIcon() {
        requireView().findViewById<ImageView>(R.id.ivIcon).visibleIf(icon != null)
        icon?.let {
            requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(it)
        }
    }

    private fun setupTitle() {
        // A blank title hides the TextView, but its text is still assigned.
        requireView().findViewById<TextView>(R.id.tvTitle).visibleIf(!title.isNullOrBlank())
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
    }

    private fun setupMessage() {
        requireView().findViewById<TextView>(R.id.tvMessage).visibleIf(!message.isNullOrBlank())
        requireView().findViewById<TextView>(R.id.tvMessage).text = message
    }

    private fun setupButtons() {
        // The container is shown when either label is non-null, even if blank. Each button then
        // hides itself when its own label is blank.
        requireView().findViewById<LinearLayout>(R.id.buttonsContainer).visibleIf(positiveButton != null || negativeButton != null)
        setupPositiveButton()
        setupNegativeButton()
    }

    private fun setupPositiveButton() {
        requireView().findViewById<TextView>(R.id.btnPositive).visibleIf(!positiveButton.isNullOrBlank())
        requireView().findViewById<TextView>(R.id.btnPositive).text = positiveButton
        // The action runs before dismiss. The default action is an empty lambda, so a button
        // without a custom action only closes the dialog.
        requireView().findViewById<TextView>(R.id.btnPositive).setOnClickListener {
            positiveButtonAction.invoke()
            this.dismiss()
        }
    }

    private fun setupNegativeButton() {
        requireView().findViewById<TextView>(R.id.btnNegative).visibleIf(!negativeButton.isNullOrBlank())
        requireView().findViewById<TextView>(R.id.btnNegative).text = negativeButton
        requireView().findViewById<TextView>(R.id.btnNegative).setOnClickListener {
            negativeButtonAction.invoke()
            this.dismiss()
        }
    }

    private fun setupCustomView() {
        requireView().findViewById<FrameLayout>(R.id.customViewContainer).visibleIf(customView != null)
        customView?.let {
            // Clearing the container first keeps the custom view from being added next to earlier
            // content. A view that already has a parent makes addView throw.
            requireView().findViewById<FrameLayout>(R.id.customViewContainer).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.customViewContainer).addView(it)
        }
    }

    companion object {
        /**
         * Each with* call mutates the single dialog and returns the builder for chaining. The
         * context is used only to resolve string resources when a method is called.
         */
        class Builder(private val context: Context) {
            val dialog = CustomAlertDialog()
            fun withIcon(iconResId: Int) = apply { dialog.icon = iconResId }

            fun withTitle(titleResId: Int) = apply { dialog.title = context.getString(titleResId) }

            fun withTitle(title: String) = apply { dialog.title = title }

            fun withMessage(messageResId: Int) = apply { dialog.message = context.getString(messageResId) }

            fun withMessage(message: String) = apply { dialog.message = message }

            fun withCustomView(view: View) = apply { dialog.customView = view }

            fun withPositiveButton(textResId: Int, action: () -> Unit) = apply {
                dialog.positiveButton = context.getString(textResId)
                dialog.positiveButtonAction = action
            }

            fun withPositiveButton(text: String, action: () -> Unit) = apply {
                dialog.positiveButton = text
                dialog.positiveButtonAction = action
            }

            fun withNegativeButton(textResId: Int, action: () -> Unit) = apply {
                dialog.negativeButton = context.getString(textResId)
                dialog.negativeButtonAction = action
            }

            fun withNegativeButton(text: String, action: () -> Unit) = apply {
                dialog.negativeButton = text
                dialog.negativeButtonAction = action
            }

            /**
             * With false, back presses and touches outside the dialog do not dismiss it.
             */
            fun setCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }

            fun show(fragmentManager: FragmentManager, tag: String? = null) {
                dialog.show(fragmentManager, tag)
            }
        }
    }



}
