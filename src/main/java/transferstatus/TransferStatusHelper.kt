package transferstatus

/**
 * The transfer status that the server reports for an offline download (transfer_status):
 * 3 means the downloaded file is saved to the cloud drive.
 */
object TransferStatusHelper {

    fun isTransferFinished(status: Int?): Boolean = status == 3
}
