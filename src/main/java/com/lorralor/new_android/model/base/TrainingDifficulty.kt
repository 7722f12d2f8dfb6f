/*
 * Three difficulty levels, each with a sort order from 0 to 2 and mapped one to one onto a
 * LevelOfTraining.
 */
package com.lorralor.new_android.model.base

import com.lorralor.new_android.enums.LevelOfTraining

enum class TrainingDifficulty {
    EASY {
        override val order: Int = 0
    },
    MEDIUM {
        override val order: Int = 1
    },
    HARD {
        override val order: Int = 2
    };

    fun associatedLevelOfTraining(): LevelOfTraining = when (this) {
        EASY -> LevelOfTraining.BEGINNER
        MEDIUM -> LevelOfTraining.MEDIUM
        HARD -> LevelOfTraining.PROFY
    }

    abstract val order: Int

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, so "easy" or an unknown string yields
         * null instead of the exception that valueOf would throw.
         */
        fun fromName(name: String): TrainingDifficulty? =
            when {
                name == EASY.name -> EASY
                name == MEDIUM.name -> MEDIUM
                name == HARD.name -> HARD
                else -> null
            }
    }
}
