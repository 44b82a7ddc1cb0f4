/*
 * Shows a popup that shares a list of files: a four-column grid of share targets and a row for
 * choosing how long the link stays valid. Tapping a target asks the server for a share link
 * through createShareLink, using the current validityDays and the ids of every file in shareList.
 * ShareHelper then turns the returned ShareUrlBean into text. That text goes to a chosen app, to
 * the Facebook SDK dialog, to the clipboard or to the system chooser. Social targets pass through
 * checkAndShare, which first checks that the app is installed and that the network is up. Copy and
 * "more" targets pass through startShare, which checks only the network. On success the popup
 * closes, fires dismissCallback and builds tracking parameters; on failure it shows a toast and
 * builds error parameters.
 */
package com.quatelin.branotia.ui.widght

import app.preference.OkPreferences
import app.share.ui.ShareMenuAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quatelin.libbase.dialog.LoadingDialogs
import app.ui.base.PopupWindowDialog
import com.quatelin.libbase.bean.ShareFileBean
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareUrlBean
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.util.UnixTimeUtil
import com.quatelin.libresource.R
import Drarivo.SharePopupBinding
import com.quatelin.branotia.enums.ShareMenuEnum
import app.eventpoint.EventPointReporter
import app.common.ext.getStringSafe
import share.ShareHelper
import app.common.ToastHelper
import app.functional.Callback2
import java.util.Date
import java.util.HashMap
import java.util.ArrayList

