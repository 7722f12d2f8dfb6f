/*
 * Keeps a two-stage filter for training program queries. The select and deselect calls edit only
 * pending lists, and apply copies those lists into the public applied lists, then notifies
 * subscribed listeners. getFilteredResults narrows a caller's Realm query using only the applied
 * lists. Each non-empty category adds one condition, and the categories are ANDed together; within
 * tags, equipment and time intervals the values are ORed inside a group. reset clears both stages
 * and the search text, then notifies listeners.
 */
package com.lorralor.new_android.filter

import com.lorralor.new_android.interfaces.TrainingsFilterListener
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutGoalRealm
import io.realm.RealmQuery
import io.realm.RealmResults
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrainingsFilter @Inject constructor(){

    companion object {
        /**
         * As a data class it compares by value, so contains and remove in the pending list match
         * any instance with the same bounds, such as TimeInterval(15, 45).
         */
        data class TimeInterval(val fromMinutes: Long, val toMinutes: Long)

        private val presetTimeIntervals = listOf(
            TimeInterval(5, 15),
            TimeInterval(15, 45),
            TimeInterval(45, 120)
        )

        fun getTimeIntervals(): List<TimeInterval> = presetTimeIntervals
    }

    /**
     * Applied goal ids read by goalQuery; changes arrive only through apply, from the pending list
     * below.
     */
    var goals = ArrayList<String>()
        private set
    private val tempGoals = ArrayList<String>()
    var difficulties = ArrayList<TrainingDifficulty>()
        private set
    private val tempDifficulties = ArrayList<TrainingDifficulty>()
    var tags = ArrayList<String>()
        private set
    private val tempTags = ArrayList<String>()
    var equipments = ArrayList<String>()
        private set
    private val tempEquipments = ArrayList<String>()
    var timeIntervals = ArrayList<TimeInterval>()
        private set
    private val tempTimeIntervals = ArrayList<TimeInterval>()

    var searchTextQuery = ""

    private var listeners = ArrayList<TrainingsFilterListener>()

    /**
     * The contains check keeps each value at most once, so getAppliedItemsCount counts distinct
     * selections.
     */
    fun selectTimeInterval(timeInterval: TimeInterval) {
        if (!tempTimeIntervals.contains(timeInterval))
            tempTimeIntervals.add(timeInterval)
    }

    fun deselectTimeInterval(timeInterval: TimeInterval) {
        tempTimeIntervals.remove(timeInterval)
    }

    /**
     * Only the goal's id is stored, which is what goalQuery matches against workoutGoal.
     */
    fun selectGoal(goal: WorkoutGoalRealm) {
        if (!tempGoals.contains(goal.id))
            tempGoals.add(goal.id)
    }

    fun deselectGoal(goal: WorkoutGoalRealm) {
        tempGoals.remove(goal.id)
    }

    fun selectDifficulty(difficulty: TrainingDifficulty) {
        if (!tempDifficulties.contains(difficulty))
            tempDifficulties.add(difficulty)
    }

    fun deselectDifficulty(difficulty: TrainingDifficulty) {
        tempDifficulties.remove(difficulty)
    }

    fun selectTag(tagId: String) {
        if (!tempTags.contains(tagId))
            tempTags.add(tagId)
    }

    fun deselectTag(tagId: String) {
        tempTags.remove(tagId)
    }

    fun selectEquipment(equipmentId: String) {
        if (!tempEquipments.contains(equipmentId))
            tempEquipments.add(equipmentId)
    }

    fun deselectEquipment(equipmentId: String) {
        tempEquipments.remove(equipmentId)
    }

    fun setSearchQuery(query: String) {
        searchTextQuery = query
    }

    /**
     * Each helper may mutate and return the same query, and findAll runs it. Selections made after
     * the last apply have no effect here. For example, goals [a] and tags [x, y] give workoutGoal
     * in [a] AND (tagsString contains "#x#" OR contains "#y#").
     */
    fun getFilteredResults(query: RealmQuery<ProgramRealm>): RealmResults<ProgramRealm> {
        logEvents()
        return query
            .let(::goalQuery)
            .let(::tagsQuery)
            .let(::equipmentsQuery)
            .let(::difficultyQuery)
            .let(::durationQuery)
            .findAll()
    }

    private fun logEvents(){
    }

    fun subscribe(listener: TrainingsFilterListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: TrainingsFilterListener) {
        listeners.remove(listener)
    }

    // Commits the pending selections, then syncs the pending lists with the applied ones
    fun apply() {
        // rewrite copies elements rather than sharing the list object, so later select calls
        // change only the pending lists until the next apply.
        rewrite(tags, tempTags)
        rewrite(equipments, tempEquipments)
        rewrite(goals, tempGoals)
        rewrite(difficulties, tempDifficulties)
        rewrite(timeIntervals, tempTimeIntervals)
        rewrite(tempTags, tags)
        rewrite(tempGoals, goals)
        rewrite(tempEquipments, equipments)
        rewrite(tempDifficulties, difficulties)
        rewrite(tempTimeIntervals, timeIntervals)

        notifyListeners()
    }

    fun reset() {
        // Pending lists are cleared too, so a later apply cannot bring back the old selections.
        resetTempValues()
        tags.clear()
        equipments.clear()
        goals.clear()
        difficulties.clear()
        timeIntervals.clear()
        searchTextQuery = ""

        notifyListeners()
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onTrainingFilterUpdated()
        }
    }

    private fun goalQuery(query: RealmQuery<ProgramRealm>): RealmQuery<ProgramRealm> {
        if (goals.isNotEmpty()) {
            // The query matches programs whose workoutGoal equals any applied goal id.
            return query.`in`("workoutGoal", goals.toTypedArray())
        }
        return query
    }

    private fun tagsQuery(query: RealmQuery<ProgramRealm>): RealmQuery<ProgramRealm> {
        if (tags.isEmpty()) {
            return query
        } else {
            query.beginGroup()
            tags.forEachIndexed() { index, id ->
                query.contains("tagsString", "#$id#")
                // or() goes between terms and never after the last one; with a single tag, the
                // group holds just one condition.
                if (index < tags.lastIndex) {
                    query.or()
                }
            }
            query.endGroup()
            return query
        }
    }

    private fun equipmentsQuery(query: RealmQuery<ProgramRealm>): RealmQuery<ProgramRealm> {
        if (equipments.isEmpty()) {
            return query
        } else {
            query.beginGroup()
            equipments.forEachIndexed { index, id ->
                query.contains("equipmentsString", "#$id#")
                if (index < equipments.lastIndex) {
                    query.or()
                }
            }
            query.endGroup()
            return query
        }
    }

    private fun difficultyQuery(query: RealmQuery<ProgramRealm>): RealmQuery<ProgramRealm> {
        if (difficulties.isNotEmpty()) {
            // Difficulties are matched by their enum constant name.
            return query.`in`("difficulty", difficulties.map { it.name }.toTypedArray())
        }
        return query
    }

    private fun durationQuery(query: RealmQuery<ProgramRealm>): RealmQuery<ProgramRealm> {
        if (timeIntervals.isEmpty()) {
            return query
        } else {
            query.beginGroup()
            timeIntervals.forEachIndexed { index, timeInterval ->
                query.between("averageTimeMinutes", timeInterval.fromMinutes, timeInterval.toMinutes)
                if (index < timeIntervals.lastIndex) {
                    query.or()
                }
            }
            query.endGroup()
            return query
        }
    }

    /**
     * Sums only the applied lists, so pending selections and the search text are not counted. For
     * example, 2 tags plus 1 difficulty gives 3.
     */
    fun getAppliedItemsCount(): Int {
        return goals.size + difficulties.size + tags.size + equipments.size + timeIntervals.size
    }

    private fun resetTempValues() {
        tempTags.clear()
        tempGoals.clear()
        tempEquipments.clear()
        tempDifficulties.clear()
        tempTimeIntervals.clear()
    }

    private fun <T> rewrite(target: ArrayList<T>, list: List<T>) {
        target.clear()
        target.addAll(list)
    }

    /**
     * True as soon as any applied category holds at least one value.
     */
    fun isFilterApplied(): Boolean {
        return getAppliedItemsCount() > 0
    }
}
