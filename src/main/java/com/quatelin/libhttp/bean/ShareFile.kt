/*
 * Holds one shared file or folder entry parsed from JSON, mapping the snake_case keys to camelCase
 * properties and reading the folder and m3u8 flags through helper methods.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class ShareFile(
    val id: Int,
    val name: String?,
    @SerializedName("thumb_url")val thumbUrl: String?,
    @SerializedName("download_url")val downloadUrl: String?,
    @SerializedName("is_m3u8")private val isM3u8: Boolean,
    @SerializedName("total_size")val totalSize: Long?,
    val duration: Float?,
    @SerializedName("create_time")val createTime: Long?,
    @SerializedName("is_folder")val isFolder: Int = 2,
    @SerializedName("update_time")val updateTime: Long?
) {


    /**是否为文件夹 1-是 2-否*/
    fun isAFolder() = isFolder == 1
    /**是否为m3u8视频*/
    fun isM3u8() = isM3u8
}
