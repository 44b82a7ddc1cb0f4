/*
 * Registers a SnifferResultHandler that hands sniffed resources to the shared ResOperateUtils
 * instance, either one item to download or a list to save to the cloud, passing fromType along
 * unchanged.
 */
package com.fennevik.browser.service

import android.content.Context
import com.quatelin.libbase.bean.SnifferParseRes
import com.therouter.inject.ServiceProvider
import com.fennevik.browser.utils.ResOperateUtils
import app.service.SnifferResultHandler

@ServiceProvider(returnType = SnifferResultHandler::class)
fun createSnifferResultHandler(): SnifferResultHandler {
    return object : SnifferResultHandler {
        override fun startSingleDownload(snifferParseRes: SnifferParseRes, fromType: String) {
            ResOperateUtils.instance.startSingleDownload(snifferParseRes, fromType)
        }

        override fun saveCloudList(
            context: Context,
            data: List<SnifferParseRes>,
            fromType: String,
            saveCloudListener: () -> Unit
        ) {
            // saveCloudListener is not invoked here; it is passed to ResOperateUtils with the
            // context and list.
            ResOperateUtils.instance.saveCloudList(context, data, fromType, saveCloudListener)
        }

    }
}
