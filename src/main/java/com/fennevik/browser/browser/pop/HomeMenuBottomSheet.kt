/*
 * Shows a bottom-sheet menu for the home screen and sends each tapped row either to a CommonRouter
 * screen or to a handler from the parent class. The constructor inflates the layout, creates the
 * dialog and points every clickable row at one shared click handler. Call showDialog to open the
 * menu: it refreshes the account header from OkPreferences and CommonRouter, shows the sheet, and
 * then loads the banner into the join row. Login state decides both what the header shows and what
 * the login row does.
 */
package com.fennevik.browser.browser.pop

import android.app.Activity
import android.view.View
import app.common.ext.getStringSafe
import app.mode.createBottomSheet
import app.preference.OkPreferences
import app.ui.binding.HomeBottomMenuBinding
import com.blankj.utilcode.util.AppUtils
import com.fs.settings.activity.SettingsActivity
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libbase.widget.LetterAvatarDrawable
import com.quatelin.libresource.R
import router.CommonRouter

class HomeMenuBottomSheet(val activity: Activity) : HomeAndBrowserParent() {

    val binding = HomeBottomMenuBinding.inflate(activity.layoutInflater)
    /**
     * Nullable, and every use goes through a safe call, so a missing dialog turns show and dismiss
     * into no-ops.
     */
    private var dialog: CusBottomSheetDialog? = null

    init {
        val contentView = binding.root
        dialog = createBottomSheet(activity, contentView, true, R.style.mxx_tran_app_dialog)
        binding.layoutLogin.setOnClickListener(this::onMenuItemClick)
        binding.ltTopButton.ltHistory.setOnClickListener(this::onMenuItemClick)
        binding.ltTopButton.ltBookmark.setOnClickListener(this::onMenuItemClick)
        binding.ltTopButton.ltRecentlyPlayed.setOnClickListener(this::onMenuItemClick)
        binding.ltTopButton.ltSettings.setOnClickListener(this::onMenuItemClick)
        binding.ltQuitApp.setOnClickListener(this::onMenuItemClick)
        binding.clJoinUs.setOnClickListener(this::onMenuItemClick)
    }

    /**
     * Rebuilds the whole header from the current state on each call, so a login or logout since
     * the last opening is picked up. The VIP icon image depends only on isCloudBusy, but the icon
     * is visible only when logged in.
     */
    private fun updateVipInfo() {
        val vip = CommonRouter.isCloudBusy()
        // The expiry line shows only when both CommonRouter.isCloudBusy() and OkPreferences.isLogin()
        // are true. Its text is still set below either way.
        binding.tvExpireTime.visibility = if (vip && OkPreferences.isLogin())View.VISIBLE else View.GONE
        val expireDate = CommonRouter.getCurrentUrl()
        binding.tvExpireTime.text = getStringSafe(R.string.str_vip_time, expireDate)
        binding.vipIcon.setImageResource(if (vip) R.mipmap.ic_vip_icon else R.mipmap.ic_unvip_icon)
        binding.vipIcon.visibility = if (OkPreferences.isLogin()) View.VISIBLE else View.GONE
        if (OkPreferences.isLogin()) {
            //已登录
            val userInfo = OkPreferences.getUserInfo()
            // The name falls back to the app name when either the user info or its nickname is
            // null, and the letter avatar uses the same name, so the text and the avatar always
            // agree.
            val name = userInfo?.nickName ?: AppUtils.getAppName()
            binding.tvUserName.text = name
            binding.ivUserAvatar.setImageDrawable(LetterAvatarDrawable(name))
        } else {
            //未登陆
            binding.tvUserName.text = getStringSafe(R.string.log_in)
            binding.ivUserAvatar.setImageResource(R.drawable.icon_user_avatar_default)
        }
    }

    /**
     * Each bound view is matched by equality in turn. A view that matches no branch runs no action
     * but still falls through to the dismiss below.
     */
    private fun onMenuItemClick(view: View) {
        if (view == binding.layoutLogin) {
            if (OkPreferences.isLogin()) {
                CommonRouter.openVipOpen(activity, "home_menu_popup")
                dialog?.dismiss()
            } else {
                CommonRouter.openLogin(activity, fromType = "home_menu_popup")
            }
        } else if (view == binding.ltTopButton.ltHistory) {
            CommonRouter.openHistory(activity)
        } else if (view == binding.ltTopButton.ltBookmark) {
            CommonRouter.openHistoryBookmarks(activity)
        } else if (view == binding.ltTopButton.ltRecentlyPlayed) {
            CommonRouter.openRecentPlayed(activity)
        } else if (view == binding.ltTopButton.ltSettings) {
            SettingsActivity.start(activity)
        } else if (view == binding.ltQuitApp) {
            handleMainActivity(activity)
        } else if (view == binding.clJoinUs) {
            onMenuClick(activity)
        }

        // A login click while signed in was already dismissed in its own branch, so it is skipped
        // here. Every other click closes the sheet after its action.
        if (view != binding.layoutLogin || !OkPreferences.isLogin()) {
            dialog?.dismiss()
        }
    }

    /**
     * updateVipInfo runs before show, so the sheet never appears with stale header content.
     */
    fun showDialog() {
        updateVipInfo()
        dialog?.show()
        loadBannerImage(binding.clJoinUs)
    }
}
