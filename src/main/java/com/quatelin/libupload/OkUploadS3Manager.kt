/*
 * Wraps an AWS TransferUtility in a lazily created, process-wide singleton that uploads files to
 * S3. init reads the stored encrypted credentials and decrypts them into JSON that names an
 * identity pool and a region. From these it builds a Cognito credentials provider and an S3
 * client, both aimed at the backend's base URL, and it assigns transferUtility only if every step
 * succeeds. hasTransfer and each upload operation check isInitialized first and do nothing when
 * init has not succeeded, so init must run after credentials are stored. uploadFile starts a
 * transfer and attaches a listener chosen by the task's backup flag, while cancel, pause, delete
 * and resume act on the transfer id held in the task's s3Id.
 */
package com.quatelin.libupload

import android.app.Application
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.services.s3.S3ClientOptions
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.UploadTask
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libhttp.util.AesUtil
import java.io.File
import kotlin.LazyThreadSafetyMode
import app.upload.listener.BackupTransferListener
import app.upload.listener.SingleTransferListener
import org.json.JSONObject
import app.preference.OkPreferences

class OkUploadS3Manager {
    /**
     * Assigned only at the end of a successful init, and reading it before then throws, which is
     * why every operation calls isInitialized first.
     */
    private lateinit var transferUtility: TransferUtility

    companion object {
        const val TAG = "上传-OkUploadS3Manager"

        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance wait for and share one
         * instance.
         */
        private val instanceLazy: Lazy<OkUploadS3Manager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OkUploadS3Manager()
        }

