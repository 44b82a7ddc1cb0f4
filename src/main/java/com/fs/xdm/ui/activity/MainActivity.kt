/*
 * Runs the browser's main screen. It builds a MainBottomController over the inflated layout and
 * feeds it tab lists from MainViewModel or MainIncoViewModel, chosen by isIncognito. Launch, share
 * and new intents are turned into a start label or a new-tab event. As an EventBus subscriber it
 * sends download, delete, rename, notification and battery events to the download managers,
 * DownloadDataControl, NotifyUtils and snackbars. Clipboard text is checked on resume and on focus
 * gain, and SystemPreference.clipBoardShareUrl remembers the last value so each new text is
 * offered once. onDestroy releases controllers, popups, the binding and the launcher before
 * super.onDestroy.
 */
package com.fs.xdm.ui.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.firebase.eventPoint.EventPointUtil
import com.example.firebase.eventPoint.FireBaseUtils
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.preference.SystemPreference
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.CacheUtils
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.PermissionUtils
import com.fs.base_lib.utils.RegexUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.Utils
import com.fs.browser.event.ExitIncognitoEvent
import com.fs.browser.incognito.IncognitoNotifyUtils
import com.fs.browser.settings.pop.RatePop
import com.fs.controler.bean.DownloadNotificationEvent
import com.fs.controler.bean.DownloadStateEvent
import com.fs.controler.bean.DownloadStatus
import com.fs.controler.bean.WebDownloadRes
import com.fs.controler.config.VideoConfig
import com.fs.controler.event.DeleteFileEvent
import com.fs.controler.event.DownEvent
import com.fs.controler.event.DownMediaEvent
import com.fs.controler.event.DownloadEvent
import com.fs.controler.event.ReNameImageFileEvent
import com.fs.controler.event.RequestOpEvent
import com.fs.controler.event.TabEvent
import com.fs.controler.provider.MusicProvider
import com.fs.controler.router.SettingActivityRouter
import com.fs.libapplovin.ApplovinUtils
import com.fs.libdownload.DownloadDataControl
import com.fs.room.entry.Label
import com.fs.room.utils.IncognitoUtils
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.xdm.App
import com.fs.xdm.browser.main.MainBottomController
import com.fs.xdm.browser.main.MainIncoViewModel
import com.fs.xdm.browser.main.MainViewModel
import com.fs.xdm.browser.sniffing.DownTaskSheetListener
import com.fs.xdm.browser.sniffing.UrlParseController
import com.fs.xdm.common.constants.AppConfig
import com.fs.xdm.databinding.ActivityMainBinding
import com.fs.xdm.download.ImageDownloadManager
import com.fs.xdm.download.MediaBeanDownLoadManager
import com.fs.xdm.download.VideoDownLoadManager
import com.fs.xdm.history.activity.HistoryActivity
import com.fs.xdm.settings.pop.ExitConfirmPop
import com.fs.xdm.ui.pop.GuideBottomSheet
import com.fs.xdm.utils.ClearDataUtil
import com.fs.xdm.utils.DataConversion
import com.fs.xdm.utils.GetCopyContentUtils
import com.fs.xdm.utils.MainSnackBarUtils
import com.fs.xdm.widget.notify.NotifyUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onebrowser.downloader.player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 *  主页
 */
class MainActivity : BaseActivity() {


    companion object {
        /**
         * Read in handleIntent with a default of true, so only an intent that sets it to false
         * suppresses the rate prompt.
         */
        const val KEY_IS_SHOW_RATE_POP = "isShowRatePop"

        /**
         * A null uri leaves the intent with no data, and extras are copied only when given; the
         * new intent then reaches onCreate or onNewIntent and goes through handleIntent.
         */
        fun redirectTo(activity: Activity, uri: Uri? = null, extras: Bundle? = null) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.data = uri
            extras?.apply {
                intent.putExtras(this)
            }
            activity.startActivity(intent)
        }

