/*
 * Applies Firebase Remote Config settings with a zero minimum fetch interval and, once they are
 * set, fetches and activates the remote values, logging each step's outcome through Timber.
 * initialize() must be called to start this chain. The fetch is started only from the success
 * branch of the settings task, so a failed settings call leaves it unstarted.
 */
package com.lorralor.new_android

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber

object RemoteConfiguration {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun initialize() {

        // A minimum fetch interval of 0 lets every fetch go to the server instead of the cache.

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("setConfigSettings -> success")
                    // The fetch runs only after the settings succeed, so the zero interval is
                    // already in force for it.
                    fetchAndActivateRemoteConfig()
                } else Timber.d("setConfigSettings -> exception: ${task.exception?.printStackTrace()}")
            }
    }

    private fun fetchAndActivateRemoteConfig(
        onSuccess: () -> Unit = {}
    ) {
        Timber.d("fetchAndActivateRemoteConfig -> start")
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // This is true when newly fetched values were activated, and false when the
                    // active values were already current.
                    val updated = task.result
                    Timber.d("fetchAndActivateRemoteConfig -> configParamsUpdated: $updated")
                    Timber.d(
                        "fetchAndActivateRemoteConfig -> configs: ${remoteConfig.all.map { "${it.key}:${it.value?.asString()}" }
                        }"
                    )
                    onSuccess()
                } else Timber.d("fetchAndActivateRemoteConfig -> exception: ${task.exception?.printStackTrace()}")
            }
    }
}
