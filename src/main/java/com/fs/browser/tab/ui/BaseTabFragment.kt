/*
 * Hosts a set of browser tabs as an abstract fragment that subclasses finish by supplying the view
 * binding and refreshTabView. Tab work goes through a lazily built TabsManager and a
 * fragment-scoped TabViewModel, and this class answers the WebEventListener callbacks that the
 * tabs raise. EventBus events are handled on the main thread: tab actions, navigation, app
 * foreground changes and a permission-dialog flag. That flag lets the next onPause or onResume
 * skip pausing or resuming the tabs. File choosers keep two pending callback slots that share one
 * activity-result launcher, and onFileChooserResult answers whichever slot is pending.
 * Bookmarking, sharing, printing and translation all act on tabManager.currentView and do nothing
 * when there is no current tab.
 */
package com.fs.browser.tab.ui

import app.preference.OkPreferences
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.fs.browser.tab.Continuation
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.fs.browser.search.SearchHelper
import com.fs.browser.search.SearchUrls
import com.fs.browser.search.resolveUrl
import com.fs.browser.share.ShareChosenReceiver
import com.fs.browser.tab.PageStatus
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.WebEventListener
import com.fs.browser.tab.WebViewResultHandler
import com.fs.browser.tab.XDWebView
import com.fs.browser.tab.ui.pop.SaveImageLoadingPop
import com.fs.browser.tab.ui.pop.WebPreviewBottomSheet
import com.fs.browser.utils.PrintImageUtils
import com.fs.browser.utils.ShareUtils
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.Label
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionUtil
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.snack.CommendBellSnack
import com.quatelin.libbase.snack.CommendBellView
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.common.UrlUtils
import app.mode.showTwoButtonDialog
import engine.ImageEngineFactory
import event.PermissionsDialogEvent
import event.TabEvent
import app.common.ext.getStringSafe
import app.common.ext.md5
import app.common.ext.removeFromParent
import java.util.UUID
import com.fs.browser.tab.WebViewListener
import app.net.events.BooleanHolder
import app.net.UrlHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.CommonRouter
import Evverix.DeleteDownloadSheet

