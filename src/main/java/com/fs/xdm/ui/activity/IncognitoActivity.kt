/*
 * Runs a private-browsing screen on top of the shared main-activity behaviour, wiring it to a
 * bound browser service, an ad blocker and a close broadcast. Startup is split: a toast after 300
 * ms, then one idle-time pass in initIncognitoServices that clears cookies, starts the ad blocker,
 * posts a notification, binds the service and registers the binder callback and receiver. Download
 * requests from EventBus go through the same gate chain: network present, then the Wi-Fi-only
 * rule, then a one-time battery prompt, before the service is asked to download. onDestroy undoes
 * the startup pass and, after a close broadcast seen in the foreground, shows an exit toast and
 * clears cookies.
 */
package com.fs.xdm.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.preference.SystemPreference
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.IBatteryOptimizationsUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.Utils
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.browser.IBrowserCallback
import com.fs.browser.constants.AdConfig
import com.fs.browser.event.DeleteAllTabEvent
import com.fs.browser.event.ForeBackgroundEvent
import com.fs.browser.incognito.IncognitoNotifyUtils
import com.fs.browser.preference.UserPreferences
import com.fs.browser.service.BrowserServiceManager
import com.fs.controler.bean.WebDownloadRes
import com.fs.controler.event.DownEvent
import com.fs.controler.event.DownMediaEvent
import com.fs.controler.event.DownloadEvent
import com.fs.controler.event.TabEvent
import com.fs.net.networkManager.NetWorkMonitorManager
import com.fs.net.networkManager.NetWorkState
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.R
import com.fs.xdm.utils.DataConversion
import com.fs.xdm.utils.MainSnackBarUtils

import jp.syvozo.yuzubrowser.adblock.AdBlocker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inherits all main-browser behaviour and differs by setting the inherited incognito flag at
 * construction and by the overrides below.
 */
class IncognitoActivity: MainActivity() {

    /**
     * Set only by the close-tab receiver; when true, onDestroy shows the exit toast and wipes
     * cookies a second time.
     */
    var isShowExitToast = false
    private var settingsLauncher : ActivityResultLauncher<Intent>? = null
    /**
     * Starts true, so a close broadcast that arrives before any ForeBackgroundEvent is treated as
     * happening in the foreground.
     */
    var isforeBackground: Boolean = true

