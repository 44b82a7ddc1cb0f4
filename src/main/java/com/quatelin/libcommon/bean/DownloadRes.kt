/*
 * Holds the details of one download, such as source, request headers, resolution, storage type,
 * size, title and suffix, and can be passed as a Parcelable or a Serializable. Parceling goes
 * through writeToParcel and the Parcel constructor, which must keep the same field order.
 */
package com.quatelin.libcommon.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class DownloadRes() : Parcelable, Serializable {
    var href: String = "" //当前视频源
    var headers: MutableMap<String, String> = mutableMapOf() //当前请求头
    var url: String = ""
    var resolution: String = "--" //分辨率
    var downLoadType: String = "" //存储类型
    var fileSize: Long = 0 //文件大小
    var title: String = "" //下载标题
    var suffix: String = ""  //视频后缀
    var fromType: String = ""
    var mediaType: String = "video_audio"

    /**
     * Only title is set; every other field keeps its initial value.
     */
    constructor(title: String) : this() {
        this.title = title
    }

    override fun toString(): String {
        return "DownloadRes(href='$href', headers=$headers, url='$url', resolution='$resolution',downLoadType='$downLoadType',fileSize=$fileSize, title='$title',suffix='$suffix')"
    }

    /**
     * This order is the parcel format: the Parcel constructor reads the fields back in exactly
     * this sequence, so adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeMap(headers)
        parcel.writeString(url)
        parcel.writeString(resolution)
        parcel.writeString(downLoadType)
        parcel.writeLong(fileSize)
        parcel.writeString(title)
        parcel.writeString(suffix)

    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        href = parcel.readString() ?: ""
        // readHashMap returns a raw HashMap, and the cast is unchecked, so the entries are
        // whatever writeMap stored.
        headers = parcel.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>
        url = parcel.readString() ?: ""
        resolution = parcel.readString() ?: ""
        downLoadType = parcel.readString() ?: ""
        fileSize = parcel.readLong()
        title = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DownloadRes> {
        override fun createFromParcel(parcel: Parcel): DownloadRes = DownloadRes(parcel)
        override fun newArray(size: Int): Array<DownloadRes?> = arrayOfNulls(size)
    }
}
