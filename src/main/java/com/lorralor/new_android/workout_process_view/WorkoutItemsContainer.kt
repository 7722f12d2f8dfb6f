/*
 * Shows a running workout as two swapping exercise panels plus a scrolling exercise list, and
 * routes panel button clicks to callbacks supplied while items are bound. setupItems creates one
 * holder per item model, and showItem binds the shown item and the one after it to the current and
 * next panels. showItem either animates a one-step advance or rebinds both panels in place. Panels
 * trade roles by reversing itemViews rather than rebinding, and timer ticks and starts are
 * forwarded to holders by step index. onFinishInflate must run before showItem, and setupItems
 * must run before any index-based call.
 */
package com.lorralor.new_android.workout_process_view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout.holders.BaseWorkoutItemHolder
import com.lorralor.new_android.presentation.workout.holders.WorkoutExerciseViewHolder
import com.lorralor.new_android.presentation.workout.list.WorkoutBottomSheetAdapter
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.hide
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.visible
import timber.log.Timber

class WorkoutItemsContainer : CoordinatorLayout, IActionButtonsViewDelegate, WorkoutItemActionsHandler {
    /**
     * Keyed by item index as filled by setupItems; the tick methods call straight into the
     * looked-up holder, so they expect the step index to have been set up.
     */
    val holders: SparseArray<BaseWorkoutItemHolder> = SparseArray()

    /**
     * Far below any real index, so the first showItem call never looks like a one-step advance:
     * showItem(0) gives 0 - (-1000) = 1000 and takes the full rebind path.
     */
    private var currentItemIndex: Int = -1000

    private lateinit var currentTopSection: View
    private lateinit var nextTopSection: View
    private lateinit var currentInfoSection: View
    private lateinit var nextInfoSection: View

    /**
     * Slot 0 is always the front panel and slot 1 the upcoming one; shiftItems reverses the array
     * so the same two views swap roles.
     */
    private lateinit var itemViews: Array<WorkoutExerciseViewHolder>

    private lateinit var items: List<WorkoutItemModel>

    /**
     * Every stored action starts as a no-op, so a click before the matching show call does
     * nothing.
     */
    private var doneAction: () -> Unit = {}
    private var triedAction: () -> Unit = {}
    private var startAction: () -> Unit = {}
    private var pauseTimeExerciseAction: () -> Unit = {}
    private var resumeTimeExerciseAction: () -> Unit = {}
    private var skipAction: () -> Unit = {}
    private var skipPauseAction: () -> Unit = {}
    private var skipWarmUpAction: () -> Unit = {}

    /**
     * Looked up on each access; yields null when the list has no adapter or a different adapter
     * type.
     */
    private val exercisesAdapter: WorkoutBottomSheetAdapter?
        get() {
            val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter
            return if (adapter is WorkoutBottomSheetAdapter) adapter else null
        }
    private val currentItemView: WorkoutExerciseViewHolder
        get() = itemViews[0]
    private val nextItemView: WorkoutExerciseViewHolder
        get() = itemViews[1]

    private var skipWarmUp: Boolean = false
    private var landscapeOrientation: Boolean = false

    constructor(context: Context) : super(context) {
        // The orientation is read once here and later changed only by onOrientationChanged; it is
        // passed to holders before they are bound.
        landscapeOrientation = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        landscapeOrientation = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        landscapeOrientation = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        currentTopSection = findViewById(R.id.topSection1)
        nextTopSection = findViewById(R.id.topSection2)

        currentInfoSection = findViewById(R.id.infoLayout1)
        nextInfoSection = findViewById(R.id.infoLayout2)

        // Both wrappers share the same root view but get different top and info sections, so each
        // panel can animate independently.
        itemViews = arrayOf(
            WorkoutExerciseViewHolder(
                findViewById(R.id.root),
                findViewById(R.id.topSection1),
                findViewById(R.id.infoLayout1)
            ),
            WorkoutExerciseViewHolder(
                findViewById(R.id.root),
                findViewById(R.id.topSection2),
                findViewById(R.id.infoLayout2)
            )
        )

        setupExercisesRecyclerView()

        // The initial states match the array order: slot 0 starts in front and slot 1 behind.
        currentItemView.initiateCurrentState()
        nextItemView.initiateNextState()

        findViewById<TextView>(R.id.btnToCurrentExercise).setOnClickListener {
            scrollExercisesToCurrentItem(currentItemIndex, true)
        }
    }

