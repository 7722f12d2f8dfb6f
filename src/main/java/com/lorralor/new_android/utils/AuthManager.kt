/*
 * Signs a user into Firebase through VK, Facebook, Google or anonymously, and reports the outcome
 * through AuthCallback. A login method records the provider in authType and starts the provider's
 * flow. The host activity must pass its results to onActivityResult, which routes them by
 * authType. Each provider token becomes a Firebase credential; for VK, a cloud function supplies
 * an email and password. If the current user is anonymous, the credential is linked to that user,
 * and on a collision the code signs in instead. handleSuccessAuthFirebase then looks up the
 * Firestore profile and either reports a returning user or gathers a name and avatar for a new
 * one.
 */
package com.lorralor.new_android.utils

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.R
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKApi
import com.vk.sdk.api.VKError
import com.vk.sdk.api.VKParameters
import com.vk.sdk.api.VKRequest
import com.vk.sdk.api.VKResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.realm.Realm
import javax.inject.Inject
import org.jetbrains.anko.toast
import org.json.JSONObject
import timber.log.Timber

/**
 * The activity starts sign-in intents and is used for toasts, Glide loads and saving the avatar
 * file. authCallback is nullable; when it is null, every outcome is dropped without a report.
 */
class AuthManager(
        private val activity: Activity,
        private val authCallback: AuthCallback?
) {

    /**
     * For returning and anonymous users, onAuthSuccess gets null and false. Only
     * successGettingNewUserInfo passes a filled BaseUserInfo with isNewUser true.
     */
    interface AuthCallback {
        fun onAuthSuccess(userInfo: BaseUserInfo?, isNewUser: Boolean)
        fun onAuthError(e: Throwable)
        fun onAuthCanceled()
    }


    /**
     * Set only by checkAnonymousAccount. trySignUpUserViaVK checks whether it is non-null to
     * choose between creating a new VK account and linking to the current user.
     */
    private var oldAnonymousUser: FirebaseUser? = null

    /**
     * Call this before a VK login for that login to link an anonymous account. The value is stored
     * only when the flag is true and the current Firebase user is anonymous, and it is never
     * cleared afterwards.
     */
    fun checkAnonymousAccount(isLoginAnonymous: Boolean) {
        if (isLoginAnonymous) {
            FirebaseAuth.getInstance().currentUser?.let { user ->
                if (user.isAnonymous) {
                    oldAnonymousUser = user
                }
            }
        }
    }

    /**
     * Filled by App.appComponent.inject in init. handleSuccessAuthFirebase writes accountType
     * here, and finishLoginViaVK clears it.
     */
    @Inject
    lateinit var preferences: Preferences

    companion object {
        private const val RC_SIGN_IN = 3256
    }

    private val mAuth = FirebaseAuth.getInstance()
    /**
     * Starts as DEFAULT, so onActivityResult ignores results until a login method sets a provider.
     * It also selects the profile loader in processNewUser and the account type string.
     */
    private var authType = AuthType.DEFAULT
    /**
     * One shared instance that the profile loaders fill in stages, first the name and then the
     * avatar path, before it is reported.
     */
    private val userInfo by lazy { BaseUserInfo() }

    /**
     * The button is built in code and never placed in a layout. fbLogin clicks it to start the
     * Facebook flow, and the results reach fbCallbackManager through onActivityResult.
     */
    private val fbLoginButton = LoginButton(activity)
    private val fbCallbackManager = CallbackManager.Factory.create()

    /**
     * Assigned in init. loginGoogle and logout read it, so neither may run before construction
     * finishes.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    private enum class AuthType {
        DEFAULT, VK, FB, GOOGLE, ANONYMOUSLY
    }

    /**
     * init runs after the property initializers above it. The injection must come first because
     * preferences is lateinit.
     */
    init {
        App.appComponent.inject(this)
        initGoogleClient()
    }

    /**
     * Logging out first discards any cached VK token, so the login flow runs again. The result
     * arrives later through onActivityResult.
     */
    fun vkLogin() {
        authType = AuthType.VK
        VKSdk.logout()
        VKSdk.login(activity, "email")
    }

    /**
     * Logs out of Facebook first. On success the login result becomes a Firebase credential, a
     * cancel is reported as canceled, and a non-null error is shown as a toast and reported. A
     * null exception in onError reports nothing.
     */
    fun fbLogin() {
        authType = AuthType.FB
        LoginManager.getInstance().logOut()
        fbLoginButton.performClick()
        fbLoginButton.registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                Timber.tag("AUTH_ERROR").d("authManager.onSuccess")
                App.analytics.logEvent("signup_successfully", Bundle().withString("type", "Facebook"))
                loginResult?.let { firebaseAuthViaFacebook(it) }
            }

            override fun onCancel() {
                Timber.tag("AUTH_ERROR").d("authManager.onSuccess")
                App.analytics.logEvent("auth cancelled", Bundle().withString("type", "Facebook"))
                authCallback?.onAuthCanceled()
            }

            override fun onError(exception: FacebookException?) {
                exception?.let {
                    Timber.tag("AUTH_ERROR").d("authManager.onError")
                    App.analytics.logEvent("auth_error", Bundle().withString("type", "Facebook"))
                    activity.toast(it.localizedMessage)
                    authCallback?.onAuthError(it)
                }
            }
        })
    }

    /**
     * Signs out of the Google client before launching its sign-in intent, so an earlier account is
     * not reused. The result returns with RC_SIGN_IN.
     */
    fun loginGoogle() {
        authType = AuthType.GOOGLE
        googleSignInClient.signOut()
        activity.startActivityForResult(googleSignInClient.signInIntent, RC_SIGN_IN)
    }

    /**
     * This flow has no activity result. Firebase signs in directly, and handleSuccessAuthFirebase
     * then sees an anonymous user and reports onAuthSuccess(null, false).
     */
    fun loginAnonymously() {
        App.analytics.logLogin(AuthType.ANONYMOUSLY.toString())
        authType = AuthType.ANONYMOUSLY
        mAuth.signInAnonymously()
                .addOnSuccessListener { authResult ->
                    handleSuccessAuthFirebase(authResult)
                }.addOnFailureListener {
                    handleError(it)
                }
    }

    /**
     * The host activity must forward every result here. For Google, only RC_SIGN_IN with RESULT_OK
     * or RESULT_CANCELED is handled; other result codes are ignored without any callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (authType) {
            AuthType.VK -> onVkActivityResult(requestCode, resultCode, data)
            AuthType.FB -> fbCallbackManager.onActivityResult(requestCode, resultCode, data)
            AuthType.GOOGLE -> {
                if (requestCode == RC_SIGN_IN) {
                    when (resultCode) {
                        RESULT_OK -> onGoogleActivityResult(requestCode, resultCode, data)
                        RESULT_CANCELED -> {
                            App.analytics.logEvent("Google auth cancelled")
                            authCallback?.onAuthCanceled()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Signs out of all three providers and Firebase. authType keeps its last value.
     */
    fun logout() {
        VKSdk.logout()
        LoginManager.getInstance().logOut()
        googleSignInClient.signOut()
        mAuth.signOut()
    }

    /**
     * Requesting an ID token with the web client id is what gives the signed-in account the
     * idToken that firebaseAuthViaGoogle turns into a credential.
     */
    private fun initGoogleClient() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(activity.getString(R.string.web_client_id))
                .build()
        googleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Exactly one branch runs. For an anonymous user, onAnonymousUser merges and returns the user,
     * and onNotAnonymousUser skips. For a signed-in, non-anonymous user, only the sign-in runs. A
     * null current user makes the whole safe-call chain null, so the run block signs in.
     */
    private fun firebaseAuthViaFacebook(loginResult: LoginResult) {
        Timber.tag("AUTH_ERROR").d("authmanager.firebaseAuthViaFacebook")
        val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)

        val currentUser = mAuth.currentUser

        currentUser?.onAnonymousUser {
            Timber.tag("AUTH_ERROR").d("authmanager.onAnonymousUser")
            tryMergeAnonymousUserToFbAccount(credential)
        }?.onNotAnonymousUser {
            Timber.tag("AUTH_ERROR").d("authmanager.onNotAnonymousUser")
            trySignInFirebaseViaFb(credential)
        } ?: run {
            trySignInFirebaseViaFb(credential)
        }
    }

    /**
     * The analytics callback runs whether the link succeeds or falls back to signing in.
     */
    private fun tryMergeAnonymousUserToFbAccount(credential: AuthCredential) {
        App.analytics.logEvent("TRY_ANONYMOUS_TO_FB", null)
        tryMergeAnonymousUserToAccount(credential) {
            App.analytics.logLogin(AuthType.FB.toString())
        }
    }

    /**
     * The analytics callback runs only after Firebase accepts the credential.
     */
    private fun trySignInFirebaseViaFb(credential: AuthCredential) {
        Timber.tag("AUTH_ERROR").d("authmanager.trySignInFirebaseViaFb")
        trySignInFirebaseWithCredential(credential) {
            Timber.tag("AUTH_ERROR").d("authmanager.trySignInFirebaseViaFb.success")
            App.analytics.logSignUp(AuthType.FB.toString())
        }
    }

    /**
     * onResult ignores the token it receives; firebaseAuthViaVk reads VKAccessToken.currentToken()
     * instead. In onError, an httpError is reported through handleError, and error code -102 is
     * reported as canceled. Any other error is wrapped in an Exception and reported only when
     * there is no httpError, so that case is not reported twice.
     */
    private fun onVkActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        VKSdk.onActivityResult(requestCode, resultCode, data, object : VKCallback<VKAccessToken> {
            override fun onResult(res: VKAccessToken?) {
                App.analytics.logEvent("signup_successfully", Bundle().withString("type", "VK"))
                res?.let {
                    firebaseAuthViaVk()
                }
            }

            override fun onError(error: VKError?) {
                error?.let {
                    it.httpError?.let {
                        handleError(it)
                    }
                }
                App.analytics.logEvent("auth_error", Bundle().withString("type", "VK"))
                if (error?.errorCode == -102)
                    App.analytics.logEvent("VK auth cancelled", Bundle().withString("error", error?.errorMessage ?: ""))
                else App.analytics.logEvent("VK auth error", Bundle().withString("error", error?.errorMessage ?: ""))

                if (error?.errorCode == -102)
                    authCallback?.onAuthCanceled()
                else if (error?.httpError == null)
                    authCallback?.onAuthError(Exception(error?.toString()))
            }
        })
    }

    /**
     * With no current VK token, nothing happens and no callback fires. The two failure filters
     * never both match one exception: a missing user leads to sign-up, and other errors, except a
     * credential collision, go to handleError.
     */
    private fun firebaseAuthViaVk() {
        VKAccessToken.currentToken()?.let { token ->
            val userId = token.userId
            // VK users sign in to Firebase with email/password credentials issued by a cloud function
            generateVkCredentials(userId) { email, password ->
                mAuth.signInWithEmailAndPassword(email, password)
                        .addOnSuccessListener { finishLoginViaVK(it) }
                        .onUserNotFound {
                            trySignUpUserViaVK(email, password)
                        }
                        .onGenericError { handleError(it) }
            }
        }
    }

    /**
     * The link branch attaches the credential to mAuth.currentUser, not to oldAnonymousUser. If
     * currentUser is null there, progressTask is null and no outcome is reported.
     */
    internal fun trySignUpUserViaVK(email: String, password: String) {
        val progressTask =
                if (oldAnonymousUser == null) {
                    App.analytics.logEvent("TRY_SIGN_UP_VK")
                    mAuth.createUserWithEmailAndPassword(email, password)
                } else {
                    App.analytics.logEvent("TRY_ANONYMOUS_TO_VK")
                    val credential = EmailAuthProvider.getCredential(email, password)
                    mAuth.currentUser?.linkWithCredential(credential)
                }
        progressTask?.addOnSuccessListener {
            finishSignUpViaVK(it)
        }?.addOnFailureListener {
            handleError(it)
        }
    }

    /**
     * Clears the binders, the Realm user data and preferences before handleSuccessAuthFirebase
     * runs. Because of that order, the accountType written afterwards survives the clear.
     */
    internal fun finishLoginViaVK(authResult: AuthResult) {
        App.analytics.logLogin(AuthType.VK.toString())
        ((activity.application) as App).unsubscribeBinders()
        Realm.getDefaultInstance().use { realm -> realm.clearUserDataFromDB()}
        preferences.clear()
        handleSuccessAuthFirebase(authResult)
    }

    /**
     * A new VK account keeps the local data that a VK login clears.
     */
    private fun finishSignUpViaVK(authResult: AuthResult) {
        App.analytics.logSignUp(AuthType.VK.toString())
        handleSuccessAuthFirebase(authResult)
    }

    /**
     * Sends the VK user id to the callable function and expects a map with "email" and "password".
     * If the data is not a map, the callback is skipped and nothing is reported. getValue throws
     * if either key is missing.
     */
    private fun generateVkCredentials(userId: String, onSuccessCallback: (email: String, password: String) -> Unit) {
        val functions = FirebaseFunctions.getInstance()
        functions
                .getHttpsCallable("generateVkCredentials")
                .call(userId)
                .addOnSuccessListener {
                    val result = it?.data as? HashMap<String, String>
                    result?.let {
                        onSuccessCallback(it.getValue("email"), it.getValue("password"))
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    handleError(it)
                }
    }

    /**
     * task.result throws when the Google sign-in task failed, and the catch sends that to
     * handleError. The success event is logged as soon as the Firebase step starts, before
     * Firebase answers.
     */
    private fun onGoogleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            firebaseAuthViaGoogle(task.result)
            App.analytics.logEvent("signup_successfully", Bundle().withString("type", "Google"))
        } catch (e: Exception) {
            App.analytics.logEvent("auth_error", Bundle().withString("type", "Google"))
            handleError(e)
        }
    }

    /**
     * Uses the same three-way branch as the Facebook flow: link for an anonymous user, sign in
     * otherwise.
     */
    private fun firebaseAuthViaGoogle(googleSignInAccount: GoogleSignInAccount?) {
        val credential = GoogleAuthProvider.getCredential(googleSignInAccount?.idToken, null)
        mAuth.currentUser?.onAnonymousUser {
            tryMergeAnonymousUserToGoogleAccount(credential)
        }?.onNotAnonymousUser {
            trySignInFirebaseViaGoogle(credential)
        } ?: run {
            trySignInFirebaseViaGoogle(credential)
        }
    }

    private fun tryMergeAnonymousUserToGoogleAccount(credential: AuthCredential) {
        App.analytics.logEvent("TRY_ANONYMOUS_TO_GOOGLE", null)
        tryMergeAnonymousUserToAccount(credential) {
            App.analytics.logLogin(AuthType.GOOGLE.toString())
        }
    }

    private fun trySignInFirebaseViaGoogle(credential: AuthCredential) {
        trySignInFirebaseWithCredential(credential) {
            App.analytics.logSignUp(AuthType.GOOGLE.toString())
        }
    }

    /**
     * If the provider account already belongs to another Firebase user, the link fails with a
     * collision. The code then signs in with the same credential, which leaves the anonymous
     * account behind. If there is no current user, nothing happens.
     */
    private fun tryMergeAnonymousUserToAccount(credential: AuthCredential, onSuccessCallback: () -> Unit) {
        mAuth.currentUser?.linkWithCredential(credential)
                ?.addOnSuccessListener {
                    onSuccessCallback()
                    handleSuccessAuthFirebase(it)
                }
                ?.onCredentialAlreadyInUse {
                    trySignInFirebaseWithCredential(credential, onSuccessCallback)
                }?.onGenericError {
                    handleError(it)
                }
    }

    /**
     * Signing out first drops any anonymous session before the credential sign-in.
     * onSuccessCallback runs before the shared success handling.
     */
    private fun trySignInFirebaseWithCredential(credential: AuthCredential, onSuccessCallback: () -> Unit) {
        this.mAuth.signOut()
        mAuth.signInWithCredential(credential)
                .addOnSuccessListener {
                    onSuccessCallback()
                    handleSuccessAuthFirebase(it)
                }
                .addOnFailureListener {
                    handleError(it)
                }
    }

    /**
     * Each provider branch fills userInfo and ends in successGettingNewUserInfo. DEFAULT and
     * ANONYMOUSLY report at once with an empty BaseUserInfo.
     */
    private fun processNewUser() {
        when (authType) {
            AuthType.VK -> processVkProfile()
            AuthType.FB -> processFbProfile()
            AuthType.GOOGLE -> processGoogleProfile()
            AuthType.DEFAULT -> successGettingNewUserInfo()
            AuthType.ANONYMOUSLY -> successGettingNewUserInfo()
        }
    }

    /**
     * Reads the first object in the response array for first_name and photo_max_orig. A parse
     * failure or a request error still reports success, with whatever userInfo holds at that
     * point.
     */
    private fun processVkProfile() {
        val request = VKApi.users().get(VKParameters.from("owner_id", VKAccessToken.currentToken(), "fields", "photo_max_orig"))
        request.executeWithListener(object : VKRequest.VKRequestListener() {
            override fun onComplete(response: VKResponse?) {
                try {
                    val jsonUser = JSONObject(response?.responseString).getJSONArray("response").getJSONObject(0)
                    getUserInfo().name = jsonUser.getString("first_name")
                    loadAvatar(jsonUser.getString("photo_max_orig"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    successGettingNewUserInfo()
                }
            }

            override fun onError(error: VKError?) {
                successGettingNewUserInfo()
            }
        })
    }

    /**
     * If no profile is cached yet, the tracker waits for the next profile change, stops itself on
     * that first call, and uses the new profile.
     */
    private fun processFbProfile() {
        Profile.getCurrentProfile()?.let {
            prepareFbProfile(it)
        } ?: run {
            val fbProfileTracker: ProfileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(oldProfile: Profile?, profile: Profile?) {
                    this.stopTracking()
                    prepareFbProfile(profile)
                }
            }
            fbProfileTracker.startTracking()
        }
    }

    /**
     * A null profile gives an empty name and an empty avatar URL.
     */
    private fun prepareFbProfile(currentProfile: Profile?) {
        getUserInfo().name = currentProfile?.firstName ?: ""
        loadAvatar(currentProfile?.getProfilePictureUri(720, 720)?.toString() ?: "")
    }

    /**
     * The only place that reports isNewUser as true.
     */
    private fun successGettingNewUserInfo() {
        authCallback?.onAuthSuccess(getUserInfo(), true)
    }

    /**
     * The photo URL has the substring "/s96-c" removed before the avatar is loaded.
     */
    private fun processGoogleProfile() {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        account?.let {
            getUserInfo().name = it.givenName ?: ""
            loadAvatar(it.photoUrl?.toString()?.replace("/s96-c", "") ?: "")
        }
    }

    /**
     * Loads the image at its original size and saves it under a name from randomId(). A success
     * and a failed load both report success, so a missing avatar never fails the login.
     */
    private fun loadAvatar(url: String) {
        Glide.with(activity).asBitmap().load(url).into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                getUserInfo().localAvatarPath = activity.saveBitmapToFile(resource, randomId())
                successGettingNewUserInfo()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = successGettingNewUserInfo()
        })
    }

    /**
     * DEFAULT and ANONYMOUSLY both map to "anonymous". An anonymous current user is reported at
     * once, with no Firestore query. For any other user, the profiles collection is queried by
     * uid, and a query error goes to handleError.
     */
    private fun handleSuccessAuthFirebase(authResult: AuthResult) {
        Timber.d("Success Firebase Auth user = ${authResult.user}")
        val accountType = when (authType) {
            AuthType.VK -> "vk"
            AuthType.FB -> "fb"
            AuthType.GOOGLE -> "google"
            else -> "anonymous"
        }
        preferences.accountType = accountType
        val currentUser = mAuth.currentUser
        if (currentUser != null && currentUser.isAnonymous) {
            authCallback?.onAuthSuccess(null, false)
        } else {
            val id = mAuth.currentUser?.uid
            val profile = FirebaseFirestore.getInstance()
                    .collection("profiles")
                    .whereEqualTo("id", id)
                    .get()
                    .asSingle(com.lorralor.new_android.model.dto.Profile::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // A profile counts as existing only if its id matches and isAnonymous is
                        // not true, so null also counts. For example, a document with isAnonymous
                        // = true leads to processNewUser.
                        it.firstOrNull { profile -> profile.id == id && profile.isAnonymous != true }
                                ?.let { authCallback?.onAuthSuccess(null, false) }
                                ?: run { processNewUser() }
                    }

            profile.subscribeBy(onError = ::handleError)
        }
    }

    /**
     * The analytics event uses an empty string when localizedMessage is null. The toast, the log
     * and onAuthError run for every error routed here.
     */
    internal fun handleError(exception: Throwable) {
        Timber.e(exception)
        App.analytics.logEvent("error_during_authorization", Bundle().withString("exception", exception.localizedMessage ?: ""))
        activity.toast(exception.localizedMessage)
        authCallback?.onAuthError(exception)
    }

    /**
     * Runs the action only for a non-null anonymous user and returns the receiver so calls can be
     * chained.
     */
    private fun FirebaseUser?.onAnonymousUser(action: () -> Unit): FirebaseUser? {
        if (this?.isAnonymous == true) action()
        return this
    }

    /**
     * Runs for a null or non-anonymous receiver, which is the exact opposite of onAnonymousUser,
     * so for any receiver exactly one of the two runs.
     */
    private fun FirebaseUser?.onNotAnonymousUser(action: () -> Unit): FirebaseUser? {
        if (this == null || !this.isAnonymous) action()
        return this
    }

    /**
     * Adds a failure listener that reacts only to the user-not-found error. The same task is
     * returned so more filters can be chained.
     */
    internal fun Task<AuthResult>.onUserNotFound(action: () -> Unit): Task<AuthResult> {
        return addOnFailureListener {
            if (it.isUserNotFound())
                action()
        }
    }

    /**
     * Reacts only to the credential-already-in-use collision.
     */
    private fun Task<AuthResult>.onCredentialAlreadyInUse(action: () -> Unit): Task<AuthResult> {
        return addOnFailureListener {
            if (it.isCredentialAlreadyInUse())
                action()
        }
    }

    /**
     * Excludes both specific errors, so when it is chained after those filters, each failure gets
     * at most one handler.
     */
    internal fun Task<AuthResult>.onGenericError(action: (Exception) -> Unit): Task<AuthResult> {
        return addOnFailureListener {
            if (!it.isUserNotFound() && !it.isCredentialAlreadyInUse()) {
                action(it)
            }
        }
    }

    /**
     * Matches the Firebase Auth error code string as well as the exception type.
     */
    private fun Exception.isUserNotFound(): Boolean {
        return this is FirebaseAuthInvalidUserException && this.errorCode == "ERROR_USER_NOT_FOUND"
    }

    /**
     * A collision exception with a different error code does not match.
     */
    private fun Exception.isCredentialAlreadyInUse(): Boolean {
        return this is FirebaseAuthUserCollisionException && this.errorCode == "ERROR_CREDENTIAL_ALREADY_IN_USE"
    }

    /**
     * Returns the single lazily created instance, so every loader writes into the same object that
     * is finally reported.
     */
    @JvmName("takeUserInfo")
    private fun getUserInfo(): BaseUserInfo {
        return userInfo
    }

}
