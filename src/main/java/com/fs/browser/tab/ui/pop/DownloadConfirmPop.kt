/*
 * Builds a confirmation popup for a pending download. showConfirm fills in the formatted size,
 * wires debounced download and cancel buttons, and shows the window, while the file name is
 * resolved later on the name view's message queue. The name comes from a quoted
 * Content-Disposition filename if there is one, otherwise from the URL's last path segment, and
 * finally from the tab title, and is then ellipsized into the view. binding is assigned only in
 * onViewCreated, so showConfirm depends on the content view having been created first.
 */
package com.fs.browser.tab.ui.pop

import app.ui.base.PopupWindowDialog
import android.content.Context
import android.view.View
import app.browser.databinding.PopDownloadConfirmBinding
import app.common.FileNameEllipsizer
import app.common.FileSizeUtils
import app.common.ext.setTextIfChanged
import app.functional.Callback2
import com.blankj.utilcode.util.ClickUtils
import com.fs.browser.R

class DownloadConfirmPop(
    context: Context
) : PopupWindowDialog(
    context
) {
    lateinit var binding: PopDownloadConfirmBinding

    init {
        setContentView(R.layout.pop_download_confirm)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopDownloadConfirmBinding.bind(
            contentView
        )
    }

    /**
     * The default cb does nothing, so the download button then only dismisses the popup. Every
     * call applies both click listeners again.
     */
    fun showConfirm(
        url: String?,
        contentDisposition: String?,
        tabTitle: String,
        fileSize: Long,
        cb: Callback2<Unit> = Callback2 { emptyCallback() }
    ) {
        // Resolving and ellipsizing the name run through post, so they happen after showConfirm
        // returns rather than inline.
        binding.fileNameText.post {
            showFileName(
                pop=this,
                url,
                contentDisposition,
                tabTitle
            )
        }
        binding.sizeText.setTextIfChanged(
            with(FileSizeUtils) { fileSize.toFloat().formatFileSize() }
        )
        binding.downloadText?.apply {
            // Clicks within 500 ms of a previous one are ignored, so a double tap cannot fire cb
            // twice.
            ClickUtils.applySingleDebouncing(this, 500, ConfirmClickListener(this,cb,this@DownloadConfirmPop))
        }
        binding.cancelText?.apply {
            ClickUtils.applySingleDebouncing(this, 500,DismissClickListener(this,this@DownloadConfirmPop))
        }
        showPopupWindow()
    }


    /**
     * Returns an empty string when neither source applies or when parsing throws before a name is
     * set. Example: url .../a/file.apk?v=1 gives the segment file.apk, and a url ending in a slash
     * gives an empty segment, so tabTitle is used.
     */
    private fun resolveFileName(url: String?, cd: String?,tabTitle:String): String {
        var fileName = ""
        var suffix = ""
        if (!cd.isNullOrEmpty() && cd.contains("filename=\"")) {
            try {
                extractExtension(cd)?.let {
                    suffix = it
                }
                fileName = parseFileName(cd)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (!url.isNullOrEmpty()) {
            try {
                var lastSegment = url.substringAfterLast("/")
                if (lastSegment.contains("?")) {
                    lastSegment = lastSegment.substringBefore("?")
                    extractExtension(lastSegment)?.let {
                        suffix = it
                    }
                } else {
                    extractExtension(url)?.let {
                        suffix = it
                    }
                }
                // Falls back to the tab title when the URL yields no file name
                fileName = if (lastSegment.isNotEmpty()) lastSegment else tabTitle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fileName
    }

    companion object {
        private fun emptyCallback() {

        }

        /**
         * Takes everything after the first filename=" up to, but not including, the last
         * character, which is expected to be the closing quote; e.g. attachment; filename="a.pdf"
         * gives a.pdf.
         */
        private fun parseFileName(str: String): String {
            var fileName = str
            val index = fileName.indexOf("filename=\"")
            if (index > -1) {
                fileName = fileName.substring(index + "filename=\"".length, fileName.length - 1)
            }
            return fileName
        }

        /**
         * Returns the text from the first dot onward with quotes removed, e.g. a.tar.gz gives
         * .tar.gz, or null when there is no dot.
         */
        private fun extractExtension(str: String): String? {
            val indexOf = str.indexOf(".")
            if (indexOf > -1) {
                var substring = str.substring(indexOf)
                substring = substring.replace("\"", "")
                return substring
            }
            return null
        }

        private fun showFileName(
            pop: DownloadConfirmPop,
            url: String?,
            contentDisposition: String?,
            tabTitle: String
        ) {
            FileNameEllipsizer.ellipsizeFileName(
                pop.binding.fileNameText,
                pop.resolveFileName(url, contentDisposition,tabTitle)
            )
        }
    }
    class ConfirmClickListener(
        val view: View,
        val cb: Callback2<Unit>,
        val pop: DownloadConfirmPop
    ): View.OnClickListener{
        /**
         * The callback runs before the popup is dismissed.
         */
        override fun onClick(v: View) {
            cb()
            pop.dismiss()
        }
    }
    class DismissClickListener(
        val view: View,
        val pop: DownloadConfirmPop
    ): View.OnClickListener{
        override fun onClick(v: View) {
            pop.dismiss()
        }
    }
}