    var mNoNetWorkDialog: CusDialog?= null
    var mNetWorkDialog: CusDialog?= null
    var batteryDialog: CusDialog?= null
    /**
     * Guards unregisterReceiver, which throws if the receiver was never registered.
     */
    private var receiverRegistered = false

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launcher is created during construction rather than when the battery dialog is confirmed.
     */
    init {
        incognito = true

        //电池优化
        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleBatteryOptimizationResult(result)
        }
    }

    companion object {

        /**
         * With a null uri the intent carries no data, and extras are merged only when given.
         */
        fun start(activity: Activity, uri: Uri? = null, extras: Bundle? = null) {
            LogUtils.eTag("Incognito", "start IncognitoActivity")
            val intent = Intent(activity, IncognitoActivity::class.java).apply {
                // Brings an already running instance to the front instead of stacking a second
                // incognito screen.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                data = uri
                extras?.let { putExtras(it) }
            }
            activity.startActivity(intent)
            // Slides the new screen in from the right and uses no exit animation for the caller.
            activity.overridePendingTransition(R.anim.slide_in_right, 0)
        }
    }

    /**
     * Binder stub handed to the browser service; its methods run on a binder thread, which is why
     * UI work is posted with runOnUiThread.
     */
    private val browserCallback = object : IBrowserCallback.Stub() {
        // Message codes as the branches act on them: 1 wipes all WebView cookies, 2 refreshes the
        // site block list, 3 updates all ad-block data, 4 posts DeleteAllTabEvent(false); any
        // other value does nothing.
        override fun sendMsgToIncognito(msg: Int) {
            LogUtils.eTag("Incognito", "sendMsgToIncognito: msg=$msg" )
            when (msg) {
                1 -> {
                    CookieManager.getInstance().removeAllCookies(null)
                }

                2 -> {
                    AdBlocker.getInstance().updateSiteBlockList()
                }

                3 -> {
                    AdBlocker.getInstance().updateAll{}
                }

                4 -> {
                    EventBus.getDefault().post(DeleteAllTabEvent(false))
                }
            }
        }

        override fun tabEvent(action: Int, label: Label?, isBackground: Boolean) {
            LogUtils.eTag("Incognito", "action:$action, isBackground:$isBackground, label:$label")
            // Only action 2 is turned into a new web tab, with the label and background flag
            // copied into a TabEvent; every other action is just logged.
            if (action == 2) {
                runOnUiThread {
                    mainBottomUI?.addWebTab(TabEvent().apply { this.action = action; this.actionLabel = label; this.background = isBackground})
                }
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        //延后执行耗时操作
        val handler = Handler()
        // Delays the toast so it appears after the first frame rather than during inflation.
        handler.postDelayed({
            showTurnOnPrivateBrowsingToast(this)
        }, 300)

        // Returning false removes the idle handler after its first run, so the services start
        // once; the isDestroyed check skips them if the screen was closed before the queue went
        // idle.
        Looper.myQueue().addIdleHandler {
            if (!isDestroyed) initIncognitoServices(this)
            false
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun downLoadEvent(download: DownloadEvent) {

        //检查网络状态
        if (!checkNetworkAvailable()) return

        //检查是否为WIFI下载
        checkWifiDownload {
            // checkWifiDownload only ever calls back with true, and stays silent when its dialog
            // is not confirmed, so no download starts then.
            if (it) {
                //检查电池优化
                checkBatteryOptimizations()
                // The battery prompt is only shown, not awaited, so the download below starts at
                // once. Media events are first converted to the common download resource, and both
                // paths share the same start and progress handlers.
                when (download) {
                    is DownMediaEvent -> {
                        BrowserServiceManager.getInstance().download(
                            DataConversion.change2DownloadRes(download.mediaBeanImp),
                            { itemJson, itemsJson ->
                                startDownload(itemJson, itemsJson)
                            }
                        ) { token, percent ->
                            LogUtils.eTag("incognito", "DownMediaEvent：percent:$percent")
                            MainSnackBarUtils.setProgressBarProgress(token, percent)
                        }
                    }

                    is DownEvent -> {
                        BrowserServiceManager.getInstance().download(download.downloadRes,
                            { itemJson, itemsJson ->
                                startDownload(itemJson, itemsJson)
                            }
                        ) { token, percent ->
                            LogUtils.eTag("incognito", "DownEvent：percent:$percent")
                            MainSnackBarUtils.setProgressBarProgress(token, percent)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun foreBackgroundEvent(foreBackgroundEvent: ForeBackgroundEvent) {
        // Keeps the latest foreground state for the close receiver, which decides on the exit
        // toast from it.
        isforeBackground = foreBackgroundEvent.isForeground()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cookies are wiped here in addition to the startup wipe, but only when a foreground close
        // broadcast ended the screen.
        if (isShowExitToast) {
            showToast(getString(R.string.turn_off_private_browsing))
            CookieManager.getInstance().removeAllCookies(null)
        }

        IncognitoNotifyUtils.cancelIncognitoNotify(this)
        BrowserServiceManager.getInstance().unbindService()
        BrowserServiceManager.getInstance().unregisterBrowserCallback(browserCallback)
        // The receiver is registered in initIncognitoServices, which runs from the idle handler,
        // so it is unregistered only if that registration happened.
        if (receiverRegistered) {
            unregisterReceiver(closeIncognitoTabReceiver)
            receiverRegistered = false
        }
        mNoNetWorkDialog?.dismiss()
        mNoNetWorkDialog = null
        mNetWorkDialog?.dismiss()
        mNetWorkDialog = null
        batteryDialog?.dismiss()
        batteryDialog = null
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside post, so the
     * dialogs below never open in the poster's call stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun webDownloadResult(parseRes: WebDownloadRes) {

        //检查网络状态
        if (!checkNetworkAvailable()) return

        LogUtils.eTag("incognito", "webDownloadResult:Start")
        //检查是否为WIFI下载
        checkWifiDownload {
            if (it) {
                //检查电池优化
                checkBatteryOptimizations()

                // Same gates and callbacks as downLoadEvent, with the parsed web result passed
                // straight to the service.
                BrowserServiceManager.getInstance().webDownload(parseRes,
                    { itemJson, itemsJson ->
                        startDownload(itemJson, itemsJson)
                    }
                ) { token, percent ->
                    LogUtils.eTag("incognito", "WebDownloadRes：percent:$percent")
                    MainSnackBarUtils.setProgressBarProgress(token, percent)
                }
            }
        }
    }

    private fun showTurnOnPrivateBrowsingToast(activity: IncognitoActivity) {
        activity.showToast(activity.getString(R.string.turn_on_private_browsing))
    }

    /**
     * Called once from the idle handler; cookies are cleared before the service is bound so the
     * session starts with none.
     */
    private fun initIncognitoServices(activity: IncognitoActivity): Boolean {
        CookieManager.getInstance().removeAllCookies(null)

        AdBlocker.getInstance().init(activity, AdConfig.getInitFilters(activity))

        IncognitoNotifyUtils.sendIncognitoNotify(activity)

        BrowserServiceManager.getInstance().bindService()

        BrowserServiceManager.getInstance().registerBrowserCallback(browserCallback)

        val filter = IntentFilter()
        filter.addAction("com.fs.browser.CLOSE_INCOGNITO")
        // RECEIVER_NOT_EXPORTED limits the close action to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(
            activity,
            closeIncognitoTabReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        receiverRegistered = true

        return false
    }

    /**
     * Handles the close broadcast by clearing every stored incognito label and then finishing the
     * activity.
     */
    private val closeIncognitoTabReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.eTag("Incognito", "CloseIncognitoTabReceiver onReceive -- 关闭无痕标签")
            BaseApplication.applicationScope.launch {
                // The count is read before deleteALL so the analytics event gets how many tabs
                // were closed, e.g. 3 open tabs give tabClose(3).
                val count = XDMDataBase.incognitoLabelDao().count()
                XDMDataBase.incognitoLabelDao().deleteALL()
                EventPointUtil.tabClose(count)
                withContext(Dispatchers.Main) {
                    // Back on the main thread the foreground state is copied in, so a close while
                    // the app is in the background ends the screen without the exit toast or the
                    // second cookie wipe.
                    isShowExitToast = isforeBackground
                    finish()
                }
            }
        }
    }

    /**
     * The returned result is not read; success is decided by asking the system again whether
     * optimizations are ignored.
     */
    private fun handleBatteryOptimizationResult(result: ActivityResult) {
        if (IBatteryOptimizationsUtils.isIgnoringBatteryOptimizations()) {
            //成功
            EventPointUtil.allowBackgroundDownload()
        }
    }

    fun checkBatteryOptimizations() {
        // The preference is set right after the first showing, whatever the user picks, so the
        // prompt appears at most once per install.
        if (!IBatteryOptimizationsUtils.isIgnoringBatteryOptimizations() && !SystemPreference.batteryOptimizationPop) {
            batteryDialog = showNoTitleCusAlertDialog(
                ActivityUtils.getTopActivity(),
                getString(R.string.battery_optimization),
                okBtnTip = getString(R.string.battery_ok),
            ) {
                // Choice 1 opens the system request for this package; a failed launch is only
                // printed and the dialog still closes.
                if (it == 1) {
                    try {
                        val intent =
                            Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").setData(
                                Uri.parse("package:${AppUtils.getAppPackageName()}")
                            )
                        settingsLauncher?.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    batteryDialog?.dismiss()
                }
            }
            SystemPreference.batteryOptimizationPop = true
        }
    }

    /**
     * itemJson describes the task to show, itemsJson the whole batch, both decoded into
     * XdmDownLoadBean before the snackbar starts tracking them.
     */
    private fun startDownload(itemJson: String, itemsJson: String) {
        val xdmDownLoadBean = GsonUtils.fromJson(itemJson, XdmDownLoadBean::class.java)
        val xdmDownLoadBeanList =
            GsonUtils.fromJson(itemsJson, Array<XdmDownLoadBean>::class.java).toList()
        MainSnackBarUtils.startDownLoad(
            context = this,
            downloadState = xdmDownLoadBean.downloadState,
            fileName = xdmDownLoadBean.fileName,
            downloadTaskId = xdmDownLoadBean.taskId,
            canDownload = true,
            isAddTaskCallback = true,
            xdmDownLoadBean = xdmDownLoadBean,
            xdmDownLoadBeanList = xdmDownLoadBeanList
        )
    }

    fun checkNetworkAvailable(): Boolean {
        //网络监听
        return if (NetWorkMonitorManager
                .getInstance().netWorkState.name == NetWorkState.NONE.name
        ) {
            // The dialog is shown on whatever activity is on top, which may not be this one.
            mNoNetWorkDialog = showNoTitleCusAlertDialog(
                ActivityUtils.getTopActivity(),
                getString(R.string.no_internet),
                okBtnTip = getString(R.string.battery_ok)
            )
            false
        } else {
            true
        }
    }

    /**
     * With the Wi-Fi-only setting on and no Wi-Fi, routine waits on the dialog.
     */
    fun checkWifiDownload(routine: ((Boolean) -> Unit)) {
        if (UserPreferences.getOnlyWifiDownload()) {
            if (NetWorkMonitorManager
                    .getInstance().netWorkState.name == NetWorkState.WIFI.name
            ) {
                LogUtils.eTag("DownloadManager", "WIFI")
                routine.invoke(true)
            } else {
                //非WIFI状态下
                mNetWorkDialog = showNoTitleCusAlertDialog(
                    ActivityUtils.getTopActivity(),
                    getString(R.string.network_tip),
                    okBtnTip = getString(R.string.battery_ok)
                ) {
                    // Confirming turns the Wi-Fi-only setting off for good before the download
                    // goes on, so later downloads skip this dialog.
                    if (it == 1) {
                        UserPreferences.setOnlyWifiDownload(false)
                        routine.invoke(true)
                    }
                }
            }
        } else {
            // With the setting off, the download proceeds on any network.
            routine.invoke(true)
        }
    }

    /**
     * Inflates a custom toast view from the application context and fills its hint text with msg.
     */
    private fun showToast(msg: String) {
        val inflater = Utils.getApp().getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(onebrowser.downloader.player.R.layout.toast_msg_custom_view, null)

        layout.findViewById<TextView>(onebrowser.downloader.player.R.id.toast_hint).text = msg
        val toast = Toast(this)
        toast.view = layout
        // Anchors the toast bottom-centre, lifted 110 dp converted to pixels for the screen
        // density.
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(110f))
        toast.show()
    }

}
