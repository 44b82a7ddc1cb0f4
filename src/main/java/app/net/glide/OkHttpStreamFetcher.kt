/*
 * Fetches the bytes for a UrlModel over OkHttp as Glide's DataFetcher. loadData resolves the model
 * id to a URL through EventTracker, stores Glide's callback and enqueues an asynchronous call.
 * OkHttp then calls onResponse or onFailure, which pass a stream or an error to that callback. The
 * stream and body are kept in fields so that cleanup can close them and drop the callback after
 * Glide is done.
 */
package app.net.glide

import util.ContentLengthStream
import util.DriveFileAdapter
import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import data.EventTracker

class OkHttpStreamFetcher constructor(client: Call.Factory, private val request: UrlModel) : DataFetcher<InputStream>, Callback {
    private var callFactory: Call.Factory = client
    /**
     * Volatile because cancel may run on a different thread from the one that set the call in
     * loadData.
     */
    @Volatile
    private var call: Call? = null
    private var responseStream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    override fun cleanup() {
        try {
            if (responseStream != null) {
                responseStream!!.close()
            }
        } catch (e: IOException) {

        }
        if (responseBody != null) {
            responseBody!!.close()
        }
        callback = null
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val url: String = this.getUrlFromModel(request)
        if (TextUtils.isEmpty(url)) {
            // Fails at once without a network call, for instance when the model id is zero or
            // negative.
            callback.onLoadFailed(java.lang.Exception("Fetched URL is empty"))
        } else {
            val requestBuilder: Request.Builder = Request.Builder().url(url)
            val request = requestBuilder.build()
            this.callback = callback
            this.call = callFactory.newCall(request)
            call?.enqueue(this)
        }
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody = response.body
        if (response.isSuccessful && responseBody != null) {
            // The length is taken from the wrapped body and passed along with the stream to
            // ContentLengthStream.obtain.
            val contentLength: Long = DriveFileAdapter.wrapBody(responseBody!!).contentLength()
            responseStream = ContentLengthStream.obtain(responseBody!!.byteStream(), contentLength)
            callback?.onDataReady(responseStream)
        } else {
            // A response that is not successful, or that has no body, becomes an HttpException
            // with the status message and code. The body is still stored so that cleanup closes
            // it.
            callback?.onLoadFailed(HttpException(response.message, response.code))
        }
    }

    /** Resolves the image URL for the model id; empty when none is known. */
    fun getUrlFromModel(model: UrlModel): String {
        var url = ""
        if (model.modelId <= 0) return url;
        try {
            val pair = EventTracker.lookupPair(model.modelId)
            if (pair != null && pair!!.second != null) {
                url = pair!!.second!!
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return url
    }

}
