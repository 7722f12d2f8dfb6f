/*
 * A horizontal slider view that draws a thin track, a rounded-square thumb with a centre dot, and
 * evenly spaced text labels for a list of items. Dragging moves thumbCenterX, an observable
 * property that redraws on every change. On release the thumb snaps to the nearest item, sets
 * selectedItem (which calls itemSelectedListener) and animates thumbCenterX there by property
 * name. setupItems replaces the items and places the thumb, waiting for layout if the width is not
 * yet known. While nothing is selected, showSelectionPreview sweeps the thumb around the middle
 * item and then fades its colours.
 */
package com.lorralor.new_android.custom_view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.TypefaceHelper
import com.lorralor.new_android.utils.doOnEnd
import com.lorralor.new_android.utils.getAttrColor
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.spToPx
import com.lorralor.new_android.utils.toSemiTransparent
import com.lorralor.new_android.utils.withColor
import com.lorralor.new_android.utils.withInterpolator
import com.lorralor.new_android.utils.withStrokeWidth
import com.lorralor.new_android.utils.withStyle
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class SelectableSlider : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Stroke thickness of the track line drawn through the vertical centre of the thumb.
     */
    private val backWidth = dpToPx(1)

    private val thumbSize = dpToPx(38)
    private val thumbCornerRadius = dpToPx(12)
    private val thumbCenterRadius = dpToPx(4)

    private val normalThumbStrokeColor = context.getAttrColor(R.attr.white)
    private val normalThumbCenterColor = context.getAttrColor(R.attr.accentSecondary)

    /**
     * The public setter lets hideThumb animate this property by name. drawThumb uses it only while
     * selectedItem is null.
     */
    var currentThumbStrokeColor = normalThumbStrokeColor
        set(value) {
            field = value
            invalidate()
        }
    var currentThumbCenterColor = normalThumbCenterColor
        set(value) {
            field = value
            invalidate()
        }

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .withStyle(Paint.Style.STROKE)
        .withStrokeWidth(backWidth)
        .withColor(context.getAttrColor(R.attr.white_20))
    /**
     * The colour set here is replaced in drawThumb on every frame.
     */
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .withStyle(Paint.Style.STROKE)
        .withStrokeWidth(dpToPx(1))
        .withColor(currentThumbStrokeColor)
    private val thumbCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .withStyle(Paint.Style.FILL)
        .withColor(currentThumbCenterColor)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = spToPx(14)
        color = context.getAttrColor(R.attr.white)
        typeface = TypefaceHelper.regular
    }

    private var items: List<Any> = listOf("0", "1", "2", "3", "4", "5")
    /**
     * The setter calls itemSelectedListener on every assignment, even when the value is unchanged
     * or null.
     */
    private var selectedItem: Int? = 0
        set(value) {
            field = value
            itemSelectedListener(value)
        }

    // Public so that ObjectAnimator can animate it by name
    var thumbCenterX: Float by Delegates.observable((thumbSize / 2)) { _, _, _ ->
        invalidate()
    }
    var itemSelectedListener: (Int?) -> Unit = {}


    /**
     * The thumb's box is a thumbSize square that starts at the top of the view and is centred
     * horizontally on thumbCenterX.
     */
    private val thumbLeft: Float
        get() = thumbCenterX - thumbSize / 2

    private val thumbTop: Float
        get() = 0f

    private val thumbRight: Float
        get() = thumbCenterX + thumbSize / 2

    private val thumbBottom: Float
        get() = thumbSize

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            drawBack(it)
            drawThumb(it)
            drawLabels(it)
        }
    }

    private fun drawLabels(canvas: Canvas) = items.forEachIndexed { index, item ->
        drawLabel(canvas, index, item)
    }

    private fun drawLabel(
        canvas: Canvas,
        index: Int,
        item: Any
    ) {
        // Items are spread over (width - thumbSize) / (items.size - 1). For example, with width
        // 600, thumbSize 100 and 6 items the spacing is 100, so index 2 is centred at 250.
        val centerX = (thumbSize / 2) + ((width - thumbSize) / (items.size - 1)) * index
        // The baseline sits 29dp below the bottom of the thumb.
        val y = thumbSize + dpToPx(29)

        val labelWidth = textPaint.measureText(item.toString())
        // The left edge is clamped to 0 first, then the right edge is pulled back inside the
        // width, so the first and last labels stay visible.
        val adjustedX = max(0f, centerX - (labelWidth / 2))

        val adjustedRight = adjustedX + labelWidth
        val clampedX = if (adjustedRight > width) width - labelWidth else adjustedX

        canvas.drawText(item.toString(), clampedX, y, textPaint)
    }

    private fun drawThumb(canvas: Canvas) {
        // While an item is selected the normal colours are always drawn, so a fade from hideThumb
        // is visible only when selectedItem is null.
        thumbStrokePaint.color = if (selectedItem != null) {
            normalThumbStrokeColor
        } else {
            currentThumbStrokeColor
        }
        thumbCenterPaint.color = if (selectedItem != null) {
            normalThumbCenterColor
        } else {
            currentThumbCenterColor
        }
        // The rectangle is inset by 1dp so the 1dp stroke, which is centred on the path, stays
        // inside the thumb's box.
        canvas.drawRoundRect(
            thumbLeft + dpToPx(1),
            thumbTop + dpToPx(1),
            thumbRight - dpToPx(1),
            thumbBottom - dpToPx(1),
            thumbCornerRadius,
            thumbCornerRadius,
            thumbStrokePaint
        )
        canvas.drawCircle(thumbCenterX, thumbSize / 2, thumbCenterRadius, thumbCenterPaint)
    }

    private fun drawBack(canvas: Canvas) {
        canvas.drawLine(0f, thumbSize / 2, width.toFloat(), thumbSize / 2, backPaint)
    }

    /**
     * Returning true on ACTION_DOWN is what lets this view receive the MOVE and UP events that
     * follow.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // The centre is clamped to [thumbSize/2, width - thumbSize/2] so the whole thumb
                // stays inside the view.
                thumbCenterX = min(
                    max(
                        (thumbSize / 2),
                        event.x
                    ),
                    width - thumbSize / 2
                )
            }

            MotionEvent.ACTION_UP -> {
                moveToItem(event)
                return false
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Chooses the item centre nearest the finger's x, not the thumb's position. With the spacing
     * from the drawLabel example, x = 180 is 30 from index 1 (150) and 70 from index 2 (250), so
     * index 1 wins. The strict < keeps the lower index on a tie.
     */
    private fun moveToItem(event: MotionEvent) {
        var pointX = 0f
        var index = -1
        // The large starting distance makes the first item win the first comparison.
        var distance = Int.MAX_VALUE.toFloat()

        repeat(items.size) {
            val itemCenterX = (thumbSize / 2) + ((width - thumbSize) / (items.size - 1)) * it

            if (abs(itemCenterX - event.x) < distance) {
                pointX = itemCenterX
                distance = abs(itemCenterX - event.x)
                index = it
            }
        }
        selectedItem = index

        // The animation starts from wherever the drag left thumbCenterX.
        ObjectAnimator.ofFloat(this, "thumbCenterX", pointX)
            .setDuration(200)
            .withInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    private fun inThumb(event: MotionEvent): Boolean {
        return (event.x in thumbLeft..thumbRight) && (event.y in thumbTop..thumbBottom)
    }

    /**
     * Assigning selectedItem fires the listener even when it is null. When it is null the thumb
     * keeps its current position.
     */
    fun setupItems(items: List<Any>, selectedItem: Int? = null) {
        this.items = items
        this.selectedItem = selectedItem

        selectedItem?.let { selectedItemNotNull ->
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                thumbCenterX = (thumbSize / 2) + (selectedItemNotNull) * ((width - thumbSize) / (items.size - 1))
                invalidate()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first so the thumb is positioned only once,
                        // on the first layout after this call.
                        v.removeOnLayoutChangeListener(this)

                        thumbCenterX = (thumbSize / 2) + (selectedItemNotNull) * ((width - thumbSize) / (items.size - 1))
                        invalidate()
                    }
                })
            }
        }
    }

    fun showSelectionPreview() {
        // The preview runs only when no item is chosen, which is also the only state in which
        // drawThumb shows the current colours.
        if (selectedItem != null) return

        // Resetting the colours undoes any earlier fade from hideThumb.
        currentThumbStrokeColor = normalThumbStrokeColor
        currentThumbCenterColor = normalThumbCenterColor

        // This is the middle index, rounded half up: 6 items give 2.5, which becomes 3.
        val recommendedItem = ((items.size - 1) / 2f).roundToInt()
        thumbCenterX = (thumbSize / 2) + (recommendedItem) * ((width - thumbSize) / (items.size - 1))
        invalidate()

        val dx = dpToPx(30)

        // The sequence is +dx, then -2dx, then +dx, ending back on the middle item. Each nested
        // call reads thumbCenterX when the previous animation ends, so the offsets are relative to
        // where it actually stopped.
        animateThumb(
            resultCenterX = thumbCenterX + dx,
            duration = 400,
            startDelay = 500
        ) {
            animateThumb(
                resultCenterX = thumbCenterX - dx * 2,
                duration = 800,
            ) {
                animateThumb(
                    resultCenterX = thumbCenterX + dx,
                    duration = 400,
                    onEnd = this::hideThumb
                )
            }
        }
    }

    /**
     * Animates thumbCenterX to resultCenterX with an optional delay and runs onEnd when the
     * animator finishes.
     */
    private fun animateThumb(
        resultCenterX: Float,
        duration: Long,
        startDelay: Long = 0,
        onEnd: () -> Unit = {}
    ) {
        ObjectAnimator.ofFloat(this, "thumbCenterX", resultCenterX)
            .setDuration(duration)
            .withInterpolator(FastOutSlowInInterpolator())
            .doOnEnd { onEnd() }
            .apply {
                this.startDelay = startDelay
            }
            .start()
    }

    /**
     * Animates both colour properties together as plain ints, from toSemiTransparent(50) to
     * toSemiTransparent(0) of their current values. Each step goes through the invalidating
     * setters.
     */
    internal fun hideThumb() {
        val strokeFadeAnimation = ObjectAnimator.ofInt(
            this,
            "currentThumbStrokeColor",
            currentThumbStrokeColor.toSemiTransparent(50),
            currentThumbStrokeColor.toSemiTransparent(0),
        )
        val centerFadeAnimation = ObjectAnimator.ofInt(
            this,
            "currentThumbCenterColor",
            currentThumbCenterColor.toSemiTransparent(50),
            currentThumbCenterColor.toSemiTransparent(0),
        )

        AnimatorSet()
            .setDuration(100)
            .withInterpolator(AccelerateInterpolator())
            .apply {
                playTogether(strokeFadeAnimation, centerFadeAnimation)
            }
            .start()
    }
}
