/*
 * Shows the splash layout, runs AppConfig.splashInit, and then passes the launch intent's data and
 * extras to MainActivity before finishing.
 */
package com.fs.xdm.ui.activity

import android.os.Bundle
import android.view.View
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.utils.LogUtils
import com.fs.xdm.common.constants.AppConfig
import com.fs.xdm.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {

    /**
     * The binding is inflated the first time viewBind is read, for example through
     * initViewBinding.
     */
    private val viewBindDelegate = lazy { ActivitySplashBinding.inflate(layoutInflater) }
    val viewBind by viewBindDelegate

    override fun initViewBinding(): View = viewBind.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.eTag("主页","SplashActivity")
        AppConfig.splashInit(this@SplashActivity)
    }

    override fun initIntent() {
        redirectToMain()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The data and extras are passed on so that links and extras reach MainActivity. finish
     * removes the splash screen from the back stack.
     */
    private fun redirectToMain() {
        MainActivity.redirectTo(
            this,
            intent?.data,
            intent?.extras
        )
        finish()
    }
}
