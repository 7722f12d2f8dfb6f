package com.lorralor.new_android.presentation.video_fullscreen

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getExerciseById
import com.lorralor.new_android.utils.VideoDownloadManager
import com.lorralor.new_android.utils.VideoDownloadManager.DownloadStatus

import io.reactivex.rxkotlin.subscribeBy

import kotlin.text.isNullOrBlank

@InjectViewState
class FullScreenVideoPresenter(exerciseId: String) : BasePresenter<FullScreenVideoView>() {
    /**
     * Read once at construction; a retry reuses this same lookup and never queries again.
     */
    val exercise: ExerciseRealm? = realm.getExerciseById(exerciseId)

    /**
     * The download starts as soon as the presenter exists, before any view attaches; the view
     * state replays the commands later.
     */
    init {
        setupExerciseVideo()
    }

    /**
     * Each retry subscribes anew; earlier subscriptions are not disposed here.
     */
    fun onTryAgainClick() {
        setupExerciseVideo()
    }

    private fun setupExerciseVideo() {
        // Local copy lets the nullable property smart-cast inside the check.
        val exercise = exercise
        // A null exercise or an empty video name skips the download and goes straight to the
        // no-video error.
        if (exercise != null && exercise.video().isNotEmpty()) {
            VideoDownloadManager
                    .downloadExerciseVideo(exercise.id, exercise.video())
                    .subscribeBy(
                            onNext = this::handleDownloadStatus,
                            onError = {
                                handleError(it)
                                viewState.showCantDownloadVideoError()
                            }
                    )
        } else {
            viewState.showNoVideoError()
        }
    }

    private fun handleDownloadStatus(status: DownloadStatus) {
        when (status) {
            is DownloadStatus.Started -> viewState.showProgressBar(0f)
            is DownloadStatus.InProgress -> viewState.showProgressBar(status.progress)
            is DownloadStatus.Completed -> playVideo()
            is DownloadStatus.Error -> viewState.showCantDownloadVideoError()
        }
    }

    private fun playVideo() {
        val videoPath = VideoDownloadManager.videoPath(exercise?.video() ?: "")
        // A blank path after Completed is reported as no video, not as a download failure.
        if (videoPath.isNullOrBlank()) {
            viewState.showNoVideoError()
        } else {
            viewState.setupVideo(videoPath)
        }
    }
}
