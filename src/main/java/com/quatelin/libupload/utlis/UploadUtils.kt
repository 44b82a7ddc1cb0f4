/*
 * Stores upload tasks and runs upload checks. Each database helper launches a coroutine on the
 * application scope and returns at once, so callers get no result, and two calls made back to back
 * may reach the DAO in either order. The other functions check network state, the backup config
 * and the sniffer store, scan task lists for certain status codes, and build an MD5 request
 * signature from a task's media fields.
 */
package com.quatelin.libupload.utlis

import app.bean.BackupConfig
import app.common.ToastHelper
import app.common.ext.md5
import app.sniffer.SnifferResultStore
import com.blankj.utilcode.util.NetworkUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.UploadTask
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import transfer.status.TransferState2

object UploadUtils {
    const val RETRY_LIMIT = 3

    /**
     * The DAO call runs on Dispatchers.IO, off the caller's thread, and any failure is raised
     * inside the coroutine, not to the caller.
     */
    fun updateUploadTaskToDb(uploadTask: UploadTask) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().updateTask(uploadTask)
        }
    }

    fun deleteUploadTaskFromDbByCt(createTimes: List<Long>) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().deleteByCreateTimes(createTimes)
        }
    }

    fun deleteByUserId(userId: Int) {
        BaseApplication.applicationScope.launch {
            XDMDataBase.uploadTaskDao().deleteByUserId(userId)
        }
    }

    fun updateUploadTasksToDb(uploadTasks: List<UploadTask>) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().updateTasks(uploadTasks)
        }
    }

    fun deleteUploadTaskFromDbById(uploadIds: List<Int>) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().deleteByUploadIds(uploadIds)
        }
    }

    fun insertUploadTaskToDb(uploadTask: UploadTask) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().insert(uploadTask)
        }
    }

    fun deleteUploadTaskList(uploadTasks: List<UploadTask>) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.uploadTaskDao().deleteTasks(uploadTasks)
        }
    }

    // 移动数据不可用
    fun isMobileNotAvailable(config: BackupConfig): Boolean {
        // Returns true only when the device is on mobile data, the config disables mobile data and
        // the sniffer store has no result; if any one of these fails, it returns false.
        return NetworkUtils.isMobileData() && config.enableUsingMobileData == false && !SnifferResultStore.hasResult()
    }

    // 网络是否连接
    fun isNetworkNotAvailable(): Boolean {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return false
        }
        return true
    }

    // 列表中正在执行的内容
    fun haveExecuting(uploadTaskList: List<UploadTask>): Boolean {
        // Stops at the first task with status 1 or 2; an empty list gives false.
        var isHave = false
        for (task in uploadTaskList) {
            if (task.uploadStatus == 2 || task.uploadStatus == 1) {
                isHave = true
                break
            }
        }
        return isHave
    }

    // 列表中等待和错误的内容
    fun haveWaitOrRetry(uploadTaskList: List<UploadTask>): Boolean {
        var isHave = false
        for (task in uploadTaskList) {
            // Matches status 3 or any of the five TransferState2 states listed, and stops at the
            // first match.
            if (task.uploadStatus == 3 || task.uploadStatus == TransferState2.stateDeleted || task.uploadStatus == TransferState2.stateQueued ||
                task.uploadStatus == TransferState2.stateRetrying || task.uploadStatus == TransferState2.statePausedWifi || task.uploadStatus == TransferState2.statePausing) {
                isHave = true
                break
            }
        }
        return isHave
    }

    // 构建参数sign
    fun buildSignParam(uploadTask: UploadTask): String {
        // mutableMapOf keeps insertion order, so the pairs are joined in this alphabetical key
        // order, with the key pair last.
        val params = mutableMapOf<String, String>()
        params["duration"] = uploadTask.duration.toString()
        params["file_hash"] = uploadTask.fileHash.toString()
        params["file_size"] = uploadTask.fileSize.toString()
        params["height"] = uploadTask.height.toString()
        params["width"] = uploadTask.width.toString()
        params["key"] = "YOUR_SIGN_KEY"
        val queryString = StringBuilder()
        for ((k, v) in params) {
            queryString.append("&${k}=${v}")
        }
        // Each pair was prefixed with '&', so substring(1) drops the leading one; for example,
        // duration 12 gives "duration=12&file_hash=...", and that whole string is hashed with md5.
        return queryString.substring(1).toString().md5()
    }
}
