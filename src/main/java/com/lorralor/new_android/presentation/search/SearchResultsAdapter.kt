/*
 * Presents search results as one flat list that uses a single row layout: matched authors first,
 * then matched programs. The presenter replaces the program list, author list, author-match map
 * and query together through setupSearchResult, which rebinds every row.
 */
package com.lorralor.new_android.presentation.search

import android.view.ViewGroup

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm

class SearchResultsAdapter(
        private var programs: List<ProgramRealm>,
        private var authors: List<AuthorRealm>,
        private var query: String ,
        private var matchesAuthorsField: Map<String, String>,
        private val programSelectionListener : ProgramSelectionListener,
        private val authorClickListener : OnAuthorClickListener)
    : BaseRecyclerViewAdapter<SearchResultViewHolder>() {


    /**
     * There is only one view type. Returning the layout id lets onCreateViewHolder pass it
     * straight to buildView.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_search_result

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(buildView(parent, viewType))
    }

    // Authors are listed first, programs follow them
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // With 2 authors and 3 programs, positions 0–1 are authors. Positions 2–4 map to programs
        // 0–2 through position minus authors.size.
        if (authors.lastIndex >= position) {
            val author = authors[position]
            // An author missing from the map gets an empty match, so its nickname becomes the
            // highlighted title and no subtitle is shown.
            holder.bind(author, matchesAuthorsField[author.id] ?: "", query, authorClickListener)
        } else {
            val program = programs[position - authors.size]
            holder.bind(program, query, programSelectionListener)
        }
    }

    override fun getItemCount(): Int = programs.size + authors.size

    fun setupSearchResult(programs: List<ProgramRealm>, authors: List<AuthorRealm>, matchesAuthorsField: Map<String, String>, query: String) {
        this.query = query
        this.programs = programs
        this.authors = authors
        this.matchesAuthorsField = matchesAuthorsField
        // The whole list is rebound, because the lists and the query can change in size and
        // content at the same time.
        notifyDataSetChanged()
    }

}
