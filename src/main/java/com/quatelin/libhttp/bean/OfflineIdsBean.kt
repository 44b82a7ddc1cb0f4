/*
 * Gson maps the JSON keys download_ids and file_ids onto two nullable Int lists, so a missing key
 * leaves null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OfflineIdsBean(
    @SerializedName("download_ids") val idList: List<Int>?,
    @SerializedName("file_ids") val fileIdList: List<Int>?
) : Serializable
