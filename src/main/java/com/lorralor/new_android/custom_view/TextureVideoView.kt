package com.lorralor.new_android.custom_view

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * Plays one video file on a TextureView, so the video can be scaled and moved like any other view.
 * The player draws once both the texture is available and the video is prepared.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /**
     * The player and the surface arrive in either order; whichever comes second links them, in
     * setDataSource or in onSurfaceTextureAvailable.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var isPrepared = false
    /**
     * Whether the video starts again at its end; kept for a video set later too.
     */
    var isLooping = false
        /**
         * setLooping(Boolean) below would clash on the JVM with this setter, so the setter gets
         * another JVM name.
         */
        @JvmName("assignLooping") set(looping) {
            field = looping
            mediaPlayer?.isLooping = looping
        }

    init {
        surfaceTextureListener = this
    }

    /**
     * Replaces any video set before with the file at path.
     */
    fun setDataSource(path: String?) {
        // The old player is released first, so only one player holds a decoder.
        release()
        isPrepared = false
        mediaPlayer = MediaPlayer().apply {
            // If this throws, mediaPlayer stays null and later calls do nothing.
            setDataSource(path)
            // Carries over a looping choice made before the video was set.
            isLooping = this@TextureVideoView.isLooping
            // Attached now if the texture is already available; otherwise
            // onSurfaceTextureAvailable does it.
            surface?.let { setSurface(it) }
        }
    }

    /**
     * Prepares the video in the background; onPrepared gets the player once it knows the video's
     * size.
     */
    fun prepare(onPrepared: (MediaPlayer) -> Unit) {
        // Without a video set this does nothing and onPrepared never runs. Call it once per
        // setDataSource, because MediaPlayer throws IllegalStateException when prepared twice.
        mediaPlayer?.apply {
            // From here on, start, pause and restart take effect.
            setOnPreparedListener { player ->
                isPrepared = true
                onPrepared(player)
            }
            // Returns at once; preparing continues in the background.
            prepareAsync()
        }
    }

    fun setLooping(looping: Boolean) {
        isLooping = looping
        mediaPlayer?.isLooping = looping
    }

    fun start() {
        // A start before preparing is ignored rather than queued, so start from onPrepared.
        if (isPrepared) mediaPlayer?.start()
    }

    fun pause() {
        // Pausing is skipped unless the player is playing.
        if (isPrepared && mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
    }

    /**
     * Plays again from the first frame.
     */
    fun restart() {
        if (!isPrepared) return
        mediaPlayer?.seekTo(0)
        mediaPlayer?.start()
    }

    private fun release() {
        // A released player cannot be reused, so the reference is dropped. Playing again needs
        // setDataSource and prepare.
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }

    override fun onDetachedFromWindow() {
        // Leaving the window frees the player; after reattaching, a video must be set and prepared
        // again.
        release()
        super.onDetachedFromWindow()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // The surface is kept so that a player set later can draw on it.
        surface = Surface(surfaceTexture).also { mediaPlayer?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // The player is detached before the surface is released, so it never draws into a released
        // surface.
        mediaPlayer?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }
}
