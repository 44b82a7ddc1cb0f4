/*
 * Gson-mapped response carrying a CloudItem list, a delete_list of DeleteBean, and
 * last_update_time and last_id values.
 */
package com.quatelin.libhttp.bean

import com.fs.room.bean.CloudItem
import com.google.gson.annotations.SerializedName

data class CloudFileResponseBean(
    val list: MutableList<CloudItem>,
    @SerializedName("delete_list") val deleteList: MutableList<DeleteBean>,
    @SerializedName("last_update_time") val lastUpdateTime: Long,
    @SerializedName("last_id") val lastId: Int,
)
