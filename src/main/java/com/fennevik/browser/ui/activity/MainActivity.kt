/*
 * Hosts the browser's main screen: it builds a tab view model, a fragment manager and a bottom
 * controller, then routes shared links, clipboard text and EventBus events to them. In onCreate
 * the normal mode wires MainViewModel, MainFragmentManager and MainBottomController together,
 * while incognito mode only creates MainIncoViewModel and leaves the controller to be supplied
 * through setMainController. Incoming intents become a start Label for the view model on launch,
 * or a TabEvent when they arrive later. Startup also registers the device and fetches app,
 * community, user and VIP data through launchAndCollect, refreshing some of it on network, login
 * and foreground events.
 */
package com.fennevik.browser.ui.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.net.events.BooleanHolder
import app.net.events.NetStatusChangedEvent
import com.fs.controler.event.RequestOpEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.fs.browser.manager.WebHistoryManager
import com.fs.room.entry.Label
import com.fs.settings.utils.ClearDataUtil
import com.fs.settings.utils.RatePopUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.AesUtil
import com.quatelin.libhttp.util.DeviceInfoUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libparseui.activity.QuateLinSharingActivity
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadRepository
import com.quatelin.libupload.backup.OkBackupRepository
import com.quatelin.libvip.BusUtils
import com.quatelin.libvip.billing.GoogleBillingManager
import com.quatelin.media.video.FloatVideoHelper
import com.quatelin.transfer.TransferHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.fennevik.browser.history.manager.BookMarkManager
import com.fennevik.browser.history.manager.RecentPlayManager
import com.fennevik.browser.main.MainBottomController
import com.fennevik.browser.main.MainFragmentManager
import com.fennevik.browser.main.MainIncoViewModel
import com.fennevik.browser.main.MainViewModel
import com.fennevik.browser.utils.ClipboardHelper
import app.ui.binding.MainActivityBinding
import event.TabEvent
import event.UserInfoEvent
import app.common.ext.AppGlobals
import com.fs.browser.event.ExitIncognitoEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.popup.ExitConfirmPop
import app.preference.AppSettings
import app.preference.OkPreferences
import razerdp.basepopup.BasePopupWindow
import router.CommonRouter
import app.common.SnackBarUtil
import com.therouter.TheRouter
import app.vip.VipPrefs

/**
 * Also listens for clipboard changes so that copied text can be re-labelled with the package name;
 * the listener is added in onCreate and removed in onDestroy.
 */
