/*
 * One page visit sent by the server; uuid, title and URL may be null, and visit_time is read as a
 * Long.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class WebRecordRemoteBean(
    val uuid: String?,
    @SerializedName("record_id")
    val recordId: Int,
    @SerializedName("page_title")
    val pageTitle: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    @SerializedName("visit_time")
    val visitTime: Long
)
