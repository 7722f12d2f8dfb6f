/*
 * Sends like requests for feeds and trainings to Firebase callable functions and reports the
 * outcome through callbacks. Each method passes the item id, the user id and the likes count as a
 * map payload. On success it logs the returned data. On failure it logs the exception and hands it
 * to onError. The call is asynchronous, so the method returns before either listener runs, and
 * both callbacks default to doing nothing.
 */
package com.lorralor.new_android.utils

import com.google.firebase.functions.FirebaseFunctions
import timber.log.Timber

object LikeUtils {
    fun tryToLikeFeed(
        feedId: String,
        userId: String,
        likesCount: Int,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ) {
        Timber.d("tryToLikeFeed -> feedId=$feedId, likesCount=$likesCount")

        // The map keys form the payload sent to the callable named "likeFeed".
        FirebaseFunctions.getInstance()
            .getHttpsCallable("likeFeed")
            .call(
                mapOf(
                    "feedId" to feedId,
                    "userId" to userId,
                    "likesCount" to likesCount,
                )
            )
            .addOnSuccessListener { result ->
                Timber.d("tryToLikeFeed success -> feed=${result.data}")

                // The result data is only logged and never passed to onSuccess.
                onSuccess.invoke()
            }
            .addOnFailureListener { exception ->
                Timber.e(exception)

                onError.invoke(exception)
            }
    }

    fun tryToLikeTraining(
        trainingId: String,
        userId: String,
        likesCount: Int,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ) {
        Timber.d("tryToLikeTraining -> trainingId=$trainingId, likesCount=$likesCount")

        // Same flow as tryToLikeFeed, with the id sent under the key "trainingId" to
        // "likeTraining".
        FirebaseFunctions.getInstance()
            .getHttpsCallable("likeTraining")
            .call(
                mapOf(
                    "trainingId" to trainingId,
                    "userId" to userId,
                    "likesCount" to likesCount,
                )
            )
            .addOnSuccessListener { result ->
                Timber.d("tryToLikeTraining success -> result=${result.data}")

                onSuccess.invoke()
            }
            .addOnFailureListener { exception ->
                Timber.e(exception)

                onError.invoke(exception)
            }
    }
}
