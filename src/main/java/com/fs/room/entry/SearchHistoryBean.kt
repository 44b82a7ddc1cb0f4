package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Without a unique index, repeating a keyword adds a new row that differs from the old one by
 * searchId.
 */
@Entity(tableName = "search_history")
class SearchHistoryBean() : Parcelable {

    @PrimaryKey(autoGenerate = true)
    var searchId: Int = 0

    @ColumnInfo(name = "searchTime")
    var searchTime: Long = 0

    var keyword: String = ""

    var url: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs all four fields to match, so two rows with the same keyword but different
        // ids or times are not equal.
        if (other == null || other !is SearchHistoryBean) return false
        return searchId == other.searchId
                && searchTime == other.searchTime
                && keyword == other.keyword
                && url == other.url
    }

    override fun describeContents(): Int = 0

    /**
     * The order here must match the order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(searchId)
        parcel.writeLong(searchTime)
        parcel.writeString(keyword)
        parcel.writeString(url)
    }

    constructor(parcel: Parcel) : this() {
        searchId = parcel.readInt()
        searchTime = parcel.readLong()
        keyword = parcel.readString() ?: ""
        // A null string from the Parcel becomes "".
        url = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<SearchHistoryBean> {
        override fun createFromParcel(parcel: Parcel): SearchHistoryBean {
            return SearchHistoryBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchHistoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
