/*
 * Calls the Dropbox HTTP API through the shared ThirdCloudApi client with a bearer token to list
 * folders page by page, fetch one small JPEG thumbnail, and get a temporary download link.
 * listFolder runs each entry of a page through parseFileItem into ThirdCloudFileItem objects and
 * wraps them in a DriveResult, together with the cursor for the next page. The thumbnail and link
 * calls stand alone and need only the token and a path or id. listFolder turns failures into Error
 * results and the thumbnail call turns them into null, whereas getTemporaryLink throws.
 */
package com.quatelin.cloud.drive

import clouddrive.result.DriveResult
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoFile
import com.blankj.utilcode.util.LogUtils
import com.quatelin.cloud.drive.bean.FileType
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object DropboxApi {

    const val TAG = "DropboxApi"
    const val BASE_URL = "https://api.dropboxapi.com/2/files"

    suspend fun listFolder(
        accessToken: String,
        path: String? = null, // null 表示根目录
        cursor: String? = null,
        limit: Int = 40
    ): DriveResult {
        return try {
            val requestUrl: String
            val client = ThirdCloudApi.client
            val jsonBody = JSONObject()

            // 判断是第一次加载还是分页加载
            val isNewRequest = cursor.isNullOrEmpty()
            // A null or empty cursor starts a new listing, and a non-empty one continues an
            // earlier listing. Callers should pass back the nextPageToken from the previous
            // Success.
            requestUrl = if (isNewRequest) {
                // 第一次加载，调用 list_folder
                "$BASE_URL/list_folder"
            } else {
                // 分页加载，调用 list_folder/continue
                "$BASE_URL/list_folder/continue"
            }

            // Path, limit and the other options are sent only when a new listing starts; a
            // continue request carries nothing but the cursor.
            if (isNewRequest) {
                // 第一次加载需要完整参数
                // 构建请求参数
                jsonBody.apply {
                    put("path", path ?: "") // 根目录 path 为空字符串
                    put("limit", limit)
                    put("recursive", false) // 不递归子文件夹
                    put("include_media_info", true) // 包含媒体信息
                    put("include_deleted", false)
                    put("include_has_explicit_shared_members", false)
                }

            } else {
                // 分页加载只需要 cursor
                jsonBody.put("cursor", cursor)
            }

            val requestBody =
                jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .url(requestUrl)
                .addHeader("Authorization", "Bearer $accessToken")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string() ?: "{}"
            // The body is parsed before the status check, and a missing body becomes "{}". An
            // error response that is not JSON throws here and is reported through the catch
            // branch, not the HTTP error branch.
            val json = JSONObject(responseBody)

            if (!response.isSuccessful) {
                LogUtils.eTag(
                    TAG,
                    "HTTP error code: ${response.code}, token is null: ${accessToken.isEmpty()}, url: $requestUrl"
                )
                // Status 409 is reported with code -2 and a not-found message. Every other failing
                // status keeps its own HTTP code.
                return DriveResult.Error(
                    message = if (response.code == 409) "The resource could not be found." else "HTTP error",
                    code = if (response.code == 409) -2 else response.code
                )
            }

            // 解析文件列表
            val files = mutableListOf<ThirdCloudFileItem>()
            // A response with no entries array gives an empty list rather than an error.
            val entriesArray = json.optJSONArray("entries") ?: JSONArray()

            for (i in 0 until entriesArray.length()) {
                val item = entriesArray.getJSONObject(i)
                files.add(parseFileItem(item))
            }

            // 获取分页游标
            val newCursor = json.optString("cursor")
            val hasMore = json.optBoolean("has_more")

            // nextPageToken is set only when has_more is true and a cursor came back, so null
            // marks the last page.
            DriveResult.Success(
                list = files,
                nextPageToken = if (hasMore && !newCursor.isNullOrEmpty()) newCursor else null
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Network, IO and JSON failures all end here, and no code is passed to the Error.
            DriveResult.Error(message = e.message ?: "Unknown error")
        }
    }

    /**
     * Runs on the IO dispatcher and asks for one 128x128 JPEG thumbnail in strict mode. A
     * thumbnail "abc" comes back as "data:image/jpeg;base64,abc", and any failure gives null.
     */
    suspend fun getThumbnailLinkForDropbox(accessToken: String, filePath: String): String? =
        withContext(Dispatchers.IO) {
            try {
                val entries = JSONArray()
                entries.put(
                    JSONObject().apply {
                        put("path", filePath)
                        put("size", "w128h128")
                        put("format", "jpeg")
                        put("mode", "strict")
                    }
                )
                val jsonBody = JSONObject().put("entries", entries).toString()
                val mediaType = "application/json; charset=utf-8".toMediaType()
                val requestBody = jsonBody.toRequestBody(mediaType)
                val request = Request.Builder()
                    .url("https://content.dropboxapi.com/2/files/get_thumbnail_batch")
                    .header("Authorization", "Bearer $accessToken")
                    .header("Content-Type", "application/json; charset=utf-8")
                    .post(requestBody)
                    .build()
                val client = ThirdCloudApi.client
                val response = client.newCall(request).execute()
                val responseBody = response.body?.string() ?: ""

                if (!response.isSuccessful) {
                    LogUtils.eTag(
                        TAG,
                        "Dropbox get_thumbnail_batch failed: $responseBody, error code: ${response.code}"
                    )
                    return@withContext null
                }

                val resultJson = JSONObject(responseBody)
                val entriesArray = resultJson.optJSONArray("entries")
                // Only the first entry is read because the batch was built with exactly one path.
                if (entriesArray == null || entriesArray.length() == 0) return@withContext null

                val entry = entriesArray.getJSONObject(0)
                // An entry whose tag is not "success" gives null, even though the request as a
                // whole succeeded.
                if (entry.optString(".tag") != "success") return@withContext null

                val base64Str = entry.optString("thumbnail")
                if (base64Str.isNullOrBlank()) return@withContext null

                "data:image/jpeg;base64,$base64Str"

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * This call is blocking, switches no dispatcher and catches nothing. A failing status throws,
     * and network or JSON errors reach the caller.
     */
    fun getTemporaryLink(accessToken: String, fileId: String): String {
        val client = ThirdCloudApi.client

        // 构建请求体
        val jsonBody = JSONObject().put("path", fileId).toString()
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonBody.toRequestBody(mediaType)

        val request = Request.Builder()
            .url("https://api.dropboxapi.com/2/files/get_temporary_link")
            .addHeader("Authorization", "Bearer $accessToken")
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .post(requestBody)
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) throw Exception("Dropbox get_temporary_link failed")

        val body = response.body?.string() ?: ""
        val json = JSONObject(body)
        val downloadUrl = json.optString("link")
            ?: throw Exception("No download link found")

        return downloadUrl
    }


    /**
     * 解析 Dropbox 文件/文件夹信息
     */
    private fun parseFileItem(json: JSONObject): ThirdCloudFileItem {
        val id = json.optString("id")
        val name = json.optString("name")
        val isFolder = json.optString(".tag") == "folder"
        // When the size key is absent, size stays null instead of becoming 0.
        val size = if (json.has("size")) json.optLong("size") else null
        val clientModified = json.optString("client_modified")
        val serverModified = json.optString("server_modified")
        // Stays null unless media_info carries a metadata tag with a metadata object. A null here
        // becomes 0 in the result.
        var duration: Long? = null
        // 获取媒体信息
        if (json.has("media_info")) {
            val mediaInfo = json.getJSONObject("media_info")
            if (mediaInfo.optString(".tag") == "metadata") {
                val metadata = mediaInfo.optJSONObject("metadata")
                metadata?.let {
                    duration = it.optLong("duration")
                }
            }
        }

        val pathLow = json.optString("path_lower")
        // Folders are identified by their tag. Files are classified by their name, checked in the
        // order image, video, audio, and anything else becomes OTHER.
        val fileType = when {
            isFolder -> FileType.FOLDER
            name.isImageFile() -> FileType.IMAGE
            name.isVideoFile() -> FileType.VIDEO
            name.isAudioFile() -> FileType.AUDIO
            else -> FileType.OTHER
        }

        // An entry without is_downloadable counts as downloadable.
        val is_downloadable = json.optBoolean("is_downloadable", true)


        // createdTime takes client_modified and modifiedTime takes server_modified. filePath comes
        // from path_lower, not from name.
        return ThirdCloudFileItem(
            id = id,
            name = name,
            size = size,
            createdTime = clientModified,
            modifiedTime = serverModified,
            duration = duration ?: 0,
            fileType = fileType,
            filePath = pathLow,
            downloadable = is_downloadable
        )
    }


}
