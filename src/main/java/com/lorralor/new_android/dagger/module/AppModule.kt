/*
 * Dagger module that hands the application Context it was built with to the graph as a singleton,
 * and builds one SocialNetworkHelper from that same Context.
 */
package com.lorralor.new_android.dagger.module

import android.content.Context

import com.lorralor.new_android.social_network.SocialNetworkHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule (private val applicationContext: Context) {

    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        return applicationContext
    }

    @Provides
    @Singleton
    fun provideSocialNetwork(): SocialNetworkHelper = SocialNetworkHelper(applicationContext)

}
