/*
 * Creates, updates and stores segment download records of an m3u8 download, each linked to a
 * parent task. Single inserts and updates are launched on the application scope with the IO
 * dispatcher and return before the write ends, so callers get no completion signal; the batch
 * insert suspends until done.
 */
package com.quatelin.download.core.m3u8

import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.TsDownLoadTask
import com.liulishuo.okdownload.DownloadTask
import com.quatelin.libbase.base.BaseApplication
import app.common.ext.md5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DownloadTsDataManager {

    fun insertTsInfoToDb(tsDownLoadTask: TsDownLoadTask){
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.tsDownloadTaskDao().insert(tsDownLoadTask)
        }
    }

    fun createTsTask(parentDownloadTask: CustomDownLoadTask,url:String,tsIndex:Int = -1,saveDir:String,segmentUri:Boolean = false,keyUri:Boolean = false):TsDownLoadTask{
        return TsDownLoadTask().apply {
            // The id is the md5 of the url, so segments sharing a url get the same id.
            id = url.md5()
            downloadStatus = 3;
            parentId = parentDownloadTask.id
            this.url = url
            this.tsIndex = tsIndex
            this.saveDir = saveDir
            this.isSegmentUri = segmentUri
            this.isKeyUri = keyUri
        }
    }

    fun updateFromDownloadTask(tsDownLoadTask: TsDownLoadTask,downloadTask: DownloadTask,okDownloadId:Int = -1,updateTotalLength:Boolean = true){
        if(updateTotalLength){
            // With no info, totalLength and currentOffset fall back to 0; passing false keeps the
            // stored total.
            tsDownLoadTask.totalLength = downloadTask.info?.totalLength ?: 0;
        }
        tsDownLoadTask.currentOffset = downloadTask.info?.totalOffset ?: 0;
        tsDownLoadTask.okDownloadId = okDownloadId
        tsDownLoadTask.localPath = downloadTask.file?.absolutePath ?: ""
        // The record is changed in place before the asynchronous update is queued.
        updateDownInfoToDb(tsDownLoadTask)
    }

    fun updateDownInfoToDb(tsDownLoadTask: TsDownLoadTask){
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.tsDownloadTaskDao().update(tsDownLoadTask)
        }
    }

    suspend fun insertTsTasks(list: MutableList<TsDownLoadTask>) {
        XDMDataBase.tsDownloadTaskDao().insertAll(list)
    }
}
