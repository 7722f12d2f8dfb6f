/*
 * Binds one exercise model to a workout item view and keeps that view in step with the screen. It
 * shows a looping video when the download manager resolves a path and a cover image otherwise,
 * sizes that media, and sets the bottom sheet's peek height so the sheet starts just under it.
 * bind stores the model, view holder and action handler, then runs the setup steps. A prepared
 * video or a loaded cover then leads to invalidate and adjustBottomSheet, which recompute
 * fullScreen and the peek height; orientation changes, pause ticks and start reuse the same pair,
 * and measurements that are still zero are retried from one-shot layout listeners. The paths share
 * videoPath, mediaPlayer, fullScreen, controlsShowed and videoStarted, and bind must run first
 * because every view access goes through the lateinit itemView.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.TextureVideoView
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel.ExerciseModel
import com.lorralor.new_android.utils.VideoDownloadManager
import com.lorralor.new_android.utils.bottomMargin
import com.lorralor.new_android.utils.dpToPx
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getLargest
import com.lorralor.new_android.utils.getSmallest
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.screenWidth
import com.lorralor.new_android.utils.show
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf
import com.lorralor.new_android.workout_process_view.RoundStepper
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler
import com.lanberix.trainer.R as TrainerR
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import timber.log.Timber

/**
 * Subclasses only have to supply getTitleExercise; the layout, video, pause and control behaviour
 * is shared here and can be extended through the open members.
 */
abstract class BaseExerciseHolder : BaseWorkoutItemHolder() {

    //region VIEWS
    internal lateinit var itemView: WorkoutExerciseViewHolder

    /**
     * Assigned only inside the video view's prepare callback, so setupScaleVideoView and
     * calculateHeightCover check isInitialized before reading the video size from it.
     */
    internal lateinit var mediaPlayer: MediaPlayer

    /**
     * Resolved in setupVideo; a null or blank value means the cover image is on screen, which
     * switches the branches in the orientation handlers, calculateHeightCover and
     * prepareToStartVideoIfNeed.
     */
    private var videoPath: String? = null
    /**
     * Computed in invalidate: true when the space left under the cover is smaller than the bottom
     * sheet's info container. For example, root 2000 px, cover 1200 px and container 900 px give
     * 800 < 900, so it is true; adjustBottomSheet then adds 32 dp instead of 16 dp.
     */
    private var fullScreen: Boolean = false

    /**
     * Reads the lateinit itemView, so calling this before bind throws
     * UninitializedPropertyAccessException; guard with isItemViewInitialized where the caller can
     * run early.
     */
    protected fun getContext(): Context {
        return getTopInfoSection().context
    }

    protected fun isItemViewInitialized() = this::itemView.isInitialized

    protected fun getTopInfoSection() = itemView.topSection

    protected fun getBottomInfoSection() = itemView.infoSection

    // The same accessors in property form, as the subclasses and the helper classes read them.
    internal val context: Context get() = getContext()

    internal val isItemViewInitialized: Boolean get() = isItemViewInitialized()

    internal val topInfoSection: View get() = getTopInfoSection()

    internal val bottomInfoSection: View get() = getBottomInfoSection()

    //endregion

    //region DATA
    protected var videoStarted = false
    protected open lateinit var model: ExerciseModel
    protected lateinit var actionHandler: WorkoutItemActionsHandler
    //endregion

    //region VARIABLES
    internal var controlsShowed = true

    /**
     * Created on first use and bound to the main looper, so the delayed auto-hide runs on the UI
     * thread; removeCallbacksAndMessages(null) drops every pending hide before a new one is posted
     * or when portrait takes over.
     */
    private val uiButtonsHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    //endregion

