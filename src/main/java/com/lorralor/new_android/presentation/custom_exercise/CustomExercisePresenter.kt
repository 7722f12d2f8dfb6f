/*
 * Backs a screen for creating or editing a user-defined exercise. It loads or builds an
 * ExerciseRealm, then view callbacks set its name, distance and weight flags and cover image, and
 * save or delete stores it in Realm. The exercise is held as a detached copy that the callbacks
 * change in memory; only delete and save write it back with copyToRealmOrUpdate. Saving runs
 * onSaveClick, then allIsValid, then save, which may first upload an image to Firebase Storage and
 * resolve its download URL. It then appends that URL to the cover list and calls
 * tryToSaveExercise.
 */
package com.lorralor.new_android.presentation.custom_exercise

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.CaloriesCalculatesRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.ImageRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getCustomExerciseById
import com.lorralor.new_android.utils.randomId
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withString
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random
import timber.log.Timber

@InjectViewState
class CustomExercisePresenter(private val exerciseId: String) : BasePresenter<CustomExerciseView>() {

    private val random = Random()
    /**
     * An unmanaged copy, so setters can run outside a Realm transaction. Changes reach the
     * database only through copyToRealmOrUpdate.
     */
    private val exercise: ExerciseRealm

    /**
     * The edited name is kept apart from the exercise until tryToSaveExercise, where it becomes
     * both the en and ru text.
     */
    private var name: String
    /**
     * Empty until the user picks an image. save checks whether it is empty to decide if an upload
     * is needed.
     */
    private var localAvatarPath: String

    init {
        // When the lookup returns null, a fresh exercise with a new random id is built instead.
        exercise = getCustomExerciseById(realm, exerciseId)?.let {
            realm.copyFromRealm(it)
        } ?: initialCustomExercise()

        // Only the English text seeds the name. A null name gives an empty string, which fails
        // validation on save.
        name = exercise.name?.en ?: ""
        localAvatarPath = ""

        viewState.setupExerciseInfo(exercise)
        viewState.enableDeletion(exerciseId.isNotBlank())
    }

    /**
     * These calorie defaults match the state that onIsDistanceChanged(false) sets, with 0.5 per
     * attempt. distanceCoefficient and additionalWeightCoefficient are not set here.
     */
    private fun initialCustomExercise(): ExerciseRealm {
        return ExerciseRealm().apply {
            id = randomId()

            val currentUser = FirebaseAuth.getInstance().currentUser
            userId = currentUser?.uid ?: ""

            isCustom = true
            // nextInt(colors.size) yields an index from 0 to 4, so each of the five colors is
            // equally likely.
            color = colors[random.nextInt(colors.size)]
            caloriesCalculates = CaloriesCalculatesRealm().apply {
                caloriesPerAttempt = 0.5f
                caloriesPerHour = 500.0f
                difficultyCoefficient = 1.0f
                userWeightCoefficient = 0.014f
            }
        }
    }

    fun onNameChanged(name: String) {
        viewState.hideNameError()
        this.name = name
    }

    fun onSetupPhotoClick() {
        viewState.openImagePicker()
    }

    /**
     * Distance mode sets the per-attempt value to 0 and uses a 0.2 distance coefficient. Otherwise
     * it uses 0.5 per attempt with no distance term. Safe calls leave the values unchanged when
     * caloriesCalculates is null.
     */
    fun onIsDistanceChanged(isDistance: Boolean) {
        exercise.isWithDistance = isDistance
        if (isDistance) {
            exercise.caloriesCalculates?.caloriesPerAttempt = 0.0f
            exercise.caloriesCalculates?.distanceCoefficient = 0.2f
        } else {
            exercise.caloriesCalculates?.caloriesPerAttempt = 0.5f
            exercise.caloriesCalculates?.distanceCoefficient = 0.0f
        }
    }

    /**
     * The flag and additionalWeightCoefficient change together: 1.0 when weight is on, 0.0 when it
     * is off.
     */
    fun onIsWeightChanged(isWeight: Boolean) {
        exercise.isWithWeight = isWeight
        if (isWeight) {
            exercise.caloriesCalculates?.additionalWeightCoefficient = 1.0f
        } else {
            exercise.caloriesCalculates?.additionalWeightCoefficient = 0.0f
        }
    }

    /**
     * Only records the path and previews it. The upload waits until save.
     */
    fun onImageSelected(path: String) {
        localAvatarPath = path
        viewState.setupCoverImage(localAvatarPath)
    }

    fun onSaveClick() {
        if (allIsValid()) {
            save()
        } else {
            viewState.showEmptyNameError()
        }
    }

    fun onDeleteClick() {
        viewState.openDeletionConfirmation()
    }

    fun onExerciseDeleteConfirmed() {
        // A soft delete: the record stays in Realm with isDeleted set instead of being removed.
        exercise.isDeleted = true
        realm.executeTransaction {
            it.copyToRealmOrUpdate(exercise)
        }
        viewState.goBack()
    }

    fun onBackPressed() {
        viewState.showExitConfirmation()
    }

    /**
     * Only the name is checked. A name of only spaces passes, because isNotEmpty does not trim.
     */
    private fun allIsValid(): Boolean {
        return name.isNotEmpty()
    }

