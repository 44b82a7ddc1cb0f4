/*
 * Gson shape with ChildFolder's five keys; its child_folder list holds ChildFolder nodes, and
 * unlike ChildFolder its folderName is read-only.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class CloudFolderFileBean(
    @SerializedName("child_folder") val childFolder: List<ChildFolder>?,
    @SerializedName("file_list") val fileList: List<ChildFile>?,
    @SerializedName("folder_id") val folderId: Int?,
    @SerializedName("folder_name") val folderName: String?,
    @SerializedName("folder_type") val folderType: Int?
)
