/*
 * Server reply carrying visit records plus the integer ids listed under deleted_record_ids.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class WebRecordRemoteResponseBean(
    val list: List<WebRecordRemoteBean>,
    @SerializedName("deleted_record_ids")
    val deletedRecordIds: List<Int>
)
