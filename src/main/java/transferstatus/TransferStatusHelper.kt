/*
 * Each check is a plain comparison on a nullable code, so a null status matches no state and every
 * check returns false for it.
 */
package transferstatus

/**
 * Checks on the states of an offline (server-side) download as the backend reports them:
 * download_status 1 waiting, 2 downloading, 3 done, 4 failed; transfer_status 1 pending,
 * 3 saved to the cloud, 4 failed.
 */
object TransferStatusHelper {

    fun isTransferFinished(transferStatus: Int?): Boolean = transferStatus == 3

    /**
     * Either stage failing is enough, so a failed download counts as failed whatever the transfer
     * code says.
     */
    fun isTransferFailed(downloadStatus: Int?, transferStatus: Int?): Boolean =
        downloadStatus == 4 || transferStatus == 4

    fun isSavePending(downloadStatus: Int?): Boolean = downloadStatus == 1

    fun isRunning(transferStatus: Int?): Boolean = transferStatus == 1 || transferStatus == 2
}
