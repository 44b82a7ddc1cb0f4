/*
 * Sets up the application process: onCreate runs a fixed chain of initializers (language,
 * screen-size callbacks, transfers and downloads, data managers, refresh header, player, sniffer,
 * network listener, time, tracking, recommendations, ad blocking) and then reports a cold open.
 * The nested NetworkStatusListener pauses or resumes downloads and uploads as connectivity changes
 * and broadcasts the new state over EventBus. onAppVisibilityChanged reports later foregroundings
 * as hot opens, skipping one while appReady is set.
 */
package com.fennevik.browser

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.adfilter.AdConfig
import app.eventpoint.EventPointReporter
import app.eventpoint.EventTracker
import app.net.events.NetStatusChangedEvent
import app.preference.OkPreferences
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.fs.browser.manager.WebHistoryManager
import com.hjq.language.MultiLanguages
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.download.core.manager.TransCodeUtil
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.widget.CommonRefreshHead
import com.quatelin.libhttp.util.UnixTimeUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.transfer.TransferHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.fennevik.browser.browser.recommend.RecommendUtils
import com.fennevik.browser.history.manager.BookMarkManager
import com.fennevik.browser.history.manager.RecentPlayManager
import com.fennevik.browser.ui.activity.MainActivity
import com.fennevik.browser.utils.InstallReferrerUtils
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class OKApp : BaseApplication() {
    //网络状态监听
    class NetworkStatusListener : NetworkUtils.OnNetworkStatusChangedListener {

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            LogUtils.eTag("OKApp", "onConnected 网络连接")
            // On reconnect, downloads are resumed and the upload queue restarted before
            // NetStatusChangedEvent(true) is posted, so subscribers are told only after both calls
            // return.
            DownloadManager.resumeAllTasks(true)
            OKUploadRepository.restartUploadQueue()
            EventBus.getDefault().post(NetStatusChangedEvent(true))
        }

        override fun onDisconnected() {
            LogUtils.eTag("OKApp", "onDisconnected 网络断开连接")
            // On disconnect, uploads and downloads are paused, unfinished transcode tasks
            // cancelled and paused transfer downloads reset, all before
            // NetStatusChangedEvent(false) is posted.
            OKUploadRepository.pauseAllUploadByNet()
            DownloadManager.pauseAll(false)
            TransCodeUtil.cancelUnfinishedTasks()
            TransferHelper.resetPausedDownloads()
            EventBus.getDefault().post(NetStatusChangedEvent(false))
        }

    }

    /**
     * rv刷新回掉监听
     */
    fun initRefreshHeader() {
        // Registers a global header creator, so each SmartRefreshLayout created after this call
        // gets its header from buildRefreshHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            buildRefreshHeader(context, layout)
        }
    }

    /**
     * 数据管理器初始化
     */
    fun initDataManagers() {
        // Old bookmark, history and recent-play records are merged before cloud files are synced;
        // all four are called synchronously from onCreate.
        BookMarkManager.mergeOldBookMarkRecord()
        WebHistoryManager.mergeOldHistoryRecord()
        RecentPlayManager.mergeOldRecentPlay()
        CloudFileManager.syncCloudFile()
    }

    /**
     * 下载管理器初始化
     */
    fun initDownload() {
        download2.initDownload(this)
        // Task restore, sync and the download count run on the IO dispatcher in the app scope, so
        // onCreate does not wait for them; they follow the synchronous initDownload
        // call.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            DownloadManager.initDownloads()
            DownloadManager.migrateOldData()
            TransferHelper.initDownloadCount()
        }
    }

    override fun onCreate() {
        super.onCreate()
        MultiLanguages.init(this)
        // Registered near the start of onCreate, so screen-size changes after this point reach
        // ScreenSizeCallbacks.
        registerConfigCallbacks()

        // TransferHelper.init runs before initDownload, whose background job later calls
        // TransferHelper.initDownloadCount.
        TransferHelper.init()

        // 下载相关初始化
        initDownload()
        // 数据管理
        initDataManagers()
        // rv刷新布局
        initRefreshHeader()
        //播放器相关
        initPlayer()
        // 嗅探配置初始化
        SnifferConfig.initialize(this)

        // 注册网络监听
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)

        UnixTimeUtil.requestUnixTime()

        // The tracker receives MainActivity's class name.
        EventTracker.getInstance().init(this, MainActivity::class.java.name)

        RecommendUtils.initRecommend()

        // 广告过滤
        AdBlocker.getInstance().init(this, AdConfig.enableFilters(this))

        // The cold-open event reads the first-launch flag before it is cleared below, so only the
        // first start reports true; the install referrer is requested once and the flag is then
        // set to false.
        EventPointReporter.reportOpenApp("cold", OkPreferences.isFirstLaunch)
        if (OkPreferences.isFirstLaunch) {
            InstallReferrerUtils.requestInstallReferrer(this)
            OkPreferences.isFirstLaunch = false
        }
    }

    override fun onAppVisibilityChanged(visible: Boolean) {
        if (visible) {
            // When the app becomes visible with appReady set, the flag is cleared and no event is
            // sent, so that one foregrounding is not counted; every later visible transition
            // reports "hot", and hidden transitions do nothing.
            if (appReady) {
                appReady = false
            } else {
                EventPointReporter.reportOpenApp("hot", OkPreferences.isFirstLaunch)
            }
        }
    }

    @JvmField
    val networkListener = NetworkStatusListener()

    private fun buildRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // The layout's primary colour is set to white before a new CommonRefreshHead is returned
        // as its header.
        layout.setPrimaryColorsId(android.R.color.white)
        return CommonRefreshHead(context)
    }

    /**
     * 注册屏幕大小变化
     */
    fun registerConfigCallbacks() {
        registerComponentCallbacks(ScreenSizeCallbacks())
    }

    /**
     * 屏幕尺寸改变刷新
     */
    class ScreenSizeCallbacks : ComponentCallbacks {

        /**
         * On each configuration change, AutoSize is switched to device size and given the current
         * width and height from ScreenUtils, so after a rotation the swapped dimensions are used
         * for later scaling.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
            val instance = AutoSizeConfig.getInstance()
            instance.setUseDeviceSize(true)
            instance.setScreenWidth(ScreenUtils.getScreenWidth())
            instance.setScreenHeight(ScreenUtils.getScreenHeight())
        }

        override fun onLowMemory() {

        }
    }

    //播放器管理器替换管理
    fun initPlayer() {
        // Playback uses Exo2PlayerManager with ExoPlayerCacheManager for caching; GSY debug
        // logging is enabled only in debug builds.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        GSYVideoType.setRenderType(2)
        if (AppUtils.isAppDebug()) {
            Debuger.enable()
        }
    }

}
