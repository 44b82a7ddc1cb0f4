/*
 * Gathers per-user settings read from JSON: download success and available counts, the file
 * cleanup start time, retention days for normal and member files, credentials, and backup folder
 * and device ids.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most fields are nullable, so absent keys read as null; startClearTime is a non-null Long, and
 * only offlineAvailableNum declares a default of 0.
 */
data class UserConfigDto(
    @SerializedName("dl_offline_success_num")
    val dlOfflineNum: Int?,
    @SerializedName("dl_local_success_num")
    val dlLocalNum: Int?,
    @SerializedName("dl_offline_available_num")
    val offlineAvailableNum: Int = 0, //可用数量
    @SerializedName("start_clear_time")
    val startClearTime: Long, //文件清理起始时间
    @SerializedName("file_retention_day")
    val fileRetentionDay: Int?, //文件保留时长（天）
    @SerializedName("vip_file_retention_day")
    val vipFileRetentionDay: Int?, //会员文件保留时长（天）
    val credentials: String?, // 用户凭证
    @SerializedName("backup_folder_name")
    val backupFolderName: String?, // 备份文件夹名称
    @SerializedName("backup_folder_id")
    val backupFolderId: Int?, // 备份文件夹Id
    @SerializedName("device_id")
    val deviceId: Int?, // 设备id
): Serializable
