package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 分享详情
 */
data class ShareDetail(
    val id: Int,
    @SerializedName("expiry_time")val expiryTime: Long,
    @SerializedName("user_info")val userInfo: UserInfo?,
    @SerializedName("file_list")val shareFileList: List<ShareFile>
)