    //region FUNCTIONS
    open fun bind(
        model: ExerciseModel,
        itemView: WorkoutExerciseViewHolder,
        actionHandler: WorkoutItemActionsHandler
    ) {
        // The lateinit fields are filled before any setup step below, because every helper reads
        // them through getTopInfoSection or itemView.
        this.model = model
        // Reset on each bind so prepareToStartVideoIfNeed can start the video of the newly bound
        // item once.
        this.videoStarted = false
        this.itemView = itemView
        this.itemView.changeOrientationCallback = this
        this.actionHandler = actionHandler
        // When the view holder reports a state change, the layout is recomputed and the title and
        // warm-up views are refreshed; the lambda captures bind's model parameter.
        this.itemView.onCurrentState = {
            invalidate()
            adjustBottomSheet()
            setupTitle(model)
            setupWarmUp()
        }

        //region SETUP
        setupTitle(model)
        // Steppers are filled in both the top section and the bottom info section, since each
        // holds its own copy of the round views.
        setupWarmUp()
        setupControlsTopSectionStyle()
        // Video or cover is chosen here; the later size and peek calculations depend on which path
        // was taken.
        setupVideo()
        setupStepper(getTopInfoSection())
        setupStepper(getBottomInfoSection())
        setupSkipRelaxation(actionHandler)
        // Registered last, after the sections have been populated, so the first tap toggles the
        // controls that were just set up.
        setTopSectionClickListener()

        //endregion
    }

    //region SETUP

    private fun setupVideo() {
        // The path comes from the download manager for the model's video; no path means falling
        // back to the cover.
        videoPath = VideoDownloadManager.videoPath(model.info.video())
        Timber.d(
            "setupVideo -> existVideoPath=${!videoPath.isNullOrBlank()} itemView.isFrontItem=${itemView.isFrontItem()}"
        )
        // A non-null path goes to the video branch even if blank; only a null result falls back to
        // setupCover.
        videoPath?.let {
            setupVideo(it)
        } ?: setupCover()
    }

    private fun setupCover() {
        itemView.videoView?.gone()
        itemView.imageView?.visible()
        // The load callback re-runs the layout only for the front item: calculateHeightCover uses
        // the image view's height, which is only meaningful once the cover has loaded.
        itemView.imageView.loadWithGlide(
            model.info.cover.getLargest()?.url,
            {
                if (itemView.isFrontItem()) {
                    invalidate()
                    adjustBottomSheet()
                }
            }
        )
    }

    //endregion

