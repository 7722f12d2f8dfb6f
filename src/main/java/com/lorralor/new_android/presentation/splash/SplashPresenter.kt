/*
 * Routes the splash screen at start-up. On creation it either asks the view for anonymous sign-in
 * or refreshes the stored profile and reports success, then starts the Firestore binders in both
 * cases. As the auth callback, it stores a fresh profile and registers the user id with Amplitude.
 * Deep-link entry points open training or author screens at once for a signed-in user; otherwise
 * they park the link in a BehaviorSubject.
 */
package com.lorralor.new_android.presentation.splash

import com.amplitude.api.Amplitude
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.AuthManager
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.getMeasureSystem
import com.lorralor.new_android.utils.loadAuthorById
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@InjectViewState
class SplashPresenter : BasePresenter<SplashView>(), AuthManager.AuthCallback {

    /**
     * Filled by the inject call at the start of init, so any later method can use it.
     */
    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    /**
     * Keeps only the latest link, which a BehaviorSubject hands to whoever subscribes after it was
     * pushed.
     */
    private val dynamicLinkBehaviorSubject: BehaviorSubject<DynamicLinkType> by lazy {
        BehaviorSubject.create<DynamicLinkType>()
    }

    init {
        App.appComponent.inject(this)

        if (!isUserAuthorized()) {
            App.analytics.logEvent("New User")
            viewState.authAnonymousUser()
        } else {
            // Existing profile is refreshed inside one transaction; if none is stored nothing is
            // written but the view still proceeds. The binders of an earlier start (the process
            // lives on) don't push it: setupFirestoreBinders below reloads the server's profile.
            App.instance.unsubscribeBinders()
            realm.executeTransaction {
                getSelfProfile(realm)?.let { selfProfile ->
                    selfProfile.isAnonymous = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: false
                    selfProfile.setUnits(MeasureSystem.METRIC)
                    selfProfile.isOnboardingPassed = preferences.isOnboardingPassed
                }
            }
            viewState.onAuthSuccess()
        }

        // Runs on both branches, after any old binders were dropped in the signed-in branch.
        App.instance.setupFirestoreBinders()
    }

    override fun onAuthSuccess(userInfo: BaseUserInfo?, isNewUser: Boolean) {
        Timber.d("onAuthSuccess")

        // Writes a new profile rather than editing the stored one; units follow the device locale
        // here, while init forces metric.
        realm.saveProfile(ProfileRealm().apply {
            id = getUserId()
            isAnonymous = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: false
            setUnits(getMeasureSystem(Locale.getDefault()))
        })

        // Reads the profile back from Realm, so it must come after the save above for the id to
        // reach Amplitude.
        tryRegisterUserInAnalyticsSystem()
        viewState.onAuthSuccess()
    }

    private fun subscribeOnDynamicLinkBehaviourSubject() {
        // EXERCISE has no branch here and only reaches the log line; for AUTHOR the screen opens
        // only once the author has loaded.
        dynamicLinkBehaviorSubject.subscribe { dynamicLinkType ->
            when (dynamicLinkType) {
                DynamicLinkType.TRAINING -> {
                    viewState.openTrainingDetailsScreen(dynamicLinkType.id)
                }
                DynamicLinkType.AUTHOR -> {
                    val dynamicLinkId = dynamicLinkType.id
                    loadAuthorById(dynamicLinkId,
                            onSuccess = { tryToOpenAuthorDetailsScreen(dynamicLinkId) })
                }
                else -> Timber.d("Not handled dynamicLinkType=$dynamicLinkType")
            }
        }
    }

    override fun onAuthError(e: Throwable) {
        viewState.openSignUpScreen()
    }

    override fun onAuthCanceled() {
        viewState.openSignUpScreen()
    }

    private fun isUserAuthorized(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    private fun tryRegisterUserInAnalyticsSystem() {
        getSelfProfile(realm)?.let { profile ->
            Amplitude.getInstance().setUserId(profile.id, true)
        }
    }

    fun applyInstallSource(installSource: String) {
        preferences.installSource = installSource
    }

    /**
     * A signed-in user goes through openNextScreen, so exerciseId is used only when the link is
     * parked.
     */
    fun processExercise(exerciseId: String) {
        if (!isUserAuthorized()) {
            prepareDynamicLinkBehaviourSubject(DynamicLinkType.EXERCISE, exerciseId)
        } else {
            openNextScreen()
        }
    }

    fun processTraining(trainingId: String) {
        // True only while onboarding isn't done, which later makes openNextScreen pick the main
        // screen over onboarding.
        preferences.firstOpenViaDeeplink = !preferences.isOnboardingPassed
        if (isUserAuthorized()) {
            viewState.openTrainingDetailsScreen(trainingId)
        } else {
            prepareDynamicLinkBehaviourSubject(DynamicLinkType.TRAINING, trainingId)
        }
    }

    fun processAuthorId(authorId: String) {
        preferences.firstOpenViaDeeplink = !preferences.isOnboardingPassed
        if (isUserAuthorized()) {
            tryToOpenAuthorDetailsScreen(authorId)
        } else {
            prepareDynamicLinkBehaviourSubject(DynamicLinkType.AUTHOR, authorId)
        }
    }

    /**
     * The author is subscribed to before navigating; this runs both directly and after a parked
     * author link finishes loading.
     */
    private fun tryToOpenAuthorDetailsScreen(authorId: String) {
        authorSubscriptionManager.subscribeToAuthor(authorId)
        viewState.openAuthorDetailsScreen(authorId)
    }

    /**
     * Without a signed-in user nothing happens here, since init has already sent the view to
     * anonymous sign-in.
     */
    fun onDynamicLinkEmpty() {
        if (isUserAuthorized()) {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // Example: onboarding not passed and the first open came from a deep link makes the second
        // test false, so the main screen opens.
        if (!preferences.isOnboardingPassed && !preferences.firstOpenViaDeeplink) {
            viewState.openOnboarding()
        } else {
            viewState.openMainScreen()
        }
    }

    private fun prepareDynamicLinkBehaviourSubject(dynamicLinkType: DynamicLinkType, id: String) {
        // The id goes onto the shared enum constant before it is emitted, because the constant
        // itself is the value sent, and a later call with the same type overwrites that id.
        dynamicLinkType.id = id
        dynamicLinkBehaviorSubject.onNext(dynamicLinkType)
    }

    /**
     * Each constant holds its own mutable id, which every holder of that constant sees.
     */
    private enum class DynamicLinkType {
        EXERCISE {
            override var id = ""
        },

        TRAINING {
            override var id = ""
        },

        AUTHOR {
            override var id = ""
        };

        abstract var id: String
    }
}
