/*
 * Tracks one session string per label ID and broadcasts status changes over EventBus. loadRunning
 * and loadSuccess record the session, loadFail drops it, and tasks check isCancel or isInclude
 * against this map.
 */
package com.fs.parse.parse

import com.fs.parse.utils.event.SnifferWhiteEvent
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

object SnifferWhiteManager {
    var sessions: HashMap<Long,String> = hashMapOf()

    /**
     * A null session is stored as an empty string, so a label started without one counts as
     * canceled immediately.
     */
    fun isCancel(labelID: Long) = !sessions.containsKey(labelID) || sessions[labelID].isNullOrEmpty()

    fun isInclude(labelID: Long, session: String?): Boolean {
        // A null session never matches, since the stored values are non-null.
        return sessions.containsKey(labelID) && sessions[labelID] == session
    }

    fun clearSession(labelID: Long? = null) {
        if (labelID == null) {
            sessions.clear()
            return
        }
        sessions.remove(labelID)
    }

    fun loadRunning(session: String? = null,labelID: Long) {
        val msg = SnifferWhiteEvent()
        msg.status = 2
        msg.sessionID = session ?: ""
        msg.labelID = labelID
        sessions[labelID] = session ?: ""
        EventBus.getDefault().post(msg)
    }

    fun loadSuccess(session: String? = null,labelID: Long) {
        sessions[labelID] = session ?: ""
        val msg = SnifferWhiteEvent()
        msg.status = 1
        msg.sessionID = session ?: ""
        msg.labelID = labelID
        EventBus.getDefault().post(msg)
    }

    fun loadFail(labelID: Long) {
        val msg = SnifferWhiteEvent()
        msg.status = 3
        msg.labelID = labelID
        clearSession(labelID)
        EventBus.getDefault().post(msg)
    }
}
