/*
 * Drives the scrub-preview overlay: it shows the "progress / duration" text, loads one video frame
 * into the preview image through Glide using a VideoFrameModel, and manages a loading spinner
 * through the main-thread handler. Requests whose formatMs matches the previous one are skipped
 * until reset clears that record. prepareExtractor passes the player's media source to
 * VideoFrameExtractor, and release frees it again. Bottom margins follow the orientation given to
 * setLandscape.
 */
package com.quatelin.media.video.player.frame

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.URLUtil
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import app.binding2.VideoProgressPreviewBinding
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setMargins
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quatelin.libbase.glide.VideoFrameModel
import com.quatelin.libresource.R
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer

class ProgressPreviewControl(val binding: VideoProgressPreviewBinding) {

    /**
     * A value of -1 means no frame has been requested yet, so the first load always goes through;
     * reset puts it back so a repeated position loads again.
     */
    private var lastFormatMs = -1L
    /**
     * Starts as null, so the first setLandscape call always differs and applies sizes; updateSizes
     * treats null as portrait.
     */
    private var landscape: Boolean? = null
    private val mainHandler = ThreadUtils.getMainHandler()
    /**
     * Posted with a 50 ms delay, so a frame that arrives sooner never flashes the spinner.
     */
    private val showLoadingRunnable = Runnable { _showLoading() }

    fun setInfoText(progress: String?, duration: String?) {
        binding.container.setVisible()
        binding.tvPreviewTime.setTextIfChanged("$progress / $duration")
    }

    fun updateSizes() {
        val isLandscape = landscape == true
        // Landscape uses 8 dp instead of 16 dp under the time text and 138 dp instead of 144 dp
        // under the preview.
        binding.tvPreviewTime.setMargins(bottom = if (isLandscape) 8f.dipToPx() else 16f.dipToPx())
        binding.clPreview.setMargins(bottom = if (isLandscape) 138f.dipToPx() else 144f.dipToPx())
    }

    private fun _showLoading() {
        binding.loadingBar.setVisible()
    }

    fun hideLoading() {
        binding.loadingBar.setGone()
        // Removing the pending runnable stops a spinner from appearing after a frame that loaded
        // within the 50 ms delay.
        mainHandler.removeCallbacks(showLoadingRunnable)
    }

    @OptIn(markerClass = [UnstableApi::class])
    fun prepareExtractor(player: IjkExo2MediaPlayer?) {
        player ?: return
        val mediaSource = player.exoHelper.getMediaSource(
            player.dataSource, player.isPreview, player.isCache, player.isLooping,
            player.cacheDir, player.overrideExtension
        )
        // The !! throws if the helper returns no media source.
        VideoFrameExtractor.prepare(mediaSource!!)
    }

    fun load(context: Context, videoUri: String, durationMs: Long, fileSize: Long) {
        // Glide.with rejects a destroyed activity, so a dead context ends the call before any
        // state changes.
        if (!ActivityUtils.isActivityAlive(context)) return
        val model = VideoFrameModel(videoUri, durationMs, fileSize)
        // Two scrub positions that give the same formatMs load only once, which keeps the current
        // image.
        if (lastFormatMs == model.formatMs) return
        lastFormatMs = model.formatMs
        // Only network URLs show the loading spinner
        setLoadingVisible(URLUtil.isNetworkUrl(videoUri))
        Glide.with(context).load(model)
            .placeholder(R.color.color_black)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide handle the failure itself. The spinner is not hidden
                // on this path.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    hideLoading()
                    return false
                }
            }).into(binding.ivFramePreview)
    }

    fun setLoadingVisible(show: Boolean = true) {
        binding.clPreview.setVisible()
        mainHandler.removeCallbacks(showLoadingRunnable)
        if (show) {
            // Any earlier pending post was removed above, so only one delayed show is queued at a
            // time.
            mainHandler.postDelayed(showLoadingRunnable, 50L)
        } else {
            binding.loadingBar.visibility = View.GONE
        }
    }

    fun isPreviewVisible() = binding.container.isVisible

    fun reset() {
        lastFormatMs = -1L
        binding.container.setGone()
        // Invisible rather than gone, so the preview box keeps its layout space while hidden.
        binding.clPreview.setInvisible()
    }

    fun release() {
        mainHandler.removeCallbacks(showLoadingRunnable)
        VideoFrameExtractor.release()
    }

    fun setLandscape(isLandscape: Boolean) {
        if (landscape != isLandscape) {
            landscape = isLandscape
            updateSizes()
        }
    }
}
