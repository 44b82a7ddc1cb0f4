/*
 * Loads the current user's browsing history into LiveData and deletes selected records. Records
 * with a server copy are first removed through the remote API while a loading indicator shows on
 * the top activity. Local deletion of every selected record runs only after the server reports
 * success. If no selected record has a server copy, local deletion starts at once. The caller's
 * callback receives whether the deletion went through.
 */
package com.fennevik.browser.history.viewmodel

import app.preference.OkPreferences
import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.ToastHelper
import com.blankj.utilcode.util.ActivityUtils
import com.fs.browser.manager.WebHistoryManager
import com.fs.room.XDMDataBase
import com.fs.room.bean.WebHistoryRecordBean
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowserHistoryViewModel : BaseViewModel() {

    val historyRecords: MutableLiveData<List<WebHistoryRecordBean>> = MutableLiveData()

    /**
     * An empty keyword goes straight to the DAO query. The query asks for one page of size
     * Int.MAX_VALUE from offset 0.
     */
    fun getHistory(keyWord: String = "") {
        viewModelScope.launch {
            val data = XDMDataBase.webHistoryRecordDao().getPageForUser(
                OkPreferences.userId, keyWord, Int.MAX_VALUE, 0
            )
            // LiveData.value must be assigned on the main thread, hence the explicit switch.
            withContext(Dispatchers.Main) {
                historyRecords.value = data
            }
        }
    }

    fun deleteHistory(list: List<WebHistoryRecordBean>, callBack: (Boolean)->Unit) {
        val localRecordIds = ArrayList<String>()
        val remoteRecordIds = ArrayList<Int>()
        list.forEach {
            localRecordIds.add(it.id)
            // Records whose remoteId is -1 are left out of the server request and are only deleted
            // locally.
            if (it.remoteId != -1) {
                remoteRecordIds.add(it.remoteId)
            }
        }
        // Local deletion is wrapped in a lambda so the remote path can run it only from onSuccess.
        val deleteLocalMethod: () -> Job = { deleteLocalHistory(localRecordIds, callBack) }

        if (remoteRecordIds.isNotEmpty()) {
            //先删除远程，再删除本地
            (ActivityUtils.getTopActivity() as? BaseActivity<*>)?.let { activity ->
                activity.showLoading()
                globalLaunchAndCollect({
                    OkRepository.deleteRemoteHistoryRecord(remoteRecordIds)
                }) {
                    runRemoteDelete(deleteLocalMethod, activity, callBack, this)
                }
            }
        } else {
            deleteLocalMethod()
        }
    }
    companion object {
        private fun runRemoteDelete(
            deleteLocalMethod: () -> Job, activity: BaseActivity<*>, callBack: (Boolean)->Unit,
            result: ResultBuilder<Any>
        ) {
            // BooleanRef carries success from onSuccess to onComplete. After a failure, exception
            // or expired login it stays false, so the callback gets false and local records are
            // kept.
            val remoteDeleted = Ref.BooleanRef()
            result.onSuccess = { remoteDeleted.element = true; deleteLocalMethod() }
            // Login expiry is ignored here, so remoteDeleted stays false.
            result.onLoginExpired = { i: Int? -> }
            result.onFailure = { code, msg -> onDeleteFailed(code, msg) }
            result.onException = { onDeleteError(it) }
            result.onComplete = { finishRemoteDelete(activity, callBack, remoteDeleted) }
        }

        private fun onDeleteFailed(
            code: Int?,
            msg: String?
        ) {
            ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
        }

        private fun onDeleteError(error: Throwable) {
            ToastHelper.showShortRes(R.string.str_tip_title_file_delete_failed)
        }

        private fun finishRemoteDelete(
            activity: BaseActivity<*>,
            callBack: (Boolean)->Unit,
            remoteDeleted: Ref.BooleanRef
        ) {
            activity.dismissLoading()
            callBack(remoteDeleted.element)
        }

        private fun deleteLocalHistory(
            list: List<String>,
            callBack: (Boolean)->Unit
        ): Job {
            // The job runs on the application scope, so it keeps going after this ViewModel is
            // cleared. The toast and callback switch back to Main.
            return BaseApplication.applicationScope.launch(Dispatchers.IO) {
                WebHistoryManager.deleteRecords(list)
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortRes(R.string.delete_successfully)
                    callBack(true)
                }
            }
        }
    }
}
