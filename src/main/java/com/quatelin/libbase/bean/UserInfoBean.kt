package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户信息
 */
data class UserInfoBean(
    /**
     * 用户头像
     */
    @SerializedName("avatar") val avatar: String?,
    /**
     * 用户昵称
     */
    @SerializedName("nick_name") val nickName: String?,
    /**
     * 用户id
     */
    @SerializedName("user_id") val userId: Int?,

    @SerializedName("user_storage") val userStorage: UserStorage?,
    /**
     * 用户uuid
     */
    @SerializedName("user_uuid") val userUuid: String?,

    @SerializedName("user_identity") val userIdentity: UserIdentity?,

    @SerializedName("user_community_activity_reward") val userCommunityReward: UserCommunityActivityReward?,
) : Serializable
