/*
 * Installs the OkDownload singleton so its connections use a copy of the app's shared OkHttp
 * client, with proxy set to null and its own timeouts of 30 s to connect and 20 s to read and
 * write. Any exception is caught and ignored.
 */
package download2

import android.content.Context
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.quatelin.libhttp.util.OkHttpUtil
import java.util.concurrent.TimeUnit

fun initDownload(context: Context){
    try {
        val builder = OkDownload.Builder(context)
        // derive the download client from the shared OkHttp client, with its own timeouts in seconds
        val okBuilder = OkHttpUtil.defaultClient.newBuilder().proxy(null)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(20L,TimeUnit.SECONDS)
            .writeTimeout(20L,TimeUnit.SECONDS)
        val factory = DownloadOkHttp3Connection.Factory()
        // The factory receives the configured builder, not a built client, and passes it to
        // OkDownload's connection layer.
        factory.setBuilder(okBuilder)
        builder.connectionFactory(factory)
        OkDownload.setSingletonInstance(builder.build())
    } catch (_: Exception) {
    }
}
