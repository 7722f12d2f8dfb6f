/*
 * Drives the profile screen: it reads the user's own profile, completed workouts, followed authors
 * and favorites from Realm and injected managers, pushes each piece into ProfileView, and pushes
 * it again when its source changes. The init block renders everything once and then registers
 * change callbacks, so later Realm writes or subscription changes refresh the view without the
 * screen asking. Click handlers log analytics and choose which screen to open.
 * onNotificationChanged writes the workout-reminder flag back into the stored profile.
 */
package com.lorralor.new_android.presentation.profile

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getAllAuthorsWithIds
import com.lorralor.new_android.repos.getAllCompletedWorkouts
import com.lorralor.new_android.repos.getCompletedWorkoutsForPeriod
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getTrainingsWithIds
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.FavoriteTrainingsManager
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.firstDayCurrentWeek
import com.lorralor.new_android.utils.firstDayLastWeek
import com.lorralor.new_android.utils.inTimeFormat
import com.lorralor.new_android.utils.lastDayCurrentWeek
import com.lorralor.new_android.utils.lastDayLastWeek
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Also acts as an AddedProgramProvider and as a favorites listener; it subscribes itself to the
 * favorites manager on creation and unsubscribes in onDestroy.
 */
@InjectViewState
class ProfilePresenter : BasePresenter<ProfileView>(), AddedProgramProvider,
    FavoriteTrainingsManager.OnFavoriteTrainingsChangeListener {
    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    @Inject
    lateinit var favoriteTrainingsManager: FavoriteTrainingsManager

    @Inject
    lateinit var workoutRemindCoordinator: WorkoutRemindCoordinator

    /**
     * These are live query results; property initializers run before the init block below, so they
     * are ready when it attaches listeners.
     */
    private val profiles = realm.getProfiles()
    /**
     * Held in a field so that the same instance can be removed later in onNotificationChanged.
     */
    private val profileWorkoutNotificationChangeListener =
        RealmChangeListener<RealmResults<ProfileRealm>> { updateSwitchNotification() }
    private val completedWorkouts = realm.getAllCompletedWorkouts()
    private val authors = realm.getActiveAuthors()

    override fun getAddedTrainingById(trainingId: String) = getAddedProgramById(realm, trainingId)

    init {
        // Injection must come first, because reading any of the lateinit managers used below
        // before it would throw.
        App.appComponent.inject(this)

        favoriteTrainingsManager.subscribe(this)

        updateVisibilityBtnFavorites()

        setupFollowingInfo()
        // Following info depends on both the followed ids and the author records, so a change to
        // either one re-renders it.
        authorSubscriptionManager.doOnChanged {
            setupFollowingInfo()
        }
        authors.doOnChanged {
            setupFollowingInfo()
        }
        setupMyPurchases()
        setupCompletedWorkouts()
        setupProfile()
        updateTime()
        // One profile change refreshes the header, reminder time and purchases, then asks the view
        // to remeasure its bottom sheet, since that content may change size.
        profiles.doOnChanged {
            setupProfile()
            updateTime()
            setupMyPurchases()
            viewState.updateBottomSheetPeekHeight()
        }
        // The switch has its own listener, so onNotificationChanged can detach it alone while the
        // profile callback above keeps running.
        updateSwitchNotification()
        profiles.addChangeListener(profileWorkoutNotificationChangeListener)
    }

    private val isAnonymous
        get() = FirebaseAuth.getInstance().currentUser?.isAnonymous == true

    private val profile: ProfileRealm?
        get() = realm.getSelfProfile()
            .copyFromRealm()

    override fun onDestroy() {
        super.onDestroy()

        // Stops favorites callbacks from reaching this presenter after it is destroyed.
        favoriteTrainingsManager.unsubscribe(this)
    }

    override fun onTrainingAddedToFavorites(trainingId: String) {
        updateVisibilityBtnFavorites()
    }

    override fun onTrainingRemovedFromFavorites(trainingId: String) {
        updateVisibilityBtnFavorites()
    }

    fun onLoginClick() {
        App.analytics.logButtonClick("CLICK_ANONYMOUS_WANT_LOGIN_PROFILE_SCR")
        viewState.openLoginScreen()
    }

    fun onEditClick() {
        App.analytics.logButtonClick("CLICK_EDIT_PROFILE_SCR")
        // Anonymous users are sent to log in instead of editing a profile.
        if (isAnonymous) {
            viewState.openLoginScreen()
        } else {
            viewState.openEditProfileScreen()
        }
    }

    fun onBecomeProMemberClick() {
        App.analytics.logEvent("CLICK_PROFILE_BECOME_PREMIUM")
        openPremiumScreen("Profile", "profile_button")
    }

    fun onMyFitnessDataClick() {
        App.analytics.logButtonClick("My Fitness Data button")
        viewState.openMyFitnessDataScreen()
    }

    fun onTimeNotificationClick() {
        viewState.openTimeNotificationDialog()
    }

    fun onNotificationChanged(isChecked: Boolean) {
        // Detached so that the write below does not come back through updateSwitchNotification
        // while the user is toggling.
        profiles.removeChangeListener(profileWorkoutNotificationChangeListener)
        profile.let {
            // Logs only a real change, or when there is no profile to compare with; for example,
            // stored true with isChecked true logs nothing.
            if (it == null || it.isNotificationTrainingEnabled != isChecked) {
                App.analytics.logEvent("Workout Notification changed", Bundle().withBool("Notification", isChecked))
            }
        }
        // Realm throws if a transaction is begun inside another one, so an open transaction is
        // reused; in both branches a missing self profile makes the write a no-op.
        if (!realm.isInTransaction) {
            realm.executeTransaction {
                realm.getSelfProfile()?.isNotificationTrainingEnabled = isChecked
            }
        } else {
            realm.getSelfProfile()?.isNotificationTrainingEnabled = isChecked
        }
        // Turning reminders off skips the time refresh; the view still receives the new state
        // below.
        if (isChecked) {
            updateTime()
        }
        viewState.updateItemTimeNotification(isChecked)
    }

    fun onMoreClick() {
        App.analytics.logButtonClick("More button")
        viewState.openOtherScreen()
    }

    fun onInviteFriendClick() {
        App.analytics.logButtonClick("Invite a Friend button", null)
        viewState.openShareDialog("https://play.google.com/store/apps/details?id=com.example.trainer")
    }

    /**
     * Toggles premium on the stored profile inside one transaction, first creating a managed
     * PremiumStatusRealm when the profile has none.
     */
    fun testPremium() {
        realm.executeTransaction {
            it.getSelfProfile()?.run {
                val premiumStatus = premiumStatus ?: it.copyToRealm(PremiumStatusRealm())
                when {
                    !isPremiumUser -> {
                        premiumStatus.isActive = true
                        premiumStatus.expireAt = 0
                        viewState.toastShort("Premium activated")
                    }
                    else -> {
                        premiumStatus.isActive = false
                        viewState.toastShort("Premium revoked")
                    }
                }
                // Links a newly created status to the profile; for an existing status this assigns
                // the same object back.
                this.premiumStatus = premiumStatus
            }
        }
    }

    fun onFavoritesClick() {
        viewState.openFavoritesScreen()
    }

    fun onFollowingClick() {
        // With nobody followed there is no list to show, so the user is sent to browse collections
        // instead.
        if (authorSubscriptionManager.followingAuthorsIds.isEmpty())
            viewState.openWorkoutCollectionScreen()
        else viewState.openFollowingScreen()
    }

    fun onCompletedWorkoutsClick() {
        viewState.openStatisticScreen()
    }

    fun onActiveTimeClick() {
        viewState.openStatisticScreen()
    }

    fun onCaloriesClick() {
        viewState.openStatisticScreen()
    }

    fun onPurchasesClick() {
        // A null profile and an empty purchase list both lead to the collection screen.
        profile?.purchasedTrainings.let {
            if (it.isNullOrEmpty()) {
                viewState.openWorkoutCollectionScreen()
            } else {
                viewState.openMyPurchasesScreen()
            }
        }
    }

    fun onWeeklyActivityClick() {
        viewState.openStatisticScreen()
    }

    private fun setupCompletedWorkouts() {
        // Passes the live results and this presenter, which the view can use as its
        // AddedProgramProvider.
        viewState.setupTotalActivity(completedWorkouts, gender, this)
    }

    private fun setupProfile() {
        profile?.let {
            viewState.setupProfile(isAnonymous, it)
        }
    }

    private fun setupFollowingInfo() {
        val authors = realm.getAllAuthorsWithIds(authorSubscriptionManager.followingAuthorsIds)
        viewState.setupFollowingInfo(authors)
    }

    private fun setupMyPurchases() {
        // Only training ids are taken; with no profile the id list is empty, so no trainings are
        // matched.
        val purchases = profile?.purchasedTrainings?.map {
            it.trainingId
        } ?: listOf()
        val trainings = realm.getTrainingsWithIds(purchases)
        // gender is compared as a string against the enum constant's name.
        viewState.setupMyPurchases(trainings, gender == Gender.FEMALE.name)
    }

    private fun updateSwitchNotification() {
        profile?.run {
            viewState.setupSwitchNotification(isNotificationTrainingEnabled)
        }
    }

    private fun updateTime() {
        // With no profile, the reminder is shown as disabled.
        viewState.setupTimeNotification(
            getTimeCalendar().time.inTimeFormat(applicationContext),
            profile?.isNotificationTrainingEnabled ?: false
        )
    }

    /**
     * Treats the stored value as seconds since midnight and sets today's calendar to that hour and
     * minute. For example, 30600 gives 30600 / 60 = 510 whole minutes, then 510 / 60 = 8 and 510 %
     * 60 = 30, so 08:30. A missing profile gives 0, which is 00:00. Seconds and milliseconds keep
     * the current time's values.
     */
    private fun getTimeCalendar(): Calendar {
        val timeCalendar = Calendar.getInstance()

        var notificationTimeInSeconds = profile?.notificationTimeInSeconds ?: 0L

        // Despite its name, hours holds whole minutes here.
        val hours: Long = notificationTimeInSeconds / 60
        val minutes: Long = notificationTimeInSeconds % 60

        // The variable is reused: from here it holds the hour of day, and remainHours holds the
        // minute.
        notificationTimeInSeconds = hours / 60
        val remainHours: Long = hours % 60

        timeCalendar.set(Calendar.HOUR_OF_DAY, notificationTimeInSeconds.toInt())
        timeCalendar.set(Calendar.MINUTE, remainHours.toInt())
        return timeCalendar
    }

    private fun updateVisibilityBtnFavorites() {
        // The favorites button shows only when at least one favorite exists.
        viewState.visibilityBtnMarks(!favoriteTrainingsManager.favoriteTrainings.isEmpty())
    }

    private fun setupWeeklyActivity(withAnimation: Boolean) {
        val completedWorkoutsLastWeek =
            realm.getCompletedWorkoutsForPeriod(
                firstDayLastWeek(),
                lastDayLastWeek()
            )

        val completedWorkoutsCurrentWeek =
            realm.getCompletedWorkoutsForPeriod(
                firstDayCurrentWeek(),
                lastDayCurrentWeek()
            )

        val activityTimeLastWeekMinutes =
            TimeUnit.MILLISECONDS.toMinutes(completedWorkoutsLastWeek.map { it.elapsedTime }.sum())

        val activityTimeCurrentWeekMinutes =
            TimeUnit.MILLISECONDS.toMinutes(completedWorkoutsCurrentWeek.map { it.elapsedTime }.sum())

        val basicPlanActivityTime = 2 * 60 // (120 minutes)

        viewState.setupWeeklyActivity(
            activityTimeLastWeekMinutes,
            activityTimeCurrentWeekMinutes,
            basicPlanActivityTime.toLong(),
            withAnimation
        )
    }

    /**
     * Completed-workout rendering and its change callback start here instead of in init, once the
     * screen reports that it was first opened.
     */
    fun onProfileFirstOpened() {
        setupCompletedWorkouts()
        completedWorkouts.doOnChanged {
            setupCompletedWorkouts()
        }
    }
}
