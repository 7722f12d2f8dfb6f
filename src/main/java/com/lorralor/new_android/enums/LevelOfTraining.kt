/*
 * Three training levels, each carrying a sort order, icon, title and description resource, plus a
 * mapping to TrainingDifficulty; toString returns the localized title via App.appContext.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.TrainingDifficulty

enum class LevelOfTraining {
    BEGINNER {
        // The order values run 0, 1, 2 in declaration order, so for every entry they match the
        // ordinal.
        override val order: Int = 0
        override val iconResId: Int = R.drawable.ic_beginner
        override val titleResId: Int = R.string.label_beginner
        override val descriptionResId = R.string.fitness_level_description_beginner
    },
    MEDIUM {
        override val order: Int = 1
        override val iconResId: Int = R.drawable.ic_medium
        override val titleResId: Int = R.string.label_medium
        override val descriptionResId = R.string.fitness_level_description_medium
    },
    PROFY {
        override val order: Int = 2
        override val iconResId: Int = R.drawable.ic_pro
        override val titleResId: Int = R.string.label_pro
        override val descriptionResId = R.string.fitness_level_description_profy
    };

    abstract val order: Int
    abstract val iconResId: Int
    abstract val titleResId: Int
    abstract val descriptionResId: Int

    /**
     * Exhaustive when over all three entries: BEGINNER maps to EASY, MEDIUM to MEDIUM and PROFY to
     * HARD; a new entry will not compile until it gets a branch here.
     */
    fun associatedTrainingDifficulty(): TrainingDifficulty {
        return when (this) {
            BEGINNER -> TrainingDifficulty.EASY
            MEDIUM -> TrainingDifficulty.MEDIUM
            PROFY -> TrainingDifficulty.HARD
        }
    }

    override fun toString(): String {
        return App.appContext.getString(titleResId)
    }
}
