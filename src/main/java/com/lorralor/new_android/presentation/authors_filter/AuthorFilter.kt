/*
 * Keeps an app-wide author-tag selection in two stages. selectTag and unselectTag edit a pending
 * list, and applyFilter copies it into the applied list and notifies every subscriber.
 * closedFilter throws away pending edits. openedFilter hands the applied tags to the onOpened hook
 * so a view can re-mark them. Tags are matched by id, not by object identity.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.lorralor.new_android.model.db.author.AuthorTagRealm

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthorFilter @Inject constructor() {

    interface FilterCallback {
        fun onAuthorFilterUpdated(tags: List<AuthorTagRealm>)
    }

    private var isFilterApplied = false
    private var callbacks = mutableListOf<FilterCallback>()
    private val tempTags = mutableListOf<AuthorTagRealm>()
    private val tags = mutableListOf<AuthorTagRealm>()

    var onOpened : (List<AuthorTagRealm>) -> Unit = {}

    fun openedFilter() {
        onOpened.invoke(tags)
    }

    /**
     * Closing drops any unapplied changes; the applied tags are copied back only after applyFilter
     * has run at least once.
     */
    fun closedFilter() {
        // Closing drops any unapplied changes, so the pending selection matches the applied tags
        // on reopening.
        tempTags.clear()
        if (isFilterApplied) {
            tempTags.addAll(tags)
        }
    }

    fun subscribe(callback: FilterCallback) {
        callbacks.add(callback)
    }

    fun unsubscribe(callback: FilterCallback) {
        callbacks.remove(callback)
    }

    fun selectTag(tag: AuthorTagRealm) {
        // A tag whose id is already pending is ignored, so repeated clicks never add duplicates.
        if (tempTags.find { it.id == tag.id } == null) {
            tempTags.add(tag)
        }
    }

    fun unselectTag(tag: AuthorTagRealm) {
        // Removes every pending entry with this id, not just the first one.
        tempTags.removeAll { it.id == tag.id }
    }

    fun applyFilter() {
        tags.clear()
        tags.addAll(tempTags)
        isFilterApplied = true
        // Subscribers receive the internal list itself, and the next applyFilter clears and
        // refills it.
        callbacks.forEach { it.onAuthorFilterUpdated(tags) }
    }

    fun unselectAll() {
        tempTags.clear()
    }

    fun selectedTags(): List<AuthorTagRealm> = tags

    /**
     * This reads the applied list, not the flag, so applying an empty selection (as the clean-off
     * action does) reports false.
     */
    fun isFilterApplied() = tags.isNotEmpty()

}
