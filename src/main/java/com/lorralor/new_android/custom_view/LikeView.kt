/*
 * Shows a like control made of an icon, a total-count label and a floating "+N" bubble, laid out
 * by hand as one ViewGroup. When userLikesCount is below maxUserLikeCount, a tap selects the icon,
 * raises both the user and total counts, pushes the user count into a BehaviorSubject and plays
 * the bubble and icon animations. The subject is debounced by 500 ms and observed on the main
 * thread, so a burst of taps reaches the like-click listener as one delta measured from
 * previousUserLikeCount. The bubble's state is tracked by isBubbleShowed, and a Handler timer that
 * each tap restarts hides it; setupValue seeds the counts without reporting a delta.
 */
package com.lorralor.new_android.custom_view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.doOnEnd
import com.lorralor.new_android.utils.spToPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class LikeView : ViewGroup {

    /**
     * Its selected state is the liked flag that setAddedLike writes and getAddedLike reads.
     */
    private val iconLike: ImageView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.selector_like)
        }
    }

    /**
     * Built before any count is set, so it first shows likesCount's initial 0; setLikesCount later
     * shows an empty string for zero instead.
     */
    private val labelLikeCount: TextView by lazy {
        TextView(context).apply {
            typeface = ResourcesCompat.getFont(context, R.font.bold)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12).toFloat())
            setTextColor(context.getColor(R.color.dark))
            text = likesCount.toString()
        }
    }

    /**
     * The first access also builds bubbleView. The container starts invisible at 0.3 scale, which
     * is where the first entrance animation grows from. Its text is measured once here at an exact
     * 40dp square because onMeasure never measures the bubble. translationZ makes it draw above
     * the icon and label even though it is added first.
     */
    private val bubbleContainer: FrameLayout by lazy {
        FrameLayout(context).apply {
            alpha = 0F
            scaleX = 0.3F
            scaleY = 0.3F
            translationZ = dpToPx(4)
            setBackgroundResource(R.drawable.circle_accent)
            addView(bubbleView)

            val layoutParams = FrameLayout.LayoutParams(
                dpToPxInt(40), dpToPxInt(40), Gravity.CENTER
            )
            bubbleView.layoutParams = layoutParams
            this@LikeView.measureChild(
                bubbleView,
                MeasureSpec.makeMeasureSpec(dpToPxInt(40), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dpToPxInt(40), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Shows the plain initial count only until setUserLikesCount rewrites it as "+N".
     */
    private val bubbleView: TextView by lazy {
        TextView(context).apply {
            typeface = ResourcesCompat.getFont(context, R.font.bold)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(9).toFloat())
            setTextColor(context.getColor(R.color.white))
            gravity = Gravity.CENTER
            includeFontPadding = false

            text = userLikesCount.toString()
        }
    }

    /**
     * Created on first use, which is a tap on the UI thread; the no-argument constructor binds to
     * that thread's Looper, so hideBubble runs there.
     */
    private val bubbleHidingHandler: Handler by lazy {
        Handler()
    }

    /**
     * Carries each new user count from the click handler to the debounced subscription made in the
     * constructor.
     */
    private val userLikeBehaviour = BehaviorSubject.create<Int>()

    // all like count include user like count
    private var likesCount: Int = 0

    // user like count
    private var userLikesCount: Int = 0

    /**
     * Once userLikesCount reaches this limit, taps do nothing at all, not even animate.
     */
    var maxUserLikeCount: Int = 50

    /**
     * User count last reported through onUserLikeCountChanged or seeded by setupValue; each
     * reported delta is measured from it.
     */
    private var previousUserLikeCount: Int = 0

    /**
     * True only from the end of the entrance animation to the end of hideBubble; it decides
     * whether a tap plays the entrance or the pulse.
     */
    private var isBubbleShowed: Boolean = false

    /**
     * Receives the number of likes added since the last report, not the running total.
     */
    private var onUserLikeCountChanged: (delta: Int) -> Unit = {}

    /**
     * Called with the new total on every setLikesCount, which means on each tap and twice during
     * setupValue.
     */
    var onAllLikeCountChanged: (count: Int) -> Unit = {}

    /*
     * public function
     */
    fun setOnLikeClickListener(action: (delta: Int) -> Unit) {
        // Only one listener is kept; a new call replaces the old one.
        onUserLikeCountChanged = action
    }

    /**
     * Seeds state without emitting to the subject, so no delta is reported for these values.
     */
    fun setupValue(userLikesCount: Int, allLikeCount: Int){
        // setUserLikesCount also adds one to likesCount. Calling setLikesCount afterwards
        // overwrites that, so the total ends at allLikeCount; swapping the two calls would leave
        // it one too high.
        setUserLikesCount(userLikesCount)
        // Baseline for the next report: seeded with 3, two taps give value 5 and delta 2.
        previousUserLikeCount = userLikesCount
        setLikesCount(allLikeCount)
        // The icon shows as liked whenever the user already has at least one like.
        setAddedLike(userLikesCount > 0)
    }
    /*
     * end public function
     */

    /*
     * private function
     */
    private fun setLikesCount(value: Int) {
        likesCount = value
        // Zero and negative totals show an empty label rather than a number.
        labelLikeCount.text = if (value > 0) value.toString() else ""

        onAllLikeCountChanged.invoke(value)
    }

    private fun setAddedLike(add: Boolean) {
        iconLike.isSelected = add
    }

    private fun getAddedLike(): Boolean {
        return iconLike.isSelected
    }

    private fun setUserLikesCount(value: Int) {
        // Ignores value and always adds exactly one to the total, matching one tap. A caller that
        // sets an absolute count must reset the total afterwards, as setupValue does.
        setLikesCount(likesCount + 1) // increase like count
        userLikesCount = value
        // For example, value 4 shows "+4".
        bubbleView.text = "+${value}"
    }

    /*
     * end private function
     */

    /*
     * override function
     */
    constructor(context: Context) : super(context) {
        // ViewGroups skip their own draw pass by default; this turns it back on.
        setWillNotDraw(false)

        // This is where the lazy children are first built. userLikeBehaviour already exists
        // because property initializers run before the constructor body.
        addView(bubbleContainer, dpToPxInt(40), dpToPxInt(40))
        addView(iconLike, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(labelLikeCount, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The bubble rises 38dp and then 80dp above the icon, outside this view's bounds, so
        // clipping is turned off here.
        clipChildren = false
        clipToPadding = false

        // Passes on only the last count after 500 ms without taps. debounce emits on a computation
        // scheduler, so the result is moved back to the main thread.
        val throttleObservable =
            userLikeBehaviour
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        setOnClickListener {
            // The local counts and animations change at once; only the listener report waits for
            // the debounce.
            if (userLikesCount < maxUserLikeCount) {
                setAddedLike(true)
                setUserLikesCount(userLikesCount + 1)
                // Emitted after the increment, so the subject carries the new count.
                userLikeBehaviour.onNext(userLikesCount)
                showBubble()
            }
        }

        // Example: previous 3, taps make 4, 5 and 6; after 500 ms of quiet, value 6 arrives and 6
        // - 3 = 3 is reported.
        throttleObservable.subscribeBy(
            onNext = { value ->
                if (value > 0) {
                    onUserLikeCountChanged.invoke(value - previousUserLikeCount)
                    // The baseline is read from the field, which equals value unless another tap
                    // ran on the main thread before this callback.
                    previousUserLikeCount = userLikesCount

                }
            },
            onError = {
                it.printStackTrace()
            }
        )
    }

    /**
     * Same setup as the one-argument constructor; layout inflation calls this form.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)

        addView(bubbleContainer, dpToPxInt(40), dpToPxInt(40))
        addView(iconLike, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(labelLikeCount, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false

        val throttleObservable =
            userLikeBehaviour
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

        setOnClickListener {
            if (userLikesCount < maxUserLikeCount) {
                setAddedLike(true)
                setUserLikesCount(userLikesCount + 1)
                userLikeBehaviour.onNext(userLikesCount)
                showBubble()
            }
        }

        throttleObservable.subscribeBy(
            onNext = { value ->
                if (value > 0) {
                    onUserLikeCountChanged.invoke(value - previousUserLikeCount)
                    previousUserLikeCount = userLikesCount
                }
            },
            onError = {
                it.printStackTrace()
            }
        )
    }

    /**
     * Same setup, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)

        addView(bubbleContainer, dpToPxInt(40), dpToPxInt(40))
        addView(iconLike, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(labelLikeCount, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false

        val throttleObservable =
            userLikeBehaviour.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        setOnClickListener {
            if (userLikesCount < maxUserLikeCount) {
                setAddedLike(true)
                setUserLikesCount(userLikesCount + 1)
                userLikeBehaviour.onNext(userLikesCount)
                showBubble()
            }
        }

        throttleObservable.subscribeBy(
            onNext = { value ->
                if (value > 0) {
                    onUserLikeCountChanged.invoke(value - previousUserLikeCount)
                    previousUserLikeCount = userLikesCount

                }
            },
            onError = {
                it.printStackTrace()
            }
        )
    }

    /**
     * Same setup, for callers that also pass a default style attribute and style resource.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setWillNotDraw(false)

        addView(bubbleContainer, dpToPxInt(40), dpToPxInt(40))
        addView(iconLike, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(labelLikeCount, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false

        val throttleObservable =
            userLikeBehaviour.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        setOnClickListener {
            if (userLikesCount < maxUserLikeCount) {
                setAddedLike(true)
                setUserLikesCount(userLikesCount + 1)
                userLikeBehaviour.onNext(userLikesCount)
                showBubble()
            }
        }

        throttleObservable.subscribeBy(
            onNext = { value ->
                if (value > 0) {
                    onUserLikeCountChanged.invoke(value - previousUserLikeCount)
                    previousUserLikeCount = userLikesCount

                }
            },
            onError = {
                it.printStackTrace()
            }
        )
    }

    /**
     * Places the children from measured sizes only and ignores l, t, r and b. At 2 px per dp with
     * a 24x24 icon and a 20 px label (view 72x32), the icon spans y 8 to 32 starting 8 px after
     * paddingStart, and the label spans x 36 to 64.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        iconLike.run {
            layout(
                this@LikeView.paddingStart + dpToPxInt(4),
                dpToPxInt(2) + (this@LikeView.measuredHeight - iconLike.measuredHeight) / 2,
                this@LikeView.paddingStart + dpToPxInt(4) + iconLike.measuredWidth,
                dpToPxInt(2) + (this@LikeView.measuredHeight - iconLike.measuredHeight) / 2 + iconLike.measuredHeight
            )
        }
        // The right edge sits 4dp inside the view, and the box is laid out 4dp wider than the
        // label's measured width.
        labelLikeCount.run {
            layout(
                this@LikeView.measuredWidth - dpToPxInt(4) - labelLikeCount.measuredWidth - dpToPxInt(4),
                (this@LikeView.measuredHeight - labelLikeCount.measuredHeight) / 2,
                this@LikeView.measuredWidth - dpToPxInt(4),
                (this@LikeView.measuredHeight - labelLikeCount.measuredHeight) / 2 + labelLikeCount.measuredHeight
            )
        }
        // The container takes the icon's exact bounds, so it starts centred on the icon until
        // translationY lifts it.
        bubbleContainer.run {
            layout(iconLike.left, iconLike.top, iconLike.right, iconLike.bottom)
        }
    }

    /**
     * Passes the parent's specs to the two children, then forces its own size EXACTLY: width is
     * icon + 14dp + label and height is icon + 4dp. At 2 px per dp this gives 24 + 28 + 20 = 72
     * wide and 8 + 24 = 32 high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(iconLike, widthMeasureSpec, heightMeasureSpec)
        measureChild(labelLikeCount, widthMeasureSpec, heightMeasureSpec)

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                iconLike.measuredWidth + MeasureSpec.getSize(dpToPxInt(14)) + labelLikeCount.measuredWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(dpToPxInt(4) + iconLike.measuredHeight),
                MeasureSpec.EXACTLY
            )
        )
    }
    /*
     * end override function
     */


    /**
     * Show the bubble with
     * hidding timer
     */
    private fun showBubble() {
        // Plays the entrance unless the bubble is already fully shown. A tap during the 200 ms
        // entrance starts another entrance from the current values, because the flag is set only
        // when it ends.
        if (!isBubbleShowed) {
            val scaleXAnimator = ObjectAnimator.ofFloat(bubbleContainer, "scaleX", SCALE_BUBBLE_NORMAL).apply {
                interpolator = BounceInterpolator()
            }

            val scaleYAnimator = ObjectAnimator.ofFloat(bubbleContainer, "scaleY", SCALE_BUBBLE_NORMAL).apply {
                interpolator = BounceInterpolator()
            }
            // Each one-value animator starts from the property's current value; this one lifts the
            // bubble 38dp above the icon.
            val yAnimator = ObjectAnimator.ofFloat(bubbleContainer, "translationY", dpToPx(-38))
            val alphaAnimator = ObjectAnimator.ofFloat(bubbleContainer, "alpha", 1F)

            val animSet = AnimatorSet().apply {
                // The duration applies to all four child animators.
                duration = 200
                interpolator = OvershootInterpolator()
                doOnEnd {
                    isBubbleShowed = true
                }
            }
            animSet.playTogether(
                scaleXAnimator, scaleYAnimator,
                yAnimator, alphaAnimator
            )
            animSet.start()
        } else {
            scalingBubble()
        }

        // The icon pulses on every accepted tap, whichever bubble branch ran.
        scalingIconLike()

        // Restarting the timer on each tap keeps the bubble up until 1.2 s after the last tap.
        setupHidingTimer()
    }

    private fun setupHidingTimer() {
        // remove all callback
        bubbleHidingHandler.removeCallbacksAndMessages(null)
        // At most one hide is pending, because the call above drops any earlier one.
        bubbleHidingHandler.postDelayed({
            hideBubble()
        }, 1200)
    }

    /**
     * Bubble scaling-in in tap frames
     */
    private fun scalingBubble() {

        // Pulses from the 1.3 resting scale to 1.6 and back, 100 ms each way. X and Y run as two
        // separate chains with the same timing, so they stay in step.
        bubbleContainer.clearAnimation()
        // first frame
        bubbleContainer.animate().scaleX(SCALE_BUBBLE_MAX)
            .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).withEndAction {
                // back frame
                bubbleContainer.animate().scaleX(SCALE_BUBBLE_NORMAL)
                    .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).start()
            }.start()

        // first frame
        bubbleContainer.animate().scaleY(SCALE_BUBBLE_MAX)
            .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).withEndAction {
                // back frame
                bubbleContainer.animate().scaleY(SCALE_BUBBLE_NORMAL)
                    .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).start()
            }.start()
    }

    /**
     * Like icon, scaling-in in tap frames
     */
    private fun scalingIconLike() {
        // The icon goes from 1 to 1.2 and back, 200 ms in total.
        iconLike.clearAnimation()
        // first frame
        iconLike.animate().scaleX(SCALE_ICON_MAX)
            .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).withEndAction {
                // back frame
                iconLike.animate().scaleX(SCALE_ICON_NORMAL)
                    .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).start()
            }.start()

        // first frame
        iconLike.animate().scaleY(SCALE_ICON_MAX)
            .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).withEndAction {
                // back frame
                iconLike.animate().scaleY(SCALE_ICON_NORMAL)
                    .setInterpolator(BounceInterpolator()).setDuration(DURATION_TAP_SCALE).start()
            }.start()
    }

    /**
     * Hide bubble view after end animation,
     * reset value of bubble view
     */
    private fun hideBubble() {
        // Continues upward from wherever the bubble is, normally -38dp, to -80dp while fading out
        // over 180 ms.
        val yAnimator = PropertyValuesHolder.ofFloat(
            "translationY",
            bubbleContainer.translationY, dpToPx(-80)
        )
        val alphaAnimator = PropertyValuesHolder.ofFloat("alpha", 0F)

        ObjectAnimator.ofPropertyValuesHolder(bubbleContainer, yAnimator, alphaAnimator)
            .setDuration(180).apply {
                doOnEnd {
                    // Only translationY is reset; alpha stays 0 and scale keeps its last value, so
                    // the next entrance fades in and lifts but starts from the current scale
                    // rather than 0.3.
                    bubbleContainer.translationY = 0F
                    isBubbleShowed = false
                }
            }.start()
    }


    /**
     * Scales multiply each view's natural size; 1.3 is both the bubble's entrance target and the
     * end of each bubble pulse.
     */
    companion object {
        private const val SCALE_ICON_MAX = 1.2F
        private const val SCALE_ICON_NORMAL = 1F

        private const val SCALE_BUBBLE_MAX = 1.6F
        private const val SCALE_BUBBLE_NORMAL = 1.3F

        /**
         * Length of each half of a pulse; a full pulse takes twice this.
         */
        private const val DURATION_TAP_SCALE = 100L
    }
}
