/*
 * Reads one user's profile document from the Firestore server and wraps the task's success,
 * failure and cancel callbacks in an Rx Single. The result, mapped to a ProfileRealm, or the error
 * then reaches the caller's callbacks on the Android main thread.
 */
package com.lorralor.new_android.utils

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.Profile
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

object ProfileUtils {

    fun loadProfile(
        userId: String,
        onSuccess: (ProfileRealm) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        Timber.d("loadProfile -> userId=$userId, thread=${Thread.currentThread().name}")
        // Source.SERVER skips the local cache, so an offline device gets a failure rather than
        // cached data.
        val fsTask = FirebaseFirestore
            .getInstance()
            .collection("profiles")
            .document(userId)
            .get(Source.SERVER)

        val single = Single
            .create<Profile> { emitter ->
                fsTask.addOnSuccessListener { doc ->
                    val result = doc.toObject(Profile::class.java)
                    // toObject yields null for a missing document, which is reported as
                    // DocNotFoundException instead of an empty profile.
                    if (result != null) {
                        emitter.onSuccess(result)
                    } else {
                        emitter.onError(DocNotFoundException())
                    }
                }
                fsTask.addOnFailureListener {
                    emitter.onError(it)
                }
                fsTask.addOnCanceledListener {
                    emitter.onError(TaskCancelException())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
        // Subscribing here starts delivery at once; errors are logged before being passed to the
        // caller.
        single.subscribeBy(onSuccess = { result ->
            Timber.d("loadProfile success -> result=$result, thread=${Thread.currentThread().name}")
            onSuccess(ProfileRealm.fromFirestoreObject(result))
        }, onError = {
            Timber.e(it)
            onError(it)
        })
    }
}
