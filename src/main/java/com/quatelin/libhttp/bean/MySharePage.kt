/*
 * Paging state for a share list, read from snake_case JSON keys; total and pageCount default to
 * zero.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class MySharePage(
    @SerializedName("current_page")
    val currentPage:Int,
    @SerializedName("page_size")
    val pageSize:Int,
    val total:Int = 0,
    @SerializedName("page_count")
    val pageCount:Int = 0,
)
