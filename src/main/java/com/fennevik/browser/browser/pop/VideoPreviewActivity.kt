/*
 * Shows a sniffed video in a GSY player inside a sheet that slides up from the bottom. start()
 * passes the SnifferParseRes through SnifferResultStore and the parent title as an intent extra.
 * initView takes the pending item, and setupLayout then picks the source. For an unencrypted M3U8
 * with sniffed segment URLs, it uses a cached rewritten playlist if one can be read; otherwise it
 * fetches the playlist, rewrites its segment lines, writes them to the cache and starts playback.
 * The isForeground flag, set in onStart and onStop, gates frame capture and the swallowing of
 * ShowSnackEvent.
 */
package com.fennevik.browser.browser.pop

import app.preference.OkPreferences
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.NewRecentPlayBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.event.ShowSnackEvent
import com.quatelin.libhttp.util.OkHttpUtil
import com.quatelin.libresource.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.ui.binding.VideoPreviewPopLayoutBinding
import app.net.events.ScreenshotSavedEvent
import app.common.ext.md5
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.VideoResolution
import okhttp3.Headers
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import router.CommonRouter
import app.sniffer.SnifferResultStore
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPreviewActivity :
    BaseActivity<VideoPreviewPopLayoutBinding>(VideoPreviewPopLayoutBinding::inflate) {

    /**
     * Playlist download. onDestroy cancels it, and the cancellation also stops its finally block
     * from starting playback.
     */
    private var fetchJob: Job? = null
    private var saveJob: Job? = null
    /**
     * Set in initView from SnifferResultStore. It is an empty SnifferParseRes when nothing was
     * pending.
     */
    private lateinit var item: SnifferParseRes
    private lateinit var videoUrl: String
    private lateinit var title: String
    /**
     * True between onStart and onStop.
     */
    private var isForeground = false
    /**
     * Read lazily from the intent. It is null when start() received a null parentTitle, and then
     * no frame is captured.
     */
    private val parentTitleLazy = lazy {
        intent?.getStringExtra(PARENT_TITLE_KEY)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.color_transparent)
            statusBarDarkFont(true)
            transparentNavigationBar()
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The store is cleared right after reading, so a later launch without start() does not
        // reuse this item.
        item = SnifferResultStore.getPending() ?: SnifferParseRes()
        SnifferResultStore.setPending(null)
        title = item.getFileName()
        videoUrl = item.url

        // Both the close button and the background root close the sheet. Taps within 500 ms of
        // each other count as one.
        binding.closeButton?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                closeActivity()
            }
        }
        binding.rootLayout?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                closeActivity()
            }
        }

        setupLayout()
        binding.titleText.setTruncatedText(
            title,
            null,
            true,
        )
        // The label is visible only when item.resolution is a key of
        // VideoResolution.resolutionLevels.
        binding.resolutionText.visibility =
            if (VideoResolution.resolutionLevels.containsKey(item.resolution)) {
                View.VISIBLE
            } else View.GONE
        binding.resolutionText.setTextIfChanged(item.resolution)
    }

    private fun setupLayout() {
        // 设置总布局
        val params = binding.mainView.layoutParams
        // Example: an app screen height of 2000 px and a nav bar of 100 px give 1700 + 100 = 1800
        // px.
        params.height =
            (ScreenUtils.getAppScreenHeight() * 0.85).toInt() + BarUtils.getNavBarHeight()
        binding.mainView.layoutParams = params

        binding.videoPlayer.setOverrideExtension(if (item.isM3U8Type()) "m3u8" else null)
        // The tag joins the URL and the bandwidth, so the same URL at two bandwidths gets two
        // distinct tags.
        binding.videoPlayer.setPlayTag(videoUrl + item.bandwidth)
        // Only the exact keys "Cookie" and "Referer" are forwarded, both to the player and to the
        // playlist fetch.
        val headers = item.headers.filterKeys {
            it == "Cookie" || it == "Referer"
        }
        binding.videoPlayer.setHeader(headers)
        // 注册播放回调监听
        setVideoCallbacks()

        // The loading UI is shown while the source is still being chosen.
        pauseVideoPlayer()

        // 未加密且带分片地址的 m3u8 才走本地播放列表
        val isHasEncryption =
            item.isM3U8Type() && item.tsUrls.isNotEmpty() && !item.hasEncryption()
        if (!isHasEncryption) {
            startPlayback()
            return
        }
        // The cache is named by the MD5 of the URL, so a playlist rewritten in an earlier launch
        // is reused here.
        val cacheFile = createHlsCacheFile(videoUrl)
        if (FileUtils.isFile(cacheFile) && cacheFile.canRead()) {
            binding.videoPlayer.setUp(
                cacheFile.absolutePath,
                true,
                item.originalTitle
            )
            startPlayback()
            return
        }
        // Playback starts from the fetch's finally block, whatever the outcome.
        fetchM3U8Content(headers)
    }

    fun getParentTitle() = parentTitleLazy.value

    private fun startPlayback() {
        // If a cached or rewritten playlist was already set up, it is kept. Only an unset player
        // falls back to the remote URL.
        if (!binding.videoPlayer.isSetUp) {
            binding.videoPlayer.setUp(videoUrl, true, "")
        }

        LogUtils.wTag("BrowserVideoPlayer", "startPlay: $videoUrl")
        binding.videoPlayer.startPlayLogic()
    }

    private fun setVideoCallbacks() {
        binding.videoPlayer.setVideoAllCallBack(object : VideoAllCallBack {
            // A failing local file means the cached playlist failed. Clearing isSetUp makes
            // startPlayback retry with the remote URL, and the file is deleted so the next launch
            // fetches it again. A failing remote URL only shows a toast.
            override fun onPlayError(url: String?, vararg objects: Any?) {
                val isExist = FileUtils.isFile(url)
                if (isExist) {
                    binding.videoPlayer.isSetUp = false
                    startPlayback()
                    FileUtils.delete(url)
                } else {
                    binding.videoPlayer.showPlayFailToast()
                }
            }

            // A recent-play record is written only when playback reaches the end by itself.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                saveRecentPlay()
            }

            override fun onVideoSizeChanged(view: GSYVideoView?, width: Int, height: Int) {
                // 记录视频尺寸，并截取一帧保存
                if (binding.videoPlayer != view) return
                if (!isForeground) return
                item.width = width
                item.height = height
                if (getParentTitle() == null) return
                binding.videoPlayer.taskShotPic { bitmap -> saveTakeShot(bitmap) }
            }
        })
    }

    fun closeActivity() {
        binding.videoPlayer.pausePlayback()
        finish()
    }

    private fun pauseVideoPlayer() {
        binding?.videoPlayer?.showLoadingUi()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_slide_out)
    }

    /**
     * The local item shadows the field, so this.item refers to the sniffed video. contentType is 3
     * for audio and 2 otherwise, and duration and visitTime are in seconds. The cover is left
     * empty when it is just the video URL.
     */
    private fun saveRecentPlay() {
        val item = NewRecentPlayBean()
        item.userId = OkPreferences.userId
        item.uuid = UUID.randomUUID().toString().md5()
        item.contentType = if (binding.videoPlayer.isAudio) 3 else 2
        item.pageTitle = title
        item.resourceUrl = videoUrl
        item.pageUrl = this.item.href
        item.duration = binding.videoPlayer.getDuration() / 1000
        item.visitTime = System.currentTimeMillis() / 1000
        item.totalLength = this.item.fileSize
        item.cover = this.item.cover.takeIf { it != this.videoUrl }.orEmpty()
        item.cookie = this.item.cookie
        CommonRouter.saveRecentPlay(item)
    }

    /**
     * The file has no extension. A later frame of the same URL overwrites it.
     */
    private fun getFrameCacheFile(url: String): File {
        val cacheDir = File(Utils.getApp().cacheDir, "video_frame_cache")
        cacheDir.mkdirs()
        return File(cacheDir, url.md5())
    }

    private fun createHlsCacheFile(url: String): File {
        val hlsCacheDir = File(Utils.getApp().cacheDir, "video_hls_cache")
        hlsCacheDir.mkdirs()
        return File(hlsCacheDir, url.md5() + ".m3u8")
    }

    private fun saveTakeShot(bitmap: Bitmap) {
        saveJob = lifecycleScope.launch(Dispatchers.IO) {
            val parent = getParentTitle()
            val file = getFrameCacheFile(videoUrl)
            // Saved as a JPEG at quality 10, and the final true recycles the bitmap after saving,
            // so callers must not reuse it.
            val result = ImageUtils.save(
                bitmap,
                file,
                Bitmap.CompressFormat.JPEG,
                10,
                true
            )
            // The event is posted only after a successful save. A null parent title is sent as an
            // empty string.
            if (!result) return@launch
            EventBus.getDefault().post(
                ScreenshotSavedEvent(parent.orEmpty(), file.absolutePath)
            )
        }
    }

    private fun fetchM3U8Content(headers: Map<String, String>) {
        fetchJob = lifecycleScope.launch {
            try {
                val headersObj = Headers.Builder()
                    .apply {
                        headers.forEach { (key, value) -> add(key, value) }
                    }
                    .build()

                val response = OkHttpUtil.get(
                    videoUrl,
                    headersObj
                )

                // A non-success status skips the rewrite, and the finally block then plays
                // videoUrl.
                if (!response.isSuccessful) return@launch

                val content = replaceSegmentUrls(response)
                binding.videoPlayer.setUp(content, true, "")
            } catch (e: Exception) {
                LogUtils.wTag("devuser", "fetchM3U8Content: $e")
            } finally {
                // isActive is false after cancellation, so a destroyed activity never starts
                // playback.
                if (isActive) startPlayback()
            }
        }
    }

    private suspend fun replaceSegmentUrls(response: Response): String {
        // The body is read on the IO dispatcher. Any failure, or a body that does not start with
        // "#EXTM3U", returns the original URL instead of a file.
        return withContext(Dispatchers.IO) {
            try {
                val content = response.body?.string()
                if (content == null || !content.startsWith("#EXTM3U")) return@withContext videoUrl

                // 用嗅探到的分片地址依次替换播放列表中的分片行
                var segmentIndex = 0
                val segmentUrls = content.lines().map { line ->
                    if (line.isBlank() || line.startsWith("#")) {
                        line
                    } else {
                        val replaced = item.tsUrls.getOrNull(segmentIndex)
                            ?.takeIf { URLUtil.isNetworkUrl(it) } ?: line
                        segmentIndex++
                        replaced
                    }
                }

                // This writes the same file that setupLayout checks on a later launch.
                val cacheFile = createHlsCacheFile(videoUrl)
                cacheFile.writeText(segmentUrls.joinToString("\n"))

                cacheFile.absolutePath
            } catch (e: Exception) {
                videoUrl
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }

    /**
     * While in the foreground, this priority-12 subscriber cancels delivery, so lower-priority
     * subscribers never show the snack.
     */
    @Subscribe(priority = 12)
    fun onShowCloudSnackEvent(event: ShowSnackEvent) {
        if (!isForeground) return
        EventBus.getDefault().cancelEventDelivery(event)
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.onVideoPause()
    }

    override fun onStart() {
        super.onStart()
        this.isForeground = true
    }

    override fun onStop() {
        super.onStop()
        this.isForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        fetchJob?.cancel()
        saveJob?.cancel()
        // The callback is detached before release, so no player event reaches the destroyed
        // activity.
        binding.videoPlayer.setVideoAllCallBack(null)
        binding.videoPlayer.release()
    }

    override fun isEventBusEnabled(): Boolean = true

    companion object {

        const val PARENT_TITLE_KEY = "key_parent_title"

        /**
         * The item goes through SnifferResultStore rather than the intent. The slide-in animation
         * applies only when the context is an Activity.
         */
        fun start(context: Context, item: SnifferParseRes, parentTitle: String?) {
            val intent = Intent(context, VideoPreviewActivity::class.java)
            SnifferResultStore.setPending(item)
            intent.putExtra(PARENT_TITLE_KEY, parentTitle)
            context.startActivity(intent)
            (context as? Activity)
                ?.overridePendingTransition(R.anim.anim_bottom_in, 0)
        }
    }
}
