/*
 * Holds the state of the rate dialog and turns its events into view commands, analytics events,
 * preference writes and a Firestore feedback document. The completed workout, its workout and its
 * added program are looked up once, at construction, and supply the ids and names reported later.
 * A five-star rating opens the store at once. A lower rating asks for feedback, which the Send
 * button sends, while Postpone only delays the next showing. Every path that ends the prompt
 * stores the current time in rateAppDialogLastTimestamp.
 */
package com.lorralor.new_android.presentation.rate_app

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.model.dto.UserFeedback
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getCompletedWorkoutById
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.getWorkoutById
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.inTimeFormat
import com.lorralor.new_android.utils.withBool
import com.lorralor.new_android.utils.withFloat
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withLong
import com.lorralor.new_android.utils.withString
import timber.log.Timber
import java.util.Date
import java.util.Locale

@InjectViewState
class RateAppPresenter(completedWorkoutId: String) : BasePresenter<RateAppView>() {

    companion object {
        /**
         * Only a full five stars counts as good, so 4.0 goes the feedback route.
         */
        const val GOOD_RATING = 5f
    }

    /**
     * Stays null until the first rating, so later reports fall back to 0 in analytics and to -1 in
     * the stored feedback.
     */
    private var selectedRating: Float? = null

    private val completedWorkout = getCompletedWorkoutById(realm, completedWorkoutId)
    /**
     * When the completed workout is not found, both lookups are made with an empty id.
     */
    private val workout = getWorkoutById(realm, completedWorkout?.workoutId ?: "")
    private val addedTraining = getAddedProgramById(realm, completedWorkout?.trainingId ?: "")

    private var feedback = ""

    /**
     * Called on every change, so moving from 3 to 5 stars switches the view from the feedback form
     * to the Done state.
     */
    fun onRatingChanged(rating: Float) {
        selectedRating = rating
        Timber.d("onRatingChanged $rating")
        if (rating >= GOOD_RATING) {
            onGoodRatingSelected()
        } else {
            onBadRatingSelected()
        }
    }

    fun onFeedbackChanged(feedback: String) {
        this.feedback = feedback
    }

    fun onPostponeClick() {
        App.analytics.logButtonClick("Rate dialog postone button")
        postponeRateApp()
        viewState.goBack()
    }

    fun onSendButtonClick() {
        App.analytics.logEvent("Rate dialog result",
                Bundle()
                        .withFloat("selected_value", selectedRating ?: 0f)
                        .withString("feedback", feedback))

        // This second event carries the full context: age falls back to -1, and ids and names fall
        // back to empty strings when their records are missing.
        App.analytics.logEvent("Rate dialog result",
                Bundle().withString("feedback", feedback)
                        .withFloat("rating", selectedRating ?: 0f)
                        .withString("trainingId", addedTraining?.trainingId ?: "")
                        .withString("trainingName", addedTraining?.name?.en ?: "")
                        .withString("dateTime", "${inDateFormat(Date(), applicationContext)} ${inTimeFormat(Date(), applicationContext)}")
                        .withLong("timestamp", System.currentTimeMillis() / 1000)
                        .withString("trainingDayId", workout?.id ?: "")
                        .withString("userGender", gender)
                        .withInt("userAge", getSelfProfile(realm)?.age ?: -1)
                        .withString("country", Locale.getDefault().displayCountry)
                        .withString("appVersion", "3.6.3")
                        .withBool("isPremium", getSelfProfile(realm)?.isPremiumUser() ?: false))

        sendFeedback()

        viewState.goBack()
    }

    /**
     * The arguments are positional, so their order must follow the UserFeedback constructor. The
     * timestamp is in seconds (12_345 ms becomes 12), while rateAppDialogLastTimestamp below keeps
     * milliseconds.
     */
    private fun sendFeedback() {
        val userFeedback = UserFeedback(FirebaseAuth.getInstance().currentUser?.uid
                ?: "",
                selectedRating ?: -1f,
                feedback,
                addedTraining?.trainingId ?: "",
                addedTraining?.name?.en ?: "",
                "${inDateFormat(Date(), applicationContext)} ${inTimeFormat(Date(), applicationContext)}",
                System.currentTimeMillis() / 1000,
                workout?.id ?: "",
                gender,
                getSelfProfile(realm)?.age ?: -1,
                Locale.getDefault().displayCountry,
                "3.6.3",
                getSelfProfile(realm)?.isPremiumUser() ?: false)

        // The result of add is not observed here, so the flags below are set right away.
        FirebaseFirestore.getInstance().collection("users_feedback")
                .add(userFeedback)

        preferences.appRated = true
        preferences.rateAppDialogLastTimestamp = System.currentTimeMillis()
    }

    /**
     * Leaves appRated unset, so only the last-shown time moves forward.
     */
    private fun postponeRateApp() {
        preferences.rateAppDialogLastTimestamp = System.currentTimeMillis()
    }

    private fun onGoodRatingSelected() {
        App.analytics.logEvent("Rate dialog result",
            Bundle().withFloat("rating", selectedRating ?: 0f))
        // Set before the store opens; appRated is not set on this path.
        preferences.appIsHighRated = true
        viewState.openAppStore()
        viewState.showDoneButton()

        preferences.rateAppDialogLastTimestamp = System.currentTimeMillis()
    }

    private fun onBadRatingSelected() {
        viewState.showFeedbackField()
        viewState.showSendButton()
    }
}
