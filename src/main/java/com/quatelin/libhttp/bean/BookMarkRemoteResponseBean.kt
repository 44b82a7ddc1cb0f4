/*
 * Gson fills this from a remote bookmark response: a list, a delete list, and the last update time
 * and record id.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class BookMarkRemoteResponseBean(
    val list: List<RemoteBookMarkBean>,
    @SerializedName("delete_list")
    val deleteList: List<RemoteBookMarkBean>,
    @SerializedName("last_update_time")
    val lastUpdateTime: Long,
    @SerializedName("last_record_id")
    val lastRecordId: Int,
)
