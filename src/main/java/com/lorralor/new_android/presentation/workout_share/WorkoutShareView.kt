/*
 * Declares the share screen's view contract and marks each call with the Moxy strategy that
 * decides replay. Setup calls use AddToEndSingleStrategy, so a re-attached view gets the latest
 * data. Actions use OneExecutionStateStrategy, so they happen once.
 */
package com.lorralor.new_android.presentation.workout_share

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseView

interface WorkoutShareView : BaseView
{

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupWorkoutInfo(completedWorkout: CompletedWorkoutRealm)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAuthorInfo(author: AuthorRealm)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupProgramInfo(program: AddedProgramRealm, gender: String)

    // Sharing must not repeat when a view re-attaches, so it runs once and is then dropped from
    // the state.
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareWorkoutInfo()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openImagePicker()

    // Unlike the picker, this is AddToEndSingle, so the chosen cover survives view re-attachment.
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupCustomCover(path: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestStoragePermissions()
}
