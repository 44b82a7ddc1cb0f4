/*
 * Lists the items under filePath, filtered by filterType, on the IO dispatcher and publishes them
 * through fileList on the main thread. A failed load is only printed, and fileList keeps its
 * previous value.
 */
package com.quatelin.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.bean.FileManageBean
import app.common.SelectBackupAlbumUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilesManageViewModel : BaseViewModel() {
    //文件列表数据
    var fileList = MutableLiveData<FileManageBean>()

    fun loadFiles(filePath: String, filterType: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = kotlin.runCatching {
                SelectBackupAlbumUtil.loadFileItems(filePath, filterType)
            }
            if (result.isSuccess) {
                val data = result.getOrThrow()
                // LiveData.value may only be set on the main thread, so the result is handed back
                // from the IO coroutine before assigning it.
                withContext(Dispatchers.Main) {
                    fileList.value = FileManageBean(list = data.toMutableList())
                }
            }
            // This runs after the success branch and does nothing on success, because
            // exceptionOrNull() returns null then.
            result.exceptionOrNull()?.printStackTrace()
        }
    }
}
