/*
 * Reads and clears the system clipboard through the application context, and fetches web pages
 * with Jsoup. One shared instance comes from getInstance, and it holds nothing but the URL
 * pattern. The clipboard reads turn a missing clip into text rather than null. The two page
 * fetches catch every exception and give an empty title or null instead.
 */
package com.fennevik.browser.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import com.quatelin.libbase.base.BaseApplication
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ClipboardHelper {

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent first calls share one instance.
         */
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        fun getInstance() = instanceLazy

        private fun createInstance(): ClipboardHelper {
            return ClipboardHelper()
        }

    }

    val urlRegex = """^(http|https|ftp|ftps|file)://.*""".toRegex()

    //获取剪贴板中符合 URL 格式的内容，不符合时返回空字符串
    @SuppressLint("WrongConstant")
    fun getClipboardUrl(): String {
        val clipboardManager =
            BaseApplication.instance.getSystemService("clipboard") as ClipboardManager
        // An empty clipboard turns into the literal text "null", which fails the regex, so the
        // result is "".
        val clipboardText = "${clipboardManager.primaryClip?.getItemAt(0)?.text}"

        return if (urlRegex matches clipboardText) {
            clipboardText
        } else {
            ""
        }
    }




    @SuppressLint("WrongConstant")
    fun getClipboardText(): String {
        val clipboardManager =
            BaseApplication.instance.getSystemService("clipboard") as ClipboardManager
        // Returns "null" as text when the clipboard is empty or the first item has no text.
        return "${clipboardManager.primaryClip?.getItemAt(0)?.text}"

    }

    //清空剪切板内容
    @SuppressLint("WrongConstant")
    fun clearClipboard() {
        val clipboardManager =
            BaseApplication.instance.getSystemService("clipboard") as ClipboardManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager?.clearPrimaryClip()
        } else {
            // Before API 28 there is no clearPrimaryClip, so an empty plain-text clip overwrites
            // the content instead.
            clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }

    // 通过Jsoup库解析网页内容获取标题
    fun fetchPageTitle(url: String): String {
        return try {
            // Blocking network call; it must run off the main thread, or Android throws
            // NetworkOnMainThreadException, which is caught and turned into "".
            val doc = Jsoup.connect(url).get()
           doc.title()
        } catch (e: Exception) {
            e.printStackTrace()
          ""
        }
    }

    // 通过Jsoup库获取网页文档
    fun fetchDocument(url: String?): Document? {
        // Null or empty URLs return null without a network request.
        if (url.isNullOrEmpty()) {
            return null
        }
        // Like fetchPageTitle, this blocks on the network; an HTTP error status, a timeout or a
        // parse failure all end in the catch and give null.
        return try {
            val doc = Jsoup.connect(url).get()

            doc
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
