/*
 * Holds what is known about one downloadable web resource and fills its name fields from a
 * download URL or a content-disposition style string. resStrToBean takes the title from that
 * string when one is given, otherwise from the last path segment of the URL. It then strips any
 * query from the suffix, URL-decodes the title and removes the suffix from it. Parcelable transfer
 * relies on writeToParcel and the Parcel constructor using the same field order.
 */
package com.quatelin.libcommon.bean

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.LogUtils
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class WebDownloadRes() : Parcelable ,Serializable{
    var href  = ""
    var url = ""
    var downLoadType = "ohter"
    var title:String = ""
    var cover:String = ""
    var suffix:String = ""
    var headers:MutableMap<String,String> = mutableMapOf()
    var fileSize:Long = 0

    /**
     *@param  href 网页地址
     * @param  url res地址
     * @param resTitle 网页标题
     * @param  title 资源标题，以便检验重新修改文件名
     * */
    @Throws(UnsupportedEncodingException::class)
    fun resStrToBean(
        url: String?,
        title: String?,
        resTitle: String,
        href: String
    ): WebDownloadRes {
        // A null url leaves every field untouched and still returns this instance.
        if (url != null)   {
            LogUtils.eTag("downloadInfoParseSniffer", "onDownloadStart, url == ${url}______contentDisposition == $title")
            this.url = url
            if (title==null||title.isEmpty()) {
                try {
                    var filename = url.substring(maxOf(url.substringBefore('?').lastIndexOf("/"), 0))
                    if (filename.contains("?")) {
                        var splits = filename.split("?")
                        if (splits.size > 1) {
                            filename = splits[0]
                            // Suffix starts at the first dot, so /a.tar.gz gives .tar.gz; with no
                            // dot, title keeps its previous value.
                            if (filename.contains(".")) {
                                suffix = filename.substring(filename.indexOf("."))
                                suffix = suffix.replace("\"", "")
                                if (filename.contains("/")) {
                                    // Continuing the example, title becomes video.mp4 and suffix
                                    // is .mp4.
                                    this.title = filename.substring(filename.indexOf("/") + 1)
                                }else{
                                    this.title = resTitle
                                }
                            }
                        }
                    } else {
                        if (filename.contains(".")) {
                            suffix = filename.substring(filename.indexOf("."))
                            suffix = suffix.replace("\"", "")
                        }
                        if (filename.contains("/")) {
                            this.title = filename.substring(filename.indexOf("/") + 1)
                        }else{
                            this.title = resTitle
                        }
                    }
                }catch (e:Exception){
                    LogUtils.eTag("xdWebViewDownErr",e.message)
                    e.printStackTrace()
                }
            } else {
                try {
                // Suffix runs from the first dot with quotes removed, so filename="a.pdf" yields
                // .pdf.
                if (title.contains(".")) {
                    suffix = title.substring(title.indexOf("."))
                    suffix = suffix.replace("\"", "")
                }
                // For attachment; filename="a.pdf" this skips the ten characters of filename=" and
                // drops the final character, the closing quote, giving a.pdf.
                if (title.contains("filename=\"")) {
                    this.title = title.substring(title.indexOf("filename=\"") + 10,
                        title.length - 1
                    )
                } else {
                    this.title = title
                }
                }catch (e:Exception){

                }
            }
            // Any ? in the suffix and everything after it are removed in both branches.
            suffix = suffix.substringBefore('?')
            this.href = href
            // Decoding runs after the title is picked in either branch; a malformed percent
            // sequence, such as a bare `%`, keeps the title undecoded.
            this.title = try { URLDecoder.decode(this.title, "UTF-8") } catch (_: IllegalArgumentException) { this.title }
            // Removing the suffix leaves the bare name, so video.mp4 ends as video.
            this.title = this.title.replace(suffix,"")
        }
        return this
    }

    override fun toString(): String {
        // Title, href, suffix and headers are left out of this text.
        return "SnifferParseBean( url='$url',  mineType='$downLoadType', fileSize=$fileSize, cover=$cover)"
    }

    /**
     * Write order must match the read order in the Parcel constructor; fileSize sits between
     * downLoadType and title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(url)
        parcel.writeString(downLoadType)
        parcel.writeLong(fileSize)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(suffix)
        parcel.writeMap(this.headers)
    }
    constructor(title: String) : this() {
        this.title = title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any null string read back becomes empty text.
     */
    constructor(parcel: Parcel) : this() {
        this.href = parcel.readString()?:""
        this.url = parcel.readString()?:""
        this.downLoadType = parcel.readString()?:""
        this.fileSize = parcel.readLong()
        this.title = parcel.readString()?:""
        this.cover= parcel.readString()?:""
        this.suffix = parcel.readString()?:""
        this.headers = parcel.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>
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
