/*
 * A FrameLayout that inflates the bottom sheet layout into itself and exposes its title,
 * description, button texts, custom content and drag handle as properties. Each setter updates the
 * matching child view and shows or hides it. XML attributes set these properties during init.
 * Builder copies its values onto the sheet returned by CustomBottomSheetImplementable and attaches
 * a hideable behaviour that starts hidden. It then posts a collapse after startDelay and, when
 * duration is set, a hide after startDelay + duration.
 */
package com.lorralor.new_android.custom_view.bottom_sheet

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.setBottomMargin
import com.lorralor.new_android.utils.setDelayedOnClickListener
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.bottom_sheet_dialog.view.*

class CustomBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val ELEVATION_DP = 16
        const val DEFAULT_BOTTOM_MARGIN_DP = 24
        const val BACKGROUND_RES_ID = R.drawable.bg_bottom_sheet
        const val LAYOUT = R.layout.bottom_sheet_dialog
    }

    var dragEnabled = false
        set(value) {
            field = value
            viewDrag?.visibleIf(value)
        }

    var title: String? = null
        set(value) {
            field = value
            tvTitle?.visibleIf(value != null)
            tvTitle?.text = value
        }

    var description: String? = null
        set(value) {
            field = value
            tvDescription?.visibleIf(value != null)
            tvDescription?.text = value
        }

    var customView: View? = null
        set(value) {
            field = value
            layoutCustomView?.visibleIf(value != null)
            layoutCustomView?.removeAllViews()
            value?.let { layoutCustomView?.addView(it) }
            checkDescriptionBottomMargin()
        }

    var buttonLeftText: String? = null
        set(value) {
            field = value
            tvButtonLeft?.text = value
            // The button row stays visible while either text is non-null. For example, a left text
            // with a null right text still shows the row.
            layoutButtons?.visibleIf(buttonLeftText != null || buttonRightText != null)
            checkDescriptionBottomMargin()
        }
    var buttonRightText: String? = null
        set(value) {
            field = value
            tvButtonRight?.text = value
            layoutButtons?.visibleIf(buttonLeftText != null || buttonRightText != null)
            checkDescriptionBottomMargin()
        }
    // Builder never assigns this, so sheets shown through it keep the colour from XML or the
    // colorAccent default.
    var buttonRightTextColor = ContextCompat.getColor(context, R.color.colorAccent)
        set(value) {
            field = value
            tvButtonRight?.setTextColor(value)
        }

    fun onLeftButtonClick(action: () -> Unit) {
        tvButtonLeft.setDelayedOnClickListener({ action() })
    }

    fun onRightButtonClick(action: () -> Unit) {
        tvButtonRight.setDelayedOnClickListener({ action() })
    }

    private fun initView() {
        setBackgroundResource(BACKGROUND_RES_ID)
        outlineProvider = ViewOutlineProvider.BACKGROUND
        elevation = dpToPx(ELEVATION_DP)
        inflate(context, LAYOUT, this)
    }

    private fun parseAttrs(attrs: AttributeSet? = null) {
        // Without attrs, typedArray is null and every property falls back: drag off, texts null
        // and the colorAccent button colour.
        val typedArray = attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                R.styleable.CustomBottomSheet, 0, 0
            )
        }
        // These literal indexes must match the entry order of R.styleable.CustomBottomSheet; they
        // are not looked up by attribute name.
        dragEnabled = typedArray?.getBoolean(1, false) ?: false
        title = typedArray?.getString(5)
        description = typedArray?.getString(0)
        buttonLeftText = typedArray?.getString(2)
        buttonRightText = typedArray?.getString(4)
        buttonRightTextColor = typedArray?.getColor(
            3,
            ContextCompat.getColor(context, R.color.colorAccent)
        ) ?: ContextCompat.getColor(context, R.color.colorAccent)

        // Recycled only after every value above has been read.
        typedArray?.recycle()
    }

    // The description gets bottom spacing only when nothing is shown below it
    private fun checkDescriptionBottomMargin() {
        // The cast assumes the description sits in a parent whose layout params carry margins.
        val hasMargin = (tvDescription?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin != 0
        val shouldAddMargin = layoutCustomView?.visibility == View.GONE
                && layoutButtons?.visibility == View.GONE
        // The margin is only written when its current state differs from the wanted one, so
        // repeated setter calls cause no extra layout changes.
        if (hasMargin != shouldAddMargin) {
            tvDescription?.setBottomMargin(if (shouldAddMargin) dpToPx(DEFAULT_BOTTOM_MARGIN_DP).toInt() else 0)
        }
    }

    // This block runs after the property initialisers, which assign fields without calling the
    // setters. Inflating before parseAttrs means the setters find the child views.
    init {
        initView()
        parseAttrs(attrs)
    }

    class Builder(private val implementable: CustomBottomSheetImplementable) {

        var dragEnabled = false
        var title: String? = null
        var description: String? = null
        var buttonLeftText: String? = null
        var buttonRightText: String? = null
        var customView: View? = null
        /**
         * Milliseconds before the sheet collapses into view. A null duration leaves the sheet
         * shown until something else hides it.
         */
        var startDelay: Long = 0
        var duration: Long? = null

        fun show() {
            val customBottomSheet = implementable.getCustomBottomSheet()

            customBottomSheet.dragEnabled = dragEnabled
            customBottomSheet.title = title
            customBottomSheet.description = description
            customBottomSheet.buttonLeftText = buttonLeftText
            customBottomSheet.buttonRightText = buttonRightText
            customBottomSheet.customView = customView

            val behavior = UserLockBottomSheetBehavior<CustomBottomSheet>(customBottomSheet.context)
            behavior.isHideable = true
            // Starting hidden lets the later change to collapsed bring the sheet into view.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN

            (customBottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior

            customBottomSheet.visible()

            // The no-argument Handler binds to the calling thread's Looper, so show must be called
            // from a thread that has one, such as the main thread.
            Handler().postDelayed({
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }, startDelay)

            duration?.let {
                // The hide time counts from show, not from the collapse. For example, startDelay
                // 300 and duration 2000 hide the sheet 2300 ms after show.
                Handler().postDelayed({
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                }, startDelay + it)
            }
        }
    }
}