    private fun save() {
        // Saving requires a picked local image or an existing cover; without either the user only
        // gets a toast and nothing is stored.
        if (localAvatarPath.isNotEmpty()) {
            tryToUploadCover {

                // The URL is appended, so an exercise that already has covers keeps them and gains
                // one more.
                with(exercise.cover) {
                    add(ImageRealm().apply {
                        url = it
                    })
                }

                tryToSaveExercise()
            }
        } else if (exercise.cover.isNotEmpty()) {
            tryToSaveExercise()
        } else {
            viewState.toastShort(R.string.error_empty_image)
        }
    }

    /**
     * Called by the view rather than by save. After a successful upload and URL lookup, it appends
     * the cover and saves.
     */
    fun uploadDefaultBitmap(bitmap: Bitmap) {
        tryToUploadDefaultBitmap(bitmap) {
            with(exercise.cover) {
                add(ImageRealm().apply {
                    url = it
                })
            }

            tryToSaveExercise()
        }
    }

    private fun tryToSaveExercise() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        // userId is refreshed from the signed-in Firebase user, or set to an empty string if no
        // one is signed in.
        exercise.userId = currentUser?.uid ?: ""

        exercise.name = LocalizedTextRealm().apply {
            en = name
            ru = name
        }

        // createdAt is set only once. An edited exercise whose timestamp is already positive keeps
        // it.
        if (exercise.createdAt <= 0L) {
            exercise.createdAt = System.currentTimeMillis()
        }

        realm.executeTransaction {
            it.copyToRealmOrUpdate(exercise)
        }

        // Only creations are logged. The logged id is the random one assigned in
        // initialCustomExercise.
        if (exerciseId.isBlank()) {//creation
            App.analytics.logEvent(
                "Save custom exercise",
                Bundle()
                    .withString(
                        "exercise_id",
                        exercise.id
                    )
                    .withString(
                        "exercise_name",
                        exercise.name?.en ?: ""
                    )
                    .withBool(
                        "is_distance",
                        exercise.isWithDistance
                    )
                    .withBool(
                        "is_weight",
                        exercise.isWithWeight
                    )
            )
        }

        viewState.showSuccessCreation()
        // Passing the id back lets the caller know which exercise was saved.
        viewState.goBack(exercise.id)
    }

    private fun saveInFirebase() {
        FirebaseFirestore.getInstance()
            .collection("custom_exercises")
            .document(exercise.id)
            .set(ExerciseRealm.toFirestoreObject(exercise))
            .addOnFailureListener { it.printStackTrace() }
            .addOnSuccessListener { }
    }

    private fun tryToUploadDefaultBitmap(bitmap: Bitmap, onSuccess: (String) -> Unit) {
        viewState.showProgress()

        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled just
        // after, so callers must not use it afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val data = baos.toByteArray()

        bitmap.recycle()

        val storageRef = FirebaseStorage.getInstance().reference
        // A random name keeps uploads apart in storage, as in the file upload below.
        val path = "profile_avatars/${randomId()}"
        val uploadTask = storageRef.child(path).putBytes(data)

        uploadTask.addOnFailureListener {
            viewState.toastShort(R.string.msg_error_upload_cover)
            Timber.e(it)
            viewState.hideProgress()
        }.addOnSuccessListener { taskSnapshot ->
            val remotePath = taskSnapshot.metadata?.path ?: ""

            fullImageUrl(remotePath) {
                onSuccess(it)
            }
            // Progress is hidden when the upload finishes, while the download URL is still being
            // resolved. onSuccess runs later, from fullImageUrl.
            viewState.hideProgress()
        }
    }

    private fun tryToUploadCover(onSuccess: (String) -> Unit) {
        viewState.showProgress()
        val fileUri = Uri.fromFile(File(localAvatarPath))
        val storageRef = FirebaseStorage.getInstance().reference
        // The local file name follows a random prefix; for example, photo.jpg is stored as
        // profile_avatars/<random id>_photo.jpg.
        val path = "profile_avatars/${randomId()}_${fileUri.lastPathSegment}"
        val uploadTask = storageRef.child(path).putFile(fileUri)

        uploadTask.addOnFailureListener {
            viewState.toastShort(R.string.msg_error_upload_cover)
            Timber.e(it)
            viewState.hideProgress()
        }.addOnSuccessListener { taskSnapshot ->
            val remotePath = taskSnapshot.metadata?.path ?: ""

            fullImageUrl(remotePath) {
                onSuccess(it)
            }
            viewState.hideProgress()
        }
    }

    /**
     * Turns a storage path into a download URL. On failure it only logs, so onSuccess never runs
     * and the exercise is not saved.
     */
    private fun fullImageUrl(path: String, onSuccess: (String) -> Unit) {
        FirebaseStorage.getInstance().reference.child(path).downloadUrl.addOnSuccessListener {
            onSuccess(it.toString())
        }.addOnFailureListener {
            Timber.e(it)
        }
    }

    companion object {
        /**
         * Opaque ARGB colors; a new exercise gets one of them at random.
         */
        val colors = arrayOf(
            0xFF44B6F7.toInt(),
            0xFFE9DE35.toInt(),
            0xFF4BD458.toInt(),
            0xFFFF5262.toInt(),
            0xFFF78E11.toInt()
        )
    }
}
