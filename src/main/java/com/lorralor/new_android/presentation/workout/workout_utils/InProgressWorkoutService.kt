/*
 * Runs the in-progress workout as a foreground service whose notification mirrors the current step
 * and offers buttons to drive it. On creation the service registers itself with the shared workout
 * controller as items view, buttons view, completion listener and tried-exercise delegate, and
 * unregisters on destroy. The controller pushes items, button callbacks and timer ticks; each is
 * stored in fields and the notification is rebuilt from them. Notification buttons send intents
 * back to this same service, and onStartCommand routes them to the stored callbacks. Completion,
 * reset or cancellation removes the notification and stops the service.
 */
package com.lorralor.new_android.presentation.workout.workout_utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler

import androidx.core.app.NotificationCompat

import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.WorkoutCompleteListener
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlActivity
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel.TYPE
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IActionButtonsViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.IItemsViewDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.delegates.ITriedExerciseCustomValueDelegate
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllerStorageWrapper
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.utils.colorCompat
import com.lorralor.new_android.utils.getTimerText

import io.realm.Realm

import timber.log.Timber

class InProgressWorkoutService : Service(),
    IItemsViewDelegate,
    IActionButtonsViewDelegate,
    WorkoutCompleteListener,
    ITriedExerciseCustomValueDelegate {

    /**
     * Action strings name the intents that notification buttons and the value picker send back to
     * this service; processAction matches on them.
     */
    companion object {
        const val NOTIFICATION_ID = 431
        const val SCREEN_REQUEST_CODE = 87
        const val NOTIFICATION_CHANNEL_ID: String = "in_progress_workout_channel"

        const val SKIP_TIME_EXERCISE_ACTION = "com.lorralor_new_android.SKIP_TIME_EXERCISE_ACTION"
        const val TRIED_ACTION = "com.lorralor_new_android.TRIED_ACTION"
        const val DONE_ACTION = "com.lorralor_new_android.DONE_ACTION"
        const val SKIP_PAUSE_ACTION = "com.lorralor_new_android.SKIP_PAUSE_ACTION"
        const val START_TIME_EXERCISE_ACTION = "com.lorralor_new_android.START_TIME_EXERCISE_ACTION"

        const val TRIED_EXERCISE_VALUE_SELECTED = "com.lorralor_new_android.TRIED_EXERCISE_VALUE_SELECTED"

        /**
         * Builds the intent that returns a picked tried-exercise value to this service, where
         * processAction hands it to the callback stored by the value-picker methods.
         */
        fun createForTriedExerciseValue(context: Context, value: Float): Intent {
            return Intent(context, InProgressWorkoutService::class.java)
                .setAction(TRIED_EXERCISE_VALUE_SELECTED)
                .putExtra("tried_exercise_value", value)
        }

        /**
         * Chooses which buttons addProperActions puts on the notification; it is set by the
         * show*Controls and show*Button callbacks.
         */
        enum class State {
            NONE, PAUSE, REPS_EXERCISE, DISTANCE_EXERCISE, TIME_EXERCISE_NOT_STARTED, TIME_EXERCISE_STARTED
        }
    }


    /**
     * Remaining time in milliseconds for the timed exercise text. showItem seeds it from the
     * item's full length and the tick callbacks overwrite it.
     */
    private var time: Long = 0
    private var workoutItems: List<WorkoutItemModel>? = null
    private val workoutControllerStorageWrapper =
        WorkoutControllerStorageWrapper()

    private val wrapper =
        WorkoutControllersWrapper()
    /**
     * Set on reset or cancel so updateNotification stops posting while the service is shutting
     * down.
     */
    private var workoutFinished = false

    /**
     * Callbacks from the controller, run when the matching notification button intent arrives.
     * They default to empty lambdas, so a button intent that arrives before the controller
     * supplies one does nothing.
     */
    private var doneAction: () -> Unit = {}
    private var triedAction: () -> Unit = {}
    private var startTimeExerciseAction: () -> Unit = {}
    private var skipTimeExerciseAction: () -> Unit = {}
    private var pauseTimeExerciseAction: () -> Unit = {}
    private var skipPauseAction: () -> Unit = {}
    private var triedExerciseValueSelectedAction: (Float) -> Unit = {}

    /**
     * Starts as NONE, which adds no buttons, until the controller first shows controls.
     */
    private var state = State.NONE

    private val handler = Handler()

    private val notificationManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Wall-clock time of the last posted notification, used to limit tick-driven refreshes to
     * about once per second.
     */
    private var updateNotificationTime: Long = 0
    private fun getWorkoutController(): WorkoutController? {
        return wrapper.workoutControllersStorage.workoutController
    }

    /**
     * Registration happens once per service instance. If no controller exists yet, the safe calls
     * skip it and this service receives no updates.
     */
    override fun onCreate() {
        super.onCreate()
        getWorkoutController()?.attachItemsViewDelegate(this)
        getWorkoutController()?.attachButtonsViewDelegate(this)
        getWorkoutController()?.attachCompletionListener(this)
        getWorkoutController()?.attachTriedExerciseDelegate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getWorkoutController()?.detachItemsViewDelegate(this)
        getWorkoutController()?.detachButtonsViewDelegate(this)
        getWorkoutController()?.detachCompletionListener(this)
        getWorkoutController()?.detachTriedExerciseDelegate(this)
    }

    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    /**
     * processAction returns false in every case, so every non-null intent, button intents
     * included, passes through the channel check and startForeground after its callback has run. A
     * null intent skips both.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Timber.d("onStartCommand $intent  flags=$flags  startId=$startId")
        if (intent != null && !processAction(intent)) {

            // From Android O on, a notification must name an existing channel, so the channel is
            // created the first time. The low importance and disabled vibration keep the frequent
            // refreshes quiet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager
                    .getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null
            ) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    getString(R.string.in_progress_workout_notification_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationChannel.enableVibration(false)
                notificationManager.createNotificationChannel(
                    notificationChannel
                )
            }
            startForeground(NOTIFICATION_ID, notificationBuilder().build())

        }
        // The return value is the base class's restart mode for the service.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun setupItems(items: List<WorkoutItemModel>) {
        Timber.d("setupItems")
        this.workoutItems = items
        updateNotification()
    }

    /**
     * For a timed item the remaining time resets to the full length, e.g. timeSeconds 45 gives
     * 45,000 ms. Other item types leave time unchanged.
     */
    override fun showItem(index: Int) {
        Timber.d("showItem index=$index")
        val workoutItemModel = workoutItems?.get(index)
        when (workoutItemModel?.type) {
            TYPE.TIME_EXERCISE -> {
                time = (workoutItemModel as WorkoutItemModel.TimeExerciseModel).timeSeconds * 1000L
            }
            else -> {
                // no-op
            }
        }
        updateNotification()
    }

    override fun startItem(index: Int) {
        Timber.d("startItem index=$index")
        updateNotification()
    }

    /**
     * Ticks can arrive often, so the notification is reposted only when at least 1000 ms have
     * passed since the last post. With the last post at 10,000 ms, a tick at 10,400 is skipped and
     * a tick at 11,050 posts.
     */
    override fun onTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        time = millisUntilFinished
        if (System.currentTimeMillis() - updateNotificationTime >= 1000) {
            updateNotification()
        }
    }

    override fun onCountdownTimeTick(millisUntilFinished: Long, stepIndex: Int) {
    }

    /**
     * Stores the pause countdown in the same time field. The pause text itself reads
     * pauseTimeMillis from the item model.
     */
    override fun onPauseTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        time = millisUntilFinished
        if (System.currentTimeMillis() - updateNotificationTime >= 1000) {
            updateNotification()
        }
    }

    /**
     * Clears the controller held by workoutControllerStorageWrapper, then removes the notification
     * and stops the service.
     */
    override fun onWorkoutCompleted(completedWorkoutId: String) {
        Timber.d("onWorkoutCompleted")
        workoutControllerStorageWrapper.workoutControllersStorage.workoutController = null
        stopForeground(true)
        stopSelf()
    }

    override fun onWorkoutReset() {
        super.onWorkoutReset()
        Timber.d("onWorkoutReset")
        workoutFinished = true
        stopForeground(true)
        stopSelf()
    }

    override fun onWorkoutCancelled() {
        super.onWorkoutCancelled()
        Timber.d("onWorkoutCancelled")
        workoutFinished = true
        stopForeground(true)
        stopSelf()
    }

    /**
     * Stores the Finish and Tried callbacks and switches to the state that shows those two
     * buttons.
     */
    override fun showRepsExerciseControls(doneAction: () -> Unit, triedAction: () -> Unit) {
        Timber.d("showRepsExerciseControls")
        this.doneAction = doneAction
        this.triedAction = triedAction
        state = State.REPS_EXERCISE
        updateNotification()
    }

    override fun showDistanceExerciseControls(doneAction: () -> Unit, triedAction: () -> Unit) {
        Timber.d("showRepsExerciseControls")
        this.doneAction = doneAction
        this.triedAction = triedAction
        state = State.DISTANCE_EXERCISE
        updateNotification()
    }

    override fun showTimeExerciseStartButton(startAction: () -> Unit) {
        Timber.d("showTimeExerciseStartButton")
        this.startTimeExerciseAction = startAction
        state = State.TIME_EXERCISE_NOT_STARTED
        updateNotification()
    }

    /**
     * Only the skip callback is reachable from a notification button. The resume callback is not
     * stored.
     */
    override fun showTimeExerciseSkipButton(
        pauseAction: () -> Unit,
        resumeAction: () -> Unit,
        skipAction: () -> Unit
    ) {
        Timber.d("showTimeExerciseSkipButton")
        this.skipTimeExerciseAction = skipAction
        this.pauseTimeExerciseAction = pauseAction
        state = State.TIME_EXERCISE_STARTED
        updateNotification()
    }

    override fun showPauseControls(skipAction: () -> Unit) {
        Timber.d("showPauseControls")
        this.skipPauseAction = skipAction
        state = State.PAUSE
        updateNotification()
    }

    override fun showSkipWarmUpButton(skipWarmUpAction: () -> Unit) {
        Timber.d("showSkipWarmUpButton")
    }

    /**
     * Keeps the callback, then opens the picker screen. A NEW_TASK flag is needed to start an
     * activity from a Service context. The picked value comes back through
     * TRIED_EXERCISE_VALUE_SELECTED.
     */
    override fun showRepsValuePicker(value: Int, onValueSelectedAction: (Float) -> Unit) {
        this.triedExerciseValueSelectedAction = onValueSelectedAction

        startActivity(
            TriedExerciseControlActivity.createIntent(this, value)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun showDistanceValuePicker(value: Float, onValueSelectedAction: (Float) -> Unit) {
        this.triedExerciseValueSelectedAction = onValueSelectedAction

        startActivity(
            TriedExerciseControlActivity.createIntent(this, value)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Records the post time here so the tick throttle measures from the last real post, not from
     * the last tick.
     */
    private fun updateNotification() {
        if (!workoutFinished) {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder().build())
            updateNotificationTime = System.currentTimeMillis()
        }
    }

    /**
     * The notification is rebuilt in full on every update, so its text and buttons always reflect
     * the current step and state.
     */
    private fun notificationBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_new)
            .setColor(colorCompat(this, R.color.colorAccent))
            .setContentTitle(getString(R.string.label_service_training))
            .setContentText(
                notificationText
            )
            .setContentIntent(processScreenIntent)
            .setAutoCancel(false)
        // Actions depend on state, so a state change followed by updateNotification swaps the
        // buttons.
        addProperActions(builder)

        return builder
    }

    /**
     * Text for the controller's current step, or step 0 when there is no controller. An index
     * outside workoutItems, a null list or an unhandled type gives an empty string.
     */
    private val notificationText: CharSequence
        private get() {
            val workoutItem = workoutItems?.getOrNull(getWorkoutController()?.currentStep ?: 0)
            if (workoutItem != null) {
                return when (workoutItem.type) {
                    TYPE.TIME_EXERCISE -> getTimeExerciseText(workoutItem as WorkoutItemModel.TimeExerciseModel)
                    TYPE.REPS_EXERCISE -> getRepsExerciseText(workoutItem as WorkoutItemModel.RepsExerciseModel)
                    TYPE.DISTANCE_EXERCISE -> getDistanceExerciseText(
                        workoutItem as WorkoutItemModel.DistanceExerciseModel
                    )
                    else -> ""

                }.also {
                    Timber.d("$it  ${Thread.currentThread().name}")
                }
            }
            return ""
        }

    /**
     * REPS and DISTANCE both show Finish and Tried. PAUSE shows Skip, a timed exercise shows Start
     * before it runs and its own finish button while it runs, and NONE shows nothing.
     */
    private fun addProperActions(builder: NotificationCompat.Builder) {
        when (state) {
            State.NONE -> {
                //no-op
            }
            State.PAUSE -> {
                builder.addAction(buildSkipPauseAction())
            }
            State.REPS_EXERCISE -> {
                builder.addAction(buildDoneAction())
                builder.addAction(buildTriedAction())
            }
            State.DISTANCE_EXERCISE -> {
                builder.addAction(buildDoneAction())
                builder.addAction(buildTriedAction())
            }
            State.TIME_EXERCISE_NOT_STARTED -> {
                builder.addAction(buildStartTimeExerciseAction())
            }
            State.TIME_EXERCISE_STARTED -> {
                builder.addAction(buildSkipTimeExerciseAction())
            }
        }
    }

    /**
     * Every button uses request code 0 and this service as target. They stay distinct pending
     * intents because their actions differ, and FLAG_UPDATE_CURRENT reuses an existing one instead
     * of adding another.
     */
    private fun buildSkipPauseAction(): NotificationCompat.Action {
        Timber.d("buildSkipPauseAction")
        return NotificationCompat.Action.Builder(
            0,
            getString(
                R.string.btn_skip
            ),
            PendingIntent.getService(
                this,
                0,
                Intent(this, InProgressWorkoutService::class.java).apply {
                    action = SKIP_PAUSE_ACTION
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        ).build()
    }

    private fun buildDoneAction(): NotificationCompat.Action {
        Timber.d("buildDoneAction")

        return NotificationCompat.Action.Builder(
            0,
            getString(
                R.string.btn_finish
            ),
            PendingIntent.getService(
                this,
                0,
                Intent(this, InProgressWorkoutService::class.java).apply {
                    action = DONE_ACTION
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        ).build()
    }


    private fun buildTriedAction(): NotificationCompat.Action {
        Timber.d("buildTriedAction")

        return NotificationCompat.Action.Builder(
            0,
            getString(
                R.string.btn_i_tried
            ),
            PendingIntent.getService(
                this,
                0,
                Intent(this, InProgressWorkoutService::class.java).apply {
                    action = TRIED_ACTION
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        ).build()
    }

    private fun buildSkipTimeExerciseAction(): NotificationCompat.Action {
        Timber.d("buildSkipTimeExerciseAction")

        return NotificationCompat.Action.Builder(
            0, getString(
                R.string.btn_finish_time_exercise
            ), PendingIntent.getService(
                this,
                0,
                Intent(this, InProgressWorkoutService::class.java).apply {
                    action = SKIP_TIME_EXERCISE_ACTION
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        ).build()
    }

    private fun buildStartTimeExerciseAction(): NotificationCompat.Action {
        Timber.d("buildStartTimeExerciseAction")

        return NotificationCompat.Action.Builder(
            0, getString(
                R.string.btn_start
            ), PendingIntent.getService(
                this,
                0,
                Intent(this, InProgressWorkoutService::class.java).apply {
                    action = START_TIME_EXERCISE_ACTION
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        ).build()
    }

    /**
     * Runs the stored callback for a known action; unknown or missing actions fall through. A
     * missing value extra is read as 0f.
     */
    private fun processAction(intent: Intent): Boolean {
        when (intent.action) {
            SKIP_TIME_EXERCISE_ACTION -> {
                skipTimeExerciseAction.invoke()
            }
            DONE_ACTION -> {
                doneAction.invoke()
            }
            TRIED_ACTION -> {
                triedAction.invoke()
            }
            SKIP_PAUSE_ACTION -> {
                skipPauseAction.invoke()
            }
            START_TIME_EXERCISE_ACTION -> {
                startTimeExerciseAction.invoke()
            }
            TRIED_EXERCISE_VALUE_SELECTED -> {
                val value = intent.getFloatExtra("tried_exercise_value", 0f)
                triedExerciseValueSelectedAction.invoke(value)
            }
        }
        return false
    }

    /**
     * A paused item shows the exercise name, the pause label and the pause countdown from the
     * model. Otherwise the name is followed by the remaining time held in time.
     */
    private fun getTimeExerciseText(timeExerciseModel: WorkoutItemModel.TimeExerciseModel): CharSequence {
        return if (timeExerciseModel.status == WorkoutItemModel.Companion.Status.PAUSE) {
            "${getExerciseName(timeExerciseModel.e.exerciseId)}: ${getString(
                R.string.label_pause
            )} (${getTimerText(timeExerciseModel.pauseTimeMillis)})"
        } else {
            "${getExerciseName(timeExerciseModel.e.exerciseId)}: ${getTimerText(time)}"
        }
    }

    /**
     * The plural form is chosen by repsCount as an Int, while the shown number comes from
     * getRepeatingsCountText.
     */
    private fun getRepsExerciseText(repsExerciseModel: WorkoutItemModel.RepsExerciseModel): CharSequence {
        val exercise = repsExerciseModel.e
        val repsCount = exercise.repsCount
        return if (repsExerciseModel.status == WorkoutItemModel.Companion.Status.PAUSE) {
            "${getExerciseName(repsExerciseModel.e.exerciseId)}: ${getString(
                R.string.label_pause,
            )} (${getTimerText(
                repsExerciseModel.pauseTimeMillis,
            )})"
        } else {
            (getExerciseName(repsExerciseModel.e.exerciseId) + ": " + this.resources.getQuantityString(
                R.plurals.reps,
                repsCount.toInt(),
                repsExerciseModel.e.getRepeatingsCountText()
            ))
        }
    }

    /**
     * The running text joins the name and the formatted kilometre label with " : ". The pause text
     * uses ": " like the other exercise types.
     */
    private fun getDistanceExerciseText(distanceExerciseModel: WorkoutItemModel.DistanceExerciseModel): CharSequence {
        val exercise = distanceExerciseModel.e
        val distanceKm = exercise.distanceKm
        return if (distanceExerciseModel.status == WorkoutItemModel.Companion.Status.PAUSE) {
            (getExerciseName(distanceExerciseModel.e.exerciseId)) + ": " + getString(
                R.string.label_pause,
            ) + " (" + getTimerText(
                distanceExerciseModel.pauseTimeMillis,
            ) + ")"
        } else {
            (getExerciseName(distanceExerciseModel.e.exerciseId) + " : " + getString(
                R.string.label_service_km,
                distanceKm
            ))
        }
    }

    /**
     * Opens the default Realm for each lookup and closes it through use. An unknown id or a
     * missing name yields an empty string.
     */
    private fun getExerciseName(exerciseId: String): String {
        val result = Realm.getDefaultInstance().use {
            getExerciseById(it, exerciseId)?.name?.get() ?: ""
        }

        return result
    }

    /**
     * Tapping the notification opens the workout screen for the controller's planned workout, with
     * an empty id when there is no controller. The request code keeps it apart from the button
     * intents.
     */
    private val processScreenIntent: PendingIntent
        get() = PendingIntent.getActivity(
            this,
            SCREEN_REQUEST_CODE,
            WorkoutActivity.createIntent(
                this, getWorkoutController()?.plannedWorkout?.id ?: ""
            ), PendingIntent.FLAG_UPDATE_CURRENT
        )
}
