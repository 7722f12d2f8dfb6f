/*
 * Holds the name, description and tag texts; DescriptionViewHolder hides each blank one.
 */
package com.lorralor.new_android.presentation.author_details.info

class DescriptionViewModel(val name: String,
                           val description: String,
                           val tags: String) : AuthorInfoViewModel()
