/*
 * Holds one sniffed download resource and fills its URL, title and suffix from a download URL plus
 * an optional Content-Disposition value. resStrToBean parses either that header text or, without
 * it, the last URL path segment, then strips the suffix from the decoded title. The Parcel
 * constructor and writeToParcel move the seven fields in one fixed order, so a Parcel round trip
 * keeps every field.
 */
package com.fs.controler.bean

import android.os.Parcel
import android.os.Parcelable

import com.blankj.utilcode.util.LogUtils

import java.io.Serializable
import java.net.URLDecoder

/**
 * 嗅探解析回来的资源
 */
class WebDownloadRes(): Parcelable, Serializable {
    var href = "" //当前网页
    var url = ""  //url 地址
    var downLoadType = "ohter"
    var fileSize: Long = 0
    var title = ""
    var cover = ""
    var suffix = ""


    constructor(title: String): this() {
        this.title = title
    }

    constructor(parcel: Parcel) : this() {
        href = parcel.readString() ?: ""
        url = parcel.readString() ?: ""
        // A null string here yields an empty type, not the default set on the field.
        downLoadType = parcel.readString() ?: ""
        fileSize = parcel.readLong()
        title = parcel.readString() ?: ""
        cover = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
    }

    /**
     * Does nothing when downUrl is null; otherwise it overwrites url and href, and sets title and
     * suffix only where parsing finds them.
     */
    fun resStrToBean(downUrl: String?, contentDisposition: String?, resTitle:String, href: String): WebDownloadRes {
        if (downUrl != null) {
            LogUtils.eTag(
                "downloadInfoParseSniffer",
                "onDownloadStart, url == ${downUrl}______contentDisposition == $contentDisposition"
            )
            url = downUrl
            if (!contentDisposition.isNullOrEmpty()) {
                try {
                    // With `attachment; filename="a.mp4"`, the text from the last dot is `.mp4"`,
                    // and removing quotes leaves `.mp4`.
                    var index = contentDisposition.lastIndexOf(".")
                    if (index > -1) {
                        suffix = contentDisposition.substring(index)
                        suffix = suffix.replace("\"", "")
                    }
                    // The 10 skips the length of `filename="` and the end index drops the closing
                    // quote, so the title becomes `a.mp4`; without that marker the whole header
                    // becomes the title.
                    index = contentDisposition.lastIndexOf("filename=\"")
                    if (index > -1) {
                        title = contentDisposition
                            .substring(index + 10, contentDisposition.length - 1)
                    } else {
                        title = contentDisposition
                    }
                } catch (_: Exception) {

                }
            }else {
                try {
                    // index is the last slash of the whole URL, so lastUrlString is the last path
                    // segment plus any query; a URL without a slash gives index -1 and the whole
                    // URL.
                    val index = downUrl.lastIndexOf("/")
                    val startIndex = index + 1
                    val lastUrlString = downUrl.substring(startIndex)
                    if (lastUrlString.contains("?")){
                        val split = lastUrlString.split("?")
                        if (split.size > 1){
                            val lastStr = split[0]
                            var lastIndex = lastStr.lastIndexOf(".")
                            if (lastIndex > -1){
                                suffix = lastStr.substring(lastIndex)
                                suffix = suffix.replace("\"", "")
                                lastIndex = lastStr.lastIndexOf("/")
                                if (lastIndex > -1){
                                    title = lastStr.substring(lastIndex + 1)
                                }else {
                                    title = resTitle
                                }
                            }
                        }
                    }else {
                        // Without a query, the suffix is taken from the last dot of the last path
                        // segment; a segment without a dot leaves it unchanged.
                        var lastIndex = lastUrlString.lastIndexOf(".")
                        if (lastIndex > -1) {
                            suffix = lastUrlString.substring(lastIndex)
                            suffix = suffix.replace("\"", "")
                        }
                        if (index > -1) {
                            title = downUrl.substring(startIndex)
                        } else {
                            title = resTitle
                        }
                    }
                }catch (e: Exception){
                    LogUtils.eTag("xdWebViewDownErr", e.message)
                    e.printStackTrace()
                }
            }

            // Drops anything after a `?` that the header branch may have kept, so `.mp4?x` becomes
            // `.mp4`.
            suffix = suffix.substringBefore('?')
            this.href = href
            // Decodes percent-escapes (a malformed one, such as a bare `%`, keeps the title as is),
            // then removes every occurrence of the suffix from the title.
            // For `my%20clip.mp4` with suffix `.mp4`, the title becomes `my clip`.
            title = (try { URLDecoder.decode(title, "UTF-8") } catch (_: IllegalArgumentException) { title }).replace(suffix, "")
        }
        // Returns this same instance, so the call can be chained after a constructor.
        return this
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(url)
        parcel.writeString(downLoadType)
        parcel.writeLong(fileSize)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(suffix)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Prints only url, downLoadType (labelled mineType), fileSize and cover; title, suffix and
     * href are left out.
     */
    override fun toString(): String {
        return "SnifferParseBean( url='$url'" +
                ", mineType='$downLoadType'" +
                ", fileSize=$fileSize" +
                ", cover=$cover" +
                ")"
    }


    companion object CREATOR : Parcelable.Creator<WebDownloadRes> {
        override fun createFromParcel(parcel: Parcel): WebDownloadRes {
            return WebDownloadRes(parcel)
        }

        override fun newArray(size: Int): Array<WebDownloadRes?> {
            return arrayOfNulls(size)
        }
    }

}