        fun getInstance(): OkUploadS3Manager = instanceLazy.value
    }

    /**
     * 按区域名查找 Regions，找不到时使用 AP_SOUTHEAST_1
     */
    fun findRegion(name: String?): Regions {
        // Compares each enum's region name string, such as "ap-southeast-1", so a null or unknown
        // name falls through to the default.
        for (r in Regions.entries) {
            if (r.getName() == name) return r
        }
        return Regions.AP_SOUTHEAST_1
    }

    fun isInitialized(): Boolean {
        if (!::transferUtility.isInitialized) {
            LogUtils.eTag(TAG, "未初始化")
        }
        return ::transferUtility.isInitialized
    }

    fun init(app: Application) {
        // Missing or blank credentials leave transferUtility unassigned, so later calls find the
        // manager uninitialized.
        if (OkPreferences.credentials.isNullOrBlank()) {
            LogUtils.eTag(TAG, "上传初始化失败，credentials 是null，未登录")
            return
        }
        // 亚马逊 s3 配置初始化

        val decodeJsonString =
            AesUtil.decrypt(
                OkPreferences.credentials ?: "",
                "YOUR_CREDENTIALS_KEY"
            )

        // A null decrypt result also leaves the manager uninitialized, and unlike the
        // blank-credentials case it logs nothing.
        if (decodeJsonString != null) {
            try {
                val jsonObject = JSONObject(decodeJsonString)
                val idPoolId = jsonObject.optString("id_pool_id", null)
                val s3Region = jsonObject.optString("s3_region", null)
                // The config's acceleration flag is only logged; see the client options below.
                val enableAccelerate = jsonObject.optBoolean("acceleration_enabled", true)
                val region = findRegion(s3Region!!)

                LogUtils.eTag(TAG, "init: idPoolId=$idPoolId, region=$region, enableAccelerate=$enableAccelerate")

                val clientConfiguration = ClientConfiguration()
                // Both values are in milliseconds, so connecting and waiting on socket data may
                // each take up to two minutes.
                clientConfiguration.connectionTimeout = 120000
                clientConfiguration.socketTimeout = 120000

                // The storage service and its identity pool are the backend's (ServerConfig, the
                // system property backend.url): both clients are pointed there.
                val endpoint = ServerConfig.baseUrl.toString()
                // The identity client signs nothing itself, because the provider uses it only to
                // exchange the pool id for temporary credentials, which it then caches.
                val identityClient = AmazonCognitoIdentityClient(AnonymousAWSCredentials(), clientConfiguration)
                identityClient.setEndpoint(endpoint)
                val provider =
                    CognitoCachingCredentialsProvider(app, null, idPoolId, null, null, identityClient, null)

                // The region read from the JSON goes to the client, and the endpoint set next
                // decides which host the requests go to.
                val client = AmazonS3Client(provider, Region.getRegion(region), clientConfiguration)
                client.setEndpoint(endpoint)

                // The accelerate host would bypass the endpoint, so it stays off.
                val optionCopy = S3ClientOptions.builder()
                    .setAccelerateModeEnabled(false)
                    .build()
                client.setS3ClientOptions(optionCopy)

                // 创建 TransferUtility
                transferUtility = TransferUtility.builder().s3Client(client)
                    .context(app)
                    .build()
            } catch (e: Throwable) {
                // Any failure in this block, including malformed JSON, is only logged and leaves
                // transferUtility unassigned.
                LogUtils.eTag(TAG, "初始化失败：${e.message}")
            }
        }
    }

    /**
     * 是否存在上传任务
     */
    fun hasTransfer(id: Int): Boolean {
        if (!isInitialized()) return false
        // An id of 0 counts as no transfer, so no lookup is made for it.
        return if (id != 0) transferUtility.getTransferById(id) != null else false
    }

    /**
     * 上传文件到 S3
     */
    fun uploadFile(uploadTask: UploadTask) {
        val sourceFile = File(uploadTask.filePath)

        if (!isInitialized()) {
            return
        }
        // A missing file fails the task in storage and on the in-memory object with status 4 and
        // error code 1003. Listeners are then notified on the UI thread.
        if (!sourceFile.exists()) {
            OKUploadDataManager.instance.updateTaskFields(
                uploadTask.createTime,
                uploadStatus = 4,
                errorCode = 1003
            )
            uploadTask.errorCode = 1003
            uploadTask.uploadStatus = 4
            uploadTask.isBackUp()
            ThreadUtils.runOnUiThread {
                OKUploadDataManager.instance.getListeners().forEach { it.onTaskFailed(uploadTask) }
            }
            return
        }
        // 上传文件
        LogUtils.eTag(
            TAG,
            "uploadFileToS3: ${uploadTask.fileKey}, size=${sourceFile.length()}, path=${sourceFile.path}"
        )
        try {
            val transferObserver = transferUtility.upload(
                uploadTask.bucketName,
                uploadTask.fileKey,
                sourceFile
            )

            // Non-backup tasks get a SingleTransferListener and backup tasks get a
            // BackupTransferListener, and all later progress arrives through that listener.
            transferObserver.setTransferListener(
                if (!uploadTask.isBackUp()) SingleTransferListener(uploadTask) else BackupTransferListener(
                    uploadTask
                )
            )
        } catch (t: Throwable) {
        }
    }

    /**
     * 取消上传
     * @param uploadTask 上传任务
     * */
    fun cancelUpload(uploadTask: UploadTask) {
        if (!isInitialized()) {
            return
        }
        // A zero s3Id is skipped here, as it is in pauseUpload.
        if (uploadTask.s3Id != 0) {
            transferUtility.cancel(uploadTask.s3Id)
        }
    }

    /**
     * 暂停上传
     * @param uploadTask 上传任务
     * */
    fun pauseUpload(uploadTask: UploadTask) {
        if (!isInitialized()) {
            return
        }
        if (uploadTask.s3Id != 0) {
            transferUtility.pause(uploadTask.s3Id)
        }
    }

    /**
     * 删除上传任务
     * @param uploadTask 上传任务
     * */
    fun deleteUpload(uploadTask: UploadTask) {
        if (!isInitialized()) {
            return
        }
        // Tasks with uploadStatus 5 keep their transfer record, and all other tasks have theirs
        // deleted by s3Id.
        if (uploadTask.uploadStatus != 5) {
            transferUtility.deleteTransferRecord(uploadTask.s3Id)
        }

    }

    /**
     * 重新上传
     * @param uploadTask 上传任务
     * */
    fun resumeUpload(uploadTask: UploadTask) {
        if (!isInitialized()) {
            return
        }
        LogUtils.eTag(TAG, "resumeUpload: ${uploadTask.uploadId}, status=${uploadTask.uploadStatus}")
        // Uses the same status-5 exclusion as deleteUpload, and resumes the transfer recorded
        // under s3Id.
        if (uploadTask.uploadStatus != 5) {
            transferUtility.resume(uploadTask.s3Id)
        }
    }
}
