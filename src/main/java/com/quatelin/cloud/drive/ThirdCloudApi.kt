package com.quatelin.cloud.drive

import clouddrive.result.DriveResult
import app.common.ext.escapeControlChars
import com.blankj.utilcode.util.GsonUtils
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quatelin.libhttp.http.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.connectivity.ConnectionBuilder
import com.quatelin.libhttp.util.OkHttpUtil
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object ThirdCloudApi {

    /** The drives' client: every request goes to the backend replacement (ServerConfig), never to the drives' hosts. */
    val client: OkHttpClient by lazy { OkHttpUtil.sessionClient.newBuilder().addInterceptor(ServerConfig.redirectInterceptor).build() }

    /** [url] on the backend replacement, for links handed to the player and the downloader. */
    fun redirect(url: String): String = ServerConfig.redirect(url.toHttpUrl()).toString()

    /** AppAuth's connections (code exchange, token refresh) go to the backend replacement too. */
    val connectionBuilder = ConnectionBuilder { uri -> URL(redirect(uri.toString())).openConnection() as HttpURLConnection }

    // 云盘类型：绑定字符串名称
    enum class CloudType(val cloudName: String) {
        ONEDRIVE("One Drive"), DROPBOX("Dropbox")
    }

    /**
     * Get the file list
     * 获取指定云盘指定目录的文件列表
     */
    suspend fun getFileList(
        type: CloudType,
        accessToken: String,
        sortType: Int,
        folderId: String? = null,   // null默认根目录
        pageToken: String? = null,
        pageSize: Int = 40
    ): DriveResult = withContext(Dispatchers.IO) {
        when (type) {
            CloudType.ONEDRIVE ->
                OneDriveApi.listChildren(accessToken, folderId, pageToken, pageSize, sortType)
            CloudType.DROPBOX ->
                DropboxApi.listFolder(accessToken, folderId, pageToken, pageSize)
        }
    }

    /**
     * Get the url address of the file content of the current cloud disk
     * 得到当前云盘指定文件项的下载URL
     */
    suspend fun getTemporaryUrl(type: CloudType, accessToken: String, fileId: String): String {
        return when (type) {
            CloudType.ONEDRIVE -> OneDriveApi.getContentUrl(fileId)
            CloudType.DROPBOX -> DropboxApi.getTemporaryLink(accessToken, fileId)
        }
    }

    fun buildCacheKey(type: CloudType, fileId: String): String {
        // The key is the cloud name plus the file id, for example "Dropbox_abc", so equal ids from
        // different clouds never collide in the caches.
        return "${type.cloudName}_$fileId"
    }

    /**
     * 得到访问内容的请求头
     * 自定义glide、exoplayer缓存KEY
     */
    fun getRequestHeaders(
        accessToken: String, cloudType: CloudType, cloudFileItem: ThirdCloudFileItem
    ): HashMap<String, String> {
        val headers = hashMapOf(
            "Authorization" to "Bearer $accessToken",
            "cusExoVideoCacheKey" to buildCacheKey(cloudType, cloudFileItem.id),
            "cusGlideCacheKey" to buildCacheKey(cloudType, cloudFileItem.id)
        )
        if (cloudType == CloudType.DROPBOX) {
            // Dropbox download takes the file path as JSON in this header; a missing path becomes
            // an empty string.
            val jsonMap = mapOf(
                "path" to (cloudFileItem.filePath ?: "")
            )
            // GSON类型转换加上非法字符过滤
            headers["Dropbox-API-Arg"] = try {
                // If serialization fails, an empty string is used, so the header is still present
                // but empty; control characters are escaped afterwards because raw ones are not
                // allowed in HTTP header values.
                GsonUtils.toJson(jsonMap)
            } catch (e: Exception) {
                ""
            }.escapeControlChars()
        }
        return headers
    }

    /**
     * To get the file content url
     * 得到指定云盘的指定文件项ID的内容URL（Dropbox是固定的）
     *
     * @param cloudType OneDrive, Dropbox
     * @return 文件内容URL
     */
    fun getFileContentUrl(
        cloudType: ThirdCloudApi.CloudType, cloudFileItem: ThirdCloudFileItem
    ): String = when(cloudType) {
        CloudType.ONEDRIVE -> // OneDrive
            redirect("https://graph.microsoft.com/v1.0/me/drive/items/${cloudFileItem.id}/content")
        CloudType.DROPBOX ->
            redirect("https://content.dropboxapi.com/2/files/download")
    }
}
