/*
 * Writable reference bound to one holder's mediaPlayer. Both get and set go straight to that
 * holder's property, so a player assigned elsewhere is what the next get returns.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.media.MediaPlayer

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to the holder's mediaPlayer, a lateinit that holds no null; set takes a
 * MediaPlayer.
 */
internal class ScaleVideoViewMediaPlayerReference(holder: BaseExerciseHolder) :
    MutablePropertyReference0(holder) {
    override fun get() = (receiver as BaseExerciseHolder).mediaPlayer

    /**
     * The value is cast to MediaPlayer before it is stored, so null or any other type throws
     * instead of reaching the holder.
     */
    override fun set(value: Any?) {
        (receiver as BaseExerciseHolder).mediaPlayer = value as MediaPlayer
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseExerciseHolder::class.java)

    override val name: String get() = "mediaPlayer"

    /**
     * Owner, name and this signature identify the reference as BaseExerciseHolder.mediaPlayer for
     * reflection.
     */
    override fun getSignature(): String = "getMediaPlayer()Landroid/media/MediaPlayer;"
}
