/*
 * Outcome of a drive listing call: either a page of file items with an optional next-page token,
 * or an error message with an optional numeric code.
 */
package clouddrive.result

import com.quatelin.cloud.drive.bean.ThirdCloudFileItem

// ===================== 数据模型 =====================
sealed class DriveResult {
    companion object {
        const val ERROR_CANCELLED = -2
        const val ERROR_UNKNOWN = -1
    }

    data class Success(
        val list: List<ThirdCloudFileItem>,
        val nextPageToken: String?
    ) : DriveResult()

    data class Error(
        val message: String,
        val code: Int? = null
        ) : DriveResult()
}
