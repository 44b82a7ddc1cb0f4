/*
 * Shows the delete-account screen: back closes it, and the delete button sends the deletion
 * request, then on success clears stored user info and routes to the main screen, or on failure
 * shows a toast.
 */
package com.fs.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common.ToastHelper
import app.preference.OkPreferences
import com.fs.settings.databinding.ActivityDeleteaccountBinding
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import router.CommonRouter

/**
 * Asks the server to delete the signed-in account; once it has, the local user info goes and the
 * app returns to its main screen.
 */
class DeleteAccountActivity : BaseActivity<ActivityDeleteaccountBinding>(ActivityDeleteaccountBinding::inflate) {

    companion object {
        fun start(context: Context) {
            // No new-task flag is added, so context is expected to be an Activity.
            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.ivBack.setClick { finish() }
        binding.tvDelete.setClick {
            launchWithLoadingAndCollect({ OkRepository.deleteAccount() }) {
                onSuccess {
                    // User info is cleared before routing, so the main screen opens without the
                    // deleted account.
                    OkPreferences.clearUserInfo()
                    CommonRouter.gotoMain(this@DeleteAccountActivity)
                }
                // A null server message falls back to network_connection_failed.
                onFailure { _, msg -> ToastHelper.showShort(msg ?: getString(R.string.network_connection_failed)) }
            }
        }
    }
}
