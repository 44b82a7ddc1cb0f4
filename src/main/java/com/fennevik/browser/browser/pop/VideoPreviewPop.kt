/*
 * Previews a sniffed video in a bottom popup whose embedded player is set up from the parsed
 * result when the view is created. An unencrypted M3U8 with parsed segment URLs plays from a
 * locally cached, rewritten playlist: an existing copy is reused, otherwise the playlist is
 * downloaded and rewritten first. Every other source plays its URL directly. Player callbacks save
 * a recent-play record on prepare and, when a sourceId is given, save a captured frame and report
 * it through shotCallback. While the popup is registered on EventBus and its host is started, it
 * stops ShowSnackEvent from reaching lower-priority subscribers.
 */
package com.fennevik.browser.browser.pop

import app.preference.OkPreferences
import com.quatelin.libbase.dialog.LoadingDialogs
import app.ui.base.PopupWindowDialog
import com.blankj.utilcode.util.BarUtils
import app.common.ext.md5
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.VideoResolution
import app.ui.binding.VideoPreviewPopLayoutBinding
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.NewRecentPlayBean
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.event.ShowSnackEvent
import com.quatelin.libhttp.util.OkHttpUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import okhttp3.Headers
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import router.CommonRouter
import java.io.File
import java.util.UUID

/**
 * When sourceId is null, no frame is captured, so shotCallback never fires.
 */
