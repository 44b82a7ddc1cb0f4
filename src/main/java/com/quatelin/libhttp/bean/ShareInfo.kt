/*
 * Describes a share record parsed from JSON that can also be Java-serialized, and turns its raw
 * expiry timestamp into text through a shared formatting helper.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import com.quatelin.libhttp.bean.ShareInfoKt.formatExpireDate
import java.io.Serializable

data class ShareInfo(
    val id: Int,
    @SerializedName("share_code")val shareCode: String,
    /**分享类型*/
    @SerializedName("share_type")val shareType: Int,
    var status: Int,
    @SerializedName("expiry_time")val expiryTime: Long,
    @SerializedName("user_info")val userInfo: UserInfo?,
    var shareUrl: String? = null,
    var extractCode: String? = null,
) : Serializable {
    /**
     * Passes the raw expiryTime to formatExpireDate, so that helper decides the output format.
     */
    fun getExpireDate(): String {
        return formatExpireDate(expiryTime)
    }
}
