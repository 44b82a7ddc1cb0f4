/*
 * Turns a given or clipboard URL into a ParseDownloadEntity by calling a DL singleton that is
 * loaded and invoked through reflection, then shows the result in a preview sheet.
 * showCreateDownTaskSheet builds the sheets and picks the url. The input sheet calls back
 * parseLoading, which stores mUrl and starts a coroutine on the IO dispatcher. The coroutine's
 * result comes back on Main, where it updates the sheets and is forwarded to
 * downTaskSheetListener. mUrl and job are shared by startParse and cancelParse, so a cancel acts
 * on whatever url and job are current when it runs.
 */
package com.fs.xdm.browser.sniffing

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.EditText
import com.quatelin.libbase.base.BaseApplication
import app.preference.AppSettings
import com.blankj.utilcode.util.LogUtils
import com.fs.parse.data.ParseDownloadEntity
import com.fs.xdm.App
import com.fs.xdm.BuildConfig
import com.fs.xdm.R
import com.fennevik.browser.ui.activity.MainActivity
import com.fs.xdm.utils.GetCopyContentUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow

/**
 * Serves as the listener the sheets call back into, and passes parse events on to an outer
 * downTaskSheetListener, which may be null.
 */
class UrlParseController : DownTaskSheetListener, OnStartDownLoadListener {
    var activity: Activity
    var downTaskSheetListener: DownTaskSheetListener?

    var mCreateDownTaskSheet: CreateDownTaskSheet? = null
    var snifferVideoBottomSheet: SniffingMediaPreviewBottomSheet? = null
    var autoOpen = false
    /**
     * Each startParse overwrites this, so only the newest parse coroutine can be cancelled through
     * it.
     */
    var job: Job? = null

    constructor(activity: Activity, downTaskSheetListener: DownTaskSheetListener?) {
        this.activity = activity
        this.downTaskSheetListener = downTaskSheetListener

    }

    /**
     * The coroutine and cancelParse read this at each reflective call, so changing it during a
     * parse changes which key DL checks or cancels.
     */
    var mUrl = ""

