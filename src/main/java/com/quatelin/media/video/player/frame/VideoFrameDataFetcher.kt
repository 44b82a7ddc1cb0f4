/*
 * Glide DataFetcher that turns a VideoFrameModel into a Bitmap by asking VideoFrameExtractor for
 * the frame at the model's formatMs. The work runs on the IO dispatcher in the application-wide
 * coroutine scope, and the result or failure goes back through Glide's callback. cancel stops that
 * coroutine.
 */
package com.quatelin.media.video.player.frame

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.glide.VideoFrameModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoFrameDataFetcher(
    private val frameModel: VideoFrameModel
) : DataFetcher<Bitmap> {

    /**
     * Volatile because cancel can run on a different thread from the one that set the job in
     * loadData.
     */
    @Volatile
    private var job: Job? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            job = BaseApplication.applicationScope.launch(Dispatchers.IO) {
                val bitmap = VideoFrameExtractor.extractFrame(frameModel.formatMs)

                // A null bitmap from the extractor counts as a failure, so Glide always gets
                // exactly one callback.
                if (bitmap != null) {
                    callback.onDataReady(bitmap)
                } else {
                    LogUtils.wTag("VideoFrameDataFetcher", "Frame extraction failed")
                    callback.onLoadFailed(Exception("Frame extraction failed"))
                }
            }
        } catch (e: Exception) {
            ThreadUtils.runOnUiThread {
                callback.onLoadFailed(e)
            }
            LogUtils.wTag("VideoFrameDataFetcher", "loadData: $e")
        }
    }

    override fun cleanup() = Unit

    override fun cancel() {
        job?.cancel()
    }

    /**
     * Reports LOCAL even when the video URI is remote.
     */
    override fun getDataSource() = DataSource.LOCAL

    override fun getDataClass() = Bitmap::class.java
}