open class MainActivity
    :
    BaseParseActivity<MainActivityBinding>(
        MainActivityBinding::inflate
    ),
    ClipboardManager.OnPrimaryClipChangedListener {

    // Registered in a field initializer because AndroidX requires registerForActivityResult before
    // the activity is started; the result of the battery-settings screen is ignored and the
    // exemption is only queried again.
    private var intentLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            trackIgnoreBattery()
        }

    // Null in incognito mode and when the binding is missing, so every use goes through a safe
    // call.
    var mainFragmentManager: MainFragmentManager? = null


    // Read lazily from the launching intent; a missing intent or extra counts as false.
    val isRestartApp: Boolean by lazy { intent?.getBooleanExtra("isRestartApp", false) ?: false }

    // Holds the popup only while it is shown; its dismiss listener sets it back to null.
    private var popupWindow: ExitConfirmPop? = null

    // Receives tab list changes and back presses; released and cleared in releaseResources.
    private var mainController: MainBottomController? = null

    // Chooses the view model and the setup path in onCreate, so it has to be set before onCreate
    // runs.
    private var isIncognito = false


    fun setMainController(controller: MainBottomController?) {
        mainController = controller
    }

    fun getMainController(): MainBottomController? = mainController

    fun setIncognito(incognito: Boolean) {
        isIncognito = incognito
    }

    fun isIncognitoEnabled(): Boolean {
        return isIncognito
    }

    // Set when a shared URL has been handled, so the next onResume or focus gain skips storing the
    // clipboard URL once and then clears the flag.
    var ignoreNextResume = false

    fun isAdEnabled(): Boolean = false


    fun handleImageShare(targetUrl: String, imgUrl: String) {
    }

    // Turns on EventBus registration in the base activity so the @Subscribe methods below receive
    // events.
    override fun isEventBusEnabled(): Boolean = true

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.M)
    fun trackIgnoreBattery(): Boolean {
        // Uses the top activity's PowerManager and returns false when that service is unavailable;
        // nothing here reads the returned value.
        val powerManager = ActivityUtils.getTopActivity().getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName()) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reset before super.onCreate so anything the base class does during creation already sees
        // the main screen as the top one.
        AppSettings.isIncognitoTop = false
        super.onCreate(savedInstanceState)

        // Lets onPrimaryClipChanged rewrite copied text for as long as this activity lives.
        ClipboardUtils.addChangedListener(this)

        // isIncognito is false here unless a subclass (IncognitoActivity) set it in its initializer.
        if (!isIncognito) {
            val mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
            mainViewModel.startLabelProvider = object : MainViewModel.StartLabelProvider {
                // Called by the view model to get its first tab; with isFromClick false, a URL in
                // the launch intent becomes a Label marked to be switched to at once.
                override fun getStartLabel() = buildLabelFromIntent(intent, false)

            }
            // Tab list updates go to the bottom controller, which stays null in incognito unless
            // setMainController provides one.
            mainViewModel.observeTabList(this) {
                mainController?.onChanged(it)
            }

            val mainBinding = binding
            if (mainBinding != null) {
                LogUtils.eTag("主页", "init mainBottomUI: isIncognito=$isIncognito")

                // Built before the controller because MainBottomController takes it as a
                // constructor argument.
                mainFragmentManager = MainFragmentManager(this, isIncognito, supportFragmentManager, mainBinding, mainViewModel)
                // mainFragmentManager was assigned on the line above, so the !! cannot fail here.
                mainController =
                    MainBottomController(this, isIncognito, mainFragmentManager!!, mainBinding, mainViewModel)
                // Runs after the controller exists, so restored fragments find their controller;
                // savedInstanceState may be null on a fresh start.
                mainFragmentManager?.restoreFragments(savedInstanceState)
            }
        } else {
            val mainViewModel = ViewModelProvider(this)[MainIncoViewModel::class.java]
            mainViewModel.startLabelProvider = object : MainIncoViewModel.StartLabelProvider {
                override fun getStartLabel() = buildLabelFromIntent(intent, false)

            }
            mainViewModel.observeTabList(this) {
                mainController?.onChanged(it)
            }
        }


        if (!isIncognito) {
            // Router setup and the rate prompt launch count only run for the normal screen.
            TheRouter.init(applicationContext)
            RatePopUtils.getInstance().onAppLaunch(this)
        }



        // 初始化键盘监听
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val isUrlBarShown = SnackBarUtil.instance.keyboardShown
            // With a zero height the keyboard counts as hidden. Otherwise it counts as shown if
            // SnackBarUtil reports it, or otherwise if the bottom UI has web history.
            val isKeyboardShown = if (height <= 0) {
                false
            } else if (!isUrlBarShown) {
                // When SnackBarUtil does not report the keyboard, a positive height counts as
                // shown only while the fragment manager is in search mode.
                mainFragmentManager?.isSearchMode() == true
            } else {
                true
            }
            // The computed state is forwarded on every keyboard height change, including a
            // transition to hidden.
            SnackBarUtil.instance.onKeyboardChanged(isKeyboardShown)
        }

        //先注册设备
        registerDevice()
        //获取应用配置
        initAppConfig()
        //获取社区活动配置
        initCommunityConfig()
        //初始化上传
        initUpload()
        //初始化vip
        initVip()
        // On a restart the cached product list is dropped.
        if (isRestartApp) {
            BusUtils.goodList = null
        }
    }

    fun registerDevice() {
        launchAndCollect({
            // The response is not used; only the request is made.
            OkRepository.registerDevice(DeviceInfoUtil.getDeviceInfo(this@MainActivity))
        }) {
        }
    }

    fun initAppConfig() {
        // The cached config is set first so AppGlobals has a value while the request is in flight.
        val lastConfig = OkPreferences.getAppConfig()
        AppGlobals.appConfig = lastConfig
        launchAndCollect({
            OkRepository.getAppConfig()
        }) {
            onSuccess {
                AppGlobals.appConfig = it
                OkPreferences.saveAppConfig(it)
                // Only a successful fetch updates SnifferConfig; failures leave the sniffer with
                // its previous settings.
                SnifferConfig.updateFromConfig(it)
            }
            // 请求失败时回退到本地缓存的配置
            onFailed { _, _ ->
                AppGlobals.appConfig = OkPreferences.getAppConfig()
            }
            // Errors fall back to the cache as well, so appConfig always ends up with the last
            // saved config.
            onError {
                AppGlobals.appConfig = OkPreferences.getAppConfig()
            }
            onComplete { }
        }
    }

    fun initCommunityConfig() {
        launchAndCollect({
            OkRepository.getCommunityActList()
        }) {
            onSuccess {
                OkPreferences.saveCommunityActDetail(it)
            }
            onFailed { _, _ -> }
            onError { }
            onComplete {
                // Reads from preferences rather than from the response, so when the request did
                // not save anything the detail stored by an earlier run is used.
                AppGlobals.communityActDetail = OkPreferences.getCommunityActDetail()
                AppGlobals.communityActDetail?.previewDiscordImg(this@MainActivity)
            }
        }
    }

    fun initVip() {
        // Billing is set up on every launch, whether or not a user is logged in.
        GoogleBillingManager.get().initialize(this, lifecycle)
        //没有登录的话不去检测VIP状态
        if (OkPreferences.isLogin()) {
            launchAndCollect({ OkRepository.postUserInfo() }) {
                onSuccess {
                    OkPreferences.saveUserInfo(it)
                    // Sticky so that subscribers registered later still receive the refreshed user
                    // info.
                    EventBus.getDefault().postSticky(UserInfoEvent())
                }
                onFailed { _, _ -> }
                onError { }
            }

            launchAndCollect({
                OkRepository.checkSubscribeHistory()
            }) {
                onSuccess { response ->
                    if (response != null) {
                        // onceVip is only written when the server returns a body; a null response
                        // keeps the stored value.
                        VipPrefs.onceVip = response.isSubscribed()
                    }
                }
            }
        }
        // The product list is requested even for logged-out users.
        BusUtils.getVipProductList(this)
    }

    private fun releaseResources() {
        // 释放控制器
        mainController?.release()
        mainController = null

        RatePopUtils.getInstance().destroy(this)
        // After unregistering, the launcher is nulled so a late battery request event is a no-op
        // through the safe call.
        intentLauncher?.unregister()
        intentLauncher = null
        // Pairs with the soft input listener registered in onCreate.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }


    // A click-originated intent first returns to the home page, then turns its URL into a TabEvent
    // instead of a start label.
    override fun handleIntent(intent: Intent, isFromClick: Boolean) {
        if (isFromClick) {
            mainFragmentManager?.switchHome(true)
            buildLabelFromIntent(intent, true)
        }
        val shareInfo = intent.getSerializableExtra("shareInfo") as? ShareInfo
        // A share is opened only when both its id and status are positive.
        if (shareInfo != null && shareInfo.id > 0 && shareInfo.status > 0) {
            val openFolderById = intent.getBooleanExtra("isFromPay", false)
            val payUserId = intent.getIntExtra("payUserId", 0)
            val payUserName = intent.getStringExtra("payUserName") ?: ""
            QuateLinSharingActivity.start(this, shareInfo, openFolderById, payUserId, payUserName)
        }

        // -99 marks a missing folder id; any other value, including 0, opens the cloud selector.
        val openFolderById = intent.getIntExtra("folderId", -99)
        if (openFolderById != -99) {
            CommonRouter.openCloudSelector(this, openFolderById) {}
        }


    }


    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            fitsSystemWindows(true)
            hideBar(BarHide.FLAG_SHOW_BAR) // 显示状态栏
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
            init()
        }
    }

    fun extractUrl(text: String): String {
        return try {
            val urlPattern = "[a-zA-z]+://[^\\s]*"
            RegexUtils.getMatches(urlPattern, text).takeIf { it.isNotEmpty() }?.get(0) ?: text
        } catch (e: Exception) {
            e.printStackTrace()
            text
        }
    }


    // Resolves the URL from the intent's data first, then the ShareUrl extra, then dataString,
    // then EXTRA_TEXT. With isFromClick true it posts a TabEvent and returns null; otherwise it
    // returns a new Label for the caller. Only when no URL is found can the rate popup be shown.
    private fun buildLabelFromIntent(intent: Intent?, isFromClick: Boolean): Label? {
        if (intent != null) {
            if (intent.data != null && intent.data.toString().isNotEmpty()) {
                if (isFromClick) {
                    val event = TabEvent().apply {
                        // Action 2 is the value tabEvent passes to mainController.onTabEvent.
                        action = 2
                        actionLabel = Label().apply {
                            this.url = intent.data.toString()
                            title = ""
                            // The current time is used as the position, so the newest tab gets the
                            // largest value.
                            position = System.currentTimeMillis()
                        }
                    }
                    tabEvent(event)
                    return null
                } else {
                    return Label().apply {
                        this.url = intent.data.toString()
                        title = ""
                        position = System.currentTimeMillis()
                        curPosition = true // 添加后立即切换
                    }
                }
            }

            // A non-empty ShareUrl extra wins over the data string and the EXTRA_TEXT extra.
            var url = intent.getStringExtra("ShareUrl")
            if (TextUtils.isEmpty(url)) {
                url = intent.dataString
                if (TextUtils.isEmpty(url)) {
                    val extras = intent.extras
                    if (extras != null) {
                        url = extras.getString(Intent.EXTRA_TEXT)
                    }
                }
            }

            if (!url.isNullOrEmpty()) {
                //清理剪切板
                ClipboardHelper.getInstance().clearClipboard()
                ignoreNextResume = true
                LogUtils.eTag("主页", "分享过来的内容：$url")
                val content = extractUrl(url)
                LogUtils.eTag("主页", "分享过来, 处理后的内容：$content")
                if (isFromClick) {
                    val event = TabEvent().apply {
                        action = 2
                        actionLabel = Label().apply {
                            this.url = content
                            title = ""
                            position = System.currentTimeMillis()
                        }
                    }
                    tabEvent(event)
                    return null
                } else {
                    return Label().apply {
                        this.url = content
                        title = ""
                        position = System.currentTimeMillis()
                        curPosition = true // 添加后立即切换
                    }
                }
            }
        }

        // Defaults to true when the extra or the intent is missing.
        val isShowRatePop = intent?.getBooleanExtra("isShowRatePop", true) ?: true
        LogUtils.eTag("主页", "handleIntent isShowRatePop=$isShowRatePop")

        // Shown only on the normal screen, on launch rather than a later intent, and when nothing
        // was shared.
        if (!isIncognito && !isFromClick && isShowRatePop) {
            RatePopUtils.getInstance().showRatePop(this)
        }

        return null
    }

    override fun onBackPressed() {
        try {
            // A null controller makes the comparison false, so nothing happens; when the
            // controller does not consume back, the task moves to the background and the activity
            // is kept.
            if (mainController?.handleBack() == false) {
                moveTaskToBack(false)
            }
        } catch (e: Throwable) {
            // Any failure in the custom handling falls back to the default back behaviour.
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the orientation is forwarded to the fragment manager.
        mainFragmentManager?.onScreenChanged(newConfig.orientation)
    }

    override fun onResume() {
        super.onResume()
        val clipboardUrl = ClipboardHelper.getInstance().getClipboardUrl()
        // A clipboard URL that equals the stored share URL has already been handled, so nothing
        // changes.
        if (clipboardUrl.isNotEmpty() && clipboardUrl == AppSettings.clipBoardShareUrl) {
            return
        }
        if (clipboardUrl.isNotEmpty()) {

            // The flag set by a handled share swallows one update and is then cleared.
            if (ignoreNextResume) {
                ignoreNextResume = false
                return
            }
            // Remembers the URL so the same clipboard content is not handled again.
            AppSettings.clipBoardShareUrl = clipboardUrl
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeats the onResume check on focus gain; whichever runs first consumes
        // ignoreNextResume.
        if (hasFocus) {
            val clipboardUrl = ClipboardHelper.getInstance().getClipboardUrl()
            if (clipboardUrl.isNotEmpty() && clipboardUrl == AppSettings.clipBoardShareUrl) {
                return
            }
            if (clipboardUrl.isNotEmpty()) {

                if (ignoreNextResume) {
                    ignoreNextResume = false
                    return
                }
                AppSettings.clipBoardShareUrl = clipboardUrl
            }
        }
    }

    override fun onPrimaryClipChanged() {
        try {
            // 获取标签
            val label = ClipboardUtils.getLabel()
            // 获取文本内容
            val text = ClipboardUtils.getText()
            // 标签不是包名时才处理，避免自己写入的内容再次处理
            if (packageName != label && text != null) {
                // 判断字符长度
                val bytes = text.toString().toByteArray()
                // Only text under 1048576 bytes, that is 1 MiB in its default encoding, is copied
                // again; a 2,000,000-byte text keeps its original label.
                if (bytes.size < 1048576) {
                    // 以包名作为标签重新写入文本
                    ClipboardUtils.copyText(packageName, text)
                }
            }
            // Logs the package name rather than the label that was read.
            LogUtils.eTag("主页", "label=$packageName, textLength=${text?.length}")

        } catch (ignored: Throwable) {

        }
    }

    fun placeholder() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabEvent(tabEvent: TabEvent) {
        // Incognito tab events are left to other handlers and ignored here.
        if (tabEvent.isIncognito) {
            return
        }
        when (tabEvent.action) {
            // Action 2 opens a tab through the controller, 4 loads the label's URL in the current
            // view; other actions are ignored.
            2 -> mainController?.onTabEvent(tabEvent)
            4 -> {
                mainController?.loadUrl(tabEvent.actionLabel?.url)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toRequestIgnoringBatteryOptimizations(requestOpEvent: RequestOpEvent) {
        if (requestOpEvent.isShow) {
            try {
                // Opens the system prompt for exempting this package from battery optimizations;
                // the launcher callback then re-checks the state.
                val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    .setData(Uri.parse("package:" + AppUtils.getAppPackageName()))
                intentLauncher?.launch(intent)
            } catch (e: Exception) {
                // Covers devices with no activity for this action and a launcher that was already
                // unregistered.
                e.printStackTrace()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored after super so the fragment manager's state sits next to the framework's; read
        // back by restoreFragments in onCreate.
        mainFragmentManager?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The clipboard listener and other resources are released before super.onDestroy.
        ClipboardUtils.removeChangedListener(this)
        releaseResources()
        super.onDestroy()
        LogUtils.eTag("onDestroy", "onDestroyMainActivity" )
        // 还有存活的Activity时不释放视频播放资源
        val activityList = ActivityUtils.getActivityList()
        if (!activityList.isNullOrEmpty()) {
            // While any listed activity is still alive, video resources are kept so playback
            // elsewhere continues.
            if (activityList.any { ActivityUtils.isActivityAlive(it) }) {
                return
            }
            // Both video players are released only when no other activity is alive or the list is
            // empty.
            FloatVideoHelper.release()
            GSYVideoManager.releaseAllVideos()
        } else {
            FloatVideoHelper.release()
            GSYVideoManager.releaseAllVideos()
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForeBackgroundEvent(foreBackgroundEvent: BooleanHolder) {
        // True means the app came to the foreground; history, recent plays and bookmarks are then
        // synced.
        if (foreBackgroundEvent.value) {
            WebHistoryManager.syncHistoryIfDue()
            RecentPlayManager.syncOnHotStart()
            BookMarkManager.onHotStartSync()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetStatusChanged(event: NetStatusChangedEvent) {
        if (event.connected) {
            // A reconnect refetches both configs, each of which falls back to the cache as before.
            initAppConfig()
            initCommunityConfig()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        // Posted sticky so screens shown later also reload the now logged-out user info.
        EventBus.getDefault().postSticky(UserInfoEvent())
        OKUploadRepository.release()
        // Upload is released and backup re-initialised so no state from the previous account stays
        // around.
        OkBackupRepository.init()
        TransferHelper.clearFinishedTasks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        launchAndCollect({
            // Unlike initAppConfig, this refresh neither updates SnifferConfig nor falls back to
            // the cache on failure.
            OkRepository.getAppConfig()
        }) {
            onSuccess {
                AppGlobals.appConfig = it
                OkPreferences.saveAppConfig(it)
            }
            onFailed { _, _ -> }
            onError { }
        }

        // The callback's result is ignored, so upload is initialised whether or not the user
        // config request succeeded.
        getUserConfig {
            lifecycleScope.launch {
                OKUploadRepository.init(BaseApplication.instance)
            }
        }

        launchAndCollect({
            OkRepository.checkSubscribeHistory()
        }) {
            onSuccess { response ->
                if (response != null) {
                    VipPrefs.onceVip = response.isSubscribed()
                }
            }
        }
    }

    fun initUpload() {
        // Upload is only set up for a logged-in user; getUserConfig checks the same condition
        // again.
        if (OkPreferences.isLogin()) {
            getUserConfig {
                lifecycleScope.launch {
                    OKUploadRepository.init(BaseApplication.instance)
                }
            }
        }
    }

    // When the user is not logged in it returns without calling the callback; otherwise the
    // callback gets true after success and false after a failure or an error.
    fun getUserConfig(callback: ((Boolean) -> Unit)? = null) {
        if (!OkPreferences.isLogin()) {
            return
        }
        launchAndCollect({
            OkRepository.getUserConfig()
        }) {
            onSuccess { dto ->
                AppGlobals.userConfig = dto
                // Credentials are stored only when non-blank; the stored value is then decrypted
                // to read policy_id.
                if (!dto?.credentials.isNullOrBlank()) {
                    OkPreferences.credentials = dto?.credentials
                    // 解密凭证并取出其中的 policy_id
                    val decrypted = AesUtil.decrypt(OkPreferences.credentials ?: "", "YOUR_CREDENTIALS_KEY")
                    if (decrypted != null) {
                        // A non-JSON payload or a non-numeric policy_id is swallowed here, leaving
                        // the stored policyId unchanged.
                        runCatching {
                            val policyId = JSONObject(decrypted).optString("policy_id", null)
                            OkPreferences.policyId = policyId.toInt()
                        }
                    }
                }
                callback?.invoke(true)
            }
            onFailed { _, _ ->
                callback?.invoke(false)
            }
            onError {
                callback?.invoke(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitIncognito(event: ExitIncognitoEvent) {
        // Leaving incognito removes the white cover added by addWhiteView.
        removeWhiteView()
    }

    /**
     * 在根布局最上层添加一个纯白色的View
     */
    fun addWhiteView() {
        // Without a binding there is nothing to cover.
        val rootView: ViewGroup = binding?.root ?: return
        // Only the topmost child is checked, so calling this twice adds just one white view.
        if (rootView.getChildAt(rootView.childCount - 1).tag != "whiteView") {
            LogUtils.eTag("主页", "addWhiteView")
            val whiteView = View(this).apply {
                tag = "whiteView"
                setBackgroundColor(this@MainActivity.getColor(R.color.white))
            }
            // Added as the last child, the view is drawn above all other content.
            rootView.addView(whiteView)
        }
    }

    /**
     * 移除最上层的纯白色View
     */
    fun removeWhiteView() {
        val rootView: ViewGroup = binding?.root ?: return
        val lastView = rootView.getChildAt(rootView.childCount - 1)
        // Removes the view only when it is still on top; a white view lying under other children
        // stays.
        if (lastView.tag == "whiteView") {
            LogUtils.eTag("主页", "removeWhiteView")
            rootView.removeView(lastView)
        }
    }

    fun showRatePopup() {
        // The popup is built once and reused until it is dismissed.
        if (popupWindow == null) {
            popupWindow = ExitConfirmPop(this, object : ExitConfirmPop.ClearDataListener {
                override fun onConfirm() {
                    // Confirm opens the clear-data settings, while cancel clears data and exits
                    // the app.
                    CommonRouter.openClearDataSetting(this@MainActivity)
                }

                override fun onCancel() {
                    clearDataAndExit()
                }
            })
        }
        popupWindow?.setKeyboardAdaptive(true)
            ?.setKeyboardGravity(Gravity.CENTER)
            ?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Dropping the reference makes the next call build a fresh popup with its
                    // listener.
                    popupWindow = null
                }
            })
            ?.showPopupWindow()
    }

    @SuppressLint("WrongConstant")
    fun clearDataAndExit() {
        // Runs the exit only once ClearDataUtil calls back.
        ClearDataUtil.checkClearData {
            val activityManager =
                applicationContext.getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            val tasks = activityManager?.appTasks
            if (tasks != null) {
                for (task in tasks) {
                    // Every task of the app is finished and removed from recents, which also ends
                    // this activity.
                    task.finishAndRemoveTask()
                }
            } else {
                // Without an ActivityManager the app is closed through AppUtils.exitApp instead.
                AppUtils.exitApp()
            }
        }
    }
}
