/*
 * Two entry points, each tagged with a fromType string. A single item starts a download, and a
 * list goes to the cloud with a listener to call back.
 */
package app.service

import android.content.Context
import com.quatelin.libbase.bean.SnifferParseRes

/**
 * Download or cloud save of sniffed media, reached through TheRouter (CommonRouter); the browser
 * module provides it.
 */
interface SnifferResultHandler {

    fun startSingleDownload(snifferParseRes: SnifferParseRes, fromType: String)

    fun saveCloudList(context: Context, data: List<SnifferParseRes>, fromType: String, saveCloudListener: () -> Unit)
}
