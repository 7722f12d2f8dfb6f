/*
 * Downloads exercise videos into the app's files directory and tracks each video URL's state as a
 * stream that replays its latest value. initialize must run before anything else: it sets the
 * lateinit path and preferences, marks every URL already saved in preferences as Completed, and
 * configures the downloader. downloadExerciseVideo starts a download only when the URL is not
 * already started, in progress or completed, pushes progress into that URL's subject, and saves
 * the file path on success. downloadVideoForExercises merges several of these streams into one
 * overall progress stream. All callers share the same status map, which is keyed by URL.
 */
package com.lorralor.new_android.utils

import android.content.Context

import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.Progress
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.ExerciseRealm

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.util.HashMap

object VideoDownloadManager {

    /**
     * States pushed into each URL's subject. InProgress carries a fraction of currentBytes over
     * totalBytes.
     */
    sealed class DownloadStatus {
        object NotStarted: DownloadStatus()
        object Started: DownloadStatus()
        data class InProgress(val progress: Float): DownloadStatus()
        object Completed: DownloadStatus()
        data class Error(val message: String?): DownloadStatus()
    }

    private lateinit var context: Context
    private lateinit var path: String
    private lateinit var preferences: Preferences
    private lateinit var videoPaths: HashMap<String, String>
    /**
     * One subject per video URL. A BehaviorSubject hands its latest status to each new subscriber,
     * so late subscribers still see Completed or the current progress.
     */
    private val downloadStatus = hashMapOf<String, BehaviorSubject<DownloadStatus>>()


    fun initialize(context: Context, preferences: Preferences) {
        this.context = context
        this.path = context.filesDir?.absolutePath ?: ""
        this.preferences = preferences
        this.videoPaths = preferences.getDownloadedVideos() ?: hashMapOf()
        // Videos stored in preferences are already on disk
        this.videoPaths.entries.forEach {
            downloadStatus[it.key] = BehaviorSubject.create()
            downloadStatus[it.key]?.onNext(DownloadStatus.Completed)
        }

        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(100000)
            .setConnectTimeout(100000)
            .build()
        PRDownloader.initialize(this.context, config)
    }

    fun videoPath(videoUrl: String): String? {
        return videoPaths[videoUrl]
    }

    /**
     * A subject is created and seeded with NotStarted only for an unknown URL, so an existing
     * status is never overwritten.
     */
    fun downloadStatus(videoUrl: String): BehaviorSubject<DownloadStatus> {
        if (downloadStatus[videoUrl] == null) {
            downloadStatus[videoUrl] = BehaviorSubject.create()
            downloadStatus[videoUrl]?.onNext(DownloadStatus.NotStarted)
        }
        return downloadStatus[videoUrl]!!
    }

    fun downloadExerciseVideo(exerciseId: String, videoUrl: String): BehaviorSubject<DownloadStatus> {
        // A subject created here has no value yet, so the check below falls through and a download
        // begins.
        if (downloadStatus[videoUrl] == null) {
            downloadStatus[videoUrl] = BehaviorSubject.create()
        }

        val value = downloadStatus[videoUrl]?.value
        // NotStarted and Error fall through, so a URL that failed is retried on the next call. A
        // running or finished URL just gets its existing subject back.
        if (value is DownloadStatus.Completed
            || value is DownloadStatus.Started
            || value is DownloadStatus.InProgress) {
            return downloadStatus[videoUrl]!!
        }

        downloadStatus[videoUrl]?.onNext(DownloadStatus.Started)
        PRDownloader
            .download(videoUrl, path, "shortVideo_$exerciseId")
            .build()
            .setOnProgressListener(object : OnProgressListener {
                override fun onProgress(progress: Progress) {
                    // For example, 250 of 1000 bytes emits InProgress(0.25).
                    downloadStatus[videoUrl]?.onNext(DownloadStatus.InProgress(progress.currentBytes.toFloat() / progress.totalBytes))
                }
            })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // The stored path joins the same directory and file name passed to download,
                    // so videoPath points at the file on disk. Preferences are updated before
                    // Completed is emitted.
                    videoPaths[videoUrl] = "${path}${File.separator}shortVideo_$exerciseId"
                    preferences.updateDownloadedVideos(videoPaths)
                    downloadStatus[videoUrl]?.onNext(DownloadStatus.Completed)
                }

                override fun onError(error: com.downloader.Error) {
                    downloadStatus[videoUrl]?.onNext(DownloadStatus.Error("Can't download"))
                }
            })
        return downloadStatus[videoUrl]!!
    }

    fun downloadVideoForExercises(vararg exercises: ExerciseRealm): Observable<DownloadStatus> {
        return Observable.create { emitter ->
            val downloadProgress = hashMapOf<String, Float>()
            // Counts finished exercises, including those with no video. The stream completes when
            // this reaches exercises.size.
            var downloads = 0
            val disposables = CompositeDisposable()
            // Disposing the returned stream disposes every per-video subscription. The downloads
            // themselves are not cancelled here.
            emitter.setDisposable(disposables)

            emitter.onNext(DownloadStatus.Started)
            exercises.forEach { exerciseRealm ->

                val exerciseId = exerciseRealm.id
                // An exercise with no video counts as done without a download.
                val url = exerciseRealm.videoList.firstOrNull()?.url ?: ""
                if (url.isEmpty()) {
                    downloads++
                    downloadProgress[exerciseId] = 1f
                    if (downloads == exercises.size) emitter.onComplete()
                    return@forEach
                }
                // An already downloaded video replays Completed at once on subscribe, so it is
                // counted immediately.
                downloadExerciseVideo(exerciseId, url)
                    .subscribeBy(
                        onNext = {
                            if (emitter.isDisposed) return@subscribeBy

                            when (it) {
                                is DownloadStatus.Completed -> {
                                    // For example, with 4 exercises and no other progress yet, the
                                    // first Completed sets its entry to 1 and emits 1/4 = 0.25.
                                    // The last one completes the stream instead of emitting 1.0.
                                    downloads++
                                    if (downloads == exercises.size) {
                                        emitter.onComplete()
                                    } else {
                                        downloadProgress[exerciseRealm.id] = 1f
                                        emitter.onNext(DownloadStatus.InProgress(downloadProgress.values.sum() / exercises.size))
                                    }
                                }
                                is DownloadStatus.InProgress -> {
                                    downloadProgress[exerciseRealm.id] = it.progress
                                    emitter.onNext(DownloadStatus.InProgress(downloadProgress.values.sum() / exercises.size))
                                }
                                is DownloadStatus.Error -> {
                                    // One failed video fails the whole batch, and the downloader's
                                    // message is not passed on.
                                    emitter.onError(IllegalStateException())
                                }
                                else -> {}
                            }
                        },
                        onError = emitter::onError
                    ).addTo(disposables)
            }
        }
    }

    fun isDownloaded(videoUrl: String): Boolean {
        val status = downloadStatus[videoUrl] ?: return false
        // Unknown URLs return false. A URL only counts once Completed was emitted, either at
        // initialize or after a download.
        return status.value == DownloadStatus.Completed
    }
}
