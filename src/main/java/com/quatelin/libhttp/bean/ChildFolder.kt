/*
 * Gson-mapped node of a folder tree, nesting its own type under child_folder so subfolders of any
 * depth deserialize recursively.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class ChildFolder(
    @SerializedName("child_folder") val childFolder: List<ChildFolder>?,
    @SerializedName("file_list") val fileList: List<ChildFile>?,
    @SerializedName("folder_id") val folderId: Int?,
    @SerializedName("folder_name") var folderName: String?,
    @SerializedName("folder_type") val folderType: Int?
)
