/*
 * Shows an exit confirmation dialog whose body depends on seven UserPreferences flags. When none
 * of the flags is set, it shows only a settings row. Otherwise it shows a content title and a
 * settings icon, and reveals one row for each flag that is set. The views are bound in
 * onViewCreated, which then calls initView to set the rows and click handlers. Both settings
 * entries call onSetting and the exit button calls onExit. Every button, including cancel, then
 * dismisses the dialog.
 */
package com.fs.xdm.settings.pop

import android.content.Context
import android.view.View
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.browser.preference.UserPreferences
import com.fs.xdm.R
import com.fs.xdm.databinding.PopExitClearDataBinding
import razerdp.basepopup.BasePopupWindow

class ExitConfirmPop(context: Context, listener: OnEditSubmitListener) :
    BasePopupWindow(context) {
    /**
     * This stays null until onViewCreated binds it. Every view access uses safe calls, so initView
     * does nothing to the views if it runs before binding.
     */
    var mBinding: PopExitClearDataBinding? = null
    var mListener: OnEditSubmitListener? = null

    init {
        setContentView(R.layout.pop_exit_clear_data)
        mListener = listener
    }

    fun initView() {
        // The title is the exit string with a question mark appended.
        mBinding?.tvTitle?.text = "${context.getString(R.string.exit)}?"
        val preferences = UserPreferences
        // This branch runs only when all seven flags are false; if any one is true, the else
        // branch runs instead.
        if (!preferences.openTabs && !preferences.browsingHistoryAndSiteData && !preferences.cookies && !preferences.cachedImagesAndFiles &&
            !preferences.sitePermissions && !preferences.recentSearches && !preferences.recentlyPlayed
        ) {
            mBinding?.tvContentTitle?.showViewFix(View.GONE)
            mBinding?.ivSetting?.showViewFix(View.GONE)
            mBinding?.clSetting?.showViewFix(View.VISIBLE)


        } else {
            mBinding?.tvContentTitle?.showViewFix(View.VISIBLE)
            mBinding?.ivSetting?.showViewFix(View.VISIBLE)
            mBinding?.clSetting?.showViewFix(View.GONE)
            // Rows are only ever made visible here and never hidden, so a row for an unset flag
            // keeps whatever visibility the layout gives it.
            if (preferences.openTabs) {
                mBinding?.clOpenTabs?.showViewFix(View.VISIBLE)
            }
            if (preferences.browsingHistoryAndSiteData) {
                mBinding?.clBrowsingHistory?.showViewFix(View.VISIBLE)
            }
            if (preferences.cookies) {
                mBinding?.clCookies?.showViewFix(View.VISIBLE)
            }
            if (preferences.cachedImagesAndFiles) {
                mBinding?.clCacheImagesAndFiles?.showViewFix(View.VISIBLE)
            }
            if (preferences.sitePermissions) {
                mBinding?.clSitePermissions?.showViewFix(View.VISIBLE)
            }
            if (preferences.recentSearches) {
                mBinding?.clRecentlySearch?.showViewFix(View.VISIBLE)
            }
            if (preferences.recentlyPlayed) {
                mBinding?.clRecentlyPlayed?.showViewFix(View.VISIBLE)
            }


        }

        // The settings icon and the settings row both notify the listener before the dismiss.
        mBinding?.ivSetting.setClick {
            if (mListener != null) {
                mListener?.onSetting()
            }
            dismiss()
        }
        mBinding?.clSetting?.setClick {
            if (mListener != null) {
                mListener?.onSetting()
            }
            dismiss()
        }
        mBinding?.tvCancel.setClick {
            dismiss()
        }
        // onExit is called before the dismiss, so the listener acts while the dialog is still
        // showing.
        mBinding?.tvExit.setClick {
            if (mListener != null) {
                mListener?.onExit()
            }
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = PopExitClearDataBinding.bind(contentView)
        initView()

    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }

    interface OnEditSubmitListener {
        fun onSetting()
        fun onExit()

    }
}
