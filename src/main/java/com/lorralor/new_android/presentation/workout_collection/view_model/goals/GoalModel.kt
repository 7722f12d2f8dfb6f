package com.lorralor.new_android.presentation.workout_collection.view_model.goals

import androidx.annotation.DrawableRes

import com.lorralor.new_android.model.base.Goal

/**
 * Goal item
 * @param goal actual goal
 * @param title goal title (can differ from enum)
 * @param cover preview for viewholder
 */
data class GoalModel(val goal: Goal, val title: String, @DrawableRes val cover: Int)
