package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 播放列表中的一个云盘文件
 */
data class RecentlyPlay(
    val id: Int,
    val name: String,
    val download_url: String,
    @SerializedName("total_size")
    val totalSize: Long,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("create_time")
    val createTime: Long,
)
