/*
 * Hosts one settings fragment in R.id.container, chosen by the "type" string extra: a missing or
 * empty type shows SettingsFragment, and "clear_data_exit_page" shows
 * ClearDataExitSettingsFragment. redirectTo starts it without that extra, so it always opens the
 * general page. setTitle lets the hosted fragments change the header text.
 */
package com.fs.xdm.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.ext.textFix
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivitySettingsBinding
import com.fs.xdm.settings.fragment.ClearDataExitSettingsFragment
import com.fs.xdm.settings.fragment.SettingsFragment

class SettingsActivity : BaseViewBindingActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate) {

    /**
     * Holds the "type" extra read in initView; null when the extra is absent.
     */
    var pageType: String? = ""

    companion object {
        fun redirectTo(context: Activity) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        pageType = intent.getStringExtra("type")

        binding.title.ivBack.setOnClickListener { onBackPressed() }

        // TextUtils.isEmpty treats null and "" alike. Any other non-empty value matches neither
        // branch, and the container stays empty.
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

    fun setTitle(title: String) {
        textFix(binding.title.tvTitle, title)
    }
}
