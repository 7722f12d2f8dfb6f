package com.lorralor.new_android.presentation.workout.holders

import android.media.MediaPlayer

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to BaseExerciseHolder.mediaPlayer bound to one holder; get and set always act
 * on that holder's current player (a lateinit, never null once set).
 */
internal class CalculateHeightCoverMediaPlayerReference(holder: BaseExerciseHolder) :
    MutablePropertyReference0(holder) {
    override fun get() = (receiver as BaseExerciseHolder).mediaPlayer

    override fun set(value: Any?) {
        (receiver as BaseExerciseHolder).mediaPlayer = value as MediaPlayer
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseExerciseHolder::class.java)

    override val name: String get() = "mediaPlayer"

    /**
     * JVM getter signature; it must match the real getter name and return type or reflection on
     * this reference breaks.
     */
    override fun getSignature(): String = "getMediaPlayer()Landroid/media/MediaPlayer;"
}
