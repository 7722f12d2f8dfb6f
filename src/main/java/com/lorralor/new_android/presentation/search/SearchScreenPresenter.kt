/*
 * Holds the data and filtering logic of the search screen. At construction it loads active authors
 * and available programs once, wraps them in an adapter and hands that adapter to the view. Each
 * query change filters both lists in memory, pushes the matches and each author's matched field
 * into the adapter, and switches the view between empty-query, empty-result and result states. Row
 * taps come back through the two listener interfaces and become navigation commands on viewState.
 */
package com.lorralor.new_android.presentation.search

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.presentation.search.base.BaseSearchPresenter
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getAvailablePrograms
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString

@InjectViewState
class SearchScreenPresenter : BaseSearchPresenter<SearchScreenView>() , ProgramSelectionListener, OnAuthorClickListener {

    /**
     * Both lists are loaded once when the presenter is built. Every later search filters these
     * lists and does not query realm again.
     */
    private val authors = getActiveAuthors(realm).copyFromRealm()
    private val programs = getAvailablePrograms(realm).copyFromRealm()

    /**
     * The adapter starts with every author and program and an empty query, so nothing is colored
     * until the first search. It depends on authors and programs being declared above it.
     */
    private val adapter = SearchResultsAdapter(
            programs,
            authors,
            "",
            emptyMap(),
            this,
            this)

    /**
     * This runs after the property initializers, so the adapter already exists when the view
     * receives it.
     */
    init {
        viewState.setupAdapter(adapter)
    }

    override fun onProgramSelected(programId: String) {
        viewState.openProgramDetails(programId)
    }

    override fun onSearchQueryChanged(searchQuery: String) {
        filterPrograms(searchQuery)
    }

    override fun onAuthorClick(authorId: String) {
        viewState.openAuthorDetailsScreen(authorId)
    }

    private fun filterPrograms(query: String) {
        if (query.isNotBlank()) {
            // The match is a case-insensitive substring test on the program name. Programs with a
            // null name never match.
            val titleResults = programs.filter { it.name?.get()?.toLowerCase()?.contains(query.toLowerCase()) == true }
            // author id -> the field value (name, nickname or social username) that matched the query
            val matchesAuthorsField = hashMapOf<String, String>()
           // Fields are checked in this order: name, then nickname, then the first social username
           // that matches. Only the first matching field is recorded. For example, with query
           // "bo", name "Bob" and nickname "bobby", the map stores "Bob".
           val authorsResult = authors.filter {
               if (it.name.toLowerCase().contains(query.toLowerCase())) {
                   matchesAuthorsField[it.id] = it.name
                   return@filter true
               } else if (it.nickname.toLowerCase().contains(query.toLowerCase())) {
                   matchesAuthorsField[it.id] = it.nickname
                   return@filter true
               } else {
                   val matchesSocialLink = it.socialLinks.firstOrNull {it.username.toLowerCase().contains(query.toLowerCase())  }
                   if (matchesSocialLink != null) {
                       matchesAuthorsField[it.id] = matchesSocialLink.username
                       return@filter true
                   } else {
                       return@filter false
                   }
               }
            }
            // When both lists are empty, the adapter keeps its previous contents and only the view
            // state changes.
            if (titleResults.isEmpty() && authorsResult.isEmpty()) {
                viewState.toEmptyResults()
            } else {
                adapter.setupSearchResult(titleResults, authorsResult, matchesAuthorsField, query)
                viewState.toResults()
            }

            // Logged for every non-blank query. The count covers programs only, not authors.
            App.analytics.logEvent("User makes trainings search",
                    Bundle()
                            .withString("query", query)
                            .withInt("trainings_count", titleResults.size))
        } else {
            // A blank or whitespace-only query leaves the adapter untouched.
            viewState.toEmptyQueryState()
        }
    }

}
