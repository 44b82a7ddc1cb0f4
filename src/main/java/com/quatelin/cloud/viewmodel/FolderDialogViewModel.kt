/*
 * Sends folder-creation and rename requests to the server through launchAndCollect and, on
 * success, mirrors each change into the local cloud file store via CloudFileManager before
 * reporting to the caller's callback. Creating a folder also posts a FolderCreatedEvent on
 * EventBus. On failure, createFolder calls back with null and shows a toast. reNameFile instead
 * calls back with false and a message string, and leaves showing that message to the caller.
 */
package com.quatelin.cloud.viewmodel

import app.preference.OkPreferences
import base.BaseViewModel
import app.common.ToastHelper
import event.FolderCreatedEvent
import app.common.ext.getStringSafe
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libresource.R
import org.greenrobot.eventbus.EventBus

class FolderDialogViewModel : BaseViewModel() {

    fun createFolder(folderName: String, parentFolderId: Int, callBack: (CloudItem?) -> Unit) {
        launchAndCollect({
            OkRepository.createFolder(folderName, parentFolderId)
        }, listenerBuilder = {
            onSuccess = { data ->
                if (data != null) {
                    val newMediaUploadZipItem = data
                    // The returned item gets folderCheck set to 1, the parent id that was
                    // requested and the current user id before it is stored locally. Local lookups
                    // by parent or user then match it.
                    newMediaUploadZipItem.folderCheck = 1
                    newMediaUploadZipItem.parentId = parentFolderId
                    newMediaUploadZipItem.userId = OkPreferences.userId
                    // Order: the item is stored locally first, then the event is posted, then the
                    // caller is called back.
                    CloudFileManager.addLocalCloudFile(newMediaUploadZipItem)
                    EventBus.getDefault().post(FolderCreatedEvent(parentFolderId, newMediaUploadZipItem))
                    callBack(newMediaUploadZipItem)
                }
            }
            onException = {
                callBack(null)
                ToastHelper.showShortRes(R.string.network_connection_failed)
            }
            onFailure = { code, msg ->
                callBack(null)
                if (msg != null) {
                    ToastHelper.showShort(msg)
                }
            }
        })
    }

    fun reNameFile(cloudItem: CloudItem, name: String, callBack: (Boolean, CloudItem?, String) -> Unit) {
        launchAndCollect({
            OkRepository.renameFile(name, cloudItem.id)
        }, listenerBuilder = {

            onSuccess = {
                cloudItem.name = name
                CloudFileManager.reNameLocalCloudFile(cloudItem)
                ToastHelper.showShortRes(R.string.str_tip_file_rename_success)
                callBack(true, cloudItem, "")
            }

            onException = {
                callBack(false, null, R.string.network_connection_failed.getStringSafe())
            }
            onFailure = { code, msg ->
                // 3002: a file with this name already exists
                if (code == 3002) {
                    callBack(false, null, R.string.str_tip_rename_fail_exist.getStringSafe())
                } else {
                    callBack(false, null, msg ?: "")
                }
            }
        })
    }
}
