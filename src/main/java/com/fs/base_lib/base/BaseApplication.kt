/*
 * Sets up the process. It turns on router debugging and MultiDex while the base context is being
 * attached. In onCreate it stores the instance in static fields, creates an application-wide
 * coroutine scope, and initialises the utility library and MMKV storage.
 */
package com.fs.base_lib.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.fs.base_lib.BuildConfig
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class BaseApplication : Application() {
    /**
     * These lateinit statics throw if read before onCreate. Source is not assigned in this class.
     */
    companion object {
       lateinit var mInstance: BaseApplication
        lateinit var applicationScope:CoroutineScope
        lateinit var Source : String
        lateinit var mBaseApplication: BaseApplication
    }

    val webSiteList : MutableList<String> by lazy {
        mutableListOf()
    }

   /**
    * MultiDex.install needs the base context, so it must run after super.attachBaseContext.
    */
   override fun attachBaseContext(base: Context?) {
        TheRouter.setDebug(BuildConfig.logEnable)
        super.attachBaseContext(base)
        // 分包
        MultiDex.install(this)
    }


    override fun onCreate() {
        super.onCreate()
        mInstance = this
        // A SupervisorJob keeps one failing child coroutine from cancelling the others in this
        // scope.
        applicationScope = CoroutineScope(SupervisorJob())
        mBaseApplication = this
        Utils.init(this)
        // 初始化第三方MMKV 存储
        MMKV.initialize(this)

    }




}
