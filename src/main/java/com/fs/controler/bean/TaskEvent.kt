/*
 * Carries a single count of running tasks between components, either as a Parcelable through a
 * Parcel or by Java serialization.
 */
package com.fs.controler.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class TaskEvent(
    var runningTaskNumber: Int
) : Parcelable, Serializable {
    /**
     * Reads the one int that writeToParcel writes; the two must keep the same order if fields are
     * added.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(runningTaskNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskEvent> {
        override fun createFromParcel(parcel: Parcel): TaskEvent {
            return TaskEvent(parcel)
        }

        override fun newArray(size: Int): Array<TaskEvent?> {
            return arrayOfNulls(size)
        }
    }

}
