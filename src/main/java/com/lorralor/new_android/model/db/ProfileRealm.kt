/*
 * Stores a user profile as a Realm object and converts it to and from the `Profile` DTO that is
 * exchanged with Firestore. Gender, training level, goal and units are kept as raw name strings in
 * underscore fields. Typed getters read these strings and apply fallbacks, and setter methods
 * write an enum's name into them. The companion mapper copies fields one by one in each direction
 * and compares a Realm profile with a DTO field by field. It hands nested premium status, story
 * views and purchased trainings to those types' own mappers.
 */
package com.lorralor.new_android.model.db

import android.text.TextUtils

import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.model.dto.Profile
import com.lorralor.new_android.utils.currentTimestamp
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.millisToSeconds

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ProfileRealm : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var name: String = ""
    var avatarUrl: String = ""
    var age: Int = 18
    /**
     * The setter rounds to one decimal: 70.26 becomes `Math.round(702.6)` = 703, then 703 / 10f =
     * 70.3. The DTO mapper also goes through this setter, so stored weights never keep more
     * precision.
     */
    var weight: Float = 70f
        set(value) {
            // round to 1 decimal place
            val rnd = Math.round(value * 10);
            field = rnd / 10f;
        }
    /**
     * Rounded the same way as weight. The default of 0 only stands until `fromFirestoreObject`,
     * which falls back to the weight when the DTO has no target.
     */
    var targetWeight: Float = 0f
        set(value) {
            // round to 1 decimal place
            val rnd = Math.round(value * 10);
            field = rnd / 10f;
        }
    var height: Int = 172
    var isNotificationTrainingEnabled: Boolean = true
    var notificationTimeInSeconds: Long = 68_400L // PM 7
    /**
     * Evaluated when each object is constructed, so it holds the creation time of this instance
     * unless the DTO supplies a `createdAt`.
     */
    var createdAt: Long = millisToSeconds(System.currentTimeMillis())
    var workoutGoalId: String = ""
    var storiesViewInfo: RealmList<StoryViewInfoRealm> = RealmList()
    var _units: String = ""
    private var _levelOfTraining: String = ""
    var isOnboardingPassed: Boolean = false

    var _goal: String = ""

    var canChatWithSupport = false

    var isAnonymous: Boolean = false

    var _gender: String = ""

    var premiumStatus: PremiumStatusRealm? = null

    var purchasedTrainings: RealmList<PurchasedTrainingRealm> = RealmList()

    /**
     * Falls back to [LevelOfTraining.BEGINNER] when the stored value matches no level
     */
    val levelOfTraining: LevelOfTraining
        get() = LevelOfTraining.values().firstOrNull { it.name == _levelOfTraining }
            ?: LevelOfTraining.BEGINNER

    /**
     * An exact, case-sensitive match on an enum name wins. Any other non-blank string maps to
     * `OTHER`, so a value differing only in case becomes `OTHER`. A blank string yields null.
     */
    val gender: Gender?
        get() = Gender.values().firstOrNull { it.name == _gender }
            ?: if (_gender.isNotBlank())
                Gender.OTHER
            else
                null

    val units: MeasureSystem
        get() = MeasureSystem.get(_units)

    /**
     * Returns null for an empty or unknown name, with no fallback, unlike `levelOfTraining`.
     */
    val goal: Goal?
        get() = Goal.values().firstOrNull { it.name == _goal }

    /**
     * Splitting on single spaces leaves empty pieces for repeated spaces, which the filter drops.
     * For example, "john  smith doe" gives "js". A blank name gives "A".
     */
    val nameInitials: String
        get() = name.split(" ")
            .filter { !it.isBlank() }
            .take(2)
            .map { it.first().toString() }
            .let { TextUtils.join("", it) }
            .let { if (it.isBlank()) "A" else it }

    fun setUnits(measureSystem: MeasureSystem) {
        _units = measureSystem.name
    }

    fun setGender(gender: Gender) {
        _gender = gender.name
    }

    /**
     * Null is stored as an empty string, which the `gender` getter then reports as null.
     */
    fun setGender(gender: String?) {
        _gender = gender ?: ""
    }

    fun setGoal(goal: Goal) {
        _goal = goal.name
    }

    fun setLevelOfTraining(levelOfTraining: LevelOfTraining) {
        _levelOfTraining = levelOfTraining.name
    }

    /**
     * The JVM getter is renamed to `premiumUser`. Otherwise the property's getter and the
     * `isPremiumUser()` function would have the same JVM signature.
     */
    @get:JvmName("premiumUser") val isPremiumUser: Boolean get() = isPremiumUser()

    /**
     * Requires an active status. An `expireAt` of 0, or a missing one coalesced to 0, counts as no
     * expiry. Any other value must be greater than `currentTimestamp()`.
     */
    fun isPremiumUser(): Boolean {
        return premiumStatus?.isActive == true && ((premiumStatus?.expireAt
            ?: 0L) > currentTimestamp() || (premiumStatus?.expireAt ?: 0L) == 0L)
    }

    companion object : RealmFirestoreMapper<ProfileRealm, Profile> {
        /**
         * Every comparison uses safe calls, so a null argument compares as null field values
         * against the other side. Raw underscore strings are compared with the DTO's strings, not
         * the parsed enums.
         */
        @Synchronized
        override fun isContentTheSame(r: ProfileRealm?, f: Profile?): Boolean {
            return r?.id == f?.id &&
                    r?.name == f?.name &&
                    r?.avatarUrl == f?.avatarUrl &&
                    r?.age == f?.age &&
                    r?.weight == f?.weight &&
                    r?.targetWeight == f?.targetWeight &&
                    r?.height == f?.height &&
                    r?._gender == f?.gender &&
                    r?._levelOfTraining == f?.levelOfTraining &&
                    r?.isNotificationTrainingEnabled == f?.isNotificationTrainingEnabled &&
                    r?.notificationTimeInSeconds == f?.notificationTimeInSeconds &&
                    r?.createdAt == f?.createdAt &&
                    r?.workoutGoalId == f?.workoutGoalId &&
                    r?._goal == f?.goal &&
                    r?.canChatWithSupport == f?.canChatWithSupport &&
                    r?.isAnonymous == f?.isAnonymous &&
                    PremiumStatusRealm.isContentTheSame(r?.premiumStatus, f?.premiumStatus) &&
                    r?.purchasedTrainings.isRealmAndDtoListsSame(f?.purchasedTrainings, PurchasedTrainingRealm) &&
                    r?._units == f?.units &&
                    r?.isOnboardingPassed == f?.isOnboardingPassed
        }

        @Synchronized
        override fun toFirestoreObject(src: ProfileRealm): Profile {
            // Copies the raw underscore strings rather than the typed getters, so unrecognised
            // stored values pass to the DTO unchanged. Nested lists are mapped element by element
            // into new lists.
            return Profile().apply {
                this.id = src.id
                this.name = src.name
                this.avatarUrl = src.avatarUrl
                this.age = src.age
                this.weight = src.weight
                this.targetWeight = src.targetWeight
                this.height = src.height
                this.gender = src._gender
                this.levelOfTraining = src._levelOfTraining
                this.isNotificationTrainingEnabled = src.isNotificationTrainingEnabled
                this.notificationTimeInSeconds = src.notificationTimeInSeconds
                this.createdAt = src.createdAt
                this.workoutGoalId = src.workoutGoalId
                this.goal = src._goal
                this.canChatWithSupport = src.canChatWithSupport
                this.isAnonymous = src.isAnonymous
                this.storiesViewInfo = src.storiesViewInfo.map { StoryViewInfoRealm.toFirestoreObject(it) }
                this.premiumStatus = src.premiumStatus?.let { PremiumStatusRealm.toFirestoreObject(it) }
                this.purchasedTrainings = src.purchasedTrainings.map { PurchasedTrainingRealm.toFirestoreObject(it) }
                this.units = src._units
                this.isOnboardingPassed = src.isOnboardingPassed
            }
        }

        @Synchronized
        override fun fromFirestoreObject(src: Profile): ProfileRealm {
            // A null DTO field leaves the constructor default in place, such as age 18, weight 70
            // or height 172. Goal, units and the three flags are set explicitly to empty or false
            // instead.
            return ProfileRealm().let {
                it.id = src.id
                src.name?.also { i -> it.name = i }
                src.avatarUrl?.also { i -> it.avatarUrl = i }
                src.age?.also { i -> it.age = i }
                src.weight?.also { i -> it.weight = i }
                // Must run after the weight line. For example, a DTO weight of 80.04 with no
                // target gives weight 80.0 and target 80.0.
                it.targetWeight = src.targetWeight ?: it.weight
                src.height?.also { i -> it.height = i }
                src.gender?.also { i -> it._gender = i }
                src.levelOfTraining?.also { i -> it._levelOfTraining = i }
                src.isNotificationTrainingEnabled?.also { i -> it.isNotificationTrainingEnabled = i }
                src.notificationTimeInSeconds?.also { i -> it.notificationTimeInSeconds = i }
                src.createdAt?.also { i -> it.createdAt = i }
                src.workoutGoalId?.also { i -> it.workoutGoalId = i }
                it._goal = src.goal ?: ""
                it.canChatWithSupport = src.canChatWithSupport ?: false
                it.isAnonymous = src.isAnonymous ?: false
                // Inside `map`, `it` is the DTO element, not the profile. Items are appended to
                // the empty list created with this object, and a null DTO list leaves it empty.
                src.storiesViewInfo?.map { StoryViewInfoRealm.fromFirestoreObject(it) }?.also { i ->
                    it.storiesViewInfo.addAll(i)
                }
                // Here `it` inside `let` is the DTO premium status `i`.
                src.premiumStatus?.also { i -> it.premiumStatus = i.let { PremiumStatusRealm.fromFirestoreObject(it) } }
                src.purchasedTrainings
                    ?.map { PurchasedTrainingRealm.fromFirestoreObject(it) }
                    ?.also { i -> it.purchasedTrainings.addAll(i) }
                it._units = src.units ?: ""
                it.isOnboardingPassed = src.isOnboardingPassed ?: false
                // The `let` block returns the filled profile as the mapper's result.
                it
            }
        }
    }
}
