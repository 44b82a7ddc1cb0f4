/*
 * Loads local and cloud media for a preview screen through repository calls and publishes each
 * result into a LiveData field the screen observes. loadMediaIds fills idList from either the
 * offline or the cloud endpoint, and loadMediaList and loadCloudInfoList turn id lists into
 * offlineMediaList or cloudInfoList. Failures in the id step set loadFailed, while failures in the
 * detail step set errorState. The delete methods run a caller callback only on success.
 */
package com.quatelin.media

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libbase.bean.MediaBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.CloudInfo
import com.quatelin.libhttp.bean.OfflineMediaInfo
import com.quatelin.libhttp.bean.UploadInfoList
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.DataConversion
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.libupload.backup.OkBackupRepository
import kotlinx.coroutines.launch
import router.CommonRouter
import app.sniffer.SnifferResultStore

class PreviewViewModel : BaseViewModel() {

  // 本地媒体信息
  var offlineMediaList = MutableLiveData<List<OfflineMediaInfo>?>()

  // 文件id列表（本地与云端共用）
  var idList = MutableLiveData<List<Int>?>()

  // 本地媒体列表
  var mediaList = MutableLiveData<List<MediaBean>?>()

  // 云端文件id列表
  var fileIdList = MutableLiveData<List<Int>?>()
  
  // 云端媒体列表
  var cloudInfoList = MutableLiveData<List<CloudInfo>?>()

  // 获取上传信息
  var uploadInfo = MutableLiveData<UploadInfoList?>()

  /**
   * Set to true when loadMediaIds fails or throws; nothing here resets it to false.
   */
  var loadFailed = MutableLiveData<Boolean?>()

  /**
   * Set to true when loadMediaList or loadCloudInfoList fails or throws.
   */
  var errorState = MutableLiveData<Boolean?>()


  /**
   * A null id returns before any request. On success the callback runs first, then the same id
   * goes to CommonRouter.removeCloudItems; a failed delete calls neither.
   */
  fun deleteCloudMedia(id: Int?, block: () -> Unit) {
    id ?: return
    val idsList = arrayListOf<Int>()
    idsList.add(id)
    launchAndCollect({
      OkRepository.deleteCloudFile(idsList)
    }, listenerBuilder = {
      onSuccess {
        block.invoke()
        CommonRouter.removeCloudItems(listOf(id))
      }
    })
  }

  /**
   * Reads the pending results from SnifferResultStore, then clears the store, so a second call
   * finds no leftover results from the first.
   */
  fun loadLocalMediaList(dbId: String) {
      viewModelScope.launch {
          val resultList = SnifferResultStore.getResultList()
          SnifferResultStore.setResultList(null)
          val taskList = BookmarkDao.getImageTasksByIds(resultList)
          // Converts the download tasks to MediaBean objects and posts them from inside the
          // coroutine.
          mediaList.postValue(with(DataConversion) { taskList.downloadTasksToMedia() })
      }
  }

  fun loadMediaList(ids: List<Int>) {
    launchAndCollect({
      OkRepository.postOfflineDownloadInfoList(ids)
    }, listenerBuilder = {
      onSuccess {
        offlineMediaList.value = it?.list
      }
      onFailure {_, _ ->
        errorState.value = true
      }
      onException {
        errorState.value = true
      }
    })
  }

  /**
   * The single id is wrapped in a list for the request; on failure uploadInfo keeps its previous
   * value.
   */
  fun loadUpLoadBean(mediaId: Int) {
    val ids = mutableListOf(mediaId)
    launchAndCollect({
      OkRepository.getUploadInfo(ids)
    }, listenerBuilder = {
      onSuccess {
        uploadInfo.value = it
      }
    })
  }

    /**
     * Both branches write to the same idList, so if calls overlap, the one that finishes last
     * decides its value. folderId is only sent on the cloud branch.
     */
    fun loadMediaIds(mTypes: Int = 1, folderId: Int = -1, isOffline: Boolean = true) {
        when(isOffline) {
            true -> {
                launchAndCollect({
                    OkRepository.postOfflineDownloadIds(mTypes)
                }, listenerBuilder = {
                    onSuccess {
                        idList.value = it?.idList
                    }
                    onFailure { _, _ ->
                        loadFailed.value = true
                    }
                    onException {
                        loadFailed.value = true
                    }
                })
            }
            false -> {
                launchAndCollect({
                    OkRepository.postCloudIds(mTypes, folderId)

                }, listenerBuilder = {
                    onSuccess {
                        // The cloud response's fileIdList is stored in idList, not in the
                        // fileIdList field.
                        idList.value = it?.fileIdList
                    }
                    onFailure { _, _ ->
                        loadFailed.value = true
                    }
                    onException {
                        loadFailed.value = true
                    }
                })

            }
        }

    }
  
  fun loadCloudInfoList(ids: List<Int>) {
      launchAndCollect({
          OkRepository.postCloudInfoList(ids)
      }, listenerBuilder = {
          onSuccess {
              cloudInfoList.value = it?.list
          }
          onFailure { _, _ ->
              errorState.value = true
          }
          onException {
              errorState.value = true
          }
      })
  }

  fun deleteOfflineMedia(array: List<MediaBean?>,isDeleteFile: Boolean,block: () -> Unit) {
    // A null entry or a null mediaId becomes 0, so the array always has one slot per input item;
    // for example, an item with id 5 followed by null gives [5, 0].
    val result = array.map { it?.mediaId?:0 }.toIntArray()
    launchAndCollect({
      OkRepository.deleteOffline(result,isDeleteFile)
    }, listenerBuilder = {
      onSuccess {
        block.invoke()
      }
    })

  }

  /**
   * A null dbId does nothing. When isStopBackup is false, the upload repository removes the task;
   * when it is true, the backup repository does. isStopUpload is passed to either one.
   */
  fun uploadOrBackup(dbId: Int?,mediaId: Int?,isStopUpload: Boolean,isStopBackup: Boolean){
     dbId?.let {
       if(!isStopBackup)
       OKUploadRepository.deleteUploadTask(dbId,mediaId,isStopUpload)
       else
       OkBackupRepository.deleteTask(dbId,mediaId,isStopUpload)
     }
  }

}
