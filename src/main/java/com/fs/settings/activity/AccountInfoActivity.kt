package com.fs.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.settings.databinding.ActivityAccountinfoBinding
import com.fs.settings.wdiget.DeleteAccountDialog
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.widget.LetterAvatarDrawable
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.mode.showTwoButtonDialog
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.preference.OkPreferences
import router.CommonRouter

/**
 * Shows the stored account's name, avatar and user id, and offers a delete-account popup and a
 * logout flow.
 */
class AccountInfoActivity : BaseActivity<ActivityAccountinfoBinding>(ActivityAccountinfoBinding::inflate) {

    companion object {

        /**
         * Starts this screen with a plain intent and no extra flags or data.
         */
        fun start(context: Context) {
            val starter = Intent(context, AccountInfoActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.ivBack.setClick { finish() }
        // userInfo may be null. The app name then stands in for the nickname, and the same name
        // drives both the title text and the letter avatar.
        val userInfo = OkPreferences.getUserInfo()
        val name = userInfo?.nickName ?: AppUtils.getAppName()
        binding.tvUserName.setTextIfChanged(name)
        binding.ivUserAvatar.setImageDrawable(LetterAvatarDrawable(name, 14f))
        binding.tvUserUid.setTextFromRes(userInfo?.userId)

        binding.ivMore.setClick { DeleteAccountDialog(this).showPopupWindow() }

        binding.tvLogOut.setClick {
            // The logout dialog is only offered while the device is connected. Otherwise a
            // network-failure toast is shown instead.
            if (NetworkUtils.isConnected()) {
                // Account record syncing is triggered here, before the dialog appears, so it runs
                // even if the user cancels.
                CommonRouter.syncAccountRecords()
                showTwoButtonDialog(this, getString(R.string.str_log_out_title), content = getString(R.string.str_log_out),
                    cancelText = getString(R.string.cancel), submitText = getString(R.string.confirm),
                    submitColor = R.color.color_red, customCallBack = { type ->
                        when (type) {
                            // Only callback type 1 starts the logout request. Any other type
                            // leaves the session untouched.
                            1 -> {
                                // The login-expired, failure and exception handlers are empty, so
                                // all local cleanup sits in onComplete.
                                launchWithLoadingAndCollect({ OkRepository.postLogOut() }) {
                                    onLoginExpired { }
                                    onFailure { _, _ -> }
                                    onException { }
                                    // Stored user info is cleared before navigating, so the main
                                    // screen opens without the old account data.
                                    onComplete {
                                        ToastHelper.showShortRes(R.string.str_log_out_success)
                                        OkPreferences.clearUserInfo()
                                        CommonRouter.gotoMain(this@AccountInfoActivity)
                                    }
                                }

                            }
                        }

                    })
            } else {
                ToastHelper.showShortRes(R.string.network_connection_failed)
            }
        }
    }

}
