/*
 * Describes a browser label row that Room stores in the browser_label table and that can move
 * between components as a Parcelable or Java Serializable. Identity is the position column alone:
 * equals and hashCode both use it, so two labels with the same position are equal even when url or
 * title differ. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and fields outside that sequence come back at their defaults.
 */
package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "browser_label")
open class Label() : Parcelable, Serializable {
    /**
     * Primary key, and the only input to equals and hashCode.
     */
    @PrimaryKey
    var position: Long = 0
    var title: String = ""
    var url: String = ""
    var curPosition: Boolean = false
    var iconUrl: String = ""
    var iconRes: Int = 0
    var refreshTime: Long = 0


    var fromPosition: Long = 0L
    var isResultMessage = false

    var snapshot = ""


    @Ignore
    var bookMarkId = -1L


    @Ignore
    var loadingUrl = false

    @Ignore
    var canBackHome = true


    /**
     * Null strings become empty. fromPosition, isResultMessage, snapshot, loadingUrl and
     * canBackHome are not read and keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        position = parcel.readLong()
        url = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        iconUrl = parcel.readString() ?: ""
        iconRes = parcel.readInt()
        curPosition = parcel.readByte() != 0.toByte()
        refreshTime = parcel.readLong()
        bookMarkId = parcel.readLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Label) return false
        return position == other.position
    }

    override fun hashCode(): Int {
        return position.hashCode()
    }

    /**
     * Returns false for null. Otherwise it returns true when any of url, iconUrl, title or iconRes
     * differ; position, curPosition and refreshTime are not compared.
     */
    fun isNeedUpdate(label: Label?): Boolean {
        return (label != null) && (url != label.url ||
                iconUrl != label.iconUrl ||
                title != label.title ||
                iconRes != label.iconRes)
    }

    override fun toString(): String {
        return "Label(position=$position, title='$title, url=$url, curPosition=$curPosition, " +
                "iconUrl=$iconUrl, iconRes=$iconRes, " +
                "refreshTime=$refreshTime\n"

    }


    /**
     * Any change to this order must be mirrored in the parcel constructor, or every later field is
     * read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(position)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        parcel.writeInt(iconRes)
        parcel.writeByte(if (curPosition) 1 else 0)
        parcel.writeLong(refreshTime)
        parcel.writeLong(bookMarkId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LabelCreator : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LabelCreator()
    }

}