class VideoPreviewPop(
    context: Context,
    item: SnifferParseRes,
    private val sourceId: String?,
) : PopupWindowDialog(context) {

    private val parseResult = item
    private var binding: VideoPreviewPopLayoutBinding? = VideoPreviewPopLayoutBinding.inflate(LayoutInflater.from(context))

    private val fileName = item.getFileName()

    private val url = item.url

    /**
     * Set by onStart and cleared by onStop; onShowCloudSnackEvent checks it.
     */
    private var started = false

    private var fetchJob: Job? = null

    private var takeShotJob: Job? = null

    init {
        val navigationBarHeight = if (context is Activity) BarUtils.getNavBarHeight() else 0
        // Example: an app screen height of 2000 px gives 1700, plus a 120 px navigation bar gives
        // 1820.
        height = (ScreenUtils.getAppScreenHeight() * 0.85).toInt() + navigationBarHeight
        setContentView(binding?.root)
    }

    override fun dismiss() {
        // Cancelling first means a pending fetch skips its startPlay in finally, and a frame save
        // still waiting to switch back to Main does not reach shotCallback.
        fetchJob?.cancel()
        takeShotJob?.cancel()
        binding?.videoPlayer?.pausePlayback()
        super.dismiss()
    }

    private fun fetchM3U8Content(headers: Map<String, String>) {
        val loadingContext = context as? LoadingDialogs
        // Runs only when the context implements LoadingDialogs; otherwise fetchJob stays null and
        // this path never starts playback.
        fetchJob = loadingContext?.lifecycleScope()?.launch {
            try {
                val newHeaders = Headers.Builder().apply {
                    headers.forEach { (key, value) -> add(key, value) }
                }.build()
                val response = OkHttpUtil.get(url, newHeaders)
                // On a failed response setUp is skipped, so startPlay in finally sets up the
                // original url instead.
                if (response.isSuccessful) {
                    val newContent = replaceSegmentUrls(response)
                    binding?.videoPlayer?.setUp(newContent, true, "")
                }
            } catch (e: Exception) {
                LogUtils.wTag("dev_user", "fetchM3U8Content: $e")
            } finally {
                // Runs after success, failure or exception alike, so a broken playlist still falls
                // back to the network url; a cancelled job skips it.
                if (isActive) startPlay()
            }
        }
    }

    /**
     * Keyed by the md5 of the playlist URL, so later popups for the same URL find this file in
     * setupPlayer and skip the download.
     */
    private fun getHlsCacheFile(uri: String): File {
        val cacheDir = File(Utils.getApp().cacheDir, "video_hls_cache").apply { mkdirs() }
        return File(cacheDir, "${uri.md5()}.m3u8")
    }

    private fun getFrameCacheFile(uri: String): File {
        val cacheDir = File(Utils.getApp().cacheDir, "video_frame_cache").apply { mkdirs() }
        return File(cacheDir, uri.md5())
    }

    var shotCallback: ((id: String, path: String) -> Unit)? = null

    private fun saveTakeShot(bitmap: Bitmap) {
        takeShotJob = (context as? LoadingDialogs)?.lifecycleScope()?.launch(Dispatchers.IO) {
            val file = getFrameCacheFile(url)
            // Saved as JPEG at quality 10; the path is reported on the main thread and only when
            // the save succeeds.
            if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 10, true)) {
                withContext(Dispatchers.Main) {
                    shotCallback?.invoke(sourceId ?: "", file.absolutePath)
                }
            }
        }
    }

    // Rewrites the playlist's segment lines with the parsed network URLs, in order, and caches it locally.
    private suspend fun replaceSegmentUrls(response: Response): String = withContext(Dispatchers.IO) {
        // Any exception yields the original url, so the caller always gets something playable.
        try {
            val content = response.body?.string()
            // A null body or one not starting with the M3U8 header also falls back to the original
            // url.
            if (content?.startsWith("#EXTM3U") == true) {
                val lines = mutableListOf<String>()
                var segmentIndex = 0
                content.lines().forEach { line ->
                    val processedLine = when {
                        // Tags and blank lines pass through, and every other line counts as a
                        // segment URI consumed in order.
                        line.isBlank() || line.startsWith("#") -> line
                        else -> parseResult.tsUrls.getOrNull(segmentIndex++)?.takeIf { URLUtil.isNetworkUrl(it) } ?: line
                    }
                    lines.add(processedLine)
                }
                // The file is overwritten on each fetch, and its absolute path is what the player
                // is set up with.
                getHlsCacheFile(url).apply {
                    writeText(lines.joinToString("\n"))
                }.absolutePath
            } else {
                url
            }
        } catch (e: Exception) {
            url
        }
    }

    private fun setupVideoCallback() {
        binding?.videoPlayer?.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onVideoSizeChanged(videoView: GSYVideoView?, width: Int, height: Int) {
                // Ignores callbacks from another player view or after the popup stops showing.
                if (binding?.videoPlayer == videoView && isShowing) {
                    // The real dimensions are written back onto the shared parse result.
                    parseResult.width = width
                    parseResult.height = height
                    if (sourceId != null) {
                        binding?.videoPlayer?.taskShotPic { bitmap ->
                            saveTakeShot(bitmap)
                        }
                    }
                }
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                saveRecentPlay()
            }

            override fun onCacheResult(url: String?, vararg objects: Any?) {
                // When the reported path is an existing file, isSetUp is cleared so startPlay sets
                // up the network url again, and the file is deleted afterwards. Otherwise a
                // failure toast shows.
                if (FileUtils.isFile(url)) {
                    binding?.videoPlayer?.isSetUp = false
                    startPlay()
                    FileUtils.delete(url)
                } else {
                    binding?.videoPlayer?.showPlayFailToast()
                }
            }
        })
    }

    private fun startPlay() {
        // Keeps a source already set up, such as the cached playlist, and falls back to the
        // original url only when nothing is set up.
        if (binding?.videoPlayer?.isSetUp != true) {
            binding?.videoPlayer?.setUp(url, true, "")
        }
        LogUtils.wTag("BrowserVideoPlayer", "startPlay: $url")
        binding?.videoPlayer?.startPlayLogic()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.anim_bottom_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.anim_bottom_in)
    }

    override fun onDismiss() {
        binding?.videoPlayer?.setVideoAllCallBack(null)
        binding?.videoPlayer?.release()
        // Pairs with the registration in showPopupWindow.
        EventBus.getDefault().unregister(this)
        super.onDismiss()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        binding?.videoPlayer?.onVideoPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        binding?.videoPlayer?.onVideoResume()
    }

    @Subscribe(priority = 12)
    fun onShowCloudSnackEvent(event: ShowSnackEvent) {
        if ((isShowing) && started) {
            EventBus.getDefault().cancelEventDelivery(event)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        started = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        started = false
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setOverlayNavigationBarMode(805306368)
        binding?.closeButton?.apply {
            // The 500 ms debounce keeps rapid taps from calling dismiss repeatedly.
            ClickUtils.applySingleDebouncing(this, 500) {
                dismiss()
            }
        }
        setupPlayer()
        binding?.titleText?.setTruncatedText(fileName, null)
        binding?.titleText?.paint?.isFakeBoldText = true
        // The label is shown only for resolutions listed in resolutionLevels, although its text is
        // set either way.
        val containResolution = VideoResolution.resolutionLevels.containsKey(parseResult.resolution)
        binding?.resolutionText?.isVisible = containResolution
        binding?.resolutionText?.setTextIfChanged(parseResult.resolution)
    }

    override fun showPopupWindow() {
        EventBus.getDefault().register(this)
        super.showPopupWindow()
    }

    private fun setupPlayer() {
        // Forces the m3u8 extension for M3U8 results; null leaves the type to the player.
        binding?.videoPlayer?.setOverrideExtension(if (parseResult.isM3U8Type()) "m3u8" else null)
        // Adding bandwidth to the tag distinguishes variants that share a URL.
        binding?.videoPlayer?.setPlayTag(url + parseResult.bandwidth)
        // Only these two headers, matched case-sensitively, reach the player and the playlist
        // request.
        val headers = parseResult.headers.filterKeys {
            it == "Cookie" || it == "Referer"
        }
        binding?.videoPlayer?.setHeader(headers)
        setupVideoCallback()
        releasePlayer()
        // Rewriting needs an M3U8 result with segment URLs and no encryption; everything else
        // plays the url directly.
        if (parseResult.isM3U8Type() && parseResult.tsUrls.isNotEmpty() && !parseResult.hasEncryption()) {
            val hlsCacheFile = getHlsCacheFile(url)
            if (FileUtils.isFile(hlsCacheFile) && hlsCacheFile.canRead()) {
                binding?.videoPlayer?.setUp(hlsCacheFile.absolutePath, true, parseResult.originalTitle)
                startPlay()
            } else {
                fetchM3U8Content(headers)
            }
        } else {
            startPlay()
        }
    }

    private fun releasePlayer() {
        binding?.videoPlayer?.showLoadingUi()
    }

    private fun saveRecentPlay() {
        val recentPlayBean = NewRecentPlayBean()
        recentPlayBean.userId = OkPreferences.userId
        recentPlayBean.uuid = UUID.randomUUID().toString().md5()
        recentPlayBean.pageTitle = fileName
        recentPlayBean.resourceUrl = url
        recentPlayBean.pageUrl = parseResult.href
        // Audio is stored as 3; otherwise the null branch falls to 2.
        recentPlayBean.contentType = (if (binding?.videoPlayer?.isAudio == true) 3 else null) ?: 2
        // Milliseconds to whole seconds: 125500 becomes 125.
        recentPlayBean.duration = (binding?.videoPlayer?.duration ?: 0) / 1000
        recentPlayBean.visitTime = System.currentTimeMillis() / 1000
        recentPlayBean.totalLength = parseResult.fileSize
        // A cover equal to the video url is stored as an empty string.
        recentPlayBean.cover = parseResult.cover.takeUnless { it == url }.orEmpty()
        recentPlayBean.cookie = parseResult.cookie
        CommonRouter.saveRecentPlay(recentPlayBean)
    }

}
