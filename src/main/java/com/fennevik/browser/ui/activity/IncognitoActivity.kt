/*
 * Runs the incognito variant of the browser's main screen. The initializer marks the screen
 * incognito. The first idle moment then clears cookies, sets up ad blocking, shows the incognito
 * notification, binds the browser service and registers a close-broadcast receiver, and onDestroy
 * undoes these steps. onResume and onPause switch AppSettings.isIncognitoTop on and off, and
 * handleDownloadTask reads that flag. A close broadcast wipes the incognito label table, records
 * in privateMode whether the screen was in the foreground, and finishes the activity. onDestroy
 * reads privateMode to decide on its toast and a second cookie wipe.
 */
package com.fennevik.browser.ui.activity

import app.adfilter.AdConfig
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.bean.DiyAdBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.XDMDataBase
import com.fs.room.entry.XdmDownLoadBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libresource.R
import com.fennevik.browser.utils.DownloadTaskHelper
import com.fennevik.browser.utils.MediaIntentHelper
import app.common.ext.AppGlobals
import app.mode.showConfirmDialog
import app.net.events.BooleanHolder
import app.incognito.IncognitoNotifier
import browser.service.BrowserServiceManager
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.BatteryOptimizationChecker
import app.preference.AppSettings

@Suppress("unused")
class IncognitoActivity : MainActivity() {
    /**
     * Set only by the close receiver, copied from inForeground, so leaving the screen any other
     * way keeps it false and skips the toast and cookie wipe in onDestroy.
     */
    var privateMode = false
    /**
     * Held so onDestroy can dismiss them; of the three, only secondaryDialog is assigned in this
     * class.
     */
    var primaryDialog: CusDialog? = null
    var secondaryDialog: CusDialog? = null
    var tipDialog: CusDialog? = null
    /**
     * Registered in the initializer because registerForActivityResult must be called before the
     * activity reaches STARTED. The callback only re-runs the battery check and ignores its
     * result.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    private var receiverRegistered = false

    init {
        // Called in the initializer, so it runs before the superclass onCreate.
        setIncognito(true)
        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { BatteryOptimizationChecker.instance.isIgnoringBatteryOptimizations() }
    }

    /**
     * Stays true until the first BooleanHolder event arrives, so a close broadcast received before
     * any event counts as foreground.
     */
    var inForeground = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun foreBackgroundEvent(foreBackgroundEvent: BooleanHolder) {
        inForeground = foreBackgroundEvent.value
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag", "WrongConstant")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // 主线程空闲时执行一次初始化
        Looper.myQueue().addIdleHandler {
            // Runs at the first idle moment after onCreate, so clearing cookies, ad-block setup,
            // tab attach and receiver registration stay off the first frame. Returning false
            // removes the handler, so this runs once per activity instance; a screen destroyed
            // before that moment skips it.
            if (isDestroyed) return@addIdleHandler false
            // The null callback means the wipe is started without waiting for it to finish.
            CookieManager.getInstance().removeAllCookies(null)
            AdBlocker.getInstance().init(this, AdConfig.enableFilters(this));
            IncognitoNotifier.showIncognitoNotify(this)
            BrowserServiceManager.getOrCreate().bindService()
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            ContextCompat.registerReceiver(this,
                closeIncognitoTabReceiver, IntentFilter().apply {
                    addAction("com.fs.browser.CLOSE_INCOGNITO")
                }, ContextCompat.RECEIVER_NOT_EXPORTED
            )
            receiverRegistered = true
            false // 执行一次即移除
        }

        // The ad bean is parsed from the stored JSON only once per process, when the global is
        // still empty.
        if (AppGlobals.diyAdBean == null) {
            AppGlobals.diyAdBean =
                GsonUtils.fromJson(AppSettings.adDiyBeanJson, DiyAdBean::class.java)
        }

        // ---------- ① 音视频类型直接走 MediaIntentHelper，不弹 Toast ----------
        val type = intent.getStringExtra("myType")

        // A null type fails both checks, as does the default "" from start, and falls to the toast
        // branch; a type such as "video/mp4" goes to MediaIntentHelper instead.
        if (type?.startsWith("video") == true || type?.startsWith("audio") == true) {
            MediaIntentHelper.requestPermissionIfMedia(
                intent.getStringExtra("myType"),
                intent,
                this
            )
        } else {
            // 2) 延迟 300ms 再弹 Toast
            lifecycleScope.launch(Dispatchers.IO) {
                // The coroutine runs in lifecycleScope, so destroying the screen within these 300
                // ms cancels the toast. It switches to Main because a Toast must be shown from the
                // main thread.
                delay(300)
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.turn_on_private_browsing))
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // True only when a close broadcast arrived while the app was in the foreground.
        if (privateMode) {
            showToast(getString(R.string.turn_off_private_browsing))
            CookieManager.getInstance().removeAllCookies(null)
        }
        IncognitoNotifier.cancelIncognitoNotify(this)
        BrowserServiceManager.getOrCreate().unbindService()
        // Unregistered only if the idle handler already ran; if the activity is destroyed before
        // the main thread was ever idle, the receiver was never registered.
        if (receiverRegistered) {
            unregisterReceiver(closeIncognitoTabReceiver)
            receiverRegistered = false
        }
        // Dialogs are dismissed and cleared so that none of them keeps a reference to the
        // destroyed window.
        tipDialog?.dismiss()
        tipDialog = null
        primaryDialog?.dismiss()
        primaryDialog = null
        secondaryDialog?.dismiss()
        secondaryDialog = null

    }