abstract class BaseTabFragment<B : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) :
    BaseFragment<B>(inflate), WebEventListener {

    val requestCode: Int = 1111
    /**
     * The launcher is registered as a field initializer because registerForActivityResult must run
     * before the fragment is created. Both the generic chooser in openFileChooser and
     * onFileChooserRequested launch through it.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onFileChooserResult(it)
    }

    abstract fun refreshTabView()

    /**
     * Pending multi-file callback from WebChromeClient. It is set to null right after being
     * answered so that it is never invoked twice.
     */
    var filePathCallback: ValueCallback<Array<Uri>?>? = null

    private var alertPopup: DeleteDownloadSheet? = null
    /**
     * Kept so that onReceivedSslError can tell whether a dialog is already on screen.
     */
    private var sslDialog: AlertDialog? = null
    var customViewHelper: CustomViewController? = null
    private var previewSheet: WebPreviewBottomSheet? = null
    /**
     * Read when tabManager is first accessed and whenever the custom view controller is built, so
     * it must be set before either happens. Changing it afterwards does not reach the existing
     * manager.
     */
    var isIncognito = false
    private var saveImagePop: SaveImageLoadingPop? = null
    var webViewBridge: Continuation? = null
    var tabListener: WebViewListener? = null
    var tabHelper: SearchHelper? = null

    private val tabViewModelLazy = lazy { ViewModelProvider(this).get(TabViewModel::class.java) }
    val tabViewModel: TabViewModel by tabViewModelLazy

    /**
     * This is built on first access with requireActivity(), so touching tabManager before the
     * fragment is attached throws.
     */
    private val tabManagerLazy = lazy { TabsManager(requireActivity(), this, tabViewModel, isIncognito) }
    val tabManager: TabsManager by tabManagerLazy

    var currentTab: XDWebView? = null
    /**
     * Single-Uri callback from onFileChooserRequested. When it is set, onFileChooserResult serves
     * it ahead of filePathCallback.
     */
    var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Set by permissionsDialog. Whichever of onPause or onResume runs next clears it and returns
     * early, so that lifecycle step neither pauses nor resumes the tabs.
     */
    private var skipResumeCheck: Boolean = false
    val listeners = mutableSetOf<TabStatusListener>()

    interface TabStatusListener {
        fun onPageStatusChanged(state: PageStatus)
    }

    /**
     * Runs from the close-all sheet's delete action. It lets the manager check and reset its tabs,
     * then closes the sheet.
     */
    private fun onCloseAllTabs() {
        resetTabManager()
        alertPopup?.dismiss()
    }

    /**
     * A null actionLabel opens a start page instead. Otherwise the label's url is rewritten in
     * place, first by resolveUrl with search override and the incognito flag, then by
     * SearchUrls.resolveInput, before the tab is added.
     */
    fun onAddTabEvent(eventBean: TabEvent) {
        LogUtils.dTag(
            "tabShow",
            "ADD_TAB: isBackground:${eventBean.isBackground}, isIncognito：$isIncognito, ${eventBean.actionLabel}"
        )
        val bean = eventBean.actionLabel
        if (bean == null) {
            tabManager.createStartPage()
            return
        }
        if (eventBean.isBackground) {
            ToastHelper.showShort(getString(R.string.tab_open_in_background))
        }
        bean.url = SearchUrls.resolveInput(resolveUrl(bean.url, overrideSearch = true, isIncognito = isIncognito))
        tabManager.addTabByLabel(bean, eventBean.isBackground)
    }

    /**
     * Shows the label's tab. The tabEvent dispatcher relies on this for action 3.
     */
    fun showTabLabel(label: Label?) {
        label?.let {
            tabManager.showTab(it)
        }
    }

    /**
     * Deletes the label's tab. The tabEvent dispatcher relies on this for action 1.
     */
    fun deleteTabLabel(label: Label?) {
        label?.let {
            tabManager.deleteTab(it)
        }
    }

    open fun confirmCloseAllTabs() {
        // The sheet is built once and reused on every later close-all request.
        if (alertPopup == null) alertPopup = DeleteDownloadSheet(activity)
        alertPopup?.show(getString(R.string.close_all_tabs), delete = {
            onCloseAllTabs()
        })
    }

    /**
     * A null query is ignored. The preview sheet is created on first use, and if no context is
     * available it stays null and nothing is shown.
     */
    override fun onSearchQueryChanged(query: String?) {
        if (query != null) {
            previewSheet ?: kotlin.run { previewSheet = context?.let { WebPreviewBottomSheet(it) } }
            previewSheet?.show(UrlUtils.getGoogleSearchUrl(query))
        }
    }

    /**
     * The received title is turned into a translate URL. When getGoogleTranslateUrl gives null,
     * the sheet is not shown.
     */
    override fun onReceivedTitle(title: String?) {
        if (title != null) {
            previewSheet ?: kotlin.run { previewSheet = context?.let { WebPreviewBottomSheet(it) } }
            UrlUtils.getGoogleTranslateUrl(title)?.let {
                previewSheet?.show(it)
            }
        }
    }

    override fun onCloseWindow() {
        ensureCustomViewHelper()
        customViewHelper?.exitFullScreen()
    }

    override fun openFileChooser(
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // 先结束上一次未完成的文件选择回调
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        val acceptTypes = fileChooserParams.acceptTypes!!
        if (acceptTypes.isNotEmpty()) {
            LogUtils.e("acceptTypes", "类型:${acceptTypes[0]}")
        }
        val isImage: Boolean = acceptTypes.isNotEmpty() && acceptTypes[0].contains("image")
        val isVideo: Boolean = acceptTypes.isNotEmpty() && acceptTypes[0].contains("video")
        runCatching {
            if (isImage || isVideo) {
                PictureSelector.create(this)
                    .openGallery(if (isImage) SelectMimeType.ofImage() else SelectMimeType.ofVideo())
                    .setImageEngine(ImageEngineFactory.createEngine()) // 设置图片加载引擎
                    .isFilterSizeDuration(true)
                    .setPermissionDeniedListener { fragment, permissionArray, requestCode, callback ->
                        showTwoButtonDialog(
                            ActivityUtils.getTopActivity(),
                            getStringSafe(R.string.str_permission_storage_title),
                            getStringSafe(R.string.str_permission_storage_content),
                            getStringSafe(R.string.cancel),
                            getStringSafe(R.string.str_go_setting)
                        ) { which ->
                            if (which == 1) {
                                // When the dialog reports which == 1, this opens the app's
                                // settings page with request code 1102.
                                PermissionUtil.goIntentSetting(fragment, 1102)
                            }
                        }
                    }
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // Each selected item's path is parsed to a Uri, and items or paths that
                        // are null are dropped. The callback is answered and then cleared.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // 获取选中媒体的 URI 路径
                            val filePaths = result.mapNotNull { it?.path?.let { path -> Uri.parse(path) } }
                                .toTypedArray()

                            this@BaseTabFragment.filePathCallback?.onReceiveValue(filePaths)
                            this@BaseTabFragment.filePathCallback = null
                        }

                        override fun onCancel() {
                            this@BaseTabFragment.filePathCallback?.onReceiveValue(null)
                            this@BaseTabFragment.filePathCallback = null
                        }
                    })
            } else {
                // The generic picker returns a single openable item of any type. Its result
                // arrives in onFileChooserResult.
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }

                fileChooserLauncher.launch(intent)

            }
        }
    }

    /**
     * This launches the same chooser, and the result goes to uploadMsg through uploadMessage.
     */
    override fun onFileChooserRequested(uploadMsg: ValueCallback<Uri>) {
        // The previous single-file request is answered with null so it does not stay pending.
        uploadMessage?.onReceiveValue(null)
        uploadMessage = uploadMsg
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        fileChooserLauncher.launch(intent)
    }

    /**
     * When uploadMessage is pending, it gets the picked Uri on RESULT_OK, or null otherwise, and
     * filePathCallback is left untouched. Otherwise filePathCallback gets a one-element array on
     * RESULT_OK with a data Uri, and null on RESULT_OK without data or on any other result code.
     */
    private fun onFileChooserResult(result: ActivityResult) {
        uploadMessage?.let {
            uploadMessage = null
            it.onReceiveValue(if (result.resultCode == Activity.RESULT_OK) result.data?.data else null)
            return
        }
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val filePath = data?.data

            filePathCallback?.onReceiveValue(filePath?.let { arrayOf(it) })
            filePathCallback = null
        } else {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * With toPreferredApp, the URL goes straight to the package that ShareChosenReceiver reports,
     * and nothing happens if it reports none. Otherwise a share sheet opens with an intent aimed
     * at ShareChosenReceiver passed along.
     */
    fun shareCurrentUrl(toPreferredApp: Boolean) {
        val activity = activity ?: return
        tabManager.currentView?.label?.url?.let { url ->
            if (toPreferredApp) {
                ShareChosenReceiver.getPreferredPackage()?.let { packageName ->
                    ShareUtils.shareUrlToPackage(
                        activity,
                        url,
                        packageName
                    )
                }
            } else {
                ShareUtils.shareTextWithCallback(
                    activity,
                    url,
                    Intent(activity, ShareChosenReceiver::class.java)
                )
            }
        }
    }

    fun savePageAsPdf() {
        savePageWithPermission(true)
    }

    fun savePageAsImage() {
        savePageWithPermission(false)
    }

    /**
     * The loading popup is built once and shown before any permission check. On API 29 (Q) and
     * lower, the STORAGE permission group is requested first, and a denial shows a toast and
     * dismisses the popup. Newer versions skip the request.
     */
    fun savePageWithPermission(toPdf: Boolean) {
        context?.let { context ->
            if (saveImagePop == null) {
                saveImagePop = SaveImageLoadingPop(context)
            }
            saveImagePop?.let { pop ->
                pop.showPopupWindow()
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    PermissionUtils.permission("STORAGE")
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                printFromTab(context, toPdf, pop)
                            }

                            override fun onDenied() {
                                LogUtils.eTag("PermissionUtils", "onDenied")
                                ToastHelper.showShort(Utils.getApp().getString(R.string.open_permission_first))
                                pop.dismiss()
                            }
                        }).request()
                } else {
                    printFromTab(context, toPdf, pop)
                }
            }
        }
    }

    /**
     * Returns without printing when no tab is current. Otherwise toPdf picks PDF output over
     * saving an image.
     */
    fun printFromTab(context: Context, toPdf: Boolean, pop: SaveImageLoadingPop) {
        val webView = tabManager.currentView?.webView ?: return
        if (toPdf) {
            PrintImageUtils.printWebViewToPdf(context, webView, pop)
        } else {
            PrintImageUtils.saveWebViewAsImage(context, webView, pop)
        }
    }

    fun removeBookmark() {
        tabManager.currentView?.label?.url?.let {
            // The bookmark is removed by the current URL, and the snackbar shows in the completion
            // callback.
            tabViewModel.removeBookmarks(it) {
                showBookmarkDeletedToast()
            }
        }
    }

    fun addBookmark() {
        val label = tabManager.currentView?.label
        tabViewModel.addBookMarks(
            BookmarkBean().apply {
                title = if (label?.title.isNullOrEmpty()) {
                    getHostFromUrl(label?.url)
                } else {
                    label?.title ?: ""
                }
                url = label?.url ?: ""
                iconUrl = label?.iconUrl ?: ""
                // timestamp is in milliseconds, while the two local times are in seconds. Each
                // comes from its own clock read.
                timestamp = System.currentTimeMillis()
                folderId = -1L

                // The id is the md5 of a random UUID string.
                uuid = UUID.randomUUID().toString().md5()
                parentUuid = "0"
                localCreateTime = System.currentTimeMillis() / 1000
                localUpdateTime = System.currentTimeMillis() / 1000
                userId = OkPreferences.userId

            }
        ) { bean ->
            this@BaseTabFragment.onBookmarkSaved(bean)
        }
    }

    /**
     * Null or empty input, a parse exception, or a URI without a host such as "about:blank" all
     * give "".
     */
    fun getHostFromUrl(url: String?): String {
        return try {
            if (url.isNullOrEmpty()) "" else Uri.parse(url).host ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun onBookmarkSaved(bean: BookmarkBean) {
        // The dialog is posted to the UI thread whatever thread the view model callback uses.
        // Nothing is shown when the fragment has no activity.
        activity?.runOnUiThread {
            showBookmarkAddedDialog(bean)
        }
    }

    private fun showBookmarkAddedDialog(bean: BookmarkBean) {
        val message = getString(R.string.bookmark_added)
        val action = getString(R.string.Edit)
        showBookmarkDialog(message, action, bean)
    }

    private fun showBookmarkDeletedToast() {
        activity?.let {
            val message = it.getString(R.string.bookmark_deleted)
            val action = ""
            Log.e("test", " undo =${getString(R.string.undo)}")
            // Passing an empty action and needShowToast = false makes the snackbar action do
            // nothing.
            showBookmarkDialog(message, action, null, false)
        }
    }

    /**
     * The snackbar action opens the edit-bookmark screen with the bean serialized to JSON, but
     * only when needShowToast is true.
     */
    fun showBookmarkDialog(message: String, action: String, bean: BookmarkBean? = null, needShowToast: Boolean = true) {
        activity?.let {
            CommendBellSnack.show(it, message, action, object : CommendBellView.OperaListener {
                override fun onAction() {
                    if (needShowToast) {
                        val json = GsonUtils.toJson(bean)
                        CommonRouter.openEditBookmark(activity, "bookmark", json)
                    }
                }
            })
        }
    }

    fun getCurrentPosition(): Long? = tabManager.currentView?.label?.position

    /**
     * The controller is built once, from the current activity and isIncognito, and reused until
     * onDestroy clears it.
     */
    fun ensureCustomViewHelper() {
        customViewHelper ?: run {
            customViewHelper = CustomViewController(activity, isIncognito)
        }
    }

    override fun onPageStarted() {
    }

    override fun onBottomBarReset() {
    }

    override fun onRefresh() {

    }

    /**
     * Detaches the remembered tab's WebView from its parent and forgets the tab. The tab manager
     * itself is not told.
     */
    override fun onGoBack() {
        LogUtils.eTag("tabShow", "removeTabView: ")
        currentTab?.webView.removeFromParent()
        currentTab = null

    }

    override fun onTabAttached(tab: XDWebView) {
        // For an error page, a fresh Label with the same position, title and icon but the tab's
        // real url is saved, so the stored URL is the address that failed rather than the error
        // page.
        if (UrlUtils.isWebErrorPage(tab.label.url)) {
            tabViewModel.updateLabel(Label().apply {
                // 错误页面，改换地址，添加当前url
                position = tab.label.position
                url = tab.url
                title = tab.label.title
                iconUrl = tab.label.iconUrl
            }, isIncognito)
        } else {
            tabViewModel.updateLabel(tab.label, isIncognito)
        }

    }

    override fun onTabSelected(tab: XDWebView?) {
        ensureCustomViewHelper()
    }

    override fun onDownloadStart(bookmarkId: Long, iconUrl: String) {
        tabViewModel.updateBookMarkIcon(bookmarkId, iconUrl)
    }

    override fun onScaleChanged(p0: Float) {
    }

    override fun onShowCustomView(
        view: View,
        callback: WebChromeClient.CustomViewCallback,
        requestedOrientation: Int
    ) {
        ensureCustomViewHelper()
        // Position 0 is used when no tab is current. requestedOrientation is not passed on.
        val position = tabManager.currentView?.label?.position ?: 0L
        customViewHelper?.onShowCustomView(tabManager.currentView?.webView, position, view, callback)
    }

    override fun onUrlChanged(content: String) {
        // The received text is handed to the system share sheet.
        activity?.let { ShareUtils.shareText(it, content) }
    }

    fun onPostResume() {
    }

    override fun onCreateNewWindow(
        view: XDWebView?,
        newTab: XDWebView,
        isForeground: Boolean
    ) {
        // The arguments are ignored. Only the current tab's pending result type is reported.
        onTabIndexChanged(tabManager.currentView?.pendingResultType)
    }

    fun openMenu() {
    }

    override fun onPostMessage(resultMsg: Message, type: Long) {
        // The WebView's transport Message is wrapped so the new tab can be built from it.
        tabManager.createTabWithInitializer(
            WebViewResultHandler(resultMsg),
            type
        )
    }

    override fun onPageReload() {
    }

    fun resetTabManager() {
        tabManager.checkIfNeedModify()
    }

    fun isTabRestorable(): Boolean = tabViewModel.isBrowserState()

    override fun onTabClosed(tab: XDWebView) {
        tabManager.deleteTab(tab.label)
    }

    override fun onLabelUpdated(label: Label) {
        tabViewModel.addHisAboutWeb(label)
    }

    /**
     * Tabs are paused only while the fragment is visible, and not at all when skipResumeCheck was
     * set.
     */
    override fun onPause() {
        super.onPause()
        if (skipResumeCheck) {
            skipResumeCheck = false
            return
        }
        if (isVisible) {
            tabManager.pauseAllTabs()
        }
    }

    override fun onResume() {
        super.onResume()
        if (skipResumeCheck) {
            skipResumeCheck = false
            return
        }
        // When visible, all tabs resume and the view refreshes. In browser state, the current
        // tab's pending result type is then reported.
        if (isVisible) {
            tabManager.resumeAll()
            refreshTabView()
            if (tabViewModel.isBrowserState()) {
                onTabIndexChanged(tabManager.currentView?.pendingResultType)
            }
        }
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        // While a dialog is showing, a further error returns without opening a second one.
        if (sslDialog?.isShowing == true) {
            return
        }
        sslDialog = activity.showSslErrorDialog(
            getString(R.string.ssl_error),
            getString(R.string.ssl_error_msg),
            cancel = { handler.cancel() },
            confirm = { handler.proceed() })

    }

    /**
     * Dismisses open dialogs, clears every tab, detaches the listener and releases the preview
     * sheet so none of them outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertPopup?.dismiss()
        sslDialog?.dismiss()
        alertPopup = null
        sslDialog = null
        customViewHelper = null
        tabHelper = null
        tabManager.clearAll()
        webViewBridge = null
        tabListener?.detach()
        tabListener = null
        previewSheet?.release()
        previewSheet = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding pauses the tabs and reports a null result type. Showing calls restoreTabs before
        // resumeAll, then refreshes the view as onResume does.
        if (hidden) {
            tabManager.pauseAllTabs()
            onTabIndexChanged(null)
        } else {
            tabManager.restoreTabs()
            tabManager.resumeAll()
            refreshTabView()
            if (tabViewModel.isBrowserState()) {
                onTabIndexChanged(tabManager.currentView?.pendingResultType)
            }
        }
    }

    fun reloadOrStopPage() {
        tabManager.currentView?.let {
            // A tab still loading is stopped and a finished one reloads. For example, progress 60
            // stops the load and progress 100 reloads.
            if (it.progress < 100) {
                it.stopPageLoad()
            } else {
                it.reload()
            }
        }
    }

    /**
     * true loads a translated copy of the current URL, and nothing happens if no translate URL can
     * be built. false reloads the label's own URL.
     */
    fun onTranslateChanged(translate: Boolean = true) {
        tabManager.currentView?.label?.url?.let {
            if (translate) {
                UrlUtils.getGoogleTranslatePageUrl(it)?.let {
                    tabManager.currentView?.loadUrl(it)
                }
            } else {
                tabManager.currentView?.loadUrl(it)
            }
        }
    }

    open fun bindWebViewBridge() {
        // The current WebView may be null when no tab is current.
        webViewBridge?.attachWebView(tabManager.currentView?.webView)
    }

    /**
     * 权限弹窗事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun permissionsDialog(permissionsDialogEvent: PermissionsDialogEvent) {
        skipResumeCheck = permissionsDialogEvent.permissionsRequest
    }

    /**
     * 标签页事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabEvent(tabEvent: TabEvent) {
        // Only actions 0, 1 and 3 are handled. Any other value is ignored.
        when(tabEvent.action) {
            0 -> {
                confirmCloseAllTabs()
            }
            1 -> {
                deleteTabLabel(tabEvent.actionLabel)
            }
            3 -> {
                showTabLabel(tabEvent.actionLabel)
            }
        }
    }

    /**
     * 应用前后台切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun foreBackgroundEvent(foreBackgroundEvent: BooleanHolder) {
        LogUtils.dTag("tabShow", "foreBackgroundEvent: ${foreBackgroundEvent.value}")
        // The holder is true when the app comes to the foreground. pauseCurrentTab resumes the
        // WebView timers, resumeCurrentTabIfIdle pauses them unless a tab plays in the background.
        if (foreBackgroundEvent.value) {
            tabManager.pauseCurrentTab()
        } else {
            tabManager.resumeCurrentTabIfIdle()
        }
    }

    /**
     * 跳转到url
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotoUrl(gotoUrlEvent: UrlHolder) {
        // The state is switched to Browser before the load starts. With no current tab, only the
        // state changes.
        tabViewModel.setState(PageStatus.Browser)
        tabManager.currentView?.loadUrl(gotoUrlEvent.url)
    }
}

/**
 * Returns null without a dialog when the activity is null. Back press or touching outside runs
 * cancel through the cancel listener. The buttons dismiss rather than cancel, so one dialog runs
 * exactly one of cancel or confirm.
 */
private fun Activity?.showSslErrorDialog(
    title: String,
    message: String,
    cancel: () -> Unit,
    confirm: () -> Unit
): AlertDialog? = this?.let {
    AlertDialog.Builder(it)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(R.string.cancel) { _, _ -> cancel() }
        .setPositiveButton(R.string.confirm) { _, _ -> confirm() }
        .setOnCancelListener { cancel() }
        .show()
}
