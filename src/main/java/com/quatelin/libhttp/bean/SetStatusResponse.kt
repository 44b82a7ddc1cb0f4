/*
 * Gson maps file_id and complete_time, and completeTime is nullable when absent.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class SetStatusResponse(
  @SerializedName("file_id") val fileId: Int,
  @SerializedName("complete_time") val completeTime: Long?,
)
