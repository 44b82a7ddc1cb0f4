/*
 * Holds a user's identity type, membership expiry time and subscription status, read by Gson from
 * snake_case JSON keys, and is Serializable.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 身份信息
 */
data class UserIdentity(

    /**
     * 身份类型
     */
    @SerializedName("identity_type") val identityType: Int,

    /**
     * 会员过期时间
     */
    @SerializedName("vip_expiry_time") val vipExpiryTime: Long,

    /**
     * 订阅状态：1-正常 4-宽限期内
     */
    @SerializedName("subscribe_status") val subscribeStatus: Int
) : Serializable {

    /**
     * Only statuses 1 and 4 have named constants, but nothing here stops subscribeStatus from
     * holding other values.
     */
    companion object {
        // 订阅状态：1-正常
        const val SUBSCRIBE_STATUS_NORMAL = 1

        // 订阅状态：4-宽限期内
        const val SUBSCRIBE_STATUS_GRACE_PERIOD = 4
    }
}
