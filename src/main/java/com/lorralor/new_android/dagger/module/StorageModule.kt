/*
 * Dagger module exposing a singleton Preferences that wraps the default SharedPreferences of the
 * given Context, so injections within the singleton-scoped component reuse one wrapper.
 */
package com.lorralor.new_android.dagger.module

import android.content.Context
import android.preference.PreferenceManager

import com.lorralor.new_android.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class StorageModule(private val applicationContext: Context) {

    @Provides
    @Singleton
    fun providePreferences(): Preferences {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        return Preferences(prefs)
    }

}
