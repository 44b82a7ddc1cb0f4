/*
 * Builds requests for the Graph drive endpoints and sends them through ThirdCloudApi.client:
 * listChildren fetches one page of a folder's children and listChangesPage one page of the delta
 * feed, and both turn each JSON entry into a ThirdCloudFileItem through parseFileItem. The link
 * the server returns for the next page comes back as the token, and callers pass it in unchanged.
 * Failures come back as DriveResult.Error rather than being thrown.
 */
package com.quatelin.cloud.drive

import clouddrive.result.DriveResult
import com.blankj.utilcode.util.LogUtils
import com.quatelin.cloud.drive.bean.FileType
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object OneDriveApi {

    const val TAG = "OneDriveApi"

    /** Microsoft Graph API base Url */
    const val DRIVE_BASE_URL = "https://graph.microsoft.com/v1.0/me/drive"

    /**
     * Get the file list
     * 获取文件列表
     */
    fun listChildren(
        accessToken: String,
        folderId: String? = null,
        pageToken: String? = null,
        pageSize: Int = 40,
        sortType: Int
    ): DriveResult {
        return try {
            var baseUrl = if (!folderId.isNullOrEmpty()) {
                // 获取指定文件夹的子文件项
                "$DRIVE_BASE_URL/items/$folderId/children?\$expand=thumbnails&\$top=$pageSize"
            } else {
                // 获取根目录文件列表
                "$DRIVE_BASE_URL/root/children?\$expand=thumbnails&\$top=$pageSize"
            }
            // 拼接排序参数（orderby）
            val orderbyParam = when (sortType) {
                // The sortType codes are 0 and 1 for last modified time, newest or oldest first,
                // and 2 and 3 for name, descending or ascending; for example, sortType 3 appends
                // "&$orderby=name asc".
                0 -> "\$orderby=lastModifiedDateTime desc"
                1 -> "\$orderby=lastModifiedDateTime asc"
                2 -> "\$orderby=name desc"
                3 -> "\$orderby=name asc"
                // 其他值不带排序参数
                else -> ""
            }
            if (orderbyParam.isNotEmpty()) {
                baseUrl += "&$orderbyParam"
            }
            // A page token is the full nextLink from an earlier response, which already holds the
            // folder, page size and sort, so it replaces the built URL entirely.
            val url = if (pageToken.isNullOrEmpty()) baseUrl else pageToken
            val request = Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer $accessToken")
                .build()
            val response = ThirdCloudApi.client.newCall(request).execute()
            // A missing body becomes an empty JSON object, and the body is parsed before the
            // status check, so an error response whose body is not JSON ends in the catch below.
            val responseBody = response.body?.string() ?: "{}"
            val root = JSONObject(responseBody)

            if (!response.isSuccessful) {
                LogUtils.eTag(
                    TAG,
                    "HTTP error code: ${response.code}, token is null: ${accessToken.isEmpty()}, url: $url"
                )
                // A 404 is reported with code -2 instead of the HTTP status, while other failures
                // carry the status itself.
                if (response.code == 404) {
                    return DriveResult.Error(
                        message = "The resource could not be found.",
                        code = -2
                    )
                }
                return DriveResult.Error(
                    message = "HTTP error", code = response.code
                )
            }
            val valueArray = root.optJSONArray("value") ?: JSONArray()
            val fileItems = mutableListOf<ThirdCloudFileItem>()
            for (i in 0 until valueArray.length()) {
                val fileObj = valueArray.getJSONObject(i)
                val item = parseFileItem(fileObj)
                fileItems.add(item)
            }
            // With the null fallback, a missing link stays null, and an empty link is also turned
            // into null, which tells the caller there are no more pages.
            val nextLink = root.optString("@odata.nextLink", null)
            return DriveResult.Success(
                list = fileItems,
                nextPageToken = if (nextLink.isNullOrEmpty()) null else nextLink
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return DriveResult.Error(e.message ?: "Unknown error")
        }
    }

    fun listChangesPage(
        accessToken: String,
        nextPageUrl: String? = null
    ): DriveResult {
        // Without a page URL, the delta feed starts from the drive root, and later pages reuse the
        // returned link as it is.
        val url = nextPageUrl ?: "$DRIVE_BASE_URL/root/delta" +
            // 只返回相关字段
            "?\$select=id,name,size,folder,file,video,thumbnails,createdDateTime,lastModifiedDateTime"
        return try {
            val request = Request.Builder()
                .url(url).addHeader("Authorization", "Bearer $accessToken")
                .build()
            val response = ThirdCloudApi.client.newCall(request).execute()
            if (!response.isSuccessful) {
                throw Exception("HTTP error code: ${response.code}")
            }
            val root = JSONObject(response.body?.string() ?: "")
            val valueArray = root.optJSONArray("value") ?: JSONArray()
            val changes = mutableListOf<ThirdCloudFileItem>()
            for (i in 0 until valueArray.length()) {
                val fileObj = valueArray.getJSONObject(i)
                // 过滤掉被删除的文件项
                if (!fileObj.has("deleted")) changes.add(parseFileItem(fileObj))
            }
            val deltaLink = root.optString("@odata.deltaLink")
            val nextLink = root.optString("@odata.nextLink")
            // The deltaLink wins over the nextLink: a page with only a nextLink returns that link,
            // a page with a deltaLink returns the deltaLink for the next sync, and with neither
            // link the token is null.
            val finalToken = deltaLink?.takeIf { it.isNotEmpty() }
                ?: nextLink?.takeIf { it.isNotEmpty() }
            DriveResult.Success(list = changes, nextPageToken = finalToken)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is reported as an error, not as an empty final page, so the caller keeps
            // its token and can ask for the failed page again.
            DriveResult.Error(e.message ?: "Unknown error")
        }
    }

    /**
     * 获取OneDrive文件内容URL
     *
     * @param fileId 当前文件的ID
     * @return 文件内容URL
     */
    fun getContentUrl(fileId: String): String {
        // The Graph content endpoint is passed through ThirdCloudApi.redirect, so the returned
        // link points at the same server that the client's requests go to.
        return ThirdCloudApi.redirect("$DRIVE_BASE_URL/items/$fileId/content")
    }

    /**
     * 解析OneDrive JSON返回的文件对象
     */
    fun parseFileItem(fileObj: JSONObject): ThirdCloudFileItem {
        val id = fileObj.optString("id")
        val name = fileObj.optString("name")
        val isFolder = fileObj.has("folder")
        // Size stays null when the entry has no size field, unlike the video fields, which fall
        // back to 0.
        val size = if (fileObj.has("size")) fileObj.optLong("size") else null
        var thumbLink: String? = null
        if (fileObj.has("thumbnails")) {
            val thumbnails = fileObj.getJSONArray("thumbnails")
            if (thumbnails.length() > 0) {
                val thumbObj = thumbnails.getJSONObject(0)
                // Only the first thumbnail set is read, preferring small, then medium, then large;
                // optString gives an empty string for a missing url, so a larger size is tried
                // only when the smaller size object itself is absent.
                thumbLink = thumbObj.optJSONObject("small")?.optString("url")
                    ?: thumbObj.optJSONObject("medium")?.optString("url")
                        ?: thumbObj.optJSONObject("large")?.optString("url")
            }
        }
        val created = fileObj.optString("createdDateTime")
        val modified = fileObj.optString("lastModifiedDateTime")
        // 视频媒体信息
        val videoObj = fileObj.optJSONObject("video")
        val duration = videoObj?.optLong("duration")
        val width = videoObj?.optInt("width") ?: 0
        val height = videoObj?.optInt("height") ?: 0
        // A folder facet wins over everything else, files are typed by their lower-cased MIME
        // prefix, for example "Video/MP4" gives VIDEO, and entries with neither facet are OTHER.
        val fileType = when {
            isFolder -> FileType.FOLDER
            fileObj.has("file") -> {
                val mimeType = fileObj.optJSONObject("file")?.optString("mimeType")?.lowercase() ?: ""
                when {
                    mimeType.startsWith("image/") -> FileType.IMAGE
                    mimeType.startsWith("video/") -> FileType.VIDEO
                    mimeType.startsWith("audio/") -> FileType.AUDIO
                    else -> FileType.OTHER
                }
            }
            else -> FileType.OTHER
        }
        return ThirdCloudFileItem(
            id = id,
            name = name,
            size = size,
            thumbnailLink = thumbLink,
            createdTime = created,
            modifiedTime = modified,
            fileType = fileType,
            duration = duration ?: 0,
            width = width,
            height = height
        )
    }
}
