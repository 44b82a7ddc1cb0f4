/*
 * Registers through TheRouter's @ServiceProvider a factory that returns an anonymous
 * VideoPlayerBridge. Callers reach the media module's player only through that interface. Each
 * method that takes a View casts it to WebFullScreenPlayer and does nothing for null or any other
 * view type. The other methods pass straight through to media helpers.
 */
package media.bridge

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bumptech.glide.load.data.DataFetcher
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libbase.glide.VideoFrameModel
import com.quatelin.media.util.VideoUtil
import com.quatelin.media.video.FloatVideoHelper
import com.quatelin.media.video.VideoGuideControl
import com.quatelin.media.video.player.frame.VideoFrameDataFetcher
import com.quatelin.media.video.player.webplayer.WebFullScreenPlayer
import com.therouter.inject.ServiceProvider
import player.VideoPlayerBridge

/**
 * Video 播放器 bridge 实现。
 */
@ServiceProvider(returnType = VideoPlayerBridge::class)
fun create(): VideoPlayerBridge {
    return object : VideoPlayerBridge {
        override fun createWebPlayer(context: Context?, webView: WebView?, mode: Long, customCallback: WebChromeClient.CustomViewCallback?): View? {
            // A null context yields null, and no player is created.
            return context?.let {
                // Turns off automatic rotation, orientation utilities and the full-screen
                // animation, and turns on the full-screen lock.
                WebFullScreenPlayer(it, webView, mode, customCallback).also { player ->
                    player.setRotateViewAuto(false)
                    player.setNeedOrientationUtils(false)
                    player.setShowFullAnimation(false)
                    player.setNeedLockFull(true)
                }
            }
        }

        /**
         * The player's setUpVideo takes switchFullScreen before videoId, so the arguments are
         * reordered here.
         */
        override fun setUpVideo(view: View?, videoId: String, switchFullScreen: Boolean, title: String?) {
            (view as? WebFullScreenPlayer)?.setUpVideo(switchFullScreen, videoId, title)
        }

        override fun toggleFullScreen(view: View?) {
            (view as? WebFullScreenPlayer)?.toggleFullScreen()
        }

        override fun release() {
            FloatVideoHelper.release()
        }

        override fun onVideoStateChanged(view: View?, state: ResourceInfo) {
            (view as? WebFullScreenPlayer)?.onVideoStateChanged(state)
        }

        override fun createFrameFetcher(model: VideoFrameModel): DataFetcher<Bitmap> {
            // Builds a new fetcher for each Glide request.
            return VideoFrameDataFetcher(model)
        }

        override fun tryLock(): Boolean {
            return VideoUtil.tryLock()
        }

        override fun showGuide(videoGuideStub: ViewStub, isShort: Boolean) {
            // Creates a fresh guide controller for each call and inflates the guide into the given
            // stub.
            VideoGuideControl(isShort).inflateGuide(videoGuideStub)
        }
    }
}
