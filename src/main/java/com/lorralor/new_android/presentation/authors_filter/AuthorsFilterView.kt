/*
 * Declares the author tag filter screen's commands, and Moxy's StateStrategyType annotations set
 * how each one is kept for replay. The three tag-selection calls keep only their latest command,
 * while closeFilter is delivered once and then dropped.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.presentation.base.BaseView

import io.realm.RealmResults

interface AuthorsFilterView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTags(tags: RealmResults<AuthorTagRealm>, selectedTags: List<AuthorTagRealm>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectTags(tags: List<AuthorTagRealm>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun unselectAllTags()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeFilter()
}
