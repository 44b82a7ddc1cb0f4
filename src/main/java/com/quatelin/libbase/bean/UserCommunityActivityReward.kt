/*
 * Holds a nullable flag read from has_granted_discord_reward; being a var, it can be changed in
 * place.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserCommunityActivityReward (
    @SerializedName("has_granted_discord_reward") var hasGrantedDiscordReward: Boolean?
): Serializable
