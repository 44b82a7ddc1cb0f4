/*
 * Holds storage quota figures read by Gson from snake_case JSON keys; UserInfoBean embeds it.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a missing key gives null, not zero.
 */
data class UserStorage(
    /**
     * 剩余空间
     */
    @SerializedName("available_storage") val availableStorage: Long?,
    /**
     * 最大空间
     */
    @SerializedName("max_storage") val maxStorage: Long?,
    /**
     * 离线文件最大大小
     */
    @SerializedName("max_offline_file_size") val maxOfflineFileSize: Long?
) : Serializable
