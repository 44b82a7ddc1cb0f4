package com.quatelin.cloud.manager

import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// Deletes the files locally, notifies listeners, deletes them remotely, then runs cb on the main thread.
suspend fun deleteLocalCloudFile(ids: List<Int>, cb: () -> Unit) {
    // The local delete comes first, so listeners posted below see the files already gone.
    CloudFileManager.deleteLocalFiles(ids)
    EventBus.getDefault()
        .post(RefreshLocalCloudFileEvent(true, true, ids))
    // The remote delete starts only after the event is posted, so the screen updates without
    // waiting on the network.
    CloudFileManager.deleteRemoteFiles(ids)
    withContext(Dispatchers.Main) {
        cb()
    }
}
