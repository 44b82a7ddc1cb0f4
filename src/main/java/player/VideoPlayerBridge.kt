/*
 * Defines the playback functions that the media module provides to other modules: creating a web
 * player view, setting up and full-screen toggling a video, reporting state changes, fetching
 * video frames for Glide, locking, showing a guide, and releasing.
 */
package player

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bumptech.glide.load.data.DataFetcher
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libbase.glide.VideoFrameModel

/**
 * 视频播放器 bridge：media 模块通过 TheRouter 提供的播放能力。
 */
interface VideoPlayerBridge {
    fun createWebPlayer(
        context: Context?,
        webView: WebView?,
        mode: Long,
        customCallback: WebChromeClient.CustomViewCallback?
    ): View?

    fun setUpVideo(view: View?, videoId: String, switchFullScreen: Boolean, title: String?)

    fun toggleFullScreen(view: View?)

    fun release()

    fun onVideoStateChanged(view: View?, state: ResourceInfo)

    fun createFrameFetcher(model: VideoFrameModel): DataFetcher<Bitmap>

    fun tryLock(): Boolean

    fun showGuide(videoGuideStub: ViewStub, isShort: Boolean)
}
