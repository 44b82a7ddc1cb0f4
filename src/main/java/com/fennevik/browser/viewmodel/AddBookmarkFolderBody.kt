/*
 * Creates a bookmark folder, saves it to the database off the main thread and puts it at the top
 * of the view model's bookmark list.
 */
package com.fennevik.browser.viewmodel

import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkFolderBean
import com.fennevik.browser.history.manager.BookMarkManager
import app.net.events.NetEventsHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun BookMarksViewModel.addBookmarkFolderBody(title: String, parentId: String, isNeedPostRefresh: Boolean) {
    // Built outside runCatching, so an error here reaches the caller rather than onFailure.
    val mFolderBean: BookmarkFolderBean = BookMarkManager.createNewBookFolder(title, parentId)


    runCatching {
        withContext(Dispatchers.IO) {
            if (isNeedPostRefresh) {
                // Posted before the insert, so the event goes out even when the insert then fails.
                EventBus.getDefault().post(NetEventsHub())
            }
            XDMDataBase.getDatabase().bookmarkFolderDao().insert(mFolderBean)
        }

    }.onSuccess { id ->
        (_bookmarksLiveData.value as MutableList<BookMarksBean>?)?.also {
            // New folder goes to the top of the list, with its id set from the insert and the
            // folder type.
            it.add(0, BookMarksBean(bookmarkFolderBean = mFolderBean.apply { this.id = id }, type = folderType))
        }?.let {
            // Skipped when the list value is null; postValue lets the update come from any thread.
            _bookmarksLiveData.postValue(
                it
            )
        }
    }.onFailure { it.printStackTrace() }

}
