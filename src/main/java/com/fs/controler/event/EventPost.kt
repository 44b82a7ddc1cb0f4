/*
 * Turns app calls into posts on the default EventBus, so callers never handle the bus directly.
 * Most methods wrap their arguments in a small event class from this package or the bean package
 * and post it. postFileManagerEvent and postTaskEvent instead forward an event the caller has
 * already built. The object holds no state, so its methods can be called in any order. Delivery
 * and threading are left to EventBus and to whichever subscribers are registered.
 */
package com.fs.controler.event

import com.fs.controler.bean.DownloadNotificationEvent
import com.fs.controler.bean.DownloadRes
import com.fs.controler.bean.DownloadStateEvent
import com.fs.controler.bean.EditFileEvent
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.bean.NewFileTabEvent
import com.fs.controler.bean.PermissionsDialogEvent
import com.fs.controler.bean.TaskEvent
import com.fs.room.entry.XdmDownLoadBean
import org.greenrobot.eventbus.EventBus

object EventPost {

    /**
     * EventBus by default also delivers to supertype subscribers, so DownloadEvent subscribers
     * receive both overloads' events.
     */
    fun downLoadVideo(mediaBeanImp: MediaBeanImp) {
        EventBus.getDefault().post(DownMediaEvent(mediaBeanImp))
    }

    /**
     * Same delivery as the MediaBeanImp overload, but subscribers can tell the two apart by event
     * class.
     */
    fun downLoadVideo(downloadRes: DownloadRes) {
        EventBus.getDefault().post(DownEvent(downloadRes))
    }

    /**
     * 通知媒体释放
     */
    fun musicRelease() {
        // MusicReleaseEvent is an object, so every call posts the same instance and carries no
        // data.
        EventBus.getDefault().post(MusicReleaseEvent)
    }

    /**
     * 书签移动完成通知
     */
    fun postBookMarkMove(moveDone: Boolean) {
        EventBus.getDefault().post(BookMarkEvent(moveDone))
    }

    fun postFileManagerEvent(fileManagerEvent: NewFileTabEvent) {
        EventBus.getDefault().post(fileManagerEvent)
    }

    fun postNewFileEvent(filePath: String, isNew: Boolean = false) {
        // Empty paths are dropped silently, so this method never posts a NewFileEvent with an
        // empty filePath.
        if (filePath.isEmpty()) {
            return
        }
        EventBus.getDefault().post(NewFileEvent(filePath, isNew))
    }


    fun postDownloadNotificationEvent(xdmDownLoadBean: XdmDownLoadBean) {
        EventBus.getDefault().post(DownloadNotificationEvent(xdmDownLoadBean))
    }


    /**
     * Only the state, file name and task id are required. The others fall back to their defaults
     * when omitted.
     */
    fun postDownloadStateEvent(
        mDownloadState: Int, mFileName: String, mTaskId: Long,
        isNoTrace: Boolean = false,
        percent: Int = 0,
        itemJson: String = "",
        itemsJson: String = ""
    ) {
        val eventBus = EventBus.getDefault()
        // The event is filled field by field before posting, so subscribers never see it
        // half-built.
        val event = DownloadStateEvent()
        event.downloadState = mDownloadState
        event.fileName = mFileName
        event.taskId = mTaskId
        event.percent = percent
        event.isNoTrace = isNoTrace
        event.itemJson = itemJson
        event.itemsJson = itemsJson
        eventBus.post(event)
    }

    /**
     * 删除文件事件
     */
    fun deleteFileEvent(arrayListOf: ArrayList<Long>) {
        EventBus.getDefault().post(DeleteFileEvent(arrayListOf))
    }

    /**
     * 删除文件事件
     */
    fun deleteFileByPathEvent(arrayListOf: ArrayList<String>) {
        EventBus.getDefault().post(DeleteFileByPathEvent(arrayListOf))
    }

    /**
     * 重命名图片
     */
    fun postReNameImageFileEvent(filePath: String, newName: String = "") {
        // newName is optional and falls back to its default when the caller leaves it out.
        EventBus.getDefault().post(ReNameImageFileEvent(filePath, newName))
    }

    fun postEditFileEvent(type: Int) {
        EventBus.getDefault().post(EditFileEvent(type = type))
    }

    fun showXAds() {
        // Posts the shared AdsXEvent instance, the only advertisement event posted here.
        EventBus.getDefault().post(AdsXEvent)
    }


    fun requestOpEvent(isShow: Boolean) {
        // Wraps the flag in a RequestOpEvent before posting it.
        EventBus.getDefault().post(RequestOpEvent(isShow))
    }

    fun postPermissionsDialogEvent(permissionsRequest: Boolean) {
        EventBus.getDefault().post(PermissionsDialogEvent(permissionsRequest))
    }

    fun postTaskEvent(taskEvent: TaskEvent) {
        // Forwards the caller's TaskEvent unchanged.
        EventBus.getDefault().post(taskEvent)
    }



}
