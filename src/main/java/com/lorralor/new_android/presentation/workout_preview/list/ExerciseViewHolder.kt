/*
 * Fills one exercise row of the workout preview with a cover image, a title, a secondary line and
 * video controls. bind chooses the secondary text by exercise kind, and every path runs
 * bindCommonInfo, which loads the cover, sets the title and row click, then calls setupVideo.
 * setupVideo shows the current download state from VideoDownloadManager, subscribes to later
 * updates and sends each status through updateVideoStatus, which shows one of the download button,
 * progress bar or play button. The only state kept between binds is videoDisposables, which
 * setupVideo clears first.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.VideoDownloadManager
import com.lorralor.new_android.utils.getForView
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.toNormalText
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Holds the download subscriptions for the current bind, including any started from a cover
     * tap; clearing it on rebind disposes them, so a recycled view stops getting another
     * exercise's status.
     */
    private val videoDisposables = CompositeDisposable()


    companion object {
        const val LAYOUT = R.layout.item_workout_preview_exercise

        fun create(itemView: View) = ExerciseViewHolder(itemView)
    }

    fun bind(model: WorkoutPreviewModel.ExerciseViewModel) {
        // Time is tested before distance, so an exercise flagged as both is shown with a timer;
        // anything that is neither falls back to a reps count.
        when {
            model.exercise.isTimeExercise -> bindTimeExercise(model)
            model.exercise.isDistanceExercise -> bindDistanceExercise(model)
            else -> bindRepsExercise(model)
        }
    }

    private fun bindDistanceExercise(model: WorkoutPreviewModel.ExerciseViewModel) {
        bindCommonInfo(model)
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text =
            model.exercise.getDistanceTextWithUnits(itemView.context)
    }

    private fun bindRepsExercise(model: WorkoutPreviewModel.ExerciseViewModel) {
        bindCommonInfo(model)
        // The reps text is parsed back to a float and truncated, so a text such as "12.5" shows as
        // "12x"; if it does not parse, only "x" is shown.
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text =
            "${model.exercise.repsCount.toNormalText().toFloatOrNull()?.toInt() ?: ""}x"
    }

    private fun bindTimeExercise(model: WorkoutPreviewModel.ExerciseViewModel) {
        bindCommonInfo(model)
        // Seconds are turned into milliseconds as a Long before formatting, e.g. 90 becomes 90000.
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text =
            (model.exercise.timeSeconds * 1000L).getTimerText()
    }

    private fun bindCommonInfo(model: WorkoutPreviewModel.ExerciseViewModel) {
        itemView.findViewById<RoundedImageView>(R.id.ivCover).loadWithGlide(
            model.exerciseInfo.cover.getForView(itemView.findViewById<RoundedImageView>(R.id.ivCover))?.url
        )
        setupTitle(itemView, model)
        // A tap anywhere on the row reports the exercise id; the cover gets its own listener in
        // setupVideo.
        itemView.setOnClickListener {
            model.exerciseListener.onExerciseSelected(model.exerciseInfo.id)
        }
        setupVideo(itemView, model)
    }

    private fun setupVideo(view: View, model: WorkoutPreviewModel.ExerciseViewModel) {
        videoDisposables.clear()
        // A blank video string hides the whole control area, though the status and subscription
        // below are still set up.
        view.findViewById<FrameLayout>(R.id.videoControls)
            .visibleIf(model.exerciseInfo.video().isNotBlank())
        // Show the current download state, then follow further updates
        updateVideoStatus(
            view,
            VideoDownloadManager.downloadStatus(model.exerciseInfo.video()).value
        )

        // Subscriptions from a previous bind are disposed above, and a new one is made on every
        // bind, its updates going to whichever view was passed in.
        VideoDownloadManager.downloadExerciseVideo(
            model.exerciseInfo.id,
            model.exerciseInfo.videoList.firstOrNull()?.url.orEmpty()
        ).subscribeBy(
            onNext = { updateVideoStatus(view, it) },
            onError = { it.printStackTrace() }
        ).addTo(videoDisposables)

        view.findViewById<RoundedImageView>(R.id.ivCover).setOnClickListener {
            // When the video is already downloaded, a cover tap acts like a row tap; otherwise it
            // starts a download whose updates join the same disposables, so the next bind stops
            // them too.
            if (VideoDownloadManager.isDownloaded(model.exerciseInfo.video())) {
                model.exerciseListener.onExerciseSelected(model.exerciseInfo.id)
            } else {
                VideoDownloadManager.downloadExerciseVideo(
                    model.exerciseInfo.id,
                    model.exerciseInfo.videoList.firstOrNull()?.url.orEmpty()
                ).subscribeBy(
                    onNext = { updateVideoStatus(view, it) },
                    onError = { it.printStackTrace() }
                ).addTo(videoDisposables)
            }
        }
    }

    /**
     * A null status leaves the controls exactly as they were.
     */
    private fun updateVideoStatus(view: View, status: VideoDownloadManager.DownloadStatus?) {
        when (status) {
            is VideoDownloadManager.DownloadStatus.NotStarted -> showDownloadBtn(view)
            is VideoDownloadManager.DownloadStatus.Started -> showProgressBar(view, 0f)
            is VideoDownloadManager.DownloadStatus.InProgress -> showProgressBar(view, status.progress)
            is VideoDownloadManager.DownloadStatus.Error -> showDownloadBtn(view)
            is VideoDownloadManager.DownloadStatus.Completed -> showPlayBtn(view)
            null -> Unit
        }
    }

    private fun showDownloadBtn(view: View) {
        view.findViewById<ImageView>(R.id.btnDownload).visible()
        view.findViewById<ImageView>(R.id.btnPlay).gone()
        view.findViewById<ProgressBar>(R.id.downloadProgressBar).gone()
    }

    private fun showPlayBtn(view: View) {
        view.findViewById<ProgressBar>(R.id.downloadProgressBar).gone()
        view.findViewById<ImageView>(R.id.btnDownload).gone()
        view.findViewById<ImageView>(R.id.btnPlay).visible()
    }

    /**
     * The progress value is scaled by 100 before it is set, so 0.42 becomes 42; Started is shown
     * as 0.
     */
    private fun showProgressBar(view: View, progress: Float) {
        view.findViewById<ImageView>(R.id.btnPlay).gone()
        view.findViewById<ImageView>(R.id.btnDownload).gone()
        view.findViewById<ProgressBar>(R.id.downloadProgressBar).apply {
            visible()
            setProgress((progress * 100).toInt())
        }
    }

    private fun setupTitle(view: View, model: WorkoutPreviewModel.ExerciseViewModel) {
        // The weight suffix is added only when the exercise takes weight and the weight is above
        // zero, e.g. "Squat" with 20 gets a space plus the formatted template; a null name leaves
        // just the suffix.
        val weightText =
            if (model.exerciseInfo.isWithWeight && model.exercise.weight > 0f) {
                " " + itemView.context.getString(R.string.weight_kg_template)
                    .format(model.exercise.weight.toNormalText())
            } else ""
        view.findViewById<TextView>(R.id.tvTitle).text =
            (model.exerciseInfo.name?.get() ?: "") + weightText
    }
}