    // Cancels the running parse job and the DL parser task for the current url
    @Synchronized
    fun cancelParse() {
        // Exceptions from reflection, such as the DL class being absent, are caught and only
        // printed, so callers never see them.
        try {
            job?.cancel()
            val dlCls = Class.forName("com.fs.pyparse.DL")
            val dlClass = dlCls.cast(dlCls.getDeclaredField("INSTANCE").get(null))
            val isContains = dlCls.getDeclaredMethod(
                "isContainsKey",
                String::class.java
            ).invoke(dlClass, mUrl)
            // onCancel runs only when DL reports the url as a known key, so a url that never
            // started parsing is left alone.
            if (isContains as Boolean) {
                dlCls.getDeclaredMethod(
                    "onCancel",
                    String::class.java
                ).invoke(dlClass, mUrl)
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    fun startParse(success: (ParseDownloadEntity) -> Unit, fail: (String) -> Unit) {
        // An empty url fails at once with an empty message and launches no coroutine.
        if (mUrl.isEmpty()) {
            fail.invoke("")
            return
        }
        job = BaseApplication.applicationScope.launch(Dispatchers.IO) {
            // Keeps this coroutine's own Job so the completion blocks can tell whether a newer
            // startParse has replaced job.
            val self = coroutineContext[Job]
            try {
                val dlCls = Class.forName("com.fs.pyparse.DL")
                val dlClass = dlCls.cast(dlCls.getDeclaredField("INSTANCE").get(null))
                val isContains = dlCls.getDeclaredMethod(
                    "isContainsKey",
                    String::class.java
                ).invoke(dlClass, mUrl)
                // If DL already holds this url, the coroutine returns without calling success or
                // fail.
                if (isContains as Boolean) {
                    return@launch
                }

                // getInfo gets the application instance, the url and two empty strings. A result
                // of another type fails the cast below and goes to the catch block.
                val infoResult = dlCls.getDeclaredMethod(
                    "getInfo",
                    Context::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ).invoke(dlClass, App.mInstance, mUrl, "", "")

                val parseDownloadEntity = infoResult as ParseDownloadEntity
                LogUtils.eTag("ytd", "ytd解析结果:$parseDownloadEntity")

                withContext(Dispatchers.Main) {
                    success.invoke(parseDownloadEntity)
                    // Only a job that is still current clears DL's entry, so a stale job does not
                    // cancel a newer parse.
                    if (job === self) cancelParse()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.eTag("ytd", "ytd解析结果报错:     ${e.message}   ${isActive}")
                withContext(Dispatchers.Main)
                {
                    // A cancellation exception ends the handler without calling fail or
                    // cancelParse.
                    if(e is CancellationException){
                        return@withContext
                    }
                    LogUtils.eTag("ytd"," fail.invoke: ${isActive}")
                    // fail is reported only while the coroutine has not been cancelled.
                    if (isActive) {
                        LogUtils.eTag("ytd"," fail.invoke: ")
                        fail.invoke(e.message?:"")
                    }
                    if (job === self) cancelParse()
                }

            }

        }

    }

    fun clear() {
        // The sheet fields keep their references after this, so showCreateDownTaskSheet reuses the
        // preview sheet.
        mCreateDownTaskSheet?.dismiss()
        snifferVideoBottomSheet?.release()
        cancelParse()

    }

    override fun parseCancel() {
        super.parseCancel()
        LogUtils.eTag("ytd", "ytd取消解析")
        cancelParse()
        downTaskSheetListener?.parseCancel()

    }

    override fun parseLoading(url: String) {
        // On success the input sheet closes, and the preview sheet is reset, filled and shown. Its
        // dismissal is then forwarded as parseDismiss. On failure the input sheet shows its error
        // UI.
        mUrl = url
        startParse(success = {
            mCreateDownTaskSheet?.dismiss()
            LogUtils.eTag("ytd", "ytd解析成功")
            snifferVideoBottomSheet?.reset()
            snifferVideoBottomSheet?.setDownloadInfo(it)
            snifferVideoBottomSheet?.showSnifferVideos()
            snifferVideoBottomSheet?.snifferVideoDialog?.setOnDismissListener(::onSnifferDismiss)
            downTaskSheetListener?.parseSuccess(it)

        }, fail = {

            mCreateDownTaskSheet?.errorUI()
            downTaskSheetListener?.parseFail(it)
        })

        // This runs right after the launch, so the outer listener hears parseLoading before
        // success or fail arrive on Main.
        downTaskSheetListener?.parseLoading(mUrl)
    }

    private fun onSnifferDismiss(dialog: DialogInterface) {
        downTaskSheetListener?.parseDismiss()
    }

    fun showCreateDownTaskSheet(autoOpen: Boolean, url: String? = "", autoCheck: Boolean = false) {
        // Nothing is shown unless APP_MODE_TYPE equals 1.
        if (BuildConfig.APP_MODE_TYPE != 1){
            return
        }

        // Both sheets are built only when null. The input sheet's dismiss listener sets it back to
        // null, so the next call builds a new one.
        if (mCreateDownTaskSheet == null) mCreateDownTaskSheet =
            CreateDownTaskSheet(
                activity, this
            )
        if (snifferVideoBottomSheet == null) snifferVideoBottomSheet =
            SniffingMediaPreviewBottomSheet(
                activity,
                this
            )
        this.autoOpen = autoOpen
        // Any parse of the previous url is cancelled before mUrl is replaced.
        cancelParse()
        // With no url given, the clipboard text is used unless it equals
        // AppSettings.appClipBoardUrl; otherwise mUrl becomes empty and no content is set on
        // the sheet.
        mUrl = if (url.isNullOrEmpty()) {
            val copyContent = GetCopyContentUtils.getInstance().copyContent
            if (!copyContent.isNullOrEmpty() && copyContent != AppSettings.appClipBoardUrl) {
                GetCopyContentUtils.getInstance().copyContent
            } else ""
        } else {
            url
        }
        mCreateDownTaskSheet?.apply {
            // Keyboard and dismiss setup happens only when the sheet is not already showing, so a
            // repeated call on an open sheet only updates its content.
            if (!isShowing) {
                setKeyboardAdaptive(true)
                    .setAutoShowKeyboard(findViewById<EditText>(R.id.etInput), autoOpen)
                    .setKeyboardGravity(Gravity.BOTTOM)

                    .setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            mCreateDownTaskSheet = null
                        }
                    }).setKeyboardAdaptionMode(
                        R.id.etInput,
                        655360
                    )
                    .showPopupWindow()

            }
            if (mUrl.isNotEmpty()) {
                setContent(mUrl, autoCheck)
            }

        }
    }

    override fun onStartDownLoad(isSuc: Boolean) {
        // Only a successful start dismisses the preview sheet on Main and tells the outer listener
        // the flow has ended. A failed start does nothing here.
        if (isSuc) {
            BaseApplication.applicationScope.launch(Dispatchers.Main) {
                snifferVideoBottomSheet?.dismiss()
                val isMainActivity = activity is MainActivity
                downTaskSheetListener?.parseDismiss()
            }
        }
    }

    companion object {
        /**
         * Reads DL's INSTANCE field and passes the application instance to its init. Errors are
         * logged and printed, not thrown.
         */
        fun iniDL() {
            try {
                val dlCls = Class.forName("com.fs.pyparse.DL")
                val dlClass = dlCls.cast(dlCls.getDeclaredField("INSTANCE").get(null))
                dlCls.getDeclaredMethod("init", Context::class.java).invoke(dlClass, App.mInstance)

            } catch (e: Exception) {
                LogUtils.eTag("ytd", "ytd解析结果报错:${e.message}")
                e.printStackTrace()
            }

        }
    }
}
