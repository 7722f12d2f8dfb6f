package com.lorralor.new_android.utils

import com.lorralor.new_android.model.db.ProgramRealm
import io.realm.Realm

/**
 * Sorts by likes, most liked first. If the top training is a paid one, the first free
 * (or untyped) training is moved to the front.
 */
fun List<ProgramRealm>.sortByMostLikedTrainings(): List<ProgramRealm> {
    // Kotlin's sortedByDescending is stable, so trainings with equal likes keep their input order.
    val sorted = this.sortedByDescending { it.likesCount }
    if (sorted.isEmpty()) return sorted

    val first = sorted.first()
    if (first.paidType == "FREE" || first.paidType.isBlank()) {
        return sorted
    }

    // Free and untyped trainings match the same test as the first-item check, so a top item that
    // passed there returned early.
    val firstFreeIndex = sorted.indexOfFirst {
        it.paidType == "FREE" || it.paidType.isBlank()
    }

    // When every training is paid, the likes order is returned unchanged.
    return if (firstFreeIndex != -1) {
        val mutableList = sorted.toMutableList()
        val freeTraining = mutableList.removeAt(firstFreeIndex)
        mutableList.add(0, freeTraining)
        mutableList
    } else {
        sorted
    }
}

fun List<ProgramRealm>.sortByNewTrainings(): List<ProgramRealm> {
    return this.sortedByDescending {
        it.lastPublished
    }
}

fun List<ProgramRealm>.sortByRecommendedTrainings(
    realm: Realm
): List<ProgramRealm> {
    return TrainingUtils.sortTrainings(this, realm)
}
