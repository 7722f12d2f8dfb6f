/*
 * Group row holder for the location layout of the expandable list; the companion supplies the
 * layout id and a factory, and bind accepts a ProgramRealm.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ProgramRealm
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class LocationViewHolder(itemView: View) : GroupViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_author_training_details_location

        fun create(itemView: View) = LocationViewHolder(itemView)
    }

    fun bind(program: ProgramRealm) {

    }
}
