/*
 * Binds one row of the search list, for either a program or an author, showing its text with the
 * query occurrence colored and passing the item id to a listener on tap. Both bind overloads send
 * the row text to setupSearchValue, which decides between a highlighted title alone and a plain
 * title with a highlighted subtitle. Programs always pass an empty matched field, so their
 * subtitle stays hidden. Authors pass the field their match came from.
 */
package com.lorralor.new_android.presentation.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.ProgramSelectionListener
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.utils.getAttrColor
import com.lorralor.new_android.utils.visibleIf
import kotlinx.android.synthetic.main.list_item_search_result.view.*

class SearchResultViewHolder(itemView: View) : BaseViewHolder(itemView){


    fun bind(program: ProgramRealm, query: String, programSelectionListener: ProgramSelectionListener) {
        itemView.apply {
            // A null program name becomes an empty title. The empty third argument means the query
            // is highlighted inside the program name itself.
            setupSearchValue(this, program.name?.get() ?: "", "", query)
            ivIcon.setImageResource(R.drawable.ic_uikit_search_smallest)
            setOnClickListener { programSelectionListener.onProgramSelected(program.id) }
        }
    }

    fun bind(author: AuthorRealm, matches : String, query: String, authorClickListener: OnAuthorClickListener){
        itemView.apply {
            setupSearchValue(this, author.nickname, matches, query)
            // If getDrawable returns null, the safe call skips tinting and the icon is set to
            // null. Otherwise the author icon is tinted with a fixed ARGB color.
            val drawable = context.getDrawable(R.drawable.ic_user_author_details)?.apply {
                Color.parseColor("#808F92A1").let {
                    setTint(it)
                }
            }
            ivIcon.setImageDrawable(drawable)
            setOnClickListener { authorClickListener.onAuthorClick(author.id) }
        }
    }

    // Shows the item text; when a different field matched the query, that field goes to the subtitle.
    // The query occurrence in the shown match is highlighted.
    private fun setupSearchValue(view: View, itemText: String, textMatchesAuthorsField: String, query: String) {
        // The highlight color comes from the theme's dark attribute, so it follows the current
        // theme.
        val color = view.context.getAttrColor(R.attr.dark)
        val spanColor = ForegroundColorSpan(color)
        // For example, with nickname "runner", matched field "Anna Smith" and query "ann", the
        // subtitle shows "Anna Smith" with "Ann" colored and the title shows "runner". If the
        // matched field equals the nickname, or is blank, the title itself is highlighted.
        val authorsFieldCharSequence = if (itemText != textMatchesAuthorsField && textMatchesAuthorsField.isNotBlank()) {
            textMatchesAuthorsField
        } else {
            itemText
        }
        val spannableAuthorsFieldString = SpannableStringBuilder(authorsFieldCharSequence)
        // The search ignores case, so the span keeps the original casing of the text. Only the
        // first occurrence is colored.
        val startForegroundPosition = spannableAuthorsFieldString.indexOf(query, startIndex = 0, ignoreCase = true)
        spannableAuthorsFieldString.setSpan(spanColor,
                startForegroundPosition,
                startForegroundPosition + query.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        if (itemText != textMatchesAuthorsField && textMatchesAuthorsField.isNotBlank()) {
            view.tvTitle.text = itemText
            view.tvSubtitle.text = spannableAuthorsFieldString
        } else {
            view.tvTitle.text = spannableAuthorsFieldString
        }

        // The subtitle uses the same condition as the branches above. Hiding it matters because
        // the else branch leaves any old subtitle text from a reused row in place.
        view.tvSubtitle.visibleIf(itemText != textMatchesAuthorsField && textMatchesAuthorsField.isNotBlank())
    }

    companion object {
        const val LAYOUT = R.layout.list_item_search_result
    }

}
