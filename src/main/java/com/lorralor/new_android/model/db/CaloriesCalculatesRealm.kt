/*
 * Holds six Float calorie coefficients in Realm and converts them to and from the
 * CaloriesCalculates Firestore object through its companion, which acts as the mapper. Both copy
 * methods move the same six fields one to one, and isContentTheSame compares exactly those six, so
 * a field added to the class must be added in all three places.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.CaloriesCalculates
import io.realm.RealmObject

open class CaloriesCalculatesRealm : RealmObject() {
    var additionalWeightCoefficient: Float = 0f
    var caloriesPerAttempt: Float = 0f
    var caloriesPerHour: Float = 0f
    var difficultyCoefficient: Float = 0f
    var userWeightCoefficient: Float = 0f
    var distanceCoefficient: Float = 0f

    companion object : RealmFirestoreMapper<CaloriesCalculatesRealm, CaloriesCalculates> {

        /**
         * Each pair is compared exactly, with no tolerance, so 0.1f against 0.1000001f counts as
         * changed; when both arguments are null every comparison is null == null and the result is
         * true.
         */
        override fun isContentTheSame(r: CaloriesCalculatesRealm?, f: CaloriesCalculates?) =
            r?.additionalWeightCoefficient == f?.additionalWeightCoefficient
                    && r?.caloriesPerAttempt == f?.caloriesPerAttempt
                    && r?.caloriesPerHour == f?.caloriesPerHour
                    && r?.difficultyCoefficient == f?.difficultyCoefficient
                    && r?.userWeightCoefficient == f?.userWeightCoefficient
                    && r?.distanceCoefficient == f?.distanceCoefficient

        override fun toFirestoreObject(src: CaloriesCalculatesRealm): CaloriesCalculates =
            CaloriesCalculates().apply {
                additionalWeightCoefficient = src.additionalWeightCoefficient
                caloriesPerAttempt = src.caloriesPerAttempt
                caloriesPerHour = src.caloriesPerHour
                difficultyCoefficient = src.difficultyCoefficient
                userWeightCoefficient = src.userWeightCoefficient
                distanceCoefficient = src.distanceCoefficient
            }

        /**
         * The new object is unmanaged, since it is created with its constructor, until a caller
         * copies it into a Realm.
         */
        override fun fromFirestoreObject(src: CaloriesCalculates): CaloriesCalculatesRealm =
            CaloriesCalculatesRealm().apply {
                additionalWeightCoefficient = src.additionalWeightCoefficient
                caloriesPerAttempt = src.caloriesPerAttempt
                caloriesPerHour = src.caloriesPerHour
                difficultyCoefficient = src.difficultyCoefficient
                userWeightCoefficient = src.userWeightCoefficient
                distanceCoefficient = src.distanceCoefficient
            }
    }
}
