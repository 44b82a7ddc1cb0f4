/*
 * A WorkManager worker that, when run, writes one debug log line tagged with its class's simple
 * name and reports success.
 */
package com.fs.firebase.firebaseMessage

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import androidx.work.Worker

class MyWorker(appContext: Context,
               workerParams: WorkerParameters):
    Worker(appContext, workerParams) {
    companion object {
        val TAG = MyWorker::class.java.simpleName
    }
    override fun doWork(): Result {

        Log.d(TAG, "Performing long running task in scheduled job")
        // Success tells WorkManager the work finished and needs no retry.
        return Result.success()
    }
}