    /**
     * Keys are the list indices; calling again overwrites keys 0 until size minus one but leaves
     * any higher keys from an earlier, longer list.
     */
    fun setupItems(items: List<WorkoutItemModel>) {
        this.items = items
        items.forEachIndexed { index, item ->
            holders.put(index, item.holder())
        }
    }

    fun showItem(index: Int) {
        Timber.tag("WORKOUT_VIEW").d("showItem index=$index")

        // An advance of exactly one step animates; any other jump falls through to the branches
        // below.
        if (index - currentItemIndex == 1) {
            showNextItem(index)
        } else if (skipWarmUp) {

            // The target goes into the back panel, which then animates to the front; after the
            // swap the following item is bound into the panel that just left the front.
            items[index].bind(holders[index], nextItemView, this)

            nextItemView.toCurrentState()
            currentItemView.toNextState {
                shiftItems()
                if (index + 1 < items.size)
                    items[index + 1].bind(holders[index + 1], nextItemView, this)
            }
            // The flag is cleared right away, before the animation callback runs, so only this one
            // call takes the skip path.
            skipWarmUp = false

        } else {
            // For the first call, a backward move or a jump of two or more, both panels are
            // rebound in place with no animation; the last item leaves the back panel as it was.
            holders[index].setLandscapeOrientation(landscapeOrientation)
            currentItemView.setFrontItem(true)
            items[index].bind(holders[index], currentItemView, this)
            if (index + 1 < items.size) {
                holders[index + 1].setLandscapeOrientation(landscapeOrientation)
                nextItemView.setFrontItem(false)
                items[index + 1].bind(holders[index + 1], nextItemView, this)
            }
        }

        scrollExercisesToCurrentItem(index)

        // Recorded after binding, so a later call compares against this index to detect a one-step
        // advance.
        currentItemIndex = index
    }

    private fun showNextItem(index: Int) {
        Timber.tag("WORKOUT_VIEW").d("showNextItem index=$index")

        nextItemView.toCurrentState()
        currentItemView.toNextState {
            // Shifting first makes nextItemView refer to the panel that just left the front, which
            // is then reused for index + 1.
            shiftItems()

            if (index + 1 < items.size) {
                holders[index + 1].setLandscapeOrientation(landscapeOrientation)
                items[index + 1].bind(holders[index + 1], nextItemView, this)
            }
            // In this path the list scrolls only after the panel animation ends, but
            // currentItemIndex is updated at once below.
            scrollExercisesToCurrentItem(index)
        }

        currentItemIndex = index
    }

    private fun scrollExercisesToCurrentItem(index: Int, defaultSpeedScroll: Boolean = false) {
        // The jump button is hidden while the scroll is requested and shown again afterwards; the
        // scroll listener then decides its final state.
        findViewById<TextView>(R.id.btnToCurrentExercise).gone()
        val exercisePosition = getExercisePosition(index)
        (findViewById<RecyclerView>(R.id.recyclerView).layoutManager as? ExerciseLinearLayoutManager)
            ?.smoothScrollToPosition(exercisePosition, defaultSpeedScroll)
        exercisesAdapter?.setupCurrentItemPosition(exercisePosition)
        findViewById<TextView>(R.id.btnToCurrentExercise).visible()

        // Safe call: an index with no holder just skips collapsing.
        holders[index]?.collapseBottomSheet()
    }

