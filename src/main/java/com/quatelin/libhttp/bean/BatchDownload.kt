/*
 * Wraps the JSON "list" array of BatchBean entries for Gson to fill.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class BatchDownload(
    @SerializedName("list")
    val list: List<BatchBean>?
)
