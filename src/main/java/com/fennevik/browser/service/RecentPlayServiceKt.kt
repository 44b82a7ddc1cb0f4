/*
 * Registers a RecentPlayRecorder whose two methods pass their arguments unchanged to
 * RecentPlayManager: one saves playback progress keyed by url, the other saves a whole record.
 */
package com.fennevik.browser.service

import com.fs.room.bean.NewRecentPlayBean
import com.therouter.inject.ServiceProvider
import com.fennevik.browser.history.manager.RecentPlayManager
import app.media2.RecentPlayRecorder

@ServiceProvider(returnType = RecentPlayRecorder::class)
fun createRecentPlayRecorder(): RecentPlayRecorder {
    return object : RecentPlayRecorder {
        override fun saveProgress(
            url: String,
            fileSize: Long,
            duration: Int,
            progress: Int
        ) {
            RecentPlayManager.updatePlayProgress(url, fileSize, duration, progress)
        }

        override fun saveRecent(
            bean: NewRecentPlayBean?
        ) {
            // A null bean is forwarded as is, so any null handling is up to RecentPlayManager.
            RecentPlayManager.addRecentPlayRecord(bean)
        }

    }
}
