/*
 * Holds one named record of text fields plus an on/off status, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order.
 */
package com.fs.parse.data

import android.os.Parcel
import android.os.Parcelable

class JsBean() : Parcelable {
    var name: String = ""
    var domain: String = ""
    var rule: String = ""
    var iframeCallback: String = ""
    var curlCallback: String = ""
    var type: String = ""
    var status: Boolean = false


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(domain)
        parcel.writeString(rule)
        parcel.writeString(iframeCallback)
        parcel.writeString(curlCallback)
        // The status flag is written as one byte between curlCallback and type, so the reader must
        // take that byte at the same position.
        parcel.writeByte(if (status) 1 else 0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // A null string read back becomes an empty string, so every field stays non-null.
        name = parcel.readString() ?: ""
        domain = parcel.readString() ?: ""
        rule = parcel.readString() ?: ""
        iframeCallback = parcel.readString() ?: ""
        curlCallback = parcel.readString() ?: ""
        status = parcel.readByte() != 0.toByte()
        type = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<JsBean> {
        override fun createFromParcel(parcel: Parcel): JsBean {
            return JsBean(parcel)
        }

        override fun newArray(size: Int): Array<JsBean?> {
            return arrayOfNulls(size)
        }
    }


}
