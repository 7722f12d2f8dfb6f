/*
 * Loads a completed workout and its added program by id in the constructor, sends workout, program
 * and author details to the view state, and logs the screen once. After that it only turns view
 * events into view commands. The photo button opens the picker, and a picked path becomes the
 * custom cover. On Android 9 and lower, sharing first asks for storage permission and finishes in
 * onStoragePermissionGranted.
 */
package com.lorralor.new_android.presentation.workout_share

import android.os.Build
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getCompletedWorkoutById
import com.lorralor.new_android.repos.getProgramById
import com.lorralor.new_android.utils.withString

@InjectViewState
class WorkoutSharePresenter(completedWorkoutId: String) : BasePresenter<WorkoutShareView>() {

    private var completedWorkout: CompletedWorkoutRealm? = null
    private var addedProgram: AddedProgramRealm? = null

    init
    {
        completedWorkout = realm.getCompletedWorkoutById(completedWorkoutId)

        // Without a completed workout the program lookup still runs, using an empty id.
        val programId = completedWorkout?.trainingId ?: ""
        addedProgram = realm.getAddedProgramById(programId)

        // These calls go through viewState during construction, so the state queues them before
        // any view attaches.
        completedWorkout?.let {
            viewState.setupWorkoutInfo(it)
        }

        addedProgram?.let {
            viewState.setupProgramInfo(it, gender)
        }

        // A missing program, author id or author skips setupAuthorInfo without error.
        realm.getProgramById(addedProgram?.trainingId?: "")?.let { program ->
            program.authorId?.let { authorId ->
                realm.getAuthorById(authorId)?.let {
                    viewState.setupAuthorInfo(it)
                }
            }
        }

        App.analytics.logScreen("WORKOUT_SHARE_SCREEN", Bundle().withString("completedWorkoutId", completedWorkoutId))
    }

    fun onAddPhotoClick()
    {
        App.analytics.logButtonClick("Add photo button")
        viewState.openImagePicker()
    }

    fun onPhotoSelected(path: String)
    {
        App.analytics.logEvent("Photo selected")
        viewState.setupCustomCover(path)
    }

    fun onShareClick()
    {
        App.analytics.logButtonClick("Share button")
        // Storage permission is only requested up to Android 9
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            viewState.requestStoragePermissions()
        else
            viewState.shareWorkoutInfo()
    }

    /**
     * Second half of the Android 9 and lower share path begun in onShareClick; it ends in the same
     * call that newer versions make directly.
     */
    fun onStoragePermissionGranted()
    {
        viewState.shareWorkoutInfo()
    }

}
