/*
 * Holds one shared set of program filter choices in two layers. The select, deselect and clear
 * methods edit the temp collections, and apply copies them into the applied collections.
 * getFilteredResults adds Realm conditions to a caller's query (gender, goals, tags, equipment,
 * difficulty, duration) and reads either layer. Subscribed listeners are told after apply and
 * reset.
 */
package com.lorralor.new_android.filter

import com.lorralor.new_android.enums.Location
import com.lorralor.new_android.interfaces.TrainingsFilterListener
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ProgramRealm
import io.realm.RealmQuery
import io.realm.RealmResults
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SmartSelectionFilter @Inject constructor() {

    companion object {
        /**
         * Preset duration buckets in minutes. Realm's between is inclusive, so a 15-minute program
         * matches both the first and the second bucket.
         */
        val timeIntervals = listOf(TimeInterval(5, 15), TimeInterval(15, 45), TimeInterval(45, 2 * 60))

        /**
         * As a data class it compares by value, so contains and remove in the select methods match
         * any interval with the same bounds.
         */
        data class TimeInterval(
                val fromMinutes: Long,
                val toMinutes: Long
        ) {
        }
    }

    /**
     * Applied goals, read by queries unless withCurrentChanges is set; only apply and reset change
     * them.
     */
    val goals: ArrayList<Goal> = arrayListOf()
    /**
     * Pending goals, changed by selectGoal, deselectGoal and clearGoals until apply copies them
     * over.
     */
    val tempGoals: ArrayList<Goal> = arrayListOf()

    val difficulties: ArrayList<TrainingDifficulty> = arrayListOf()
    val tempDifficulties: ArrayList<TrainingDifficulty> = arrayListOf()

    val tags: ArrayList<String> = arrayListOf()
    val tempTags: ArrayList<String> = arrayListOf()

    /**
     * Locations are kept in a set, so a duplicate add is ignored without the contains check the
     * lists need.
     */
    val locations: MutableSet<Location> = mutableSetOf()
    val tempLocations: MutableSet<Location> = mutableSetOf()

    val equipments: ArrayList<String> = arrayListOf()
    val tempEquipments: ArrayList<String> = arrayListOf()

    /**
     * This instance list shadows the companion's timeIntervals inside this class, so an
     * unqualified use here means the applied selection.
     */
    val timeIntervals: ArrayList<TimeInterval> = arrayListOf()
    val tempTimeIntervals: ArrayList<TimeInterval> = arrayListOf()

    var searchTextQuery: String = ""
    /**
     * A listener subscribed twice is held twice and notified twice, until it is unsubscribed.
     */
    private val listeners: ArrayList<TrainingsFilterListener> = arrayListOf()

    /**
     * Adds only when the item is absent, so the pending list has no duplicates; the other select
     * methods use the same check.
     */
    fun selectTimeInterval(timeInterval: TimeInterval) {
        if (!tempTimeIntervals.contains(timeInterval)) {
            tempTimeIntervals.add(timeInterval)
        }
    }

    fun deselectTimeInterval(timeInterval: TimeInterval) {
        tempTimeIntervals.remove(timeInterval)
    }

    fun clearTimeIntervals() {
        tempTimeIntervals.clear()
    }

    fun selectGoal(goal: Goal) {
        if (!tempGoals.contains(goal)) {
            tempGoals.add(goal)
        }
    }

    fun deselectGoal(goal: Goal) {
        tempGoals.remove(goal)
    }

    fun clearGoals() {
        tempGoals.clear()
    }

    fun selectDifficulty(difficulty: TrainingDifficulty) {
        if (!tempDifficulties.contains(difficulty)) {
            tempDifficulties.add(difficulty)
        }
    }

    fun deselectDifficulty(difficulty: TrainingDifficulty) {
        tempDifficulties.remove(difficulty)
    }

    fun clearDifficulties() {
        tempDifficulties.clear()
    }

    fun selectTag(tagId: String) {
        if (!tempTags.contains(tagId)) {
            tempTags.add(tagId)
        }
    }

    fun deselectTag(tagId: String) {
        tempTags.remove(tagId)
    }

    /**
     * Handles both directions; adding a location already present, or removing one that is absent,
     * changes nothing.
     */
    fun onLocationSelectionChanged(location: Location, selected: Boolean) {
        if (selected) {
            tempLocations.add(location)
        } else {
            tempLocations.remove(location)
        }
    }

    fun clearLocations() {
        tempLocations.clear()
    }

    fun selectEquipment(equipmentId: String) {
        if (!tempEquipments.contains(equipmentId)) {
            tempEquipments.add(equipmentId)
        }
    }

    fun deselectEquipment(equipmentId: String) {
        tempEquipments.remove(equipmentId)
    }

    fun clearEquipments() {
        tempEquipments.clear()
    }

    fun setSearchQuery(query: String) {
        searchTextQuery = query
    }

    /**
     * Nested calls fix the order: gender, goals, tags, optional equipment, difficulty, duration.
     * The conditions are joined by implicit AND. When withCurrentChanges is true, the pending
     * choices are used, so results can reflect choices not yet applied. The passed query is
     * changed in place and then run with findAll.
     */
    fun getFilteredResults(gender: String, query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean = false, excludeEquipment: Boolean = false): RealmResults<ProgramRealm> {
        logEvents()
        val q = tagsQuery(goalQuery(queryGender(query, gender), withCurrentChanges), withCurrentChanges)
        // When excludeEquipment is true, the equipment step is skipped, so equipment choices have
        // no effect on the result.
        return durationQuery(difficultyQuery(if (!excludeEquipment) equipmentsQuery(q, withCurrentChanges) else q,
                withCurrentChanges),
                withCurrentChanges).findAll()
    }

    /**
     * The group keeps the OR local: programs whose target is the given gender or "ALL" pass, and
     * later conditions are ANDed with the whole group.
     */
    private fun queryGender(query: RealmQuery<ProgramRealm>, gender: String): RealmQuery<ProgramRealm> {
        return query.run {
            this.beginGroup()
            this.equalTo("target", gender).or().equalTo("target", "ALL")
            this.endGroup()
        }
    }

    fun subscribe(listener: TrainingsFilterListener) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: TrainingsFilterListener) {
        listeners.remove(listener)
    }

    /**
     * Copies each pending collection into its applied one, then back again, so both layers end up
     * equal. Listeners are told only after that, so they see the new selection.
     */
    fun apply() {
        rewrite(tags, tempTags)
        rewrite(equipments, tempEquipments)
        rewrite(goals, tempGoals)
        rewrite(difficulties, tempDifficulties)
        rewrite(timeIntervals, tempTimeIntervals)
        rewrite(locations, tempLocations)
        rewrite(tempTags, tags)
        rewrite(tempGoals, goals)
        rewrite(tempEquipments, equipments)
        rewrite(tempDifficulties, difficulties)
        rewrite(tempTimeIntervals, timeIntervals)
        rewrite(tempLocations, locations)
        notifyListeners()
    }

    /**
     * Empties every pending collection, the applied tags, equipment, goals, difficulties and
     * durations, and the search text, then notifies listeners.
     */
    fun reset() {
        resetTempValues()
        tags.clear()
        equipments.clear()
        goals.clear()
        difficulties.clear()
        timeIntervals.clear()
        searchTextQuery = ""
        notifyListeners()
    }

    /**
     * Runs on the calling thread, in subscription order.
     */
    private fun notifyListeners() {
        listeners.forEach {
            it.onTrainingFilterUpdated()
        }
    }

    /**
     * Keeps programs whose _goal equals one of the selected enum names. An empty selection adds no
     * condition, so it matches everything rather than nothing.
     */
    private fun goalQuery(query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean): RealmQuery<ProgramRealm> {
        val temp = if (withCurrentChanges) tempGoals else goals
        if (temp.isEmpty()) return query
        return query.`in`("_goal", temp.map { it.name }.toTypedArray())
    }

    /**
     * Tags are matched as substrings of a #-wrapped tagsString, so the # marks stop one tag id
     * matching inside a longer one. Any selected tag is enough: tags a and b give group(contains
     * #a# or contains #b#).
     */
    private fun tagsQuery(query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean): RealmQuery<ProgramRealm> {
        val temp = if (withCurrentChanges) tempTags else tags
        if (temp.isEmpty()) return query
        query.beginGroup()
        temp.forEachIndexed { index, tag ->
            query.contains("tagsString", "#$tag#")
            // No or follows the last item, since a trailing or would leave the group without a
            // right-hand condition.
            if (index < temp.lastIndex) query.or()
        }
        query.endGroup()
        return query
    }

    /**
     * Uses the same #-wrapped OR scheme as tagsQuery on equipmentsString, so a program using any
     * one selected item passes.
     */
    private fun equipmentsQuery(query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean): RealmQuery<ProgramRealm> {
        val temp = if (withCurrentChanges) tempEquipments else equipments
        if (temp.isEmpty()) return query
        query.beginGroup()
        temp.forEachIndexed { index, equipment ->
            query.contains("equipmentsString", "#$equipment#")
            if (index < temp.lastIndex) query.or()
        }
        query.endGroup()

        return query
    }


    /**
     * Matches the difficulty field against the selected enum names; an empty selection adds no
     * condition.
     */
    private fun difficultyQuery(query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean): RealmQuery<ProgramRealm> {

        val temp = if (withCurrentChanges) tempDifficulties else difficulties
        if (temp.isEmpty()) return query
        return query.`in`("difficulty", temp.map { it.name }.toTypedArray())
    }

    /**
     * Each interval becomes an inclusive between on averageTimeMinutes, and these are ORed. For
     * example, 5-15 and 45-120 keep a 10-minute and a 60-minute program but drop a 30-minute one.
     */
    private fun durationQuery(query: RealmQuery<ProgramRealm>, withCurrentChanges: Boolean): RealmQuery<ProgramRealm> {
        val temp = if (withCurrentChanges) tempTimeIntervals else timeIntervals
        if (temp.isEmpty()) return query
        query.beginGroup()
        temp.forEachIndexed { index, interval ->
            query.between("averageTimeMinutes", interval.fromMinutes, interval.toMinutes)
            if (index < temp.lastIndex) query.or()
        }
        query.endGroup()
        return query
    }

    /**
     * Sums the sizes of the applied goals, difficulties, tags, equipment and durations; pending
     * choices and locations are not counted. Two goals and one tag give 3.
     */
    fun getAppliedItemsCount(): Int {
        var count = 0

        if (!goals.isNullOrEmpty()) {
            count += goals.size
        }

        if (!difficulties.isNullOrEmpty()) {
            count += difficulties.size
        }

        if (!tags.isNullOrEmpty()) {
            count += tags.size
        }

        if (!equipments.isNullOrEmpty()) {
            count += equipments.size
        }

        if (!timeIntervals.isNullOrEmpty()) {
            count += timeIntervals.size
        }

        return count
    }

    /**
     * Touches only the pending layer.
     */
    private fun resetTempValues() {
        tempTags.clear()
        tempGoals.clear()
        tempEquipments.clear()
        tempLocations.clear()
        tempDifficulties.clear()
        tempTimeIntervals.clear()
    }

    /**
     * Clearing and then adding replaces the contents in place, so code holding this collection
     * sees the new values.
     */
    private fun <T> rewrite(target: ArrayList<T>, list: List<T>) {
        target.clear()
        target.addAll(list)
    }

    private fun <T> rewrite(target: MutableSet<T>, list: Set<T>) {
        target.clear()
        target.addAll(list)
    }

    /**
     * True once getAppliedItemsCount counts at least one applied item.
     */
    fun isFilterApplied(): Boolean = getAppliedItemsCount() > 0

    /**
     * Clears pending goals, difficulties, locations, durations and equipment, with no listener
     * call; pending tags and all applied values are kept.
     */
    fun clear() {
        clearGoals()
        clearDifficulties()
        clearLocations()
        clearTimeIntervals()
        clearEquipments()
    }

    private fun logEvents() {
    }
}
