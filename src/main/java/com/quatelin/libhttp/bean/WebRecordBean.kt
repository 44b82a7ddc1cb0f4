/*
 * Pairs a uuid with its record_id, as parsed by Gson.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class WebRecordBean(
    val uuid: String,
    @SerializedName("record_id")
    val recordId: Int
)
