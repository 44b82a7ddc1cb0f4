/*
 * Gson-mapped folder summary: id, name, type, create and update times, total file count and size;
 * all fields are nullable, so missing keys yield null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class CloudFolderInfo(
    @SerializedName("create_time") val createTime: Long?,
    @SerializedName("folder_name") val folderName: String?,
    @SerializedName("folder_type") val folderType: Int?,
    @SerializedName("id") val id: Int?,
    @SerializedName("total_file_num") val totalFileNum: Int?,
    @SerializedName("total_file_size") val totalFileSize: Long?,
    @SerializedName("update_time") val updateTime: Long?
)
