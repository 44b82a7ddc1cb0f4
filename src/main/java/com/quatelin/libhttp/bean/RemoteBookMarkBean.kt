package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/** 远端数据结构 */
data class RemoteBookMarkBean(
  @SerializedName("record_id") val recordId: Int,
  val uuid: String,
  @SerializedName("parent_uuid") var parentUuid: String,
  val name: String,
  @SerializedName("url") val url: String,
  @SerializedName("is_folder") val isFolder: Int,
  @SerializedName("sort_index") var sortIndex: Int,
  @SerializedName("local_create_time") val localCreateTime: Long,
  @SerializedName("local_update_time") val localUpdateTime: Long
)