    private fun setupExercisesRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A hard cast; this listener assumes the list always uses
                    // ExerciseLinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as ExerciseLinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val currentExercisePosition = getExercisePosition(currentItemIndex)
                    if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                        findViewById<TextView>(R.id.btnToCurrentExercise)
                            .isSelected = currentExercisePosition + 1 <= firstCompletelyVisibleItemPosition
                    }
                    // The button hides only when the current exercise is the top row and is fully
                    // visible; otherwise it stays available.
                    if (firstVisibleItemPosition == firstCompletelyVisibleItemPosition
                        && currentExercisePosition == firstCompletelyVisibleItemPosition
                    ) {
                        findViewById<TextView>(R.id.btnToCurrentExercise).hide()
                    } else {
                        findViewById<TextView>(R.id.btnToCurrentExercise).show()
                    }
                }
            })
    }

    private fun shiftItems() {
        itemViews = itemViews.reversedArray()
    }

    /**
     * Item index 0 maps to list row 1, so every list call shifts the index by one.
     */
    private fun getExercisePosition(index: Int) = index + 1

    fun startItem(index: Int) {
        // Any failure from the lookup or the start is printed and swallowed, so a bad index here
        // does not stop the workout.
        try {
            holders[index].start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onCountdownTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        Timber.tag("WORKOUT_VIEW").d("onCountdownTimeTick stepIndex=$stepIndex")
        holders[stepIndex].onCountdownTimeTick(millisUntilFinished)
    }

    fun onTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        Timber.tag("WORKOUT_VIEW").d("onTimeTick stepIndex=$stepIndex")
        holders[stepIndex].onTimeTick(millisUntilFinished)
    }

    fun onPauseTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        holders[stepIndex].onPauseTimeTick(millisUntilFinished)
    }

    fun onOrientationChanged(orientation: Int) {
        // Orientations other than portrait and landscape are ignored. The flag only affects
        // holders bound later, while the panels' callbacks adjust the views already shown.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                landscapeOrientation = false
                findViewById<TextView>(R.id.btnToCurrentExercise).visible()
                for (holder in itemViews) {
                    holder.changeOrientationCallback?.onSetupPortraitOrientation()
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                landscapeOrientation = true
                findViewById<TextView>(R.id.btnToCurrentExercise).gone()
                for (holder in itemViews) {
                    holder.changeOrientationCallback?.onSetupLandscapeOrientation()
                }
            }
        }
    }

    /**
     * Reps and distance controls share the same done and tried slots, so whichever was set last
     * handles the clicks.
     */
    override fun showRepsExerciseControls(onDoneAction: () -> Unit, onTriedAction: () -> Unit) {
        doneAction = onDoneAction
        triedAction = onTriedAction
    }

    override fun showDistanceExerciseControls(onDoneAction: () -> Unit, onTriedAction: () -> Unit) {
        doneAction = onDoneAction
        triedAction = onTriedAction
    }

    override fun showTimeExerciseStartButton(onStartAction: () -> Unit) {
        startAction = onStartAction
    }

    /**
     * One show call sets all three time-exercise callbacks, replacing any earlier ones.
     */
    override fun showTimeExerciseSkipButton(
        onPauseAction: () -> Unit,
        onResumeAction: () -> Unit,
        onSkipAction: () -> Unit,
    ) {
        pauseTimeExerciseAction = onPauseAction
        resumeTimeExerciseAction = onResumeAction
        skipAction = onSkipAction
    }

    override fun showPauseControls(onSkipPauseAction: () -> Unit) {
        skipPauseAction = onSkipPauseAction
    }

    override fun showSkipWarmUpButton(onSkipWarmUpAction: () -> Unit) {
        skipWarmUpAction = onSkipWarmUpAction
    }

    override fun onDoneClick() {
        doneAction.invoke()
    }

    override fun onTriedClick() {
        triedAction.invoke()
    }

    override fun onStartClick() {
        startAction.invoke()
    }

    override fun onPauseClick() {
        pauseTimeExerciseAction.invoke()
    }

    override fun onResumeClick() {
        resumeTimeExerciseAction.invoke()
    }

    override fun onSkipClick() {
        skipAction.invoke()
    }

    override fun onSkipPauseClick() {
        skipPauseAction.invoke()
    }

    override fun onSkipWarmUpClick() {
        // The flag is set before the action runs, so a showItem call caused by this action takes
        // the skip-warm-up branch.
        skipWarmUp = true
        skipWarmUpAction.invoke()
    }

}
