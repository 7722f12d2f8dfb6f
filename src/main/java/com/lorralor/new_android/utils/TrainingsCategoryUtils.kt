/*
 * Builds Realm queries over ProgramRealm for each TrainingCategory and turns them into lists.
 * Every category except ALL and MOST_LIKED is limited to a fixed list of program ids through
 * getActualQueryWithIds. The per-category getters run findAll and then sortByMostLikedTrainings.
 * getTrainings narrows the category query by goal and exercise tag and returns findAll's result as
 * it comes.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.enums.TrainingCategory.*
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.repos.getActualQuery
import com.lorralor.new_android.repos.getActualQueryWithIds

import io.realm.Realm
import io.realm.RealmQuery

object TrainingsCategoryUtils {

    /**
     * These are the program ids of the PULL_UPS category; each id list below plays the same role
     * for its own category.
     */
    val pullUpsIds = listOf(
        "ceb0d3a3-28e6-4207-9c03-12e75be2f8fe",
        "b07559b7-3fe2-4b54-8044-b20187584e15",
        "b911771a-431b-456d-8da4-493b60e28d4c",
        "2b3f43da-111a-4ad6-a794-f19b92310870"
    )
    val pushUpsIds = listOf(
        "f7a08165-b355-4a3e-bebf-0c2e5d647552",
        "7f14d491-f74f-4b72-b2f4-2c4cd38cb5af",
        "8e62b11a-af67-4395-a696-b9544a0a33f9",
        "83719b51-a3a5-4867-ada6-3d27383a1d36"
    )
    val abdominalApsIds = listOf(
        "c8dd5ab9-6e30-403a-9771-087edfb81017",
        "a95f09db-8743-4276-b7b4-0665207fed9d"
    )
    val squatsIds = listOf(
        "5ba8a8ad-26f7-4fe8-a3c1-4b531a1ba01e",
        "2dfadd87-e55e-49f7-929a-d6813724ae6b"
    )
    val barsIds = listOf(
        "2fb2220a-46f4-4c5a-8854-9a6134beb8ca",
        "ad526b41-1e4e-4db0-9f65-a9372732ffb0"
    )
    val plankIds = listOf(
        "ecd50bd4-04e2-413d-a42b-ec42cb434b3a",
        "948b0dfb-c4ed-45c8-9c88-bc7302bc578c",
        "9f19541f-f349-4c8b-a220-8ba98e714499"
    )

    fun getMostLikedTrainings(realm: Realm) =
        getMostLikedTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    /**
     * This is the same query getTrainings uses for ALL, so inside getTrainings the ALL and
     * MOST_LIKED categories return the same programs.
     */
    fun getMostLikedTrainingsQuery(realm: Realm) =
        realm.getActualQuery()

    fun getPullUpsTrainings(realm: Realm) =
        getPullUpsTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getPullUpsTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(pullUpsIds)

    fun getAbdominalApsTrainings(realm: Realm) =
        getAbdominalApsTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getAbdominalApsTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(abdominalApsIds)

    fun getPushUpsTrainings(realm: Realm) =
        getPushUpsTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getPushUpsTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(pushUpsIds)

    fun getBarsTrainings(realm: Realm) =
        getBarsTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getBarsTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(barsIds)

    fun getSquatsTrainings(realm: Realm) =
        getSquatsTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getSquatsTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(squatsIds)

    fun getPlankTrainings(realm: Realm) =
        getPlankTrainingsQuery(realm).findAll().sortByMostLikedTrainings()

    fun getPlankTrainingsQuery(realm: Realm) =
        realm.getActualQueryWithIds(plankIds)

    /**
     * A blank tag means no tag filter. Wrapping the id in '#' means the id must appear between '#'
     * signs in tagsString, so tag "1" does not match "#12#".
     */
    fun getTrainingsByExerciseTagIdQuery(realm: Realm, tagId: String): RealmQuery<ProgramRealm> {
        return if (tagId.isBlank()) {
            realm.getActualQuery()
        } else {
            realm.getActualQuery().contains("tagsString", "#$tagId#")
        }
    }

    fun getTrainingsByExerciseTagId(realm: Realm, tagId: String): List<ProgramRealm> {
        return getTrainingsByExerciseTagIdQuery(realm, tagId)
            .findAll()
            .sortByMostLikedTrainings()
    }

    fun getTrainings(
        realm: Realm,
        category: TrainingCategory,
        goal: Goal?,
        exerciseTagId: String
    ): List<ProgramRealm> {

        // This when covers every TrainingCategory constant, so a new constant must be added here
        // before the code compiles.
        var query = when (category) {
            ALL -> realm.getActualQuery()
            MOST_LIKED -> getMostLikedTrainingsQuery(realm)
            PULL_UPS -> getPullUpsTrainingsQuery(realm)
            ABDOMINAL_APS -> getAbdominalApsTrainingsQuery(realm)
            PUSH_UPS -> getPushUpsTrainingsQuery(realm)
            BARS -> getBarsTrainingsQuery(realm)
            SQUATS -> getSquatsTrainingsQuery(realm)
            PLANK -> getPlankTrainingsQuery(realm)
        }

        // A null goal skips the goal filter; otherwise _goal must equal goal.name.
        if (goal != null) {
            query = query.equalTo("_goal", goal.name)
        }

        // This uses the same '#'-delimited tag match as getTrainingsByExerciseTagIdQuery.
        if (!exerciseTagId.isBlank()) {
            query = query.contains("tagsString", "#$exerciseTagId#")
        }
        // Unlike the category getters, this result is not passed through sortByMostLikedTrainings.
        return query.findAll()
    }
}

/**
 * Sorts by likes, most liked first. If the top training is a paid one, the first free
 * (or untyped) training is moved to the front.
 */
fun List<ProgramRealm>.sortByMostLikedTrainings(): List<ProgramRealm> {
    val sorted = this.sortedByDescending { it.likesCount }
    // The early return on an empty list keeps first() below from throwing.
    if (sorted.isEmpty()) return sorted

    val first = sorted.first()
    if (first.paidType == "FREE" || first.paidType.isBlank()) {
        return sorted
    }

    val firstFreeIndex = sorted.indexOfFirst {
        it.paidType == "FREE" || it.paidType.isBlank()
    }

    // For example, A(paid, 9 likes), B(paid, 7), C(FREE, 5) becomes C, A, B. The others keep their
    // descending order, and with no free item the sorted list is returned unchanged.
    return if (firstFreeIndex != -1) {
        val mutableList = sorted.toMutableList()
        val freeTraining = mutableList.removeAt(firstFreeIndex)
        mutableList.add(0, freeTraining)
        mutableList
    } else {
        sorted
    }
}

/**
 * Newest first by lastPublished. sortedByDescending is stable, so ties keep their incoming order.
 */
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
