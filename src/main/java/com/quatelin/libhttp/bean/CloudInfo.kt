/*
 * Describes one cloud file record that Gson reads from JSON, with the size and the timestamps held
 * as Long values.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a key missing from the JSON stays null, and the "update_time" key
 * fills modifiedTime.
 */
data class CloudInfo(
  @SerializedName("file_id")
  val fileId: Int?,
  @SerializedName("file_name")
  val fileName: String?,
  @SerializedName("download_url")
  val downloadUrl: String?,
  @SerializedName("total_size")
  val totalSize: Long?,
  @SerializedName("create_time")
  val createTime: Long?,
  @SerializedName("update_time")
  val modifiedTime: Long?,
  @SerializedName("capture_time")
  val captureTime: Long?,
  @SerializedName("thumb_url")
  val thumbUrl: String?,
) : Serializable
