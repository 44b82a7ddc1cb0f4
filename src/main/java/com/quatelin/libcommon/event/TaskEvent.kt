/*
 * Carries a count of running tasks as an event that can be parcelled or serialized; the count is
 * its only state, written and read as one int.
 */
package com.quatelin.libcommon.event

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class TaskEvent(var runningTaskNumber:Int) : Parcelable,Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(runningTaskNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the int written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<TaskEvent> {
        override fun createFromParcel(parcel: Parcel): TaskEvent {
            return TaskEvent(parcel)
        }

        override fun newArray(size: Int): Array<TaskEvent?> {
            return arrayOfNulls(size)
        }
    }
}
