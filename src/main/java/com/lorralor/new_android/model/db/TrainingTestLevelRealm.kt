/*
 * Stores one score band of a test exercise, bounded by optional from and to values, together with
 * an optional day index. getLevelTitle turns the bounds into localized display text, and the
 * companion mapper copies all four fields to and from the Firestore DTO, keeping nulls as nulls.
 */
package com.lorralor.new_android.model.db

import android.content.Context
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.TrainingTestLevel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrainingTestLevelRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var from: Int? = null
    var to: Int? = null
    var dayIndex: Int? = null

    // A missing or zero bound counts as open.
    fun getLevelTitle(context: Context): String {
        // With both bounds open there is no range to show, so an empty title is returned instead
        // of a string resource.
        if ((from == null || from == 0) && (to == null || to == 0)) {
            return ""
        } else if (from == null || from == 0) {
            // Only the upper bound is set, so the shown number is one above it: to = 10 formats
            // the less-than string with "11".
            return context.getString(com.lorralor.new_android.R.string.exercise_level_less_than,
                    (to!! + 1).toString())
        } else if (to == null || to == 0) {
            // Only the lower bound is set, so the shown number is one below it: from = 5 formats
            // the more-than string with "4".
            return context.getString(com.lorralor.new_android.R.string.exercise_level_more_than,
                    (from!! - 1).toString())
        } else {
            // Both bounds are set and are passed unchanged: from = 3, to = 8 gives the from-to
            // string with "3" and "8".
            return context.getString(com.lorralor.new_android.R.string.exercise_level_from_to,
                    from!!.toString(), to!!.toString())
        }
    }

    companion object : RealmFirestoreMapper<TrainingTestLevelRealm, TrainingTestLevel> {
        /**
         * A null bound and a zero bound count as different here, even though getLevelTitle treats
         * both as open.
         */
        override fun isContentTheSame(r: TrainingTestLevelRealm?, f: TrainingTestLevel?): Boolean {
            return r?.id == f?.id
                    && r?.from == f?.from
                    && r?.to == f?.to
                    && r?.dayIndex == f?.dayIndex
        }

        override fun fromFirestoreObject(src: TrainingTestLevel): TrainingTestLevelRealm {
            return TrainingTestLevelRealm().also {
                it.id = src.id
                it.from = src.from
                it.to = src.to
                it.dayIndex = src.dayIndex
            }
        }

        override fun toFirestoreObject(src: TrainingTestLevelRealm): TrainingTestLevel {
            return TrainingTestLevel().also {
                it.id = src.id
                it.from = src.from
                it.to = src.to
                it.dayIndex = src.dayIndex
            }
        }

    }
}
