/*
 * Childless expandable group that carries a non-null program, which the adapter binds as a
 * location header row.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import com.lorralor.new_android.model.db.ProgramRealm
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class Location(
    val program: ProgramRealm
) : ExpandableGroup<Parcelable>("", listOf())
