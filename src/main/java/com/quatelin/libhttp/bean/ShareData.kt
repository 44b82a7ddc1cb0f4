/*
 * Holds one share record parsed by Gson, with an expiry text and an expiry bucket that are
 * computed from expiryTime. The bucket compares expiryTime against UnixTimeUtil's current time.
 * Equality and hashing use only the ten fields from id to expiryTime, so displayName and isFolder
 * never affect them.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import com.quatelin.libhttp.util.UnixTimeUtil
import com.quatelin.libhttp.bean.ShareInfoKt.formatExpireDate
import java.io.Serializable

data class ShareData(
  val id: Int,
  @SerializedName("share_name") val shareName: String?,
  @SerializedName("share_type") val shareType: Int,
  @SerializedName("cover_url") val coverUrl: String?,
  @SerializedName("share_url") val shareUrl: String?,
  @SerializedName("extract_code") val extractCode: String?,
  @SerializedName("origin_file_num") val originFileNum: Int,
  val status: Int,
  @SerializedName("create_time") val createTime: Long,
  @SerializedName("expiry_time") var expiryTime: Long,
  var displayName: String = "",
  @SerializedName("is_folder") var isFolder: Int = 2,
): Serializable {

  /** 是否为文件夹 */
  fun isAFolder() = isFolder == 1

  val expireDate: String
    get() {
      // Formatting is passed to formatExpireDate with the raw expiryTime value.
      return formatExpireDate(expiryTime)
    }

  val expireType: Int
    get() {
      // expiredTime为0-1970年
      if (expiryTime == 0L) return -1
      var type = -1
      // expiryTime is scaled by 1000 and compared with the millisecond spans below, after
      // subtracting getUnixTime() plus 1000.
      val millis = expiryTime * 1000 - (UnixTimeUtil.getUnixTime() + 1000)
      val day = 24 * 60 * 60 * 1000L
      val week = 7 * day
      val twoWeeks = 14 * day
      val month = 30 * day
      // The smallest span that covers the remaining time wins. For example, 3 days left gives 7
      // and 20 days gives 30. A time that has already passed gives 1, because a negative value is
      // still within a day, and more than 30 days stays -1.
      if (millis <= day) {
        type = 1
      } else if (millis <= week) {
        type = 7
      } else if (millis <= twoWeeks) {
        type = 14
      } else if (millis <= month) {
        type = 30
      }
      return type
    }

  /**
   * Matches equals: null strings count as 0, and displayName and isFolder are left out, so equal
   * objects get the same hash.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (shareName?.hashCode() ?: 0)
    result = 31 * result + shareType
    result = 31 * result + (coverUrl?.hashCode() ?: 0)
    result = 31 * result + (shareUrl?.hashCode() ?: 0)
    result = 31 * result + (extractCode?.hashCode() ?: 0)
    result = 31 * result + originFileNum
    result = 31 * result + status
    result = 31 * result + createTime.hashCode()
    result = 31 * result + expiryTime.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShareData) return false
    if (id != other.id
      || shareName != other.shareName
      || shareType != other.shareType
      || coverUrl != other.coverUrl
      || shareUrl != other.shareUrl
      || extractCode != other.extractCode
      || originFileNum != other.originFileNum
      || status != other.status
      || createTime != other.createTime
      || expiryTime != other.expiryTime
    ) {
      return false
    }
    return true
  }
}
