/*
 * Shows the details of one share passed in through the intent and lets the user change its
 * validity, copy its link or extraction code, or cancel it. start puts a ShareData into the
 * intent, handleIntent reads it back into shareData, and initView sets up click handlers and fills
 * the views from that object according to its status and shareType. The validity popup passes a
 * day count to updateSharing, and the confirm dialog leads to cancelSharing. Both call
 * OkRepository through launchWithLoadingAndCollect and post RefreshMySharingEvent on EventBus when
 * they succeed.
 */
package com.quatelin.my.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.blankj.utilcode.util.ClipboardUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.common.setClick
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareData
import com.quatelin.libhttp.bean.ShareUrlBean
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import com.quatelin.branotia.ui.widght.SelectValidityTimePop
import event.RefreshMySharingEvent
import app.binding4.ActivityMySharingDetailBinding
import app.common.FileIconHelper
import app.common.ShareUtils
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.loadImage
import app.common.ext.setGone
import app.common.ext.setTextColorRes
import app.mode.showTitleDialog
import app.net.glide.RequestListenerAdapter
import app.net.glide.RoundedBorderTransformation
import app.preference.OkPreferences
import share.ShareHelper
import org.greenrobot.eventbus.EventBus

class MySharingDetailActivity :
    BaseParseActivity<ActivityMySharingDetailBinding>(ActivityMySharingDetailBinding::inflate) {

    companion object {
        /**
         * The extra key "shareData" must match the key that handleIntent reads with
         * getSerializableExtra, or shareData stays null.
         */
        fun start(context: Context, shareData: ShareData) {
            val intent = Intent(context, MySharingDetailActivity::class.java)
            intent.putExtra("shareData", shareData)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the extra is missing or has another type. Every data-dependent handler and the
     * view setup then do nothing, because each one starts with shareData?.let.
     */
    private var shareData: ShareData? = null
    /**
     * Kept in a field so that updateSharing can dismiss the popup once the server accepts the new
     * validity.
     */
    private var sharePopup: SelectValidityTimePop? = null

    override fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        // The safe cast as? yields null instead of throwing when the extra is not a ShareData.
        @Suppress("DEPRECATION")
        shareData = intent.getSerializableExtra("shareData") as? ShareData
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mBinding = binding

        mBinding.backImage.setClick {
            finish()
        }

        mBinding.clValidity.setClick {
            shareData?.let { data ->
                if (data.status == 1) {
                    showSharePopup()
                }
            }
        }

        mBinding.clExtractCode.setClick {
            shareData?.let { data ->
                data.extractCode?.let { code ->
                    ClipboardUtils.copyText(code)
                    ToastHelper.showShort(getStringSafe(R.string.copy_suc))
                }
            }
        }

        mBinding.cancelSharingText.setClick {
            showTitleDialog(
                this,
                title = getStringSafe(R.string.cancel_sharing),
                content = getStringSafe(R.string.cancel_sharing_tip),
                submitText = getStringSafe(R.string.continue_single),
                dismiss = true,
            ) { dialog ->
                if (dialog == 1) {
                    cancelSharing()
                }
            }
        }

        mBinding.copyLinkText.setClick {
            shareData?.shareUrl?.let { link ->
                val shareUrlBean = ShareUrlBean(link, shareData?.extractCode.toString())
                // The name is read from the view, so a multi-file share includes the "and other
                // files" wording set further down.
                val name = mBinding.fileNameText.text.toString()
                val isPrivate = shareData?.shareType == 1
                ClipboardUtils.copyText(
                    ShareHelper.buildShareText(
                        shareUrlBean,
                        name,
                        isPrivate
                    )
                )
                ToastHelper.showShort(getStringSafe(R.string.copy_suc))
            }
        }

        shareData?.let { data ->
            if (data.isAFolder()) {
                mBinding.coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                mBinding.coverImage.setImageResource(R.mipmap.file_default_folder)
            } else {
                // A multi-file share without a cover gets the multiple-file icon. For example,
                // originFileNum 3 with a blank coverUrl shows that icon, while originFileNum 1, or
                // any non-blank cover, goes to loadImage.
                if ((!data.isAFolder() && data.originFileNum > 1) && data.coverUrl.isNullOrBlank()) {
                    mBinding.coverImage.setImageResource(R.mipmap.file_default_icon_multiple_file)
                } else {
                    // The default icon is chosen from shareName. If loading fails, the listener
                    // switches to CENTER_INSIDE, so the fallback is centred and never scaled up.
                    mBinding.coverImage.loadImage(
                        data.coverUrl,
                        FileIconHelper.getDefaultIconResId(data.shareName),
                        RoundedBorderTransformation.MEDIUM,
                        listener = RequestListenerAdapter<Bitmap>().apply {
                            exceptionHandler = {
                                mBinding.coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            }
                        }
                    )
                }
            }

            // For more than one file, shareName is wrapped in the and_other_files string, for
            // example originFileNum 2.
            if (data.originFileNum > 1) {
                mBinding.fileNameText.text = getStringSafe(R.string.and_other_files, data.shareName.toString())
            } else {
                mBinding.fileNameText.text = data.shareName
            }
            mBinding.dateText.text = ShareUtils.formatMillis(data.createTime)
            mBinding.extractCodeText.text = data.extractCode

            // 1: active, 3: expired, 4: invalid
            when (data.status) {
                1 -> {
                    mBinding.expireText.setTextColorRes(R.color.main_color)
                    // updateSharing reads expireDate again after it replaces expiryTime, so this
                    // text stays in step with the server.
                    mBinding.expireText.text = shareData?.expireDate
                }

                3 -> {
                    mBinding.expireText.setTextColorRes(R.color.color_ffc1c8ce)
                    mBinding.expireText.text = getStringSafe(R.string.expired)
                    // Expired shares lose the toolbar, the copy-link action and the extraction
                    // code row, exactly as invalid shares do below.
                    mBinding.toolbarLayout.setGone()
                    mBinding.copyLinkText.setGone()
                    mBinding.clExtractCode.setGone()
                }

                4 -> {
                    mBinding.expireText.setTextColorRes(R.color.color_ffc1c8ce)
                    mBinding.expireText.text = getStringSafe(R.string.invalid)
                    mBinding.toolbarLayout.setGone()
                    mBinding.copyLinkText.setGone()
                    mBinding.clExtractCode.setGone()
                }
            }

            // shareType 1 hides the extraction code row whatever the status is.
            if (data.shareType == 1) {
                mBinding.clExtractCode.setGone()
            }
        }
    }

    private fun showSharePopup() {
        sharePopup = SelectValidityTimePop(this, -1) { position ->
            // Selected option index to validity in days
            val day = when (position) {
                0 -> 1
                1 -> 7
                2 -> 14
                3 -> 30
                else -> -1
            }
            updateSharing(day)
        }
        sharePopup?.showPopupWindow()
    }

    fun cancelSharing() {
        // Cancels only this share's id. On success it shows a toast, posts the refresh event,
        // reports the share URL (empty if null) with the user id through PostTrackUtil, and then
        // closes the screen.
        shareData?.let { data ->
            launchWithLoadingAndCollect({
                OkRepository.cancelShare(
                    listOf(data.id)
                )
            }) {
                onSuccess {
                    ToastHelper.showShortRes(R.string.canceled_successfully)
                    EventBus.getDefault().post(RefreshMySharingEvent())
                    val shareUrl = shareData?.shareUrl ?: ""
                    val userId = OkPreferences.getUserInfo()?.userId.toString()
                    PostTrackUtil.reportShareUrl(shareUrl, userId)
                    finish()
                }
            }
        }
    }

    fun updateSharing(dayNum: Int) {
        // dayNum comes from the mapping in showSharePopup. On success, a non-null response's
        // expiryTime is copied into shareData. A null response keeps the old expiry, but the popup
        // is still dismissed and expireText rewritten.
        shareData?.let { data ->
            launchWithLoadingAndCollect({
                OkRepository.updateShare(data.id, dayNum)
            }) {
                onSuccess { response ->
                    ToastHelper.showShort(getStringSafe(R.string.validity_modified))
                    sharePopup?.dismiss()
                    response?.let { time ->
                        shareData?.expiryTime = time.expiryTime
                    }
                    binding.expireText.text = shareData?.expireDate
                    EventBus.getDefault().post(RefreshMySharingEvent())
                }
            }
        }
    }

    override fun initImmersionBar() {
        // fitsSystemWindows keeps content out from under the status bar, and dark font and icons
        // are set against the light bar colours.
        ImmersionBar.with(this, false).run {
            fitsSystemWindows(true)
            statusBarColor(R.color.color_F6F7F9)
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
            init()
        }
    }

}
