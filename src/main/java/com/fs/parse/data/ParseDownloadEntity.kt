/*
 * Holds one cached download entry: a title, href, session and cover, plus two thread-safe lists of
 * sniffed results. It is both Serializable and Parcelable, but the Parcel form carries only the
 * four strings. After unparceling, links and cacheLinks are therefore empty.
 */
package com.fs.parse.data

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.LogUtils
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * desc   : 缓存实体
 */

class ParseDownloadEntity() : Serializable, Parcelable {
    var title: String = ""
    var href: String = ""
    /**
     * CopyOnWriteArrayList lets readers iterate while other threads add entries, at the cost of
     * copying the array on each write.
     */
    var links: CopyOnWriteArrayList<SnifferParseRes> = CopyOnWriteArrayList()
    var cacheLinks: CopyOnWriteArrayList<SnifferParseRes> = CopyOnWriteArrayList()

    var session: String = ""

    var cover: String = ""

    /**
     * Logs, then resets title, href and both lists; session and cover keep their values.
     */
    fun clear() {
        LogUtils.eTag("ParseDownloadEntity", "clear")
        title = ""
        href = ""
        links.clear()
        cacheLinks.clear()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(href)
        parcel.writeString(session)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        href = parcel.readString() ?: ""
        session = parcel.readString() ?: ""
        cover = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "DownloadEntity(title='$title',  links=$links)  \n"
    }

    companion object CREATOR : Parcelable.Creator<ParseDownloadEntity> {
        override fun createFromParcel(parcel: Parcel): ParseDownloadEntity {
            return ParseDownloadEntity(parcel)
        }

        override fun newArray(size: Int): Array<ParseDownloadEntity?> {
            return arrayOfNulls(size)
        }
    }


}
