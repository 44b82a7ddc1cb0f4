/*
 * Fetches a thumbnail for Glide as an InputStream over OkHttp. loadData picks the source by
 * cloudType: type 1 posts to the Dropbox get_thumbnail_v2 endpoint with the path and token from
 * the request, and any other type sends a plain GET to filePath. Both routes go through
 * executeRequest, which keeps the Call so cancel can abort it and keeps the response body so
 * cleanup can close it along with the returned stream. Glide calls loadData first and cleanup
 * after the data is used or the load fails.
 */
package app.glide.drive

import android.text.TextUtils
import app.common.ext.escapeControlChars
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.InputStream
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class DriveThumbDataFetcher(private var client: Call.Factory, private val request:
        DriveThumbnailRequest) : DataFetcher<InputStream> {

    /**
     * Volatile because cancel may run on a different thread from the one inside executeRequest;
     * while it is still null, cancel does nothing.
     */
    @Volatile
    private var call: Call? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    private var responseBody: ResponseBody? = null
    private var stream: InputStream? = null

    override fun getDataClass(): Class<InputStream> = InputStream::class.java
    override fun getDataSource(): DataSource = DataSource.REMOTE
    /**
     * Each close sits in its own runCatching, so one failing close does not stop the remaining
     * fields from being reset.
     */
    override fun cleanup() {
        runCatching { stream?.close() }
        stream = null
        runCatching { responseBody?.close() }
        responseBody = null
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    /**
     * Runs on the calling thread. A null source, which comes from an empty filePath on the GET
     * route, is reported as IllegalStateException. Any exception from building or running the
     * request, including HttpException for an unsuccessful reply, goes to onLoadFailed instead of
     * escaping.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            this.callback = callback
            val src = if (request.cloudType == 1) loadFromApi() else loadFromPath()
            this.stream = src
            if (src != null) {
                callback.onDataReady(src)
            } else {
                callback.onLoadFailed(IllegalStateException("No thumbnail found"))
            }
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    private fun executeRequest(request: Request): InputStream {
        this.call = client.newCall(request)
        // The body is stored before the status check, so cleanup still closes it when the check
        // below throws.
        val response = this.call?.execute().also { this.responseBody = it?.body }
        if (response == null || !response.isSuccessful) {
            // A missing response is reported with code -1.
            throw HttpException(response?.message, response?.code ?: -1)
        }
        // OkHttp gives -1 when the length is unknown, and ContentLengthInputStream receives that
        // value unchanged.
        val inputByte = this.responseBody!!.contentLength()
        return ContentLengthInputStream.obtain(this.responseBody!!.byteStream(),inputByte)
    }

    /**
     * Returns null instead of throwing, so loadData reports that no thumbnail was found.
     */
    private fun loadFromPath(): InputStream? {
        if (TextUtils.isEmpty(this.request.filePath)) {
            return null
        }
        return executeRequest(
            Request.Builder().url(this.request.filePath).get()
                .build()
        )
    }

    private fun loadFromApi(): InputStream {
        // Asks for a 256x256 JPEG of the file, addressed by its path.
        val params =
            mapOf(
                "format" to "jpeg", "mode" to "fitone_bestfit", "size" to "w256h256",
                "resource" to mapOf(".tag" to "path", "path" to request.filePath)
            )
        var jsonArgs = ""
        try {
            jsonArgs = GsonUtils.toJson(params)
        } catch (e: Exception) {
            // keep the empty argument string
        }
        val headers =
            Headers.Builder().apply {
                add("Authorization", "Bearer ${this@DriveThumbDataFetcher.request.accessToken}")
                add("ContentType", "application/json; charset=utf-8")
                // The arguments go in this header, not the body. They are escaped first because
                // OkHttp rejects header values that contain control characters.
                add("Dropbox-API-Arg", jsonArgs.escapeControlChars())
            }
        val httpRequest = Request.Builder()
            .url("https://content.dropboxapi.com/2/files/get_thumbnail_v2")
            .headers(headers.build())
            .post(
                "".toByteArray().toRequestBody(
                    null, 0, 0
                )
            )
        return executeRequest(httpRequest.build())
    }
}
