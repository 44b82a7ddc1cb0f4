/*
 * Sets up shared libraries at startup and tracks whether any activity of the app is started. When
 * the app moves to or from the foreground, it flips AppGlobals.autoRenew and posts a BooleanHolder
 * on EventBus. onCreate fills the companion fields, then runs initUtils and registers the
 * lifecycle callbacks, so both fields are set before any activity callback runs. The callbacks
 * share activityCount and isChangingConfigurations so that recreating an activity is not treated
 * as leaving the foreground. getProcessName feeds isMainProcess, which decides whether WebView
 * gets a per-process data directory suffix.
 */
package com.quatelin.libbase.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.webkit.WebView
import app.common.ext.AppGlobals
import app.net.events.BooleanHolder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import app.config.BuildConfig
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus

/**
 * 应用基类：提供前后台切换跟踪、主进程判断及基础组件初始化。
 */

open class BaseApplication : Application() {

    /**
     * Both fields are lateinit and first assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        // 应用生命周期内共用的协程作用域
        lateinit var applicationScope: CoroutineScope
        // 全局持有的应用实例引用
        lateinit var instance: BaseApplication
    }

    /**
     * 应用就绪状态标记
     */
    var appReady: Boolean = true

    /**
     * 获取当前进程名，用于区分主进程与多进程场景下的初始化逻辑
     */
    @SuppressLint("WrongConstant")
    @JvmName("getCurrentProcessName") // Application.getProcessName() is a static of the same JVM signature
    fun getProcessName(): String? {
        // Returns null when the service is missing or the process list is null or empty. It
        // returns an empty string when no entry matches this pid with a non-null name. In both
        // cases isMainProcess yields false.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val processes = am.runningAppProcesses
        if (processes.isNullOrEmpty()) return null

        val myPid = Process.myPid()
        for (process in processes) {
            if (process != null && process.pid == myPid) {
                val name: String? = process.processName
                if (name != null) {
                    return name
                }
            }
        }
        return ""
    }

    private var activityCount: Int = 0

    private var isChangingConfigurations: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // 初始化高性能 KV 存储
        MMKV.initialize(this)
        // 初始化应用级协程作用域并保存全局实例
        applicationScope = CoroutineScope(SupervisorJob())
        instance = this
        initUtils()
        registerLifecycleCallbacks()
    }

    /**
     * 初始化基础工具类
     */
    fun initUtils() {
        Utils.init(this)
        setWebViewDataDirectorySuffix()
        LogUtils.getConfig().setLogSwitch(BuildConfig.DEBUG)
    }

    /**
     * 注册 App 生命周期回调：
     * - 前台(第一个 Activity 开始)：更新全局状态并通过 EventBus 广播
     * - 后台(所有 Activity 停止)：更新全局状态并通过 EventBus 广播
     */
    fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // Foreground is signalled only when the first activity starts and the previous
                // stop was not a configuration change. Example: rotating the only activity stops
                // it (count 1 to 0, flag true, no event), then starts the new one (count 0 but
                // flag true, no event). After that the count is 1 and the flag is cleared.
                if (activityCount == 0 && !isChangingConfigurations) {
                    AppGlobals.autoRenew = true
                    EventBus.getDefault().post(BooleanHolder(true))
                    onAppVisibilityChanged(true)
                }
                activityCount += 1
                isChangingConfigurations = false

            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                activityCount -= 1
                // The flag is taken from the stopping activity before the zero check, so a stop
                // caused by recreation suppresses the background event.
                isChangingConfigurations = activity.isChangingConfigurations
                if (activityCount == 0 && !isChangingConfigurations) {
                    AppGlobals.autoRenew = false
                    EventBus.getDefault().post(BooleanHolder(false))
                    onAppVisibilityChanged(false)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 子类可重写，用于执行应用前后台切换的特定逻辑
     */
    open fun onAppVisibilityChanged(isVisible: Boolean) {}

    /**
     * 当前是否运行在主进程，兼容单/多进程部署
     */
    fun isMainProcess(): Boolean {
        return packageName == getProcessName()
    }

    /**
     * WebView 在 Android 9+ 需要在多进程场景下设置唯一的目录后缀，
     * 防止与主进程的用户数据目录冲突导致崩溃。
     */
    fun setWebViewDataDirectorySuffix() {
        // Any Throwable is swallowed, so a failure here never keeps initUtils from reaching the
        // log switch setup.
        try {
            // Only non-main processes on API 28 or later get a suffix. When the name is null or
            // empty, the first 8 characters of a random UUID are used, so that directory differs
            // on every launch.
            if (!isMainProcess() && Build.VERSION.SDK_INT >= 28) {
                val processName = this.getProcessName()
                if (processName.isNullOrEmpty()) {
                    WebView.setDataDirectorySuffix(UUID.randomUUID().toString().substring(0, 8))
                } else {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
            // Remote debugging is turned off in every process, main or not.
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (_: Throwable) {

        }
    }

    /**
     * 内存紧张时释放 Glide 缓存
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).onTrimMemory(level)
    }
}
