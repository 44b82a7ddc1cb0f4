/*
 * Reads and clears the system clipboard through the App instance and fetches web pages with Jsoup.
 * One shared instance comes from getInstance, created once under a lock on first use.
 */
package com.fs.xdm.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import app.media.ParseUtils
import com.fs.xdm.App
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class GetCopyContentUtils {

    /**
     * matches needs the whole text to fit, and the dot does not match line breaks, so a link
     * containing a newline is rejected.
     */
    val webRegex = Regex("^(http|https|ftp|ftps|file)://.*")


    fun clearCopyContent() {
        val clipboardManager = App.mInstance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager?.clearPrimaryClip()
        } else {
            clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }

    val copyContent: String get() {
        val clipboardManager = App.mInstance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With an empty clipboard the chain gives null, which toString turns into the text "null".
        val text = clipboardManager.primaryClip?.getItemAt(0)?.text.toString()
        val pasteText = ParseUtils.getMatchUrl(text)
        if (pasteText.matches(webRegex)){
            return pasteText
        }
        return ""
    }

    /**
     * Jsoup's get blocks on network I/O, so this belongs off the main thread; any failure is
     * printed and gives null.
     */
    fun getDoc(link: String?): Document? {
        var doc: Document? = null
        if (link.isNullOrEmpty()) return null
        try {
            doc = Jsoup.connect(link).get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return doc
    }

    fun getSearchCopyContent(): String {
        val clipboardManager = App.mInstance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboardManager.primaryClip?.getItemAt(0)?.text.toString()
    }

    fun getWebTitle(url: String): String {
        var webTitle = ""
        try {
            val document = Jsoup.connect(url).get()
            webTitle = document.title()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return webTitle
    }


    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GetCopyContentUtils() }

        fun getInstance(): GetCopyContentUtils {
            return instanceLazy.value
        }
    }

}
