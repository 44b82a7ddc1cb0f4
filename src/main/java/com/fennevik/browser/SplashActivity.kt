/*
 * Shows the system splash screen, stores any text passed in through EXTRA_TEXT in
 * SnifferResultStore and routes straight to the main screen.
 */
package com.fennevik.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.ui.binding.ActivitySplashBinding
import com.quatelin.libbase.base.BaseActivity
import router.CommonRouter
import app.sniffer.SnifferResultStore

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the AndroidX splash API
        // requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // 始终保持启动画面
        splashScreen.setKeepOnScreenCondition {
            true
        }
        handleIntent()
    }

    /**
     * 接收外部传入的文本，然后进入主页
     */
    private fun handleIntent() {
        // A missing intent, extras bundle or text passes null to save.
        SnifferResultStore.save(intent?.extras?.getString(Intent.EXTRA_TEXT))
        CommonRouter.gotoMain(this)
    }
}
