/*
 * Gives com.fs.xdm code the running Application, read from Utils.getApp() on each access.
 */
package com.fs.xdm

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The older version's application handle. Its classes read the running application, which is
 * OKApp, through App.mInstance.
 */
object App {
    val mInstance: Application get() = Utils.getApp()
}
