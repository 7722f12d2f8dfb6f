package com.lorralor.new_android

import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Android creates the manifest's content providers as the process starts, Robolectric only when
 * asked: androidx.startup's provider sets WorkManager up (the workout reminders). The first test's
 * WorkManager serves the later ones.
 */
fun startManifestProviders() {
    try {
        // getInstance throws IllegalStateException until WorkManager is initialized, so the
        // provider is set up once per process.
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
    } catch (notStarted: IllegalStateException) {
        // The authority is the package name plus ".androidx-startup", as androidx.startup declares
        // it.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorralor.new_android.androidx-startup")
    }
}