    //region ORIENTATION
    override fun onSetupLandscapeOrientation() {
        super.onSetupLandscapeOrientation()
        Timber.d("onSetupLandscapeOrientation -> ${model.info.name?.get()}")
        if (isItemViewInitialized()) {
            // The constraints and sizes depend on the new orientation's measurements, so the work
            // waits for the top section's next layout pass.
            getTopInfoSection().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so it runs once per orientation change and
                    // does not fire again on the layouts its own changes trigger.
                    view.removeOnLayoutChangeListener(this)

                    setupLandscapeConstraintForTopSection()

                    // With video the resize path also ends in invalidate and adjustBottomSheet for
                    // the front item; with a cover only those two are called.
                    if (!videoPath.isNullOrBlank()) {
                        setupScaleVideoView()
                    } else if (itemView.isFrontItem()) {
                        invalidate()
                        adjustBottomSheet()
                    }

                    // In landscape the controls are shown and then hidden automatically after
                    // three seconds.
                    showControlsWithHidingByTimer()
                }

            })

        }

    }

    override fun onSetupPortraitOrientation() {
        super.onSetupPortraitOrientation()
        Timber.d("onSetupPortraitOrientation -> ${model.info.name?.get()}")
        if (isItemViewInitialized()) {
            // Same one-shot pattern as landscape, applying the portrait constraints once the
            // section has been laid out in the new orientation.
            getTopInfoSection().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    setupPortraitConstraintForTopSection()

                    if (!videoPath.isNullOrBlank()) {
                        setupScaleVideoView()
                    } else if (itemView.isFrontItem()) {
                        invalidate()
                        adjustBottomSheet()
                    }

                    // In portrait the controls stay visible: the pending auto-hide from landscape
                    // is cancelled right after showing them.
                    showControls()
                    uiButtonsHandler.removeCallbacksAndMessages(null)
                }

            })
        }
    }

    /**
     * Places the title and status side by side on one row 16 dp above buttonsContainer: the title
     * is pinned 28 dp from the start and ends at the status, and the status is pinned 28 dp from
     * the end.
     */
    private fun setupLandscapeConstraintForTopSection() {
        ConstraintSet().apply {
            clone(getTopInfoSection().findViewById<ConstraintLayout>(R.id.exerciseInfo))

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.BOTTOM,
                TrainerR.id.buttonsContainer,
                ConstraintSet.TOP,
                16.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                28.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.END,
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.START,
                28.dpToPxInt()
            )

            // The status's start link from the portrait layout is cleared so it can sit at the end
            // with wrap width instead of stretching across the row.
            clear(TrainerR.id.tvExerciseStatus, ConstraintSet.START)

            connect(
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.BOTTOM,
                TrainerR.id.buttonsContainer,
                ConstraintSet.TOP,
                16.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                28.dpToPxInt()
            )

            // The cloned set only changes the exerciseInfo layout when applied back to that same
            // view.
            applyTo(getTopInfoSection().findViewById(R.id.exerciseInfo))

            //region GRAVITY
            getTopInfoSection().findViewById<TextView>(R.id.tvExercise)
                .apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            getTopInfoSection().findViewById<TextView>(R.id.tvExerciseStatus)
                .apply {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }

            //endregion
            //region VIDEO VIEW
            itemView.imageView
                .apply {
                    // In landscape the image fills the height and takes its width from its
                    // content; the cast assumes the image view sits in a ConstraintLayout.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            height = ConstraintLayout.LayoutParams.MATCH_PARENT
                        }
                }
            // Requests a new layout pass so the changed layout params take effect.
            itemView.root.requestLayout()

            //endregion
        }
    }

    /**
     * Stacks the title above the status and the status 16 dp above buttonsContainer, both
     * stretched between the parent edges with 28 dp margins and centred text.
     */
    private fun setupPortraitConstraintForTopSection() {
        ConstraintSet().apply {
            clone(getTopInfoSection().findViewById<ConstraintLayout>(R.id.exerciseInfo))

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.BOTTOM,
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.TOP,
                16.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                28.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExercise,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                28.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                28.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                28.dpToPxInt()
            )

            connect(
                TrainerR.id.tvExerciseStatus,
                ConstraintSet.BOTTOM,
                TrainerR.id.buttonsContainer,
                ConstraintSet.TOP,
                16.dpToPxInt()
            )

            applyTo(getTopInfoSection().findViewById(R.id.exerciseInfo))


            getTopInfoSection().findViewById<TextView>(R.id.tvExercise)
                .apply {
                    gravity = Gravity.CENTER
                }
            getTopInfoSection().findViewById<TextView>(R.id.tvExerciseStatus)
                .apply {
                    gravity = Gravity.CENTER
                }

            itemView.imageView
                .apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            // MATCH_CONSTRAINT with wrap height lets the image take the
                            // constrained width and a height that follows its content, unlike the
                            // landscape setup.
                            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                }
            itemView.root.requestLayout()

        }
    }

    /**
     * Slides the title, status, buttons and stepper down out of the top section in two 200 ms
     * steps, first to translationY and then to twice that value; only the buttons and stepper fade
     * out.
     */
    private fun hideControls() {
        val topInfoSection = getTopInfoSection()
        // The base distance is the bottom sheet info container's height, or 0 when the sheet or
        // container is not found.
        var translationY = itemView.root
            .findViewById<LinearLayout>(R.id.bottomSheet)
            ?.findViewById<FrameLayout>(R.id.infoContainer)
            ?.height?.toFloat() ?: 0f

        // Landscape uses a fixed 100 dp. In portrait with warm-up, the warm-up block and a 32 dp
        // gap are added: a 300 px container, 120 px warm-up and 64 px gap give 484 px, then 968 px
        // in the second step.
        if (getLandscapeOrientation()) {
            translationY = 100.dpToPx()
        } else if (model.isWormUp) {
            translationY += (topInfoSection.findViewById<LinearLayout>(R.id.containerWarmUpInfo).height + 32.dpToPxInt())
        }
        listOf<View?>(
            topInfoSection.findViewById<TextView>(R.id.tvExercise),
            topInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)
        ).forEach { view ->
            view?.animate()
                ?.translationY(translationY)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.withEndAction {
                    // The views are looked up again inside the end action instead of reusing the
                    // first list, then moved on to twice the distance.
                    listOf<View?>(
                        getTopInfoSection().findViewById<TextView>(R.id.tvExercise),
                        getTopInfoSection().findViewById<TextView>(R.id.tvExerciseStatus)
                    ).forEach { endView ->
                        endView?.animate()
                            ?.translationY(translationY * 2)
                            ?.setDuration(200)
                            ?.setInterpolator(FastOutSlowInInterpolator())
                            ?.start()
                    }
                }
                ?.start()
        }

        listOf<View?>(
            topInfoSection.findViewById<View>(R.id.buttonsContainer),
            topInfoSection.findViewById(R.id.stepperContainer)
        ).forEach { view ->
            view?.animate()
                ?.translationY(translationY)
                ?.alpha(0f)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.withEndAction {
                    // controlsShowed becomes false only when the second step of the buttons and
                    // stepper ends; the click listener has already flipped it earlier.
                    listOf<View?>(
                        getTopInfoSection().findViewById<View>(R.id.buttonsContainer),
                        getTopInfoSection().findViewById(R.id.stepperContainer)
                    ).forEach { endView ->
                        endView?.animate()
                            ?.translationY(translationY * 2)
                            ?.setDuration(200)
                            ?.setInterpolator(FastOutSlowInInterpolator())
                            ?.withEndAction { controlsShowed = false }
                            ?.start()
                    }
                }
                ?.start()
        }
    }

    /**
     * Returns all four views to translation 0 and the buttons and stepper to full alpha in 200 ms;
     * each finished animation sets controlsShowed to true.
     */
    private fun showControls() {
        val topInfoSection = getTopInfoSection()
        listOf(
            topInfoSection.findViewById<TextView>(R.id.tvExercise),
            topInfoSection.findViewById<TextView>(R.id.tvExerciseStatus)
        ).forEach { view ->
            view?.animate()
                ?.translationY(0f)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.withEndAction { controlsShowed = true }
                ?.start()
        }

        listOf(
            topInfoSection.findViewById<View>(R.id.buttonsContainer),
            topInfoSection.findViewById(R.id.stepperContainer)
        ).forEach { view ->
            view?.animate()
                ?.translationY(0f)
                ?.alpha(1f)
                ?.setDuration(200)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.withEndAction { controlsShowed = true }
                ?.start()
        }
    }

    /**
     * Recomputes fullScreen and the visibility of the top controls, status bar, bottom sheet and
     * cutout; also called from orientation, cover, video, pause and start paths.
     */
    internal open fun invalidate() {
        val bottomSheetHeight = itemView.root
            .findViewById<LinearLayout>(R.id.bottomSheet)
            ?.findViewById<FrameLayout>(R.id.infoContainer)?.height ?: 0

        // A zero height means the info container is not measured yet or was not found; the check
        // is retried after the bottom sheet's next layout.
        if (bottomSheetHeight == 0) {
            itemView.root.findViewById<LinearLayout>(R.id.bottomSheet).addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot: the listener removes itself and calls invalidate again, which
                    // either finishes or registers a new listener if the height is still zero.
                    view.removeOnLayoutChangeListener(this)
                    invalidate()

                }
            })

            return
        }

        // Compares the space under the cover with the info container; see the fullScreen field for
        // a worked example.
        fullScreen = itemView.root.height - calculateHeightCover() < bottomSheetHeight

        // The status bar strip is only styled in portrait, where it is shown; landscape hides it
        // below.
        if (!getLandscapeOrientation()) {
            setupStatusBar(itemView, model)
        }

        itemView.statusBarView?.visibleIf(!getLandscapeOrientation())
        // In full screen the buttons, stepper, title and status show on top of the media, and the
        // sheet's info container is hidden in favour of the cutout.
        getTopInfoSection().findViewById<View>(R.id.buttonsContainer)?.visibleIf(fullScreen)
        getTopInfoSection().findViewById<View>(R.id.stepperContainer)?.visibleIf(fullScreen)
        getTopInfoSection().findViewById<TextView>(R.id.tvExercise)?.visibleIf(fullScreen)
        getTopInfoSection().findViewById<TextView>(R.id.tvExerciseStatus)?.visibleIf(fullScreen)
        // The whole bottom sheet is hidden in landscape.
        itemView.root.findViewById<LinearLayout>(R.id.bottomSheet)
            ?.visibleIf(!getLandscapeOrientation())
        itemView.root.findViewById<LinearLayout>(R.id.bottomSheet)
            ?.findViewById<View>(R.id.cutout)?.visibleIf(fullScreen)
        itemView.root.findViewById<LinearLayout>(R.id.bottomSheet)
            ?.findViewById<FrameLayout>(R.id.infoContainer)?.visibleIf(!fullScreen)

        getTopInfoSection().findViewById<LinearLayout>(R.id.containerWarmUpInfo).apply {

            // The warm-up block's bottom margin is 16 dp in landscape, 48 dp in full-screen
            // portrait and 32 dp in other portrait layouts.
            bottomMargin = if (getLandscapeOrientation()) {
                16.dpToPxInt()
            } else if (fullScreen) {
                48.dpToPxInt()
            } else {
                32.dpToPxInt()
            }

        }

        // Inside apply, left, top, right and bottom are buttonsContainer's own bounds, so the
        // skip-relaxation button is placed directly over the container without a new measure pass.
        getTopInfoSection().findViewById<View>(R.id.buttonsContainer).apply {
            getTopInfoSection().findViewById<Button>(R.id.btnSkipRelaxation)
                .layout(left, top, right, bottom)
        }
    }

    /**
     * Fills the round stepper with the position in the round and the round label with a one-based
     * index: roundIndex 0 of 3 rounds passes 1 and 3 to the string.
     */
    private fun setupStepper(topInfoSection: View) {

        topInfoSection.findViewById<RoundStepper>(R.id.roundStepper)?.setup(
            model.totalInRound, model.indexInRound
        )

        topInfoSection.findViewById<TextView>(R.id.tvCurrentRound)?.apply {
            text = topInfoSection.context.getString(
                R.string.workout_label_round,
                model.roundIndex + 1,
                model.totalRounds
            )
        }
    }

    /**
     * Sizes the status bar strip to the system status bar height and colours it with the dominant
     * colour of the smallest cover image.
     */
    private fun setupStatusBar(
        itemView: WorkoutExerciseViewHolder,
        model: ExerciseModel
    ) {
        itemView.statusBarView?.apply {
            layoutParams?.height = statusBarHeight()
        }
        Glide.with(itemView.context)
            .asBitmap()
            .load(model.info.cover.getSmallest()?.url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    // Palette runs on the loaded bitmap; if no dominant swatch is found, the strip
                    // keeps its current background.
                    Palette.from(resource).generate()
                        .dominantSwatch?.rgb?.let { color ->
                            this@BaseExerciseHolder.itemView.statusBarView?.setBackgroundColor(color)
                        }
                }

                // Left empty: this target keeps no reference to the bitmap after the colour is
                // read.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Shows the video view instead of the image, sets the file as the source and loops it;
     * exceptions from the setup are printed and not rethrown.
     */
    private fun setupVideo(videoPath: String) {
        itemView.videoView?.visible()
        itemView.imageView?.gone()

        try {
            itemView.videoView?.setDataSource(videoPath)
            // Runs once the player is prepared; only then are the video's width and height known,
            // so the view is resized here.
            itemView.videoView?.prepare {
                Timber.d("setupVideo -> prepare itemView.isFrontItem=${itemView.isFrontItem()}")
                mediaPlayer = it
                setupScaleVideoView()
            }
            itemView.videoView?.setLooping(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sizes the video view from the prepared player's aspect ratio and then refreshes the layout
     * for the front item; before preparation it does nothing.
     */
    private fun setupScaleVideoView() {
        if (!this::mediaPlayer.isInitialized) {
            return
        }

        Timber.d("setupScaleVideoView -> itemView.isFrontItem=${itemView.isFrontItem()} videoWidth=${mediaPlayer.videoWidth}  videoHeight=${mediaPlayer.videoHeight}")
        Timber.d(
            "setupScaleVideoView -> itemView.isFrontItem=${itemView.isFrontItem()} before resizable " +
                    "videoViewWidth=${getTopInfoSection().findViewById<TextureVideoView>(R.id.videoView)?.width}  videoHeight=${
                        getTopInfoSection().findViewById<TextureVideoView>(
                            R.id.videoView
                        )?.height
                    }"
        )
        val videoViewWidth = mediaPlayer.videoWidth.toFloat()
        val videoViewHeight = mediaPlayer.videoHeight.toFloat()
        // For example, a 1920x1080 video gives 1.777; in portrait on a 1080 px wide screen the
        // height is 1080 / 1.777 = 607 px and the width 1080 px.
        val aspectRatio = videoViewWidth / videoViewHeight
        getTopInfoSection().findViewById<TextureVideoView>(R.id.videoView)?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                val h = calculateHeightCover()
                width = when {
                    // In landscape the height is the root's height and the width follows from the
                    // ratio: with a 1080 px root, 1080 * 1.777 = 1920 px.
                    getLandscapeOrientation() -> (h * aspectRatio).toInt()
                    else -> screenWidth()
                }
                height = h
                Timber.d(
                    "setupScaleVideoView -> itemView.isFrontItem=${itemView.isFrontItem()} w=${width}  h=${height}, " +
                            "screenWith=${screenWidth()} aspectRation=$aspectRatio"
                )
            }
        }

        val view = getTopInfoSection().findViewById<TextureVideoView>(R.id.videoView)
        Timber.d(
            "setupScaleVideoView -> itemView.isFrontItem=${itemView.isFrontItem()} resizedVideoViewWidth=${view?.width}  " +
                    "resizedVideoHeight=${view?.height}"
        )
        // Only the front item recomputes full screen and the peek height, since those affect the
        // visible bottom sheet.
        if (itemView.isFrontItem()) {
            invalidate()
            adjustBottomSheet()
        }
    }

    /**
     * Returns the height the media occupies: derived from video size and screen width in portrait,
     * the root height in landscape, or the image view's current height for a cover or a player not
     * yet prepared.
     */
    private fun calculateHeightCover(): Int {
        val h = if (!videoPath.isNullOrBlank() && this::mediaPlayer.isInitialized) {
            when {
                getLandscapeOrientation() -> itemView.root.height
                else -> {
                    val videoViewWidth = mediaPlayer.videoWidth.toFloat()
                    val videoViewHeight = mediaPlayer.videoHeight.toFloat()
                    val aspectRatio = videoViewWidth / videoViewHeight
                    Timber.d(
                        "calculateHeightCover -> itemView.isFrontItem=${itemView.isFrontItem()} w=${mediaPlayer.videoWidth}  h=${mediaPlayer.videoHeight}, " +
                                "screenWith=${screenWidth()} aspectRation=$aspectRatio"
                    )
                    (screenWidth() / aspectRatio).toInt()
                }

            }
        } else {
            // With a cover this is the laid-out image height, which is 0 before the image view has
            // been measured.
            itemView.imageView.height.also {
                Timber.d(
                    "calculateHeightCover -> itemView.isFrontItem=${itemView.isFrontItem()} height=$it"
                )
            }
        }

        return h
    }

    //endregion

    //endregion


    //region PAUSE

    override fun onPauseTimeTick(millisUntilFinished: Long) {
        // Updates the pause countdown in both sections and re-applies the pause overlay on each
        // tick; nothing happens before bind.
        super.onPauseTimeTick(millisUntilFinished)
        if (!isItemViewInitialized()) {
            return
        }

        getTopInfoSection().findViewById<TextView>(R.id.tvPauseTimer)?.text =
            millisUntilFinished.getTimerText()
        getBottomInfoSection().findViewById<TextView>(R.id.tvPauseTimer)?.text =
            millisUntilFinished.getTimerText()
        showPauseControls()
    }

    /**
     * Swaps the pause and countdown views for the Go label, which animates from alpha 0 and 2.5x
     * scale to full size; when it ends the overlay is hidden and onHide runs.
     */
    protected open fun showGoLabel(onHide: () -> Unit = {}) {
        getTopInfoSection().findViewById<LinearLayout>(R.id.pauseContainer)?.gone()

        getTopInfoSection().findViewById<ConstraintLayout>(R.id.labelsOverlay)?.show()

        getTopInfoSection().findViewById<TextView>(R.id.tvCountdown)?.gone()

        getTopInfoSection().findViewById<TextView>(R.id.labelGo)?.apply {
            alpha = 0f
            scaleX = 2.5f
            scaleY = 2.5f

            visible()

            animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    getTopInfoSection().findViewById<ConstraintLayout>(R.id.labelsOverlay)?.gone()
                    onHide()
                }
                .start()
        }
    }

    /**
     * Shows the pause overlay and both skip-relaxation buttons and hides the exercise buttons.
     * Because it is called on every tick, each step must stay cheap to repeat; the video start
     * inside is guarded by videoStarted.
     */
    private fun showPauseControls() {
        getTopInfoSection().findViewById<ConstraintLayout>(R.id.labelsOverlay)?.show()
        getTopInfoSection().findViewById<ConstraintLayout>(R.id.labelsOverlay)
            ?.findViewById<LinearLayout>(R.id.pauseContainer)?.visible()
        getTopInfoSection().findViewById<Button>(R.id.btnSkipRelaxation)?.visible()
        getBottomInfoSection().findViewById<Button>(R.id.btnSkipRelaxation)?.visible()
        prepareToStartVideoIfNeed()
        hideExerciseControls()
        invalidate()
    }

    //endregion

    //region START

    override fun start() {
        // Makes sure the video is playing, shows exercise buttons, then restarts the video from
        // its beginning once the Go label animation has finished.
        super.start()
        prepareToStartVideoIfNeed()
        showExerciseControls()
        showGoLabel {
            itemView.videoView?.restart()
        }
    }

    override fun collapseBottomSheet() {
        if (!isItemViewInitialized()) {
            return
        }

        // Assumes the bottom sheet's layout params belong to a CoordinatorLayout; the state is
        // changed only if its behavior is a BottomSheetBehavior.
        val bottomSheet: LinearLayout = itemView.root.findViewById(R.id.bottomSheet)
        val params = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams)
        (params.behavior as? BottomSheetBehavior<*>)?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Sets the bottom sheet's height and animates its peek height so the sheet starts under the
     * media. It reads fullScreen, so invalidate must have run first, as every caller here does.
     */
    internal fun adjustBottomSheet() {
        Timber.d("adjustBottomSheet")

        if (getLandscapeOrientation()) {
            return
        }

        // Before the root has been laid out its height is 0, so the calculation is retried once
        // after the next layout.
        if (itemView.root.height == 0) {
            val view1 = itemView.root
            view1.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view1.removeOnLayoutChangeListener(this)
                    adjustBottomSheet()
                }
            })
            return
        }

        val bottomSheet: LinearLayout = itemView.root.findViewById(R.id.bottomSheet)
        val params = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams)


        // The sheet can extend over the whole root except the status bar strip.
        val h = itemView.root.height - itemView.statusBarView.height

        params.height = h
        itemView.root.findViewById<LinearLayout>(R.id.bottomSheet).layoutParams = params
        val y1 = 32.dpToPxInt()
        val h1 = itemView.root.height - itemView.statusBarView.height
        val h2 = calculateHeightCover()
        // Peek is the space under the cover plus 32 dp in full screen or 16 dp otherwise: root
        // 2200 px, status bar 70 px, cover 608 px and 16 dp = 44 px give 1566 px, which beats the
        // 32 dp minimum in y1.
        val offset = h1 - h2 + (if (fullScreen) 32 else 16).dpToPxInt()
        val y2 = offset
        val y = max(y1, y2)
        (params.behavior as BottomSheetBehavior<*>).animateBottomSheetPeekHeight(y)
    }

    /**
     * Animates peekHeight from its current value to the target instead of jumping; an equal target
     * returns at once.
     */
    private fun BottomSheetBehavior<*>.animateBottomSheetPeekHeight(to: Int) {
        Timber.d("peekHeight=$peekHeight, to=$to")
        if (peekHeight == to) {
            return
        }
        val abs = abs(abs(peekHeight) - abs(to))
        ValueAnimator.ofInt(peekHeight, to).apply {
            interpolator = FastOutLinearInInterpolator()
            // For example, from 300 to 700 px: the difference 400 halves to 200, min with 80 gives
            // 80, and max with 150 gives 150 ms.
            duration = max(150, min((abs / 2f).roundToLong(), 80))
            Timber.d("duration=${duration}")
            addUpdateListener {
                this@animateBottomSheetPeekHeight.peekHeight = it.animatedValue as Int
            }
            start()
        }
    }

    //endregion

    fun prepareToStartVideoIfNeed() {
        // Starts playback at most once per bind; the flag is set even when there is no video or
        // view, so later calls do nothing until the next bind resets it.
        if (videoStarted.not()) {
            if (videoPath.isNullOrBlank().not()) {
                try {
                    if (isItemViewInitialized()) {
                        itemView.videoView?.start()
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        videoStarted = true
    }

    /**
     * Hides the exercise button row inside buttonsContainer in both sections.
     */
    open fun hideExerciseControls() {
        getTopInfoSection().findViewById<View>(R.id.buttonsContainer)
            ?.findViewById<LinearLayout>(R.id.exerciseButtons)?.gone()

        getBottomInfoSection().findViewById<View>(R.id.buttonsContainer)
            ?.findViewById<LinearLayout>(R.id.exerciseButtons)?.gone()
    }

    /**
     * Hides the skip-relaxation button and shows the exercise buttons in both sections, then
     * recomputes the layout because these views change what is visible.
     */
    open fun showExerciseControls() {
        showExerciseControls(getTopInfoSection())
        showExerciseControls(getBottomInfoSection())
        invalidate()
    }

    private fun showExerciseControls(section: View) {
        section.findViewById<Button>(R.id.btnSkipRelaxation)?.gone()

        section.findViewById<View>(R.id.buttonsContainer)
            ?.findViewById<LinearLayout>(R.id.exerciseButtons)?.visible()
    }
    //endregion

    //region BUTTONS EVENTS
    private fun setupSkipRelaxation(actionHandler: WorkoutItemActionsHandler) {
        // Both skip-relaxation buttons, top and bottom section, report the same onSkipPauseClick
        // to the action handler.
        listOf(
            getTopInfoSection().findViewById<Button>(R.id.btnSkipRelaxation),
            getBottomInfoSection().findViewById(R.id.btnSkipRelaxation),
        ).forEach {
            it.setOnClickListener { actionHandler.onSkipPauseClick() }
        }
    }

    /**
     * Tapping the top section toggles the controls; the flag is flipped at once, and the
     * animations also set it when they finish.
     */
    private fun setTopSectionClickListener() {
        getTopInfoSection().setOnClickListener {
            if (controlsShowed) {
                hideControls()
            } else {
                showControlsWithHidingByTimer()
            }
            controlsShowed = !controlsShowed
        }
    }

    /**
     * Shows the controls and replaces any pending hide; only in landscape is a new hide posted for
     * 3000 ms later.
     */
    private fun showControlsWithHidingByTimer() {
        showControls()
        uiButtonsHandler.removeCallbacksAndMessages(null)
        if (getLandscapeOrientation()) {
            uiButtonsHandler.postDelayed(
                { hideControls() },
                3000,
            )
        }
    }
    //endregion

    private fun setupControlsTopSectionStyle() {
        // Colours the round stepper and round label in the top section, which sits over the media.
        with(getTopInfoSection()) {
            val inactiveStepperColor =
                context.getColor(R.color.white_transparent_40)
            val activeStepperColor =
                context.getColor(R.color.accent_secondary_60)
            findViewById<RoundStepper>(R.id.roundStepper).activeColor = activeStepperColor
            findViewById<RoundStepper>(R.id.roundStepper).inactiveColor = inactiveStepperColor
            findViewById<TextView>(R.id.tvCurrentRound)
                .setTextColor(context.getColor(R.color.white_transparent_60))
        }
    }

    /**
     * The title comes from the subclass and is written to both sections.
     */
    private fun setupTitle(model: ExerciseModel) {
        val exerciseTitle = getTitleExercise(model)
        getTopInfoSection().findViewById<TextView>(R.id.tvExercise)?.text = exerciseTitle
        getBottomInfoSection().findViewById<TextView>(R.id.tvExercise)?.text = exerciseTitle
    }

    abstract fun getTitleExercise(model: ExerciseModel): String

    /**
     * The warm-up block and its skip button are visible only for warm-up models; the same flag
     * also changes the hide distance in hideControls.
     */
    private fun setupWarmUp() {
        getTopInfoSection().findViewById<LinearLayout>(R.id.containerWarmUpInfo)
            .visibleIf(model.isWormUp)
        getTopInfoSection().findViewById<Button>(R.id.btnSkipWarmUp).visibleIf(model.isWormUp)
        getTopInfoSection().findViewById<Button>(R.id.btnSkipWarmUp).setOnClickListener {
            actionHandler.onSkipWarmUpClick()
        }
    }


    //endregion
}
