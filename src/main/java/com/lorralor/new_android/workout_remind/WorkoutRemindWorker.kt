/*
 * Runs once its scheduled delay has elapsed, shows the workout reminder notification, then asks
 * the injected coordinator to schedule the next reminder.
 */
package com.lorralor.new_android.workout_remind

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorralor.new_android.App
import com.lorralor.new_android.NotificationDisplayHelper
import javax.inject.Inject
import timber.log.Timber

class WorkoutRemindWorker(context: Context, workerParams: WorkerParameters) : Worker(
    context,
    workerParams
) {

    @Inject
    lateinit var workoutRemindCoordinator: WorkoutRemindCoordinator

    init {
        App.appComponent.inject(this)
    }

    override fun doWork(): Result {
        Timber.tag(WorkoutRemindCoordinator.TAG).d("doWork = $id")
        NotificationDisplayHelper.showWorkoutRemindNotification(applicationContext)
        // The request is one-shot, so this call re-reads the settings and enqueues the next run.
        workoutRemindCoordinator.refreshWorkManager(applicationContext)
        return Result.success()
    }
}
