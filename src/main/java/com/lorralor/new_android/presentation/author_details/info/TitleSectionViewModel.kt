/*
 * Carries only a title string for one section row.
 */
package com.lorralor.new_android.presentation.author_details.info

class TitleSectionViewModel(val title: String) : AuthorInfoViewModel()
