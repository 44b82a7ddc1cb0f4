/*
 * A no-argument callback that, when invoked, resumes the stored continuation, passing the task's
 * id as its result.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TaskIdResumeCallback(val continuation: Continuation<String>, val task: CustomDownLoadTask) :
    () -> Unit {
    override fun invoke() {
        continuation.resume(task.id)
    }
}
