/*
 * Pulls thumbnail frames out of a video on an IO coroutine, scales each to the requested size and
 * hands it to CallBack.loadBitmap on the main thread. Frames are taken either at evenly spaced
 * points across a millisecond range or at listed times multiplied by a unit. The retriever and the
 * last URI given to it are kept in fields, so a repeated URI skips setDataSource. clear() releases
 * the retriever and cancels the running job.
 */
package com.fs.media.video.common

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Video2bitmapUtil(var call: CallBack? = null) {
    var job: Job? = null
    var videoURL: String? = null
    private var retriever: MediaMetadataRetriever? = null
    /**
     * Releases the retriever and forgets the URI, so the next load must set the data source again.
     */
    fun clear() {
        retriever?.release()
        retriever = null
        videoURL = null
        job?.cancel()
    }

    fun loadIframesByCount(
        videoUri: String?,
        thumbWidth: Int,
        thumbHeight: Int,
        totalThumbsCount: Int,
        startPosition: Long,
        endPosition: Long,
    ) {
        clear()
        // A fresh scope for each call, which is stopped only through job.
        job = CoroutineScope(Job() + Dispatchers.IO).launch {
            var used: MediaMetadataRetriever? = null
            try {
                videoUri?.let {
                    if (retriever == null) {
                        retriever = MediaMetadataRetriever()
                    }
                    used = retriever
                    // setDataSource runs only when the URI differs from the one last loaded.
                    if (videoURL != it) {
                        retriever?.setDataSource(videoUri)
                    }
                    videoURL = it
                }
                // Integer division spreads the thumbnails evenly, for example start 0, end 9000
                // and count 4 give step 3000 and positions 0, 3000, 6000 and 9000.
                val step = (endPosition - startPosition) / (totalThumbsCount - 1)
                for (index in 0 until totalThumbsCount) {
                    val position = startPosition + index * step
                    // Positions are in milliseconds, and multiplying by 1000 gives the
                    // microseconds getFrameAtTime takes; CLOSEST_SYNC returns the nearest sync
                    // frame, so it may not match the time exactly.
                    var bt: Bitmap? = retriever?.getFrameAtTime(
                        position * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                    bt?.let {
                        bt = Bitmap.createScaledBitmap(it, thumbWidth, thumbHeight, false)
                        bt?.let { scaled ->
                            withContext(Dispatchers.Main) {
                                // index counts from 0 to totalThumbsCount - 1.
                                call?.loadBitmap(scaled, index)
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                //发生异常也需要释放掉
                used?.release()
                // Clears the field only if no other call has replaced it, so the next load creates
                // a new retriever.
                if (retriever === used) retriever = null
            }
        }


    }


    fun loadIframesByTimes(
        videoUri: String?,
        thumbWidth: Int,
        thumbHeight: Int,
        iframeTimes: ArrayList<Int>,
        iframeDurationUnit: Float = 1000f
    ) {

        // Unlike the count path, only the job is cancelled here, and the retriever stays open for
        // reuse.
        job?.cancel()
        job = CoroutineScope(Job() + Dispatchers.IO).launch {
            try {
                videoUri?.let {
                    if (retriever == null) {
                        retriever = MediaMetadataRetriever()
                    }
                    if (videoURL != it) {
                        retriever?.setDataSource(videoUri)
                    }
                    videoURL = it
                }
                val size = iframeTimes.size
                for (index in 0 until size) {
                    val frameTime = iframeTimes[index]
                    LogUtils.eTag(
                        "Video2bitmapUtil",
                        " $index——————frameTime=$frameTime"
                    )
                    // With the default unit of 1000, a frameTime of 5 gives 5 × 1000 × 1000 =
                    // 5,000,000 µs, which is 5 s.
                    var bt: Bitmap? = retriever?.getFrameAtTime(
                        (frameTime.toLong() * iframeDurationUnit * 1000).toLong(),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                    bt?.let {
                        bt = Bitmap.createScaledBitmap(it, thumbWidth, thumbHeight, false)
                        bt?.let { scaled ->
                            withContext(Dispatchers.Main) {
                                // The callback gets the frame time itself as position, not its
                                // index in the list.
                                call?.loadBitmap(scaled, frameTime)
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }


    }

    interface CallBack {
        fun loadBitmap(bt: Bitmap, position: Int)

    }
}