    fun handleDownloadTask(videoInfo: String, videoBean4GeckoArray: String) {
        // The flag is true only between onResume and onPause, so downloads are ignored while the
        // screen is not in front.
        if (!AppSettings.isIncognitoTop) {
            return
        }
        // One JSON string holds the single task and the other holds the batch array; both are
        // parsed with Gson before the helper is called.
        val downloadBean = GsonUtils.fromJson(videoInfo, XdmDownLoadBean::class.java)
        val downloadBean4GeckoArray =
            GsonUtils.fromJson(videoBean4GeckoArray, Array<XdmDownLoadBean>::class.java)

        // resume is true only when the soft keyboard is hidden and the controller reports its
        // bottom bar as shown; a null controller makes it false.
        DownloadTaskHelper.startDownload(
            activity = this,
            taskType = downloadBean.downloadState,
            fileName = downloadBean.fileName,
            size = downloadBean.taskId,
            resume = !KeyboardUtils.isSoftInputVisible(this) && getMainController()?.isBottomHidden() == false,
            startNow = true,
            objData = downloadBean,
            batchData = downloadBean4GeckoArray.toList()
        )

    }

    override fun onPause() {
        super.onPause()
        // Cleared here so that handleDownloadTask stops accepting tasks as soon as the screen
        // loses focus.
        AppSettings.isIncognitoTop = false
        LogUtils.eTag("Incognito", "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppSettings.isIncognitoTop = true
        LogUtils.eTag("Incognito", "onResume")
    }

    @SuppressLint("WrongConstant")
    private fun showToast(string: String) {
        // 加载自定义的布局视图
        val inflater =
            Utils.getApp().getSystemService("layout_inflater") as LayoutInflater
        // 这里使用 LayoutInflater 获取的是一个 View 对象
        val customToastView: View =
            inflater.inflate(com.quatelin.libbase.R.layout.toast_msg_custom_view, null)
        // 进行其他操作，如设置 Toast 文本
        val toastText: TextView = customToastView.findViewById(com.quatelin.libbase.R.id.toast_hint)
        toastText.text = string

        // 创建 Toast 对象并设置自定义的布局视图
        val toast: Toast = Toast(this)
        toast.view = customToastView
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(110f))
        toast.show()
    }

    fun setResultCallback(networksCallback: (Boolean) -> Unit) {

    }

    /**
     * The database work runs in the application-wide scope, so the label deletion is not cancelled
     * along with this activity. finish runs on Main afterwards, once deleteAll has completed.
     */
    private val closeIncognitoTabReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.eTag("Incognito", "CloseIncognitoTabReceiver onReceive -- 关闭无痕标签")
            BaseApplication.applicationScope.launch {
                XDMDataBase.incognitoLabelDao().getCount()
                XDMDataBase.incognitoLabelDao().deleteAll()
                withContext(Dispatchers.Main) {
                    privateMode = inForeground
                    finish()
                }
            }

        }
    }


    /**
     * The prompt appears at most once per install. It is skipped when the app already ignores
     * battery optimizations, and batteryOptimizationPop is set right after showing, whatever the
     * user chooses.
     */
    fun showBatteryOptimizationDialog() {
        if (!BatteryOptimizationChecker.instance.isIgnoringBatteryOptimizations()) {
            if (!AppSettings.batteryOptimizationPop) {
                secondaryDialog = showConfirmDialog(
                    ActivityUtils.getTopActivity(),
                    content = getString(R.string.battery_optimization),
                    submitText = getString(R.string.battery_ok),
                    cancelable = true,
                    dismiss = true,
                ) {
                    // Only the value 1 from the dialog callback opens the system request screen
                    // for this package. An exception, such as no activity handling the action, is
                    // caught, and the dialog is still dismissed.
                    if (it == 1) {
                        try {
                            val intent = Intent(
                                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                            )
                                .setData("package:${AppUtils.getAppPackageName()}".toUri())
                            settingsLauncher?.launch(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        secondaryDialog?.dismiss()
                    }
                }
                AppSettings.batteryOptimizationPop = true
            }
        }
    }

    companion object {

        /**
         * With REORDER_TO_FRONT, an existing instance in the task is brought forward and gets the
         * intent through onNewIntent, so the myType branch in onCreate runs only for a new
         * instance. Null extras become an empty bundle.
         */
        fun start(activity: Activity, uri: Uri? = null, extras: Bundle? = null, type: String? = "") {
            LogUtils.eTag("Incognito", "start IncognitoActivity")
            val intent = Intent(activity, IncognitoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.data = uri
            intent.putExtras(extras ?: Bundle())
            intent.putExtra("myType", type)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, 0)

        }
    }

}
