package com.quatelin.libbase.base

import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * BaseApplication for the tests: sets what BaseApplication.onCreate sets, without the MMKV
 * native library that the JVM cannot load.
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        applicationScope = CoroutineScope(SupervisorJob())
        instance = this
        Utils.init(this)
    }
}
