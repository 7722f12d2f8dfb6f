package com.lorralor.new_android.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.graphics.Paint

/**
 * Paint setters that return the paint, so a paint can be built in one chain.
 */
fun Paint.withColor(color: Int): Paint = apply { this.color = color }

fun Paint.withStyle(style: Paint.Style): Paint = apply { this.style = style }

fun Paint.withStrokeWidth(width: Float): Paint = apply { strokeWidth = width }

/**
 * Animator setters that return the animator itself, so it can still be started in the chain.
 */
fun <T : Animator> T.withInterpolator(interpolator: TimeInterpolator): T =
    apply { this.interpolator = interpolator }

/**
 * The action runs when the animation ends, also after a cancel.
 */
fun <T : Animator> T.doOnEnd(action: () -> Unit): T = apply {
    // Each call adds one more listener and none is removed, so every action passed this way runs.
    addListener(object : AnimatorListenerAdapter() {
        // onAnimationEnd also comes after cancel(), so the action cannot tell a cancel from a
        // finish.
        override fun onAnimationEnd(animation: Animator) {
            action()
        }
    })
}
