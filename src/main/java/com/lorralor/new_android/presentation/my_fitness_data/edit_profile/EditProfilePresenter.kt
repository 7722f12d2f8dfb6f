/*
 * Drives a profile-editing screen that is used both to edit an existing profile and, when a
 * BaseUserInfo is passed in, during account creation. On construction it reads anonymity from
 * FirebaseAuth, loads the stored self profile, injects the managers and prefills the view. Edits
 * collect in userInfo. Saving first uploads any local avatar to Firebase Storage and resolves its
 * download URL, then writes the name and URL into the profile, stores it in realm and navigates
 * away. Logout signs out of Intercom and Firebase and wipes the managers, preferences and
 * database.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import android.net.Uri
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.FavoriteTrainingsManager
import com.lorralor.new_android.utils.FavoritesExerciseManager
import com.lorralor.new_android.utils.clearUserDataFromDB
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.randomId
import io.intercom.android.sdk.Intercom
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@InjectViewState
class EditProfilePresenter(
    private val isSignUpForPurchaseTraining: Boolean,
    private var userInfo: BaseUserInfo?
) : BasePresenter<EditProfileView>() {

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    @Inject
    lateinit var favoriteTrainingsManager: FavoriteTrainingsManager

    @Inject
    lateinit var favoritesExerciseManager: FavoritesExerciseManager

    /**
     * Computed from the constructor argument before setupUserInfo replaces a null userInfo, so it
     * reflects only what the caller passed.
     */
    private val isCreatingAccount = userInfo != null


    private val isAnonymous: Boolean
    private val profile: ProfileRealm?

    init {
        val auth = FirebaseAuth.getInstance()
        // A missing current user counts as not anonymous.
        isAnonymous = auth.currentUser?.isAnonymous ?: false
        // A null profile leaves the name and avatar unprefilled, and tryToSaveProfile then writes
        // nothing to realm.
        profile = realm.getSelfProfile().copyFromRealm()
        App.appComponent.inject(this)
        // The logout button is shown only to a non-anonymous user who is editing an existing
        // profile.
        viewState.setupBtnLogout(!isAnonymous && !isCreatingAccount)
        setupUserInfo()
        App.analytics.logScreen("EDIT_PROFILE")
    }

    private fun setupUserInfo() {
        // When editing, the avatar shown is the stored remote URL while localAvatarPath stays
        // empty, so saving without picking a new photo skips the upload.
        if (userInfo == null) {
            userInfo = BaseUserInfo()
            if (profile != null) {
                userInfo?.name = profile.name
                viewState.setupName(profile.name)
                viewState.setupAvatar(profile.avatarUrl)
            }
        } else {
            viewState.setupName(userInfo?.name ?: "")
            viewState.setupAvatar(userInfo?.localAvatarPath ?: "")
        }
    }


    fun onNameChanged(name: String) {
        App.analytics.logEvent("user name edited")
        // The name is trimmed, so a whitespace-only name is saved as an empty string.
        userInfo?.name = name.trim()
    }

    fun onAddPhotoClick() {
        viewState.openImagePicker()
    }

    fun onImageSelected(path: String) {
        App.analytics.logEvent("user photo edited")
        userInfo?.localAvatarPath = path
        viewState.setupAvatar(path)
    }

    fun onLogoutClick() {
        App.analytics.logButtonClick("CLICK_LOGOUT_EDIT_PROFILE_SCR")
        viewState.openConfirmationLogoutDialog()
    }

    fun onConfirmLogout() {
        Intercom.client().logout()
        FirebaseAuth.getInstance().signOut()
        favoritesExerciseManager.clear()
        favoriteTrainingsManager.clear()
        authorSubscriptionManager.clear()
        // Binders stay unsubscribed while preferences and the database are cleared, and are
        // resubscribed before navigating.
        App.instance.unsubscribeBinders()
        preferences.clear()
        realm.clearUserDataFromDB()
        App.instance.subscribeBinders()
        viewState.openSignUpScreen()
    }

    fun onSaveClick() {
        saveProfile()
    }

    private fun saveProfile() {
        // A null userInfo also counts as blank here and goes straight to saving.
        if (!userInfo?.localAvatarPath.isNullOrBlank()) {
            tryToUploadAvatar {
                // The profile is saved only from the success callback, so a failed upload or URL
                // lookup leaves it unsaved and the screen open.
                profile?.avatarUrl = it
                tryToSaveProfile()
            }
        } else {
            tryToSaveProfile()
        }
    }

    private fun tryToSaveProfile() {
        profile?.name = userInfo?.name ?: ""
        profile?.let { realm.saveProfile(it) }
        // Goes to the main screen only when creating an account outside the purchase sign-up flow;
        // every other case goes back.
        if (isCreatingAccount && !isSignUpForPurchaseTraining) viewState.openMainScreen() else viewState.goBack()
    }

    private fun tryToUploadAvatar(onSuccess: (avatarUrl: String) -> Unit) {
        viewState.showProgress()

        userInfo?.localAvatarPath?.let {
            val file = Uri.fromFile(File(it))
            val storageRef = FirebaseStorage.getInstance().reference
            // The random prefix keeps two uploads of the same file name, such as photo.jpg, from
            // sharing one storage path.
            val riversRef = storageRef.child("profile_avatars/${randomId()}_${file.lastPathSegment}")
            riversRef.putFile(file).apply {
                addOnSuccessListener { taskSnapshot ->
                    val path = taskSnapshot.metadata?.path ?: ""
                    fullImageUrl(path) { imageUrl ->
                        onSuccess(imageUrl)
                    }
                    viewState.hideProgress()
                }
                addOnFailureListener {
                    viewState.toastShort(R.string.msg_error_upload_avatar)
                    Timber.e(it)
                    viewState.hideProgress()
                }
            }
        }
    }

    /**
     * Resolves asynchronously; completion runs only on success, and a failure is only logged.
     */
    private fun fullImageUrl(urlGs: String, completion: (String) -> Unit) {
        val storageRef = FirebaseStorage.getInstance().reference
        val reference = storageRef.child(urlGs)
        reference.downloadUrl.addOnSuccessListener {
            completion(it.toString())
        }.addOnFailureListener {
            Timber.e(it)
        }
    }

}
