/*
 * Holds the optional added-program id for the warm-up row and makes it Parcelable by writing and
 * reading that one nullable string.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcel
import android.os.Parcelable

class WarmUp(val addedProgramId: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(addedProgramId)
    }

    /**
     * Android finds the creator by the name CREATOR, and createFromParcel reads back the single
     * string that writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<WarmUp> {
        override fun createFromParcel(parcel: Parcel): WarmUp {
            return WarmUp(parcel.readString())
        }

        override fun newArray(size: Int): Array<WarmUp?> {
            return arrayOfNulls(size)
        }
    }
}
