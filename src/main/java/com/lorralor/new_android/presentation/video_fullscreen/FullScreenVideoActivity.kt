/*
 * Fullscreen screen that plays one exercise's video. It reads the exercise id from its launch
 * intent and passes it to the presenter. As the presenter calls the view methods, the screen
 * switches between a progress bar, an error view with a retry button, and a looping video player.
 * Dragging the hauler view away closes the screen.
 */
package com.lorralor.new_android.presentation.video_fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.activity_video_view_fullscreen.*

class FullScreenVideoActivity : BaseActivityView(), FullScreenVideoView {

    // The intent extra key is shared by createIntent, which writes the id, and providePresenter,
    // which reads it back.
    companion object {
        const val EXERCISE_ID = "EXERCISE_ID"

        fun createIntent(context: Context, exerciseId: String): Intent =
                Intent(context, FullScreenVideoActivity::class.java).putExtra(EXERCISE_ID, exerciseId)
    }

    @InjectPresenter
    lateinit var presenter: FullScreenVideoPresenter

    // If the extra is missing, the presenter is built with an empty id rather than null.
    @ProvidePresenter
    fun providePresenter() = FullScreenVideoPresenter(intent.getStringExtra(EXERCISE_ID) ?: "")

    override fun getLayoutResID(): Int = R.layout.activity_video_view_fullscreen

    override fun setupView(savedInstanceState: Bundle?) {
        // The toolbar's top margin equals the status bar height, so the toolbar sits just below
        // the status bar.
        toolbar.setTopMargin(statusBarHeight())

        btnBack.setOnClickListener { onBackPressed() }
        // Retry asks the presenter to run the whole lookup, download and play sequence again.
        btnTryAgain.setOnClickListener {
            presenter.onTryAgainClick()
        }

        // A completed drag-to-dismiss gesture closes the activity without going through
        // onBackPressed.
        haulerView.setOnDragDismissedListener { finish() }
    }

    // Hides the progress bar and shows the empty view with the no-video message and a retry
    // button.
    override fun showNoVideoError() {
        progressBar.gone()
        emptyView.visible()

        tvEmptyViewTitle.setText(R.string.video_download_error_no_video)
        btnTryAgain.visible()
    }

    override fun showCantDownloadVideoError() {
        progressBar.gone()
        emptyView.visible()

        tvEmptyViewTitle.setText(R.string.video_download_error_cant_download)
        btnTryAgain.visible()

    }

    override fun showProgressBar(progress: Float) {
        progressBar.visible()
        emptyView.gone()
    }

    // Hides the progress bar and empty view so only the player shows.
    override fun setupVideo(videoPath: String) {
        emptyView.gone()
        progressBar.gone()
        videoView.visible()

        // A data-source failure is logged and shows the download error view with its retry button
        // instead of playback.
        try {
            videoView.setDataSource(videoPath)
        } catch (e: Throwable) {
            e.printStackTrace()
            videoView.gone()
            showCantDownloadVideoError()
            return
        }
        // Looping is set before prepare, and playback starts only in the prepare callback, once
        // the source is ready.
        videoView.isLooping = true
        videoView.prepare {
            videoView.start()
        }
    }
}
