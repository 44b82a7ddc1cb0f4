/*
 * A media event carrying one DownloadRes, which EventPoster.postDownload posts.
 */
package event

import com.quatelin.libcommon.bean.DownloadRes

data class DownEvent(var downloadRes: DownloadRes) : MediaEventBase()
