/*
 * Pairs a nullable record id with its update time, which Gson reads from the "update_time" key.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class DeleteBean(
  val id: Int?,
  @SerializedName("update_time")
  val updateTime: Long?,
)
