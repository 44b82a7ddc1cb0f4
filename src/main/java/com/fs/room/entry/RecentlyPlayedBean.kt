/*
 * Holds a recently played entry that Room stores in recently_played and that can move between
 * components as a Parcelable. Playback-related values (progress, currentPosition, duration,
 * timestamp) sit beside label-like fields such as position, iconRes and bookMarkId, plus several
 * free-form String fields. writeToParcel and the parcel constructor must stay in lockstep: all 24
 * fields, including the non-persisted canBackHome, are written and read in one fixed order, and a
 * mismatch shifts every later value.
 */
package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Rows are keyed by url, so inserting a second bean with the same url targets the same row.
 */
@Entity(tableName = "recently_played")
class RecentlyPlayedBean() : Parcelable {
    var name = ""
    /**
     * Defaults to the empty string, so beans saved without a url all share that one key.
     */
    @PrimaryKey
    var url = ""
    var id = 0L
    var type = 0
    var href = ""
    var progress = 0L
    var currentPosition = 0L
    var duration = 0L
    var timestamp = 0L
    var mediaBeanImpsStr = ""
    var snifferParseResStr = ""
    var songStr = ""
    var iconUrl = ""
    var title = ""
    var snapshot = ""
    var remark = ""
    var description = ""
    var position = 0L
    var iconRes = 0
    var refreshTime = 0L
    var bookMarkId = 0L
    var fromPosition = 0L
    /**
     * A Long here, whereas Label's curPosition is a Boolean, so the value needs conversion when
     * copied between the two.
     */
    var curPosition = 0L

    /**
     * Room does not store this field. Because it is parceled as a byte 1 or 0, it survives
     * parceling but starts at false on any bean built by the no-arg constructor.
     */
    @Ignore
    var canBackHome = false


    /**
     * Strings may come back as null on read, and the constructor maps each null to an empty
     * string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(position)
        parcel.writeInt(iconRes)
        parcel.writeString(url)
        parcel.writeString(iconUrl)
        parcel.writeString(title)
        parcel.writeLong(refreshTime)
        parcel.writeLong(bookMarkId)
        parcel.writeLong(fromPosition)
        parcel.writeLong(curPosition)
        parcel.writeString(snapshot)
        parcel.writeString(remark)
        parcel.writeString(description)
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(href)
        parcel.writeLong(progress)
        parcel.writeLong(currentPosition)
        parcel.writeLong(duration)
        parcel.writeLong(timestamp)
        parcel.writeString(mediaBeanImpsStr)
        parcel.writeString(snifferParseResStr)
        parcel.writeString(songStr)
        parcel.writeByte(if (canBackHome) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RecentlyPlayedBeanCreator : Parcelable.Creator<RecentlyPlayedBean> {
        override fun createFromParcel(parcel: Parcel): RecentlyPlayedBean {
            return RecentlyPlayedBean(parcel)
        }

        override fun newArray(size: Int): Array<RecentlyPlayedBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RecentlyPlayedBeanCreator()
    }

    /**
     * Mirrors writeToParcel field by field. For example, name is read first and canBackHome last,
     * where any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString() ?: ""
        position = parcel.readLong()
        iconRes = parcel.readInt()
        url = parcel.readString() ?: ""
        iconUrl = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        refreshTime = parcel.readLong()
        bookMarkId = parcel.readLong()
        fromPosition = parcel.readLong()
        curPosition = parcel.readLong()
        snapshot = parcel.readString() ?: ""
        remark = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        id = parcel.readLong()
        type = parcel.readInt()
        href = parcel.readString() ?: ""
        progress = parcel.readLong()
        currentPosition = parcel.readLong()
        duration = parcel.readLong()
        timestamp = parcel.readLong()
        mediaBeanImpsStr = parcel.readString() ?: ""
        snifferParseResStr = parcel.readString() ?: ""
        songStr = parcel.readString() ?: ""
        canBackHome = parcel.readByte() != 0.toByte()
    }


}