class SharePop(
    private val activity: Activity,
    private val shareList: List<ShareFileBean>,
    private val dismissCallback: Callback2<Unit>? = null
) : PopupWindowDialog(activity) {

    private lateinit var binding: SharePopupBinding
    /**
     * Created on the first tap of the time row and reused afterwards, so the picker is built only
     * once per popup.
     */
    private var popup: SelectValidityTimePop? = null
    /**
     * Number of days the next created link stays valid. It is -1 until the user picks an option,
     * and again for option 4; trackShare treats any value of zero or less as permanent.
     */
    private var validityDays = -1
    private var adapter: ShareMenuAdapter? = null

    /**
     * Built on the first Facebook share and then reused, so its callback is registered with the
     * callback manager only once.
     */
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null

    init {
        setContentView(com.quatelin.branotia.R.layout.pop_layout_share)
        // Set only when the host is a BaseActivity. Otherwise it stays null, and the Facebook
        // branch in checkAndShare never opens the SDK dialog.
        callbackManager = (activity as? BaseActivity<*>)?.callbackManager
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Binding happens here rather than in init because the views exist only once the content
        // view is created; setExpireTime and initViews depend on binding being set.
        binding = SharePopupBinding.bind(findViewById<View>(com.quatelin.branotia.R.id.mainView))
        initViews()
    }

    /**
     * 根据选项下标设置有效天数并更新显示文案.
     *
     * @param daysIndex 有效期选项下标
     */
    private fun setExpireTime(daysIndex: Int) {
        // Maps picker positions 0 to 4 onto 1, 7, 14, 30 and -1 days. For example, position 2 sets
        // 14 days and the third label. Any other index leaves the previous value and text
        // unchanged.
        when (daysIndex) {
            0 -> {
                validityDays = 1
                binding.tvValidityTime.text = context.getString(R.string.share_validity_one)
            }

            1 -> {
                validityDays = 7
                binding.tvValidityTime.text = context.getString(R.string.share_validity_two)
            }

            2 -> {
                validityDays = 14
                binding.tvValidityTime.text = context.getString(R.string.share_validity_three)
            }

            3 -> {
                validityDays = 30
                binding.tvValidityTime.text = context.getString(R.string.share_validity_four)
            }

            4 -> {
                validityDays = -1
                binding.tvValidityTime.text = context.getString(R.string.share_validity_five)
            }
        }
    }

    private fun initViews() {
        binding.ryShareMenu.layoutManager = GridLayoutManager(context, 4)
        adapter = ShareMenuAdapter().apply {
            // getOrNull makes a stale position do nothing. The click is reported for every handled
            // item as soon as the share flow starts, whether or not the share later succeeds.
            setOnItemClickListener { menuAdapter, _, position ->
                menuAdapter.items.getOrNull(position)?.let { menu ->
                    when (menu) {
                        ShareMenuEnum.FACEBOOK,
                        ShareMenuEnum.INS,
                        ShareMenuEnum.X,
                        ShareMenuEnum.LINE,
                        ShareMenuEnum.TELEGRAM -> {
                            checkAndShare(menu)
                        }

                        ShareMenuEnum.PUBLIC,
                        ShareMenuEnum.PROTECTED,
                        ShareMenuEnum.MORE -> {
                            // 其他应用 不需要检测 直接点击
                            startShare(menu)
                        }
                    }

                    // 埋点 分享点击
                    EventPointReporter.reportShareButtonClick(menu.typeName)
                }
            }
        }
        binding.ryShareMenu.adapter = adapter
        // Every enum entry is shown in declaration order except TELEGRAM, which is removed from
        // the submitted list.
        adapter?.submitList(ShareMenuEnum.entries.toMutableList().apply {
            remove(ShareMenuEnum.TELEGRAM)
        })

        // The 500 ms debounce stops a fast double tap from dismissing twice or from opening the
        // picker twice.
        ClickUtils.applySingleDebouncing(binding.imgPwClose, 500L) {
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.layoutTime, 500L) {
            showPopup()
        }
    }

    private fun showPopup() {
        if (popup == null) {
            // The picker hands back the chosen position, which updates validityDays only for link
            // requests made after that choice.
            popup = SelectValidityTimePop(context) { position ->
                setExpireTime(position)
            }
        }
        popup?.showPopupWindow()
    }

    /**
     * 检查应用是否安装后分享到对应平台.
     */
    private fun checkAndShare(menu: ShareMenuEnum) {
        // Only FACEBOOK, INS, X, LINE and TELEGRAM reach this method, so the isPublic flag passed
        // to trackShareError here is always true.
        val canShare = ShareHelper.isPlatformInstalled(context, menu)
        // 如果app不存在 就不走了
        if (!canShare) {
            ToastHelper.showShortRes(R.string.share_app_not_install)
            trackShareError(
                null,
                "分享应用未安装", menu != ShareMenuEnum.PROTECTED
            )

            return
        }
        // The network is checked after the install check, so a missing app is reported before a
        // missing connection.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }

        // One failure path serves both a failed request and a response without a URL: a generic
        // toast plus error tracking.
        val onFailed: (String) -> Unit = { message ->
            ToastHelper.showShortRes(R.string.share_common_fail)
            trackShareError(null, message, menu != ShareMenuEnum.PROTECTED)
        }

        // Social targets always request share type 1, with whatever validity is selected at the
        // moment of the tap.
        createShareLink(
            shareType = 1,
            dateNum = validityDays,
            onFailed = onFailed,
            onSuccess = { shareBean ->
                if (shareBean == null || TextUtils.isEmpty(shareBean.shareUrl)) {
                    // A null bean or an empty shareUrl counts as a failure, so the popup stays
                    // open and dismissCallback is not called.
                    onFailed.invoke("分享shareUrl为空")
                    return@createShareLink
                }
                when (menu) {
                    ShareMenuEnum.FACEBOOK -> {
                        callbackManager?.let {
                            shareViaFacebookSdk(it, shareBean)
                        }
                    }

                    ShareMenuEnum.INS -> shareToInstagram(shareBean)
                    ShareMenuEnum.X -> shareToX(shareBean)
                    ShareMenuEnum.LINE -> shareToLine(shareBean)
                    ShareMenuEnum.TELEGRAM -> shareToTelegram(shareBean)
                    else -> {}
                }
                dismiss()
                dismissCallback?.invoke()

                trackShare(shareBean)
            }
        )
    }

    /**
     * 通过SDK 分享
     */
    private fun shareViaFacebookSdk(callbackManager: CallbackManager, shareBean: ShareUrlBean?) {
        // If the SDK is not initialised or there is no bean, this fails early with a toast and
        // builds no error parameters.
        if (!FacebookSdk.isInitialized() || shareBean == null) {
            ToastHelper.showShortRes(R.string.share_common_fail)
            return
        }
        val shareText = ShareHelper.buildShareText(shareBean, getShareName())
        if (shareDialog == null) {
            shareDialog = ShareDialog(context).apply {
                registerCallback(
                    callbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result) {
                            LogUtils.wTag("ShareLinkContent", "onSuccess: ")
                        }

                        override fun onCancel() {
                            LogUtils.wTag("ShareLinkContent", "onCancel: ")
                        }

                        // When the SDK share reports an error, the fallback is an explicit send
                        // intent to the Facebook app's composer.
                        override fun onError(error: FacebookException) {
                            shareToFacebook(shareText, shareBean)
                            LogUtils.wTag("ShareLinkContent", "onError: 分享到fb app失败，则指定分享到fb动态")
                        }
                    }
                )
            }
        }
        // The link content carries the share URL, with the share text as its quote. NATIVE mode
        // asks for the installed app's dialog.
        val content =
            ShareLinkContent.Builder().setContentUrl(Uri.parse(shareBean.shareUrl))
                .setQuote(shareText).build()

        shareDialog?.show(
            content,
            ShareDialog.Mode.NATIVE
        )
    }

    /**
     * 复制公开分享链接
     */
    private fun copyLinkPublic(shareText: String) {
        // The public and protected copies differ only in clipboard label and in how the text was
        // built by the caller.
        ShareHelper.copyLink(context, label = "publicLink", shareText)
    }

    /**
     * 复制保护分享链接
     */
    private fun copyLinkPrivacy(shareText: String) {
        ShareHelper.copyLink(context, label = "privacyLink", shareText)
    }

    /**
     * 复制或者跳转到其他app.
     */
    private fun startShare(menu: ShareMenuEnum) {
        // A MORE failure shows the generic share toast; the two copy targets show the copy-failed
        // toast instead.
        val onFailed: (String) -> Unit = { message ->
            if (menu == ShareMenuEnum.MORE) {
                ToastHelper.showShortRes(R.string.share_common_fail)
            } else {
                ToastHelper.showShortRes(R.string.copy_failed)
            }
            trackShareError(null, message, menu != ShareMenuEnum.PROTECTED)
        }
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }
        // PROTECTED requests share type 2; PUBLIC and MORE request share type 1.
        createShareLink(
            shareType = if (menu == ShareMenuEnum.PROTECTED) 2 else 1,
            dateNum = validityDays,
            onFailed = onFailed,
            onSuccess = { shareBean ->
                if (shareBean == null || TextUtils.isEmpty(shareBean.shareUrl)) {
                    onFailed.invoke("分享shareUrl为空")
                    return@createShareLink
                }
                when (menu) {
                    ShareMenuEnum.PUBLIC -> {
                        copyLinkPublic(ShareHelper.buildShareText(shareBean, getShareName()))
                    }

                    ShareMenuEnum.PROTECTED -> {
                        // The protected text passes hasPwd = false, so it also carries the
                        // extract code.
                        copyLinkPrivacy(ShareHelper.buildShareText(shareBean, getShareName(), false))
                    }

                    ShareMenuEnum.MORE -> {
                        shareSys(ShareHelper.buildShareText(shareBean, getShareName()), shareBean)
                    }

                    else -> {}
                }
                dismiss()
                dismissCallback?.invoke()

                trackShare(shareBean, menu != ShareMenuEnum.PROTECTED)
            }
        )
    }

    /**
     * 系统分享.
     *
     * @param shareText
     */
    private fun shareSys(shareText: String, shareBean: ShareUrlBean?, shareIntent: Intent? = null) {
        try {
            // Uses the given intent when there is one, as in the Facebook fallback; otherwise it
            // uses a plain-text share intent from IntentUtils. Any exception while starting it,
            // such as no activity being able to handle it, is caught, shown as a toast and
            // tracked.
            val intent = shareIntent ?: IntentUtils.getShareTextIntent(shareText)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.wTag("ShareLinkContent", "shareSys: $e")
            ToastHelper.showShortRes(R.string.share_common_fail)
            trackShareError(shareBean, e.message ?: "")
        }
    }

    /**
     * 指定分享到fb app
     */
    private fun shareToFacebook(shareText: String, shareBean: ShareUrlBean?) {
        // The explicit class name targets one handler inside the Facebook app. NEW_TASK lets the
        // start succeed from a context that is not an activity.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
            setClassName(
                "com.facebook.katana",
                "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias"
            )
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        shareSys(shareText, shareBean, shareIntent)
    }

    /**
     * 分享到ins.
     *
     * @param shareBean
     */
    private fun shareToInstagram(shareBean: ShareUrlBean?) {
        shareToApp("com.instagram.android", shareBean)
    }

    /**
     * 分享到x.
     *
     * @param shareBean
     */
    private fun shareToX(shareBean: ShareUrlBean?) {
        shareToApp("com.twitter.android", shareBean)
    }

    /**
     * 分享到line.
     *
     * @param shareBean
     */
    private fun shareToLine(shareBean: ShareUrlBean?) {
        shareToApp("jp.naver.line.android", shareBean)
    }

    /**
     * 分享到telegram.
     *
     * @param shareBean
     */
    private fun shareToTelegram(shareBean: ShareUrlBean?) {
        shareToApp("org.telegram.messenger", shareBean)
    }

    /**
     * 跳转其他app 分享.
     *
     * @param packageName
     * @param shareBean
     */
    private fun shareToApp(packageName: String, shareBean: ShareUrlBean?) {
        // A null bean returns silently, with no toast and no tracking.
        shareBean ?: return

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"
        // setPackage limits resolution to the one target app, so no chooser appears.
        intent.setPackage(packageName)
        intent.putExtra(
            Intent.EXTRA_TEXT, ShareHelper.buildShareText(
                shareBean, getShareName()
            )
        )
        // Only the Instagram intent gets NEW_TASK; the other packages start in the current task.
        if (packageName == "com.instagram.android") {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // 检查app是否安装
            val resolveInfo = intent.resolveActivity(context.packageManager)
            if (resolveInfo == null) {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                }
                return
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showShortRes(R.string.share_common_fail)
            trackShareError(shareBean, e.message ?: "")
        }
    }

    /**
     * 分享埋点参数.
     *
     * @param shareBean
     * @param isPublic
     */
    private fun trackShare(shareBean: ShareUrlBean?, isPublic: Boolean = true) {
        // 参数已组装，目前未上报
        val params = HashMap<String, String>()
        // A missing bean or URL becomes "" so that every key is always present in the map.
        params["url"] = shareBean?.shareUrl ?: ""
        params["share_name"] = getShareName()
        params["create_id"] = OkPreferences.userId.toString()
        params["create_name"] = OkPreferences.getUserInfo()?.nickName ?: ""
        params["create_time"] = TimeUtils.date2String(Date(UnixTimeUtil.getUnixTime()))
        // Zero or negative days give the permanent label. Otherwise the date is the current time
        // plus the days; for example, 7 gives one week from now.
        params["expiration_time"] = if (validityDays <= 0) "永久有效" else formatExpireDate(validityDays)
        params["type"] = if (isPublic) "public" else "protected"
        params["code"] = shareBean?.extractCode ?: ""
    }

    /**
     * Holds fewer keys than trackShare: no time, expiry or code, only what a failure can supply,
     * plus the message.
     */
    private fun trackShareError(shareBean: ShareUrlBean?, message: String, isPublic: Boolean = true) {
        // 参数已组装，目前未上报
        val params = HashMap<String, String>()
        params["url"] = shareBean?.shareUrl ?: ""
        params["share_name"] = getShareName()
        params["create_id"] = OkPreferences.userId.toString()
        params["type"] = if (isPublic) "public" else "protected"
        params["error_message"] = message
    }

    private fun createShareLink(
        shareType: Int,
        dateNum: Int,
        onFailed: (String) -> Unit,
        onSuccess: (ShareUrlBean?) -> Unit
    ) {
        // The request runs only when there is at least one file and the context implements
        // LoadingDialogs. Otherwise it returns silently, neither callback runs, and the popup
        // stays open.
        val shareContext = if (shareList.isEmpty()) {
            null
        } else {
            context as? LoadingDialogs?
        }
        if (shareContext == null) {
            return
        }

        // 显示loading 请求接口创建分享链接
        shareContext.launchWithLoadingAndCollect(
            requestBlock = {
                OkRepository.createShare(
                    shareType, dateNum, cloudIds = getShareIds()
                )
            }
        ) {
            // Connects the library's result hooks to the caller's lambdas; a null failure message
            // is turned into "".
            this.onSuccess = { onSuccess.invoke(it) }
            this.onFailure = { _, msg -> onFailed.invoke(msg ?: "") }
        }
    }

    /**
     * get分享id列表.
     *
     * @return
     */
    private fun getShareIds(): List<Int> {
        // Keeps the order of shareList and keeps any duplicate ids.
        return ArrayList<Int>().apply {
            shareList.forEach {
                add(it.shareId)
            }
        }
    }

    /**
     * get分享弹窗文案.
     *
     * @return
     */
    private fun getShareName(): String {
        // No files give "", one file gives its own name, and several files give the
        // and_other_files string filled with the first file's name. For example, files a, b and c
        // give the string built from "a".
        return when {
            shareList.isEmpty() -> ""
            shareList.size == 1 -> {
                shareList[0].shareName
            }

            else -> {
                getStringSafe(
                    R.string.and_other_files,
                    shareList[0].shareName.toString()
                )
            }
        }
    }

    /**
     * 计算过期日期.
     *
     * @param days 有效天数
     * @return
     */
    private fun formatExpireDate(days: Int): String {
        // 86,400,000 is the number of milliseconds in a day. The Long literal keeps the product
        // from overflowing Int: 30 days is 2,592,000,000 ms, which is above Int's maximum. The sum
        // is passed to Date, so getUnixTime is used here as milliseconds.
        val millionsDays = days * 86400000L
        val expire = UnixTimeUtil.getUnixTime() + millionsDays
        return TimeUtils.date2String(Date(expire))
    }
}
