/*
 * Backs the one-day screen. At construction it queries that day's completed workouts from Realm
 * and builds the adapter over them, passing itself as both the program lookup and the tap
 * listener. Taps come back through onCompletedWorkoutSelected and reach the view as a request to
 * open that workout.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAddedProgramById
import com.lorralor.new_android.repos.getCompletedWorkoutsForDate
import io.realm.RealmResults
import java.util.Calendar

@InjectViewState
class OneDayStatisticPresenter(date: Calendar) : BasePresenter<OneDayStatisticView>(),
    AddedProgramProvider, CompletedWorkoutListener {


    private val completedWorkouts: RealmResults<CompletedWorkoutRealm> =
        realm.getCompletedWorkoutsForDate(date)

    /**
     * Declared after completedWorkouts so that property is already set when the adapter is built;
     * the init block below relies on both.
     */
    private val adapter = OneDayStatisticAdapter(
        completedWorkouts,
        date,
        this,
        this,
        gender
    )

    init {
        viewState.setupAdapter(adapter)
    }

    override fun getAddedTrainingById(trainingId: String): AddedProgramRealm? {
        return realm.getAddedProgramById(trainingId)
    }

    override fun onCompletedWorkoutSelected(completedWorkoutId: String) {
        viewState.openCompletedWorkoutInfo(completedWorkoutId)
    }


}
