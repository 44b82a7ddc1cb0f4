/*
 * Writes playback progress into the newest matching recent-play row in Room. The write runs off
 * the main thread on the application scope, so it continues after the calling screen goes away.
 */
package history

import com.fs.room.XDMDataBase
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 最近播放记录的播放进度。
 */
object PlayHistoryHelper {

    /**
     * Stores [progressSeconds] on the latest recent-play record of the video, found by cloud file
     * id when [fileId] is positive, else by [url], within [fromType]. Without a record nothing is
     * written; the record is made when playback starts.
     */
    fun saveProgress(url: String, progressSeconds: Long, fileId: Int, fromType: Int) {
        // The caller returns at once; the lookup and update happen later on Dispatchers.IO.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            val dao = XDMDataBase.getDatabase().newRecentPlayDao()
            // A fileId of 0 or below selects the lookup by URL instead.
            val record = if (fileId > 0) {
                dao.getLatestByFileAndType(fileId, fromType)
            } else {
                dao.getLatestByUrl(url, fromType)
            } ?: return@launch
            record.playProgress = progressSeconds
            dao.update(record)
        }
    }
}
