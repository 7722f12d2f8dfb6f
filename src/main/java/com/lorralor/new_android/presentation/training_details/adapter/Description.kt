/*
 * Expandable group with an empty title and no children that carries the optionally null program
 * and added program for the description header row.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class Description(
    val program: ProgramRealm?,
    val addedProgram: AddedProgramRealm?
) : ExpandableGroup<Parcelable>("", listOf())
