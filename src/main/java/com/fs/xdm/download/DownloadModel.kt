/*
 * Backs the download screens: it fetches the completed and not-completed task lists from
 * DownloadDataControl on the IO dispatcher and posts them into SingleLiveData for observers.
 * Pause, resume, retry and delete requests are forwarded to the same repository. The instance
 * registers itself with the default EventBus when it is built and unregisters in onCleared. Its
 * two ASYNC subscribers turn download events into per-task LiveData updates. The companion
 * comparator orders beans newest first.
 */
package com.fs.xdm.download

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.fs.base_lib.base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.SingleLiveData
import com.fs.libdownload.DownloadDataControl
import com.fs.libdownload.event.XdmDownLoadingBean
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.room.entry.XdmDownLoadBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registration happens in init, so every instance is subscribed as soon as it is built, and it
 * stays reachable from EventBus until onCleared runs.
 */
class DownloadModel(application: Application, var downLoadRepository: DownloadDataControl):BaseViewModel(application){
    val TAG = "DownloadModule"

    /**
     * loadingLD receives the not-completed list, loadedLD the completed list, loadingSingLD single
     * task state changes, and loadingRunningLD the beans carried by XdmDownLoadingBean events.
     */
    var loadingLD: SingleLiveData<List<XdmDownLoadBean>> = SingleLiveData<List<XdmDownLoadBean>>()
    var loadedLD: SingleLiveData<List<XdmDownLoadBean>> = SingleLiveData<List<XdmDownLoadBean>>()
    var loadingSingLD: SingleLiveData<XdmDownLoadBean> = SingleLiveData()
    var loadingRunningLD: SingleLiveData<XdmDownLoadBean> = SingleLiveData()
    init {
        registerEventBus()
    }

    /**
     * Unlike refLoaded, this queries the repository on the caller's thread and returns the result
     * directly.
     */
    fun getLoadTask(): List<XdmDownLoadBean> {
        return downLoadRepository.getCompleteList()
    }

    fun loadDownLoadTask(first: Boolean = false) {

    }

    fun refLoaded(isReload: Boolean = false){
        viewModelScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    downLoadRepository.getCompleteList()
                }
            }.onSuccess {
                loadedLD.postValue(it)
            }.onFailure {
                // A failure still posts an empty list, so observers always receive a value.
                loadedLD.postValue(arrayListOf())
            }
        }
    }

    fun refLoading(isReload: Boolean = false) {
        //加载进行中下载列表
        viewModelScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    downLoadRepository.getNotCompleteList()
                }
            }.onSuccess {
                "refLoading: ${Gson().toJson(it)}"
                loadingLD.postValue(it)
            }.onFailure {
                it.printStackTrace()
                loadingLD.postValue(arrayListOf())
            }
        }
    }

    /**
     * deleteTask runs on the viewModelScope dispatcher rather than IO. A null list skips the
     * delete but still calls deleteSuc. deleteSuc gets whether DiskSpaceUtils.getEnough() returned
     * a non-empty value. On failure only the stack trace is printed and deleteSuc is not called.
     */
    fun downloadDelete(list: List<XdmDownLoadBean>?, deleteSuc: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            kotlin.runCatching {
                list?.let { downLoadRepository.deleteTask(it) }
            }.onSuccess {
                deleteSuc(DiskSpaceUtils.getEnough().isNotEmpty())
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    fun downloadDeleteByIds(list: List<Long>?, deleteSuc: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            kotlin.runCatching {
                list?.let { downLoadRepository.deleteTaskByIds(it) }
            }.onSuccess {
                deleteSuc(DiskSpaceUtils.getEnough().isNotEmpty())
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * With netState 1, failures are caught and onComplete is skipped. Any other value runs the
     * pause without a catch here and calls onComplete on an IO thread.
     */
    fun pauseAllTask(netState: Int=0, onComplete: () -> Unit = {}) {
         viewModelScope.launch{
             when (netState) {
                 1 -> {
                     kotlin.runCatching {
                         withContext(Dispatchers.IO) {
                             downLoadRepository.pauseAllTask(netState)
                         }
                     }.onSuccess {
                         onComplete()
                     }.onFailure {
                         it.printStackTrace()
                     }
                 }

                 else -> {
                     withContext(Dispatchers.IO) {
                         downLoadRepository.pauseAllTask(netState)
                         onComplete()
                     }
                 }

            }
        }
    }

    /**
     * onComplete is invoked on an IO thread, so callers touching UI must switch to the main thread
     * themselves.
     */
    fun resumeAllTask(onComplete: () -> Unit={}) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                downLoadRepository.resumeAllTask()
                onComplete()
            }
        }
    }

    fun startAllTask() {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                downLoadRepository.resumeAllTaskByNet()
            }
        }
    }

    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ASYNC delivery calls this on a background thread, which is why postValue is used instead of
     * setting value.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun downloadingListener(xdmDownLoadingBean: XdmDownLoadingBean?) {
        xdmDownLoadingBean?.let {
            it.xdmDownLoadBean?.run {
                loadingRunningLD.postValue(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun downloadListener(xdmDownLoadBean: XdmDownLoadBean?) {
        xdmDownLoadBean?.run {
            // State 1 refreshes the completed list and still posts the bean. State 4 posts only
            // when isNewTask is true. Every other state is posted unconditionally.
            when (this.downloadState) {
                1 -> {
                    refLoaded(false)
                }

                4 -> {
                    if ( this.isNewTask.not ( ) ){
                        return
                    }

                }
            }
            LogUtils.eTag("downloadListener", "downloadListener: ---------${name}__${downloadState}___${percent}___${fileSize}")
            // Assigning LiveData.value requires the main thread, hence the switch to
            // Dispatchers.Main.
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    loadingSingLD.value = xdmDownLoadBean
                }
            }
        }
    }

    fun downloadPause(bean: XdmDownLoadBean?) {
        viewModelScope.launch{
            withContext(Dispatchers.IO){
                // A null bean yields task id 0L, which is still passed to the repository.
                downLoadRepository.pauseTask(bean?.taskId ?: 0L)
            }
        }
    }

    fun downloadRetry(bean: XdmDownLoadBean?) {
        viewModelScope.launch{
            withContext(Dispatchers.IO){
                downLoadRepository.reTryTask(bean?.taskId ?: 0L)
            }
        }
    }
    fun downloadResume(taskItem: XdmDownLoadBean?){
        viewModelScope.launch{
            withContext(Dispatchers.IO){
                downLoadRepository.resumeTask(taskItem?.taskId ?: 0L)
            }
        }
    }

    companion object {
        /**
         * For createTime 5 (bean) and 3 (t1), 3.compareTo(5) is -1, so bean sorts first. With
         * equal times, names sort ascending, so "a" comes before "b".
         */
        val sortDownloadTime =
            Comparator<XdmDownLoadBean> { bean, t1 -> compareDownloadTime(bean, t1) }

        //按创建时间倒序排列,时间相同时按名称排序
        private fun compareDownloadTime(bean: XdmDownLoadBean, t1: XdmDownLoadBean): Int {
            return if (t1.createTime == bean.createTime) bean.name.compareTo(t1.name) else t1.createTime.compareTo(bean.createTime)
        }
    }

}
