package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "history_record")
class HistoryRecordBean() : Parcelable {
    var type: Int = 0
    var name: String = ""
    var labelId: Long = 0
    var websiteImg: String = ""
    var url: String = ""
    var title: String = ""
    var timestamp: Long = 0
    var checked: Boolean = false
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @Ignore
    var flagged = false
    @Ignore
    var selected = false
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        // A null string read from the parcel becomes an empty string.
        name = parcel.readString() ?:""
        labelId = parcel.readLong()
        websiteImg = parcel.readString() ?:""
        url = parcel.readString() ?:""
        title = parcel.readString() ?: ""
        timestamp = parcel.readLong()
        // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        checked = parcel.readByte() != 0.toByte()
        id = parcel.readLong()
        flagged = parcel.readByte() != 0.toByte()
        selected = parcel.readByte() != 0.toByte()
    }

    fun isValid(): Boolean {
        // A record is valid only when both url and title are non-empty. websiteImg and timestamp
        // are not checked.
        if (url.isNotEmpty() && title.isNotEmpty()) {
            return true
        }
        return false
    }

    fun isFolder(): Boolean {
        // Type 1 marks a folder. Any other value, including the default 0, does not.
        return type == 1
    }

    /**
     * Room ignores this constructor and builds rows with the no-arg one. Here type, name and
     * labelId keep their defaults.
     */
    @Ignore
    constructor(websiteImg: String, url: String, title: String, timestamp: Long, checked: Boolean) :
            this() {
        this.websiteImg = websiteImg
        this.url = url
        this.title = title
        this.timestamp = timestamp
        this.checked = checked
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rows with different ids but the same five fields compare equal, so such duplicates
        // collapse in a set.
        return if (other != null && other is HistoryRecordBean) {
            labelId == other.labelId && title == other.title && url == other.url && timestamp == other.timestamp && websiteImg == other.websiteImg
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = labelId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + websiteImg.hashCode()
        return result
    }

    override fun toString(): String {
        return "labelID:$labelId, title:$title, url:$url, timestamp:$timestamp, websiteImg:$websiteImg"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeLong(labelId)
        parcel.writeString(websiteImg)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeLong(timestamp)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeLong(id)
        parcel.writeByte(if (flagged) 1 else 0)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryRecordBean> {
        override fun createFromParcel(parcel: Parcel): HistoryRecordBean {
            return HistoryRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<HistoryRecordBean?> {
            return arrayOfNulls(size)
        }
    }
}
