/*
 * Builds DownloadModel view models, giving each the application from Utils.getApp() and the shared
 * DownloadDataControl instance. The factory itself is one lazily created singleton.
 */
package com.fs.xdm.download

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.fs.libdownload.DownloadDataControl

class DownloadModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val appLazy = lazy { Utils.getApp() }

    val app: Application get() = appLazy.value

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is DownloadModel or a supertype of it. Any other
        // class ends in IllegalArgumentException.
        return if (modelClass.isAssignableFrom(DownloadModel::class.java)) {
            DownloadModel(app, DownloadDataControl.instance) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadModelFactory() }

        val instance get() = instanceLazy.value
    }
}
