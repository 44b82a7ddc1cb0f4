/*
 * Exposes JavascriptInterface callbacks to a WebView, and several of them only log their
 * arguments. mediaClick marks SnifferWhiteManager as running for the current tagID, and
 * getIframeContent forwards to onParseListener. donwloadImageInfo and downloadVideoInfo decode
 * fastjson payloads into SnifferParseRes objects. They report each result with
 * SnifferWhiteManager.loadSuccess followed by ParseUtils.parseSuccess, or report failure with a
 * toast and loadFail. For video links, the listener's cached links are checked first. Next come
 * running tasks, and only then is a new SnifferParseTask queued. tagID comes from setSnifferCache
 * and is used without a check, so -1 is passed along if it was never set.
 */
package com.fs.parse.js

import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.fs.base_lib.R
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.NetworkUtils
import com.fs.base_lib.utils.NumberUtils
import com.fs.base_lib.utils.RegexUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.Utils
import com.fs.parse.BuildConfig
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes
import com.fs.parse.parse.SnifferParseTask
import com.fs.parse.parse.SnifferWhiteManager
import app.media.ParseUtils
import com.fs.parse.utils.net.SnifferNet
import com.fs.parse.utils.task.SnifferThreadUtils

class JavaObjInterface {
    private var tag: String = "JavaObj"
    var tagID: Long = -1L
    /**
     * While this is null, getIframeContent does nothing and downloadVideoInfo finds no cached
     * links.
     */
    var onParseListener: OnParseListener? = null

    @JavascriptInterface
    fun showSource(html: String?) {
        LogUtils.eTag(tag, "showSource html == $html")
    }

    @JavascriptInterface
    fun showOnError() {
        LogUtils.eTag(tag, "showOnError")
    }

    @JavascriptInterface
    fun showFail(message: String) {
        // The message is dropped and the call ends as the plain error log.
        showOnError()
    }

    @JavascriptInterface
    fun mediaClick(str: String?) {
        LogUtils.eTag(tag, "mediaClick str == $str")
        // A null str is ignored, so SnifferWhiteManager is not told about the click.
        str?.run {
            SnifferWhiteManager.loadRunning(str, tagID)
        }
    }

    @JavascriptInterface
    fun showDescription(str: String) {
        LogUtils.eTag(tag, "showDescription str == $str")
    }

    @JavascriptInterface
    fun getIframeContent(url: String?, callFun: String?) {
        LogUtils.eTag(tag, "getIframeContent str == $url")
        onParseListener?.loadIframeContent(url, callFun)
    }

    /**
     * 多iframe唯一入口
     */
    @JavascriptInterface
    fun getIframeContents(jsonString: String?) {
        LogUtils.eTag(tag, "getIframeContents$jsonString")
    }

    @JavascriptInterface
    fun getReferer(str: String) {
        LogUtils.eTag(tag, "getReferer  == $str")
    }

    @JavascriptInterface
    fun onLongClickIndex(indexStr: String) {
        LogUtils.eTag(tag, "onLongClickIndex == $indexStr")
    }

    @JavascriptInterface
    fun onMenuClick(value: String, title: String) {
        LogUtils.eTag(tag, "value == $value, title == $title")
    }


    @JavascriptInterface
    fun startAnalysis() {
    }

    /**
     * var params = {
     * 'method': GM_xmlhttpRequest_method,
     * 'url': GM_xmlhttpRequest_href,
     * 'headers': GM_xmlhttpRequest_headers,
     * 'postData': GM_xmlhttpRequest_postData,
     * 'action':action.ToString((int64_t)this)+".callback",
     * 'configAction':configAction.ToString((int64_t)this)+".callbackConfig"
     * };
     */
    @JavascriptInterface
    fun nativeRequest(method: String?, url: String?, header: String?, param: String?, action: String?, config: String?) {
        // Each argument is logged on its own line. No request is made here, and no callback named
        // in action or config is called.
        LogUtils.eTag(tag, "nativeRequest")
        LogUtils.eTag(tag, "method == $method")
        LogUtils.eTag(tag, "url == $url")
        LogUtils.eTag(tag, "header == $header")
        LogUtils.eTag(tag, "param == $param")
        LogUtils.eTag(tag, "action == $action")
        LogUtils.eTag(tag, "config == $config")
    }

    @JavascriptInterface
    fun onVideoInfo(info: String) {
        LogUtils.eTag(tag, "onVideoInfo == $info")

    }