        /**
         * The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
         * required; CLEAR_TASK discards the current task so a fresh MainActivity is built from
         * scratch.
         */
        fun restartApp(context: Context, isShowRatePop: Boolean = true) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(KEY_IS_SHOW_RATE_POP, isShowRatePop);
            Utils.getApp().startActivity(intent)
        }
    }


    /**
     * Set in initViewBinding and cleared in releaseResources; every use goes through a safe call
     * because it is null after destroy.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Stays null if binding was not yet set when onCreate ran; the back key, tab events and state
     * saving then do nothing.
     */
    var mainBottomUI: MainBottomController? = null
    private var deleteDownloadSheet: DeleteDownloadBottomSheet? = null
    private var exitConfirmPop: ExitConfirmPop? = null

    private var urlParseController: UrlParseController? = null

    /**
     * 是否是无痕
     */
    var isIncognito = false
    private var guideBottomSheet: GuideBottomSheet? = null

    /**
     * Only read and cleared in onResume; when true, the next resume reports whether notifications
     * are enabled.
     */
    private var notificationCheckPending = false

    private var ratePop: RatePop? = null

    /**
     * Set when a shared link is handled, so the next new clipboard value is recorded without
     * prompting, which avoids offering the shared link a second time.
     */
    private var skipClipboardCheck = false

    var imageDownloadManager: ImageDownloadManager? = null
    var downloadManager: MediaBeanDownLoadManager? = null
    var videoDownloadManager: VideoDownLoadManager? = null

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; results go to onBatteryResult.
     */
    private var batteryResultLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBatteryResult(it)
        }

    /**
     * 初始化启动页广告
     */
    private fun initSplash(): Boolean {

        //如果还没有初始化，则初始化; 忽略无痕界面
        if (!AppConfig.isSplashInited && !isIncognito) {
            // Runs from an idle handler posted in onCreate; returning false below removes that
            // handler after its first run.
            AppConfig.splashInit(this)
        }
        return false
    }

    /**
     *  更新普通标签列表
     */
    private fun updateTabList(list: List<Label>) {
        // Both tab-list updaters forward to the same controller method, because the controller was
        // already built for one mode in onCreate.
        mainBottomUI?.onChanged(list)
    }

    /**
     *  更新无痕标签列表
     */
    private fun updateIncognitoTabList(list: List<Label>) {
        mainBottomUI?.onChanged(list)
    }

    /**
     *  返回结果
     */
    private fun onBatteryResult(result: ActivityResult) {
        // The system dialog returns no useful result code, so the exemption is checked directly
        // and the event is reported only when it is granted.
        if (isIgnoringBatteryOptimizations()) {
            EventPointUtil.allowBackgroundDownload()
        }
    }

    /**
     *  评分弹窗
     */
    fun checkShowRateDialog(iShow: Boolean) {
        if (iShow) {
            // Created once and reused, and dismissed and cleared in releaseResources.
            if (ratePop == null) {
                ratePop = RatePop(this)
            }
            ratePop?.showRatePop()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun deleteFile(deleteEvent: DeleteFileEvent) {
        LogUtils.eTag("DownloadedFragment", "deleteFile")
        // Deletion runs on the IO dispatcher and is tied to lifecycleScope, so it is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            DownloadDataControl.instance.deleteTaskByIds(deleteEvent.ids)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downLoadEvent(download: DownloadEvent) {
        LogUtils.eTag("主页", "downLoadEvent")
        // Only these two subtypes are handled; any other DownloadEvent is ignored, as are events
        // that arrive while the managers are still null before onCreate sets them.
        if (download is DownMediaEvent) {

            downloadManager?.startDownLoad(download.mediaBeanImp)
        } else if (download is DownEvent) {
            videoDownloadManager?.startDownLoad(download.downloadRes)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun downloadNotification(downloadNotificationEvent: DownloadNotificationEvent) {
        // POSTING delivers on the poster's thread; launching in lifecycleScope moves the update
        // onto the main dispatcher.
        downloadNotificationEvent.apply {

            lifecycleScope.launch {
                NotifyUtils.updateNotification(this@apply.xdmDownLoadBean)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun downloadState(downloadStateEvent: DownloadStateEvent) {
        //如果软键盘显示了，就不显示
        var isShowBottomControl = false
        // The flag is true only when the keyboard is hidden, the top activity is this or
        // HistoryActivity, and one of the two bottom bars is visible; it is passed on to
        // MainSnackBarUtils.startDownLoad.
        if (!KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
            if (ActivityUtils.getTopActivity() is MainActivity || ActivityUtils.getTopActivity() is HistoryActivity) {
                isShowBottomControl =
                    binding?.llNavigationBottom?.visibility == View.VISIBLE || binding?.llBrowserBottom?.visibility == View.VISIBLE
            }
        }

        LogUtils.eTag("主页", "isNotrace:" + downloadStateEvent.isNoTrace)
        //不是无痕，才显示提示框
        if (!downloadStateEvent.isNoTrace && downloadStateEvent.downloadState != DownloadStatus.STATE_RUNNING) {
            MainSnackBarUtils.startDownLoad(
                this, downloadStateEvent.downloadState,
                downloadStateEvent.fileName,
                downloadStateEvent.taskId, isShowBottomControl
            )
        }
    }

    /**
     * Finishes and removes every task of this app, not only the current activity, so the app
     * leaves the recent-apps list.
     */
    fun exitAPP() {
        val activityManager = applicationContext
            .getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val appTaskList = activityManager.appTasks
        for (appTask in appTaskList) {
            appTask.finishAndRemoveTask()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitIncognito(event: ExitIncognitoEvent) {
        // Takes away the cover added in onNewIntent before the incognito screen was opened.
        removeWhiteView()
    }

    override fun initIntent() {}

    private fun initDefaults() {}

    override fun initViewBinding(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    /**
     * 添加白色视图
     */
    private fun addWhiteView() {
        binding?.apply {
            val rootView: ViewGroup? = binding?.root
            // Adds the cover only when the top child is not already one, so repeated calls stack
            // at most one white view.
            if (rootView != null && rootView.getChildAt(rootView.childCount - 1).tag != "whiteView") {
                LogUtils.eTag("主页", "addWhiteView")
                val view = View(this@MainActivity)
                view.tag = "whiteView"
                view.setBackgroundColor(getColor(R.color.white))
                rootView.addView(view)
            }
        }
    }

    /**
     * Controllers are released before the views are removed and binding is cleared, so they are
     * not left holding views that are already gone.
     */
    private fun releaseResources() {
        // 释放 MainBottomController
        mainBottomUI?.onDestroy()
        mainBottomUI = null

        // 释放 UrlParseController
        urlParseController?.clear()
        urlParseController = null

        // 释放弹窗
        deleteDownloadSheet?.dismiss()

        // 释放视图
        binding?.root?.removeAllViews()
        binding = null

        // 清空弹窗引用
        deleteDownloadSheet = null
        guideBottomSheet = null
        ratePop?.dismiss()
        ratePop = null

        // 释放 ActivityResultLauncher
        batteryResultLauncher?.unregister()
        batteryResultLauncher = null

        // 关闭 Toast
        ToastUtils.cancel()
    }

    private fun extractUrl(strUrl: String): String {
        var url = strUrl
        try {// 添加异常处理
            val matches: List<String?> =
                RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", strUrl)
            url = if (matches.isNotEmpty()) matches[0]!! else strUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return url
    }

    /**
     * 处理Intent 返回启动标签
     */
    private fun handleIntent(intent: Intent?, isOnNewIntent: Boolean): Label? {
        // Three sources are tried in order: intent data, then the "ShareUrl" extra, dataString and
        // EXTRA_TEXT. On first launch a label marked curPosition is returned; on a new intent a
        // tab event is sent and null is returned.
        if (intent != null) {
            if (intent.data != null && intent.data.toString().isNotEmpty()) {
                if (isOnNewIntent) { //点击链接创建新的标签页
                    val tabEvent = TabEvent()
                    tabEvent.action = 2
                    val label = Label()
                    label.url = intent.data.toString()
                    label.title = ""
                    label.position = System.currentTimeMillis()
                    tabEvent.actionLabel = label
                    // Called directly rather than posted through EventBus, so the tab is added at
                    // once on the main thread.
                    tabEvent(tabEvent)
                    return null
                } else {  // 第一次启动
                    val label = Label()
                    label.url = intent.data.toString()
                    label.title = ""
                    label.position = System.currentTimeMillis()
                    label.curPosition = true
                    return label
                }
            } else { // 分享链接进入APP
                var strUrl = intent.getStringExtra("ShareUrl")


                if (TextUtils.isEmpty(strUrl)) {
                    strUrl = intent.dataString
                    if (TextUtils.isEmpty(strUrl)) {
                        strUrl = intent.extras?.getString(Intent.EXTRA_TEXT) // 分享过来的文本
                    }
                }

                if (strUrl != null && strUrl.isNotEmpty()) {
                    // The clipboard is cleared and skipClipboardCheck is set so the upcoming
                    // onResume does not offer the same link again as clipboard content.
                    GetCopyContentUtils.instance.clearCopyContent()
                    skipClipboardCheck = true
                    LogUtils.eTag("主页", "分享过来的内容：$strUrl")
                    // 使用正则表达式提取链接
                    val url = extractUrl(strUrl)
                    LogUtils.eTag("主页", "分享过来, 处理后的内容：$url")

                    if (isOnNewIntent) { //点击链接创建新的标签页
                        val tabEvent = TabEvent()
                        tabEvent.action = 2
                        val label = Label()
                        label.url = url
                        label.title = ""
                        label.position = System.currentTimeMillis()
                        tabEvent.actionLabel = label
                        tabEvent(tabEvent)
                        return null
                    } else {  // 第一次启动
                        val label = Label()
                        label.url = url
                        label.title = ""
                        label.position = System.currentTimeMillis()
                        label.curPosition = true
                        return label
                    }
                }
            }
        }


        // Reached only when the intent carried no link, so opening the app from a link or a share
        // never counts toward the rate prompt.
        val isShowRatePop = intent?.getBooleanExtra(KEY_IS_SHOW_RATE_POP, true) ?: true
        LogUtils.eTag("主页", "handleIntent isShowRatePop=${isShowRatePop}")

        //去弹评分框
        if (!isIncognito && !isOnNewIntent && isShowRatePop) {
            checkRatePop()
        }
        return null
    }

    override fun onBackPressed() {
        // If the controller does not consume back, the task is sent to the background instead of
        // finishing, which keeps the activity and its tabs alive.
        if (mainBottomUI != null && !mainBottomUI!!.onBackPressed()) {
            moveTaskToBack(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LogUtils.eTag("主页", "onConfigurationChanged")
        // Every configuration change rebuilds the app through a new task and passes false, so the
        // restart does not count as a launch for the rate prompt.
        restartApp(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setRegister(true)
        super.onCreate(savedInstanceState)

        // 空闲时初始化启动页广告
        Looper.myQueue().addIdleHandler { initSplash() }
        // The controller is built only if binding is already set, and it restores its fragments
        // from savedInstanceState.
        binding?.apply {
            LogUtils.eTag("主页", "init mainBottomUI: isIncognito=" + isIncognito)
            mainBottomUI = MainBottomController(this@MainActivity, isIncognito, supportFragmentManager, this)
            mainBottomUI!!.mainFragmentManager?.initFragment(savedInstanceState)
        }
        if (!isIncognito) {
            val mainViewModel =
                ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
            // The view model asks for the start label through this callback, which runs
            // handleIntent in first-launch mode so a shared or opened link becomes the current
            // tab.
            mainViewModel.setCallBack(object : MainViewModel.CallBack {
                override fun getStartLabel(): Label? {
                    // 处理APP 是否从分享连接启动.
                    return handleIntent(intent, false)
                }
            })
            mainViewModel.observeTabList(this@MainActivity) { list ->
                updateTabList(
                    list
                )
            }
        } else {
            // The incognito branch uses its own view model and tab list but the same start-label
            // logic.
            val mainIncoViewModel =
                ViewModelProvider(this@MainActivity)[MainIncoViewModel::class.java]
            mainIncoViewModel.setCallBack(object : MainIncoViewModel.CallBack {
                override fun getStartLabel(): Label? {
                    return handleIntent(intent, false)
                }
            })
            mainIncoViewModel.observeTabIncoList(
                this@MainActivity
            ) { list -> updateIncognitoTabList(list) }
        }

        deleteDownloadSheet = DeleteDownloadBottomSheet(this@MainActivity)
        downloadManager = MediaBeanDownLoadManager(this@MainActivity)
        videoDownloadManager = VideoDownLoadManager(this@MainActivity)

        //首次启动时请求通知权限并上报注册事件
        if (!CacheUtils.getFsCache().getBoolean("guideApp", false)) {
            //请求通知权限
            requestNotificationPermission()
            App.mInstance.actRegisterPoint()
        }
        App.mInstance.actLoginPoint()
        initDefaults()
        FireBaseUtils.instance.initGASdk(this@MainActivity)
        ApplovinUtils.initX(this@MainActivity)
        ApplovinUtils.instance.loadBannerAd(this@MainActivity, ApplovinUtils.BANNER_AD_TYPE)
        imageDownloadManager = ImageDownloadManager(this@MainActivity)

        //不是无痕浏览，则取消无痕通知
        if (!isIncognito) {
            // Any leftover incognito notification is cleared whenever the normal screen is
            // created.
            IncognitoNotifyUtils.cancelIncognitoNotify(this@MainActivity)
        }
    }

    override fun onDestroy() {

        //释放内存
        releaseResources()

        //清理引用
        VideoConfig.clearAudio()
        MusicProvider.release()

        super.onDestroy()
        LogUtils.eTag("onDestroy", "onDestroyMainActivity")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.eTag("主页", "onNewIntent")
        mainBottomUI?.dismissTabList()
        // If incognito data exists, the normal screen is covered with a white view and the link is
        // sent on to IncognitoActivity unchanged; otherwise it opens as a new tab here.
        IncognitoUtils.hasIncognito { hasData: Boolean ->
            if (hasData) {
                addWhiteView()
                IncognitoActivity.start(this@MainActivity, intent?.data, intent?.extras)
            } else {
                handleIntent(intent, true)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val strUrl = GetCopyContentUtils.instance.copyContent
        //如果剪切板有内容
        if (strUrl.isNotEmpty()) {
            //如果剪切板里的内容和已经获取过的不相等，才取获取
            if (SystemPreference.clipBoardShareUrl != strUrl) {
                if (skipClipboardCheck) {
                    skipClipboardCheck = false
                    SystemPreference.clipBoardShareUrl = strUrl
                    // This return also skips the notification check below for this resume.
                    return
                } else {
                    SystemPreference.clipBoardShareUrl = strUrl
                    handleClipboardUrl(strUrl)
                }
            }
        }

        // Cleared before checking so the enabled state is reported at most once per pending
        // request.
        if (notificationCheckPending) {
            notificationCheckPending = false
            // 通知已开启时上报
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                EventPointUtil.allowNotification()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mainBottomUI != null) {
            // Lets the controller's fragment manager save its own state into the same bundle that
            // initFragment later reads.
            mainBottomUI!!.mainFragmentManager?.onSaveInstanceState(outState)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val strUrl = GetCopyContentUtils.instance.copyContent
            //如果剪切板有内容
            if (strUrl.isNotEmpty()) {
                //如果剪切板里的内容和已经获取过的不相等，才取获取
                if (SystemPreference.clipBoardShareUrl != strUrl) {
                    // Same clipboard handling as in onResume; whichever runs first records the
                    // value, and the other then finds it unchanged.
                    if (skipClipboardCheck) {
                        skipClipboardCheck = false
                        SystemPreference.clipBoardShareUrl = strUrl
                    } else {
                        SystemPreference.clipBoardShareUrl = strUrl
                        handleClipboardUrl(strUrl)
                    }
                }
            }
        }
    }

    private fun requestNotificationPermission() {
        // Both callbacks are empty, so the outcome is not reported here; on API levels without
        // this permission the request has no effect.
        PermissionUtils.permission("android.permission.POST_NOTIFICATIONS")
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    //权限允许 ，不处理

                }

                override fun onDenied() {
                    //权限被拒绝，不处理
                }
            }).request()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager =
            ActivityUtils.getTopActivity().getSystemService(POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName()) ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun reNameFile(reNameImageFileEvent: ReNameImageFileEvent) {
        LogUtils.eTag("DownloadedFragment", "reNameFile")

        // Every completed task with a matching path is renamed, so duplicate entries for one file
        // all get the new name.
        for (bean in DownloadDataControl.instance.getCompleteList()) {
            //路径相同的文件
            if (reNameImageFileEvent.filePath == bean.filePath) {
                //更改名字
                DownloadDataControl.instance.changeImageName(
                    bean.taskId,
                    reNameImageFileEvent.newName
                )
            }
        }
    }

    fun showExitConfirmDialog() {
        if (exitConfirmPop == null) {
            // Exit runs the clear-data check first and finishes all app tasks only in its
            // completion callback.
            exitConfirmPop = ExitConfirmPop(
                this@MainActivity,
                object : ExitConfirmPop.OnEditSubmitListener {
                    override fun onExit() {
                        ClearDataUtil.checkClearData { this@MainActivity.exitAPP() }
                    }

                    override fun onSetting() {
                        SettingActivityRouter.toClearDataExitPage(this@MainActivity)
                    }
                })

        }
        exitConfirmPop?.setKeyboardAdaptive(true)
            ?.setKeyboardGravity(Gravity.CENTER)
            ?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // The reference is cleared on dismiss, so the next call builds a fresh popup.
                    exitConfirmPop = null
                }
            })
            ?.showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabEvent(tabEvent: TabEvent) {
        // Incognito tab events are ignored here; only action 2, add a web tab, is acted on.
        if (tabEvent.isIncognito) {
            return
        }
        when (tabEvent.action) {
            2 -> if (mainBottomUI != null) mainBottomUI!!.addWebTab(tabEvent)
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toRequestIgnoringBatteryOptimizations(requestOpEvent: RequestOpEvent) {
        if (requestOpEvent.isShow) {
            try {
                // The system dialog is launched for this package; any exception while building or
                // launching it is caught, so the event then has no effect.
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:" + AppUtils.getAppPackageName()))
                batteryResultLauncher?.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleClipboardUrl(strUrl: String) {
        var url = strUrl
        try {// 添加异常处理
            val matches: List<String?> =
                RegexUtils.getMatches("[a-zA-z]+://[^\\s]*", strUrl)
            // Unlike extractUrl, no match yields an empty string, and that empty value is still
            // reported and passed to the sheet.
            url = if (matches.isNotEmpty()) matches[0]!! else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        EventPointUtil.showOpenWebPageDialog(url)

        //显示下载对话框
        showCreateDownTaskSheet(url)
    }

    private fun removeWhiteView() {
        binding?.apply {
            val rootView: ViewGroup = this.root
            if (rootView != null) {
                // Only the topmost child is checked and removed, which matches where addWhiteView
                // places the cover.
                val lastViewChildAt = rootView.getChildAt(rootView.childCount - 1)
                if (lastViewChildAt.tag == "whiteView") {
                    LogUtils.eTag("主页", "removeWhiteView")
                    rootView.removeView(lastViewChildAt)
                }
            }
        }
    }

    /**
     * 创建下载任务
     */
    private fun showCreateDownTaskSheet(shareUrl: String?) {
        if (urlParseController == null) {
            // Created lazily with an empty listener and kept for reuse until releaseResources
            // clears it.
            urlParseController = UrlParseController(this, object : DownTaskSheetListener {})
        }
        urlParseController?.showCreateDownTaskSheet(false, shareUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun webDownloadResult(parseRes: WebDownloadRes) {
        LogUtils.eTag("主页", "webDownloadResult")

        // The web result is converted to a download resource first, and the image download manager
        // then starts it.
        imageDownloadManager?.startDownLoad(DataConversion.change2DownloadRes(parseRes))
    }

    private fun checkRatePop() {
        if (!SystemPreference.isRateBest) {
            // The count grows only while isRateBest is false; once it is true, the prompt never
            // shows.
            SystemPreference.appStartCount = SystemPreference.appStartCount + 1
            LogUtils.e("启动次数：${SystemPreference.appStartCount}")
        }
        LogUtils.eTag(
            "弹窗：",
            "______" + (!SystemPreference.isRateBest && SystemPreference.appStartCount % 4 == 0)
        )
        // Shows on every fourth counted launch: with counts 3, 4 and 5, only 4 passes the modulo
        // check.
        checkShowRateDialog(!SystemPreference.isRateBest && SystemPreference.appStartCount % 4 == 0)
    }
}
