/*
 * Drives onboarding as a state machine. onNextBtnClick and onBackPressed step through State by its
 * order, and each step updates the view's page and the next button's label and enabled flag.
 * Callbacks from the pages store the user's answers in private fields. onDoneBtnClick then writes
 * those answers to the self profile in one Realm transaction, marks onboarding passed and logs an
 * analytics event.
 */
package com.lorralor.new_android.presentation.onboarding

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.withInt

@InjectViewState
class OnboardingPresenter : BasePresenter<OnboardingView>() {

    /**
     * Answers collected from the pages. Zero or null means not chosen yet, and saveUserData fills
     * in defaults only for goal and fitness level.
     */
    private var selectedGoal: Goal? = null
    private var selectedFitnessLevel: LevelOfTraining? = null
    private var selectedGender: String? = null
    private var selectedAge: Int = 0
    private var selectedHeightCm: Int = 0
    private var selectedWeight: Int = 0

    /**
     * State orders 0..4 match the pager's PAGE_ positions, and WELCOME, at -1, comes before the
     * first page.
     */
    private var state = State.WELCOME

    init {
        viewState.setupStates(State.values())
        viewState.setupState(state)

        viewState.changeNameBtnNext(applicationContext.getString(R.string.onboarding_btn_go))
    }

    fun onNextBtnClick() {
        when (state) {
            State.WELCOME -> {
                state = State.GOAL
                viewState.changeNameBtnNext(applicationContext.getString(R.string.btn_next))
            }
            State.FINAL_DETAILS -> onDoneBtnClick()
            else -> {
                // Moves to the state whose order is one higher, for example GENDER (2) to AGE (3).
                // FINAL_DETAILS is handled above, so a match always exists.
                state = State.values().first { it.order == state.order + 1 }
                setupGenderState()
                updateLevelOfTrainingState()
            }
        }
        viewState.setupState(state)
    }

    /**
     * On the gender page with no gender chosen, the button offers to skip; on every other page it
     * reads next.
     */
    private fun setupGenderState() {
        val text = if (state == State.GENDER && selectedGender == null) {
            applicationContext.getString(R.string.btn_rather_not_to_say)
        } else {
            applicationContext.getString(R.string.btn_next)
        }
        viewState.changeNameBtnNext(text)
    }

    private fun updateLevelOfTrainingState() {
        // Next is disabled only on the fitness-level page while no level is picked.
        val show = state != State.FITNESS_LEVEL || selectedFitnessLevel != null
        viewState.setEnableButtonNext(show)
    }

    /**
     * Returns false only in WELCOME (order -1), which leaves the back press to the caller.
     */
    fun onBackPressed(): Boolean = when {
        state.order == 0 -> {
            state = State.WELCOME
            viewState.setupState(state)
            viewState.changeNameBtnNext(applicationContext.getString(R.string.onboarding_btn_go))
            true
        }
        state.order > 0 -> {
            state = State.values().first { it.order == state.order - 1 }
            if (state == State.GENDER) {
                setupGenderState()
            } else {
                viewState.changeNameBtnNext(applicationContext.getString(R.string.btn_next))
            }
            updateLevelOfTrainingState()
            viewState.setupState(state)
            true
        }
        else -> false
    }

    fun onGoalSelected(goal: Goal) {
        selectedGoal = goal
    }

    /**
     * A null level disables next again while the fitness-level page is shown.
     */
    fun onFitnessLevelSelected(level: LevelOfTraining?) {
        selectedFitnessLevel = level
        updateLevelOfTrainingState()
    }

    fun onGenderSelected(gender: String?) {
        selectedGender = gender
    }

    fun onAgeSelected(age: Int) {
        selectedAge = age
    }

    fun onHeightSelected(heightCm: Int) {
        selectedHeightCm = heightCm
    }

    fun onWeightSelected(weightKg: Int) {
        selectedWeight = weightKg
    }

    fun onDoneBtnClick() {
        saveUserData()
        preferences.isOnboardingPassed = true
        viewState.openMainScreen()
        App.analytics.logEvent("onboarding done", Bundle().withInt("age", selectedAge)
                .withInt("height", selectedHeightCm)
                .withInt("weight", selectedWeight))
    }

    private fun saveUserData() {
        realm.executeTransaction {
            // When no self profile is found, nothing is written, yet onDoneBtnClick still sets the
            // onboarding flag in preferences.
            getSelfProfile(realm)?.apply {
                age = selectedAge
                height = selectedHeightCm
                weight = selectedWeight.toFloat()
                // An unchosen goal or level defaults to LOOSE_WEIGHT or BEGINNER, while gender is
                // stored as is, even when null.
                setGoal(selectedGoal ?: Goal.LOOSE_WEIGHT)
                setGender(selectedGender)
                setLevelOfTraining(selectedFitnessLevel ?: LevelOfTraining.BEGINNER)
                isOnboardingPassed = true
            }
        }
    }

    companion object {
        enum class State(val order: Int) {
            WELCOME(-1), GOAL(0), FITNESS_LEVEL(1), GENDER(2), AGE(3), FINAL_DETAILS(4)
        }
    }
}
