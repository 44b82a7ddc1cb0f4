/*
 * Gson fills the OfflineItem list, MySharePage page and Stats from same-named JSON keys, and each
 * of them may be null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class OfflineListBean(
    @SerializedName("list") val list: List<OfflineItem>?, @SerializedName("page") val page: MySharePage?,
    @SerializedName("stats") val stats: Stats?
)
