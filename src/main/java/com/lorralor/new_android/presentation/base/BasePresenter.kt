/*
 * Base for the app's MVP presenters. It opens a default Realm and a named in-memory Realm at
 * construction, and exposes values read from the stored self profile. Network failures are handed
 * to handleNetworkError with this presenter as the listener, and the callbacks turn them into
 * toasts or an offline message on the view state. Construction also sends the view to an
 * in-progress workout, except in FullScreenVideoPresenter. onDestroy closes the default Realm, so
 * overrides must call super.
 */
package com.lorralor.new_android.presentation.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.MvpPresenter
import com.getmeet.android.network.error_handling.ApiErrorListener
import com.getmeet.android.network.error_handling.handleNetworkError
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.network.error_handling.HttpError
import com.lorralor.new_android.presentation.video_fullscreen.FullScreenVideoPresenter
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withString
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.RealmConfiguration
import timber.log.Timber

abstract class BasePresenter<T : BaseView> : MvpPresenter<T>(), ApiErrorListener {

    /**
     * The three properties below go through utilityWrapper on every access; none of them caches
     * its value.
     */
    private val utilityWrapper = UtilityWrapper()

    val applicationContext: Context get() = utilityWrapper.applicationContext
    val preferences: Preferences get() = utilityWrapper.preferences
    val workoutControllersStorage: WorkoutControllersStorage get() = utilityWrapper.workoutControllersStorage


    private val subscription: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * It is the instance of [Realm] that isn't thread safe
     * */
    val realm: Realm

    /**
     * In-memory Realm named realm_in_memory; its data lives only while an instance with this
     * configuration stays open in the process.
     */
    val realmInMemory: Realm

    init {
        // Realm instances are confined to the thread that creates them, so both must be used only
        // on the thread that constructs the presenter.
        realm = Realm.getDefaultInstance()
        realmInMemory = Realm.getInstance(RealmConfiguration.Builder()
                .name("realm_in_memory")
                .inMemory()
                .build())


        // This runs in the base constructor, before any subclass fields are initialized, so an
        // override of onInProgressWorkoutExists must not rely on subclass state.
        if (workoutControllersStorage.workoutController != null
                && this !is FullScreenVideoPresenter) {

            // Nothing happens if the controller has no planned workout or that workout has no id.
            workoutControllersStorage.workoutController?.plannedWorkout?.id?.also {
                onInProgressWorkoutExists(it)
            }
        }
    }

    open fun onInProgressWorkoutExists(startedWorkoutId: String) {
        viewState.openWorkout(startedWorkoutId)
    }

    /**
     * Returns an empty string rather than null when no Firebase user is signed in.
     */
    fun getUserId(): String {
        return FirebaseAuth.getInstance().currentUser?.uid ?: ""
    }

    open fun handleError(t: Throwable) {
        Timber.e(t, "handleError")
        // This presenter is passed as the ApiErrorListener, so the outcome arrives through the
        // error callbacks below.
        handleNetworkError(applicationContext, t, this)
    }

    /**
     * The default Realm is closed before super.onDestroy; realm and the profile-based properties
     * must not be read after this.
     */
    override fun onDestroy() {
        realm.close()
        subscription.dispose()
        super.onDestroy()
    }

    override fun onHttpErrors(errors: MutableCollection<HttpError>) {
        // Joins every message with no separator; for example, "A" and "B" give "AB". If the joined
        // text is empty, no toast is shown.
        val errorMessages = errors.map { it.message }.fold("") { acc, message -> acc + message }
        if (!TextUtils.isEmpty(errorMessages)) viewState.toastLong(errorMessages)
    }

    override fun onHttpError(error: HttpError) {
        // TextUtils.isEmpty is true for both null and "", so the !! is reached only with a
        // non-empty message.
        if (!TextUtils.isEmpty(error.message)) viewState.toastShort(error.message!!)
    }

    override fun onNoInternetConnection() {
        viewState.showNoInternetConnectionError()
    }

    override fun onGenericError(t: Throwable?) {
        // An error without a localized message produces no user-visible feedback.
        if (t?.localizedMessage != null) viewState.toastLong(t.localizedMessage!!)
    }

    fun openPremiumScreen(fromScreenName: String, reason: String = "") {
        App.analytics.logEvent("Premium screen was requested", Bundle()
                .withString("screen_name", fromScreenName)
                .withString("reason", reason))

        // The user category decides which premium screen variant is shown
        when (preferences.userCategory) {
            // Any userCategory other than 1, 2 or 3 opens no screen, even though the analytics
            // event has already been logged.
            1 -> viewState.openPremiumV1Screen()
            2 -> viewState.openPremiumV2Screen()
            3 -> viewState.openPremiumV3Screen()
        }
    }

    /**
     * Each read queries the self profile from the default Realm, so it must be called on the
     * presenter's thread; a missing profile yields an empty string.
     */
    val gender: String get() = getSelfProfile(realm)?._gender
            ?: ""

    /**
     * Falls back to BEGINNER when no self profile is stored.
     */
    val levelOfTrainings: LevelOfTraining get() = getSelfProfile(realm)?.levelOfTraining
            ?: LevelOfTraining.BEGINNER


    /**
     * Returns false both when the profile is missing and when its flag is anything other than
     * true.
     */
    fun isPremiumUser(): Boolean =
            getSelfProfile(realm)?.isPremiumUser == true

}
