/*
 * Gives one call per message for posting to the default greenrobot EventBus. Raw values such as
 * ids, paths, flags, codes and network status are wrapped in their event classes before posting.
 * Subscribers pick events by type, so the wrapper chosen decides which handlers run.
 */
package event

import com.quatelin.libcommon.bean.DownloadRes
import com.quatelin.libcommon.bean.MediaBeanImp
import com.quatelin.libcommon.event.TaskEvent
import events.CodeEvent
import events.SignalEvent
import message.BoolEvent
import message.DefaultEvent
import message.FilePathEvent
import message.IdsEvent
import message.PathsEvent
import message.RenameEvent
import message.StatusEvent
import org.greenrobot.eventbus.EventBus

object EventPoster {
    fun postIds(arrayListOf: ArrayList<Long>) {
        EventBus.getDefault().post(IdsEvent(arrayListOf))
    }

    /**
     * TaskEvent is posted as passed, with no wrapper, as is FileManagerEvent below.
     */
    fun postTaskEvent(taskEvent: TaskEvent) {
        EventBus.getDefault().post(taskEvent)
    }

    fun postFlag(flag: Boolean) {
        EventBus.getDefault().post(BoolEvent(flag))
    }

    fun postMediaBean(mediaBeanImp: MediaBeanImp) {
        EventBus.getDefault().post(DownMediaEvent(mediaBeanImp))
    }

    fun ignoreFlag(flag: Boolean) {}

    /**
     * When no newName is given, an empty string is posted with the path.
     */
    fun postRename(filePath: String, newName: String = "") {
        EventBus.getDefault().post(RenameEvent(filePath, newName))
    }

    fun postFileManagerEvent(fileManagerEvent: FileManagerEvent) {
        EventBus.getDefault().post(fileManagerEvent)
    }

    fun postFilePath(filePath: String, delete: Boolean = false) {
        // An empty path returns early, so subscribers never receive a FilePathEvent with an empty
        // path.
        if (filePath.isEmpty())
            return
        EventBus.getDefault().post(FilePathEvent(filePath, delete))
    }

    fun postDefaultEvent() {
        // DefaultEvent is posted as it stands, with no constructor call.
        EventBus.getDefault().post(DefaultEvent)
    }

    fun postPaths(arrayListOf: ArrayList<String>) {
        EventBus.getDefault().post(PathsEvent(arrayListOf))
    }

    fun postCode(code: Int) {
        EventBus.getDefault().post(CodeEvent(code))
    }

    fun postStatus(isWifi: Boolean) {
        EventBus.getDefault().post(StatusEvent(isWifi))
    }

    fun postSignal() {
        // Posts a SignalEvent; it carries no data.
        EventBus.getDefault().post(SignalEvent())
    }

    fun postDownload(downloadRes: DownloadRes) {
        EventBus.getDefault().post(DownEvent(downloadRes))
    }

    fun postToggle(flag: Boolean) {
        EventBus.getDefault().post(ToggleEvent(flag))
    }
}
