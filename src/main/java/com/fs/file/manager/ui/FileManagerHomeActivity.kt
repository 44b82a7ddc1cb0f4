/*
 * Hosts one FileManagerHomeFragment in flContainer and shows a banner ad beneath it. onCreate adds
 * the fragment on a fresh start and logs a homepage event. Each onResume moves the current banner
 * into fileManageBanner, and onDestroy stops the banner. redirectTo does nothing when given a null
 * Context.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.dp2px
import com.fs.file.manager.R
import com.fs.file.manager.databinding.ActivityFilemanagerhomeBinding
import com.fs.libapplovin.ApplovinUtils

class FileManagerHomeActivity : BaseViewBindingActivity<ActivityFilemanagerhomeBinding>(ActivityFilemanagerhomeBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = FileManagerHomeFragment.newInstance(1)
                add(R.id.flContainer, fragment)
                show(fragment)
            }.commitNowAllowingStateLoss()
        }
        EventPointUtil.storageHomepage()
    }

    override fun onDestroy() {
        super.onDestroy()
        ApplovinUtils.instance.stopBannerAd()
    }

    override fun onResume() {
        super.onResume()
        ApplovinUtils.instance.getBannerAd()?.let {
            binding.fileManageBanner.layoutParams.height = dp2px(ApplovinUtils.instance.mBannerHeight)
            // Clearing first stops a banner added on an earlier resume from being added again,
            // which would throw because it already has this parent.
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }

    }

    companion object {
        fun redirectTo(from: Context?) {
            from?.startActivity(Intent(from, FileManagerHomeActivity::class.java))
        }
    }
}
