/*
 * Deletes every local bookmark, then every bookmark folder, in that order.
 */
package com.fennevik.browser.history.manager

import com.fs.room.XDMDataBase

class UserLogoutDone {
    suspend operator fun invoke() {
        XDMDataBase.bookmarkDao().deleteAll()
        XDMDataBase.bookmarkFolderDao().deleteAll()
    }
}
