/*
 * Keeps a recently-played history of media in the app database, running every database call in a
 * coroutine on the application scope's IO dispatcher. An insert creates a record with zero
 * progress and duration, the media's seek as its position, and the media bean stored as JSON.
 * Later calls change the record matched by url: one writes progress, position, duration and a new
 * timestamp, and another deletes it through deleteIfNotStarted. Each call only launches its work
 * and returns, so calls made one after another are not awaited in turn.
 */
package com.fs.media.utils

import com.quatelin.libbase.base.BaseApplication
import com.blankj.utilcode.util.GsonUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.room.XDMDataBase
import com.fs.room.entry.RecentlyPlayedBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaPlayHistoryManager {


    var mLastCurrentPosition = 0L


    fun checkRemoveRecentlyPlayedRecord(mediaBeanImp: MediaBeanImp) {
        BaseApplication.applicationScope.launch(Dispatchers.IO){
            XDMDataBase.recentlyPlayedDao().deleteIfNotStarted(mediaBeanImp.url)
        }
    }


    fun insertRecentlyPlayedDb(mediaBean: MediaBeanImp?, type: Int = 0) {
        // A null bean, or one with recordedEnable false, adds no record.
        if (mediaBean == null || !mediaBean.recordedEnable) return
        val bean = RecentlyPlayedBean()
        bean.type = type
        bean.title = mediaBean.title ?: ""
        bean.iconUrl = mediaBean.coverUrl ?: ""
        bean.url = mediaBean.url ?: ""
        bean.href = mediaBean.href ?: ""
        bean.progress = 0
        bean.currentPosition = mediaBean.seek
        bean.duration = 0L
        bean.timestamp = System.currentTimeMillis()

        // The bean is wrapped in a one-element list, so the stored JSON is an array.
        val mediaBeanImps = arrayListOf(mediaBean)
        val json = GsonUtils.toJson(mediaBeanImps)
        bean.mediaBeanImpsStr = json

        BaseApplication.applicationScope.launch(Dispatchers.IO){
            // An existing record for the same url is stored again instead of the new one
            val findRecentlyPlay = XDMDataBase.recentlyPlayedDao().getByUrl(mediaBean.url)
            if (findRecentlyPlay != null) {
                XDMDataBase.recentlyPlayedDao().insert(findRecentlyPlay)
            } else {
                XDMDataBase.recentlyPlayedDao().insert(bean)
            }
        }
    }


    fun updateRecentlyByUrl(mediaBeanImp: MediaBeanImp?, mProgress: Long, mCurrentPosition: Long, mDuration: Long) {

        BaseApplication.applicationScope.launch(Dispatchers.IO){
            // A null bean or one with recordedEnable false still launches the coroutine but writes
            // nothing.
            mediaBeanImp?.let {
                if (it.recordedEnable) {
                    XDMDataBase.recentlyPlayedDao().updateProgress(
                        mediaBeanImp.url, mProgress, mCurrentPosition, mDuration, System.currentTimeMillis()
                    )
                }
            }
        }
    }
}