    /**
     * 图片信息写回来  失败后，需要将才结果写回给 SnifferWhiteManager
     */
    @JavascriptInterface
    fun donwloadImageInfo(info: String) {
        try {
            // Every early exit below shows a toast and calls loadFail, so SnifferWhiteManager
            // learns that this tagID's load ended.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(Utils.getApp().getString(R.string.network_error))
                SnifferWhiteManager.loadFail(tagID)
                return
            }
            if (TextUtils.isEmpty(info)) {
                ToastUtils.showShort(Utils.getApp().getString(com.fs.parse.R.string.un_supported_scheme))
                SnifferWhiteManager.loadFail(tagID)
                return
            }
            LogUtils.eTag(tag, "info :" + info + " ")
            val json = JSON.parseObject(info)
            // A missing key and an explicit JSON null both become "", and the same holds for the
            // other fields read this way.
            val url = if (json.containsKey("url")) json.getString("url") ?: "" else ""
            val session = if (json.containsKey("session")) json.getString("session") ?: "" else ""
            val href = if (json.containsKey("href")) json.getString("href") ?: "" else ""

            val mineType = if (json.containsKey("mineType")) json.getString("mineType") ?: "" else ""

            val res = SnifferParseRes()
            LogUtils.eTag(tag, "info :" + info + "  \n imageURL = " + res.url)
            // An empty url or one that RegexUtils.isURL rejects ends the call as a failure before
            // res is filled.
            if (TextUtils.isEmpty(url) || !RegexUtils.isURL(url)) {
                ToastUtils.showShort(Utils.getApp().getString(com.fs.parse.R.string.un_supported_scheme))
                SnifferWhiteManager.loadFail(tagID)
                return
            }
            res.url = url
            res.session = session
            res.href = href
            // Only the exact value "gif" keeps the gif type. Values like "png", "GIF" or "" become
            // "image".
            res.downLoadType = if (mineType == "gif") "gif" else "image"
            res.labelID = tagID
            res.mediaType = if (mineType == "gif") "gif" else "image"
            // The session is marked successful before the result is published.
            SnifferWhiteManager.loadSuccess(session, tagID)
            ParseUtils.parseSuccess(res)
        } catch (e: Exception) {
            // A parse error is only printed here: no toast is shown and loadFail is not called.
            e.printStackTrace()
        }


    }


    /**
     * 视频信息写回来  失败后，需要将才结果写回给 SnifferWhiteManager
     */
    @JavascriptInterface
    fun downloadVideoInfo(info: String?) {
        try {
            // Connectivity is checked with SnifferNet here but with NetworkUtils in
            // donwloadImageInfo.
            if (!SnifferNet.isConnected()) {
                ToastUtils.showShort(Utils.getApp().getString(R.string.network_error))
                SnifferWhiteManager.loadFail(tagID)
                return
            }
            if (info.isNullOrEmpty()) {
                ToastUtils.showShort(Utils.getApp().getString(com.fs.parse.R.string.un_supported_scheme))
                SnifferWhiteManager.loadFail(tagID)
                LogUtils.eTag(tag, "isNullOrEmpty: ")
                return
            }
            LogUtils.eTag(tag, "downloadVideoInfo = $info")
            val json = JSON.parseObject(info)
            val title = if (json.containsKey("title")) json.getString("title") ?: "" else ""
            val session = if (json.containsKey("session")) json.getString("session") ?: "" else ""
            val cover = if (json.containsKey("cover")) json.getString("cover") ?: "" else ""
            val href = if (json.containsKey("href")) json.getString("href") ?: "" else ""
            // A payload without "links" skips the loop, leaves index at 0 and ends in the failure
            // branch below.
            val youGotLinks = if (json.containsKey("links")) json.getJSONArray("links") else null
            var index = 0

            if (youGotLinks != null) {
                for (i in 0 until youGotLinks.size) {
                    val youGotLink = youGotLinks.getJSONObject(i)
                    val linkUrl = if (youGotLink.containsKey("url")) youGotLink.getString("url") ?: "" else ""
                    // Empty, invalid or blob: links are skipped and do not count toward index.
                    if (linkUrl.isEmpty() || !RegexUtils.isURL(linkUrl) || linkUrl.startsWith("blob:")) continue
                    index++
                    val height = if (youGotLink.containsKey("height")) youGotLink.getIntValue("height") else 0
                    val width = if (youGotLink.containsKey("width")) youGotLink.getIntValue("width") else 0
                    val fileSize = if (youGotLink.containsKey("fileSize")) youGotLink.getString("fileSize") ?: "" else ""
                    val mineType = if (youGotLink.containsKey("mineType")) youGotLink.getString("mineType") ?: "" else ""
                    val res = SnifferParseRes()
                    // 9 is the same value given to the SnifferParseTask created below.
                    res.snifferRefer = 9
                    res.url = linkUrl
                    res.height = height
                    res.width = width
                    res.cover = cover
                    res.downLoadType = mineType
                    res.mediaType = mineType
                    res.session = session
                    res.title = title
                    // The size string becomes a number through NumberUtils.str2L and is then
                    // formatted back into sizeStr by ParseUtils.
                    res.fileSize = NumberUtils.str2L(fileSize)
                    res.sizeStr = ParseUtils.parseSizeStr(res.fileSize)
                    res.labelID = tagID
                    res.href = href
                    // Resolution is set only when both sides are positive. For example, width 1280
                    // with height 0 leaves it null, and it reaches the task as "".
                    if (width > 0 && height > 0) {
                        res.resolution = ParseUtils.parseResolution(width.toString(), height.toString())
                    }

                    // This looks for a task already registered for this URL under the same tagID.
                    val task = SnifferThreadUtils.getTaskByTag(res.url, tagID)
                    val links = onParseListener?.loadDownloadEntry()?.cacheLinks
                    // Takes the first cached link that ParseUtils.isSameURL treats as equal to the
                    // link, so the URLs need not match exactly.
                    val cacheRes = links?.firstOrNull {
                        LogUtils.eTag(tag, "cacheLinks :" + it)
                        ParseUtils.isSameURL(it.url, res.url)
                    }

                    if (BuildConfig.logEnable) {
                        val buffer = StringBuffer()
                        onParseListener?.loadDownloadEntry()?.cacheLinks?.forEachIndexed { index, parseCacheEntity ->
                            buffer.append(index).append(":")
                            buffer.append(parseCacheEntity.url)
                            buffer.append("\n")
                        }
                        buffer.append("linkUrl:").append(linkUrl).append("\n")
                    }
                    when {
                        // Cases are checked in order: a cached link wins, then the absence of a
                        // task queues a new one, and otherwise res is reported directly. Each
                        // reporting branch calls loadSuccess once per link, so three usable links
                        // give three calls.
                        cacheRes != null -> {
                            LogUtils.eTag(tag, "SnifferParseTask  downloadVideoInfo3:")
                            // The cached entry, not the new res, is updated with this payload's
                            // metadata and published.
                            cacheRes.session = session
                            cacheRes.cover = res.cover
                            cacheRes.height = res.height
                            cacheRes.width = res.width
                            cacheRes.title = res.title
                            cacheRes.labelID = tagID
                            res.href = href
                            cacheRes.snifferRefer = 9
                            SnifferWhiteManager.loadSuccess(session, tagID)
                            ParseUtils.parseSuccess(cacheRes)
                        }
                        // The session is handed to the task, so success is reported when the task
                        // finishes, not here.
                        task == null -> {

                            val header = SnifferNet.getHeader(tagID, res.href)
                            val task = SnifferParseTask(
                                res.href,
                                res.labelID,
                                linkUrl,
                                header,
                                "GET",
                                res.title,
                                9,
                                res.resolution ?: "",
                                res.cover,
                                res.session
                            )
                            SnifferThreadUtils.executeByIo(task, 7)
                            LogUtils.eTag(tag, "SnifferParseTask  downloadVideoInfo1:")

                        }
                        else -> {
                            LogUtils.eTag(tag, "SnifferParseTask  downloadVideoInfo2:$res")
                            SnifferWhiteManager.loadSuccess(session, tagID)
                            ParseUtils.parseSuccess(res)
                        }

                    }

                }

            }
            // index counts only usable links, so zero means nothing in the payload could be
            // parsed, also when "links" is absent.
            if (index == 0) {
                ToastUtils.showShort(Utils.getApp().getString(com.fs.parse.R.string.parse_err_and_try_again))
                SnifferWhiteManager.loadFail(tagID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(Utils.getApp().getString(com.fs.parse.R.string.un_supported_scheme))
            SnifferWhiteManager.loadFail(tagID)
        }

    }


    /**
     * Must be called before the page's callbacks arrive, since every report uses tagID.
     */
    fun setSnifferCache(tagId: Long) {
        tagID = tagId
    }

    /**
     * Implemented by the WebView owner. loadDownloadEntry must return a non-null entity, and its
     * cacheLinks list is searched for each video link.
     */
    interface OnParseListener {
        fun loadIframeContent(url: String?, callFun: String? = null)

        fun loadDownloadEntry(): ParseDownloadEntity
    }

}
