/*
 * Groups raw downloadStatus codes into states. Many functions are aliases of the same group. The
 * groups overlap, with paused and failed both startable, so each check tests only its own set.
 */
package status

/**
 * The groups of CustomDownLoadTask.downloadStatus that the download code sets:
 * 1 done, 5 done but the file was deleted locally; 0 failed, 7 disk full, 13 network failure,
 * 104 transcode failed; 2 paused, 8 cancel pending, 6 parked offline, 103 transcode paused,
 * 105 transcode parked offline; 3 queued, 101 transcode queued; 4 starting, 9 engine download,
 * 10 m3u8 download, 11 m3u8 merging, 102 transcoding; 12 deleted.
 */
object DownloadStatusHelper {

    /**
     * 5 counts as done even though the file is gone.
     */
    fun isCompleted(status: Int) = status == 1 || status == 5

    fun isComplete(status: Int) = isCompleted(status)

    fun isFinished(status: Int) = isCompleted(status)

    /**
     * 13 is both failed and resumable.
     */
    fun isFailed(status: Int) = status == 0 || status == 7 || status == 13 || status == 104

    fun isError(status: Int) = isFailed(status)

    fun isInterrupted(status: Int) = isFailed(status)

    fun canRetry(status: Int) = isFailed(status)

    fun canResume(status: Int) = isFailed(status)

    fun isRetryable2(status: Int) = isFailed(status)

    /**
     * 6 and 105 count as paused, and isNetworkAnomaly picks them out.
     */
    fun isPaused(status: Int) =
        status == 2 || status == 8 || status == 6 || status == 103 || status == 105

    fun canContinue(status: Int) = isPaused(status)

    // parked because the network was gone
    fun isNetworkAnomaly(status: Int) = status == 6 || status == 105

    fun isPending(status: Int) = status == 3 || status == 101

    fun isActive(status: Int) = isPending(status)

    fun isNotPending(status: Int) = !isPending(status)

    /**
     * Running includes merging (11) and transcoding (102).
     */
    fun isRunning(status: Int) =
        status == 4 || status == 9 || status == 10 || status == 11 || status == 102

    fun isRunningStatus(status: Int) = isRunning(status)

    /**
     * Unlike isRunning, 11 and 102 are left out, so a merge or transcode does not count as
     * downloading.
     */
    fun isDownloading(status: Int) = status == 4 || status == 9 || status == 10

    /**
     * Queued or running, meaning not yet stopped by itself.
     */
    fun isActiveStatus(status: Int) = isRunning(status) || isPending(status)

    fun isInProgress(status: Int) = isActiveStatus(status)

    fun isPausable(status: Int) = isActiveStatus(status)

    fun canPause(status: Int) = isActiveStatus(status)

    fun isTrackable(status: Int) = isActiveStatus(status)

    fun isWaitingState(status: Int) = isActiveStatus(status)

    fun isInactive(status: Int) = !isActiveStatus(status)

    /**
     * Everything except done, failed and deleted.
     */
    fun isUnfinished(status: Int) = isActiveStatus(status) || isPaused(status)

    fun isStartable(status: Int) = isPaused(status) || isFailed(status)

    /**
     * Unlike isStartable, queued codes count here as well.
     */
    fun isRetryable(status: Int) = isPending(status) || isPaused(status) || isFailed(status)

    // what comes back by itself once the network is there again
    fun isResumable(status: Int) = status == 6 || status == 13 || status == 105

    fun isStopped(status: Int) = isPaused(status) || status == 12

    /**
     * Done, failed or deleted (12). Paused codes are not final.
     */
    fun isFinal(status: Int) = isCompleted(status) || isFailed(status) || status == 12

    /**
     * Covers every transcode code from 101 (queued) to 105 (parked offline).
     */
    fun isTransCoding(status: Int) = status in 101..105
}
