/*
 * Hosts one settings fragment in R.id.container, chosen by the "type" string extra. A missing or
 * empty extra shows SettingsFragment, "clear_data_exit_page" shows ClearDataExitSettingsFragment,
 * and any other value leaves the container empty. Hosted fragments can change the title or reach
 * its view through the public methods.
 */
package com.fs.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.fs.settings.R
import app.binding3.ActivitySettingsBinding
import com.fs.settings.fragment.ClearDataExitSettingsFragment
import com.fs.settings.fragment.SettingsFragment
import com.quatelin.libbase.base.BaseActivity
import app.common.ext.dipToPx
import app.common.ext.setTextIfChanged

class SettingsActivity :
    BaseActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate) {
    private var pageType: String? = ""

    companion object {
        /**
         * Starts the activity without a "type" extra, so it opens SettingsFragment.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        pageType = intent.getStringExtra("type")

        // Widens the back icon's touch area by 16 dp converted to pixels, without changing its
        // layout size.
        ClickUtils.expandClickArea(binding.ivBack, 16f.dipToPx())
        binding.ivBack.setOnClickListener { onBackPressed() }

        // TextUtils.isEmpty treats an absent extra (null) and an empty string the same way.
        if (TextUtils.isEmpty(pageType)) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SettingsFragment())
                .commit()
        } else if (pageType == "clear_data_exit_page") {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ClearDataExitSettingsFragment())
                .commit()
        }
    }

    fun setTitleText(title: String) {
        binding.tvTitle.setTextIfChanged(title)
    }

    fun getTitleView(): View = binding.tvTitle
}
