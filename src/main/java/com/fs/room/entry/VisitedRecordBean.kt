/*
 * Keeps one Room row per host in visited_record: a visit count, the last URL, an image, a title
 * and a timestamp. It is a Parcelable whose writeToParcel and Parcel constructor process the same
 * fields in the same order. displayHost derives a host value from host through UrlUtils.getHost
 * each time it is read.
 */
package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.common.UrlUtils

/**
 * A second row with an equal host string breaks the unique index, so each host appears at most
 * once.
 */
@Entity(
    tableName = "visited_record",
    indices = [
        Index(value = ["host"], unique = true),
    ]
)
class VisitedRecordBean() : Parcelable {
    /**
     * A visitId of 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var visitId: Long = 0

    var count: Long = 0

    var host: String = ""

    var lastUrl: String = ""

    var websiteImg: String = ""

    var title: String = ""

    var timestamp: Long = 0

    /**
     * This property has no backing field, so it is recomputed on each read rather than stored.
     */
    val displayHost: String
        get() {
            return UrlUtils.getHost(host)
        }


    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VisitedRecordBean(id=$visitId, count=$count, host='$host', lastUrl='$lastUrl', websiteImg='$websiteImg', title='$title', timestamp=$timestamp)"
    }


    /**
     * Reordering these writes without changing the constructor would load values into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(visitId)
        parcel.writeLong(count)
        parcel.writeString(host)
        parcel.writeString(lastUrl)
        parcel.writeString(websiteImg)
        parcel.writeString(title)
        parcel.writeLong(timestamp)
    }


    companion object CREATOR : Parcelable.Creator<VisitedRecordBean> {
        override fun createFromParcel(parcel: Parcel): VisitedRecordBean {
            return VisitedRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<VisitedRecordBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        visitId = parcel.readLong()
        count = parcel.readLong()
        // A null string read from the Parcel becomes "".
        host = parcel.readString() ?: ""
        lastUrl = parcel.readString() ?: ""
        websiteImg = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        timestamp = parcel.readLong()
    }
}
