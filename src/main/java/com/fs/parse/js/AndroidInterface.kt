/*
 * Takes JSON that page JavaScript posts through notifyMedia, decodes it into a JsParseBean, and
 * passes it to three handlers in a fixed order: observed sources, then the real video URL, then
 * white videos. Nothing is processed until setSnifferCache has given tagID a value other than -1,
 * and the sniffer switch in SnifferConfig is checked on every call. Each handler builds request
 * headers for the page href through SnifferNet. Each candidate then either becomes a
 * SnifferParseTask queued on the IO executor or goes to sniffingInject, which is skipped while it
 * is null.
 */
package com.fs.parse.js

import android.webkit.JavascriptInterface
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.parse.SnifferConfig
import com.fs.parse.SniffingInject
import com.fs.parse.data.JsParseBean
import com.fs.parse.parse.SnifferParseTask
import app.media.ParseUtils
import com.fs.parse.utils.net.SnifferNet
import com.fs.parse.utils.task.SnifferThreadUtils

class AndroidInterface {
    var TAG: String = "JS嗅探"
    /**
     * -1 means unset, and notifyMedia drops every payload while it holds.
     */
    var tagID: Long = -1L
    var sniffingInject: SniffingInject? = null

    @JavascriptInterface
    fun notifyMedia(string: String) {
        try {
            if (!SnifferConfig.isOpenSniffer) return
            val result = GsonUtils.fromJson(string, JsParseBean::class.java)
            if (result.href.isEmpty() || tagID == -1L) return
            handleObserveResults(result)
            handleRealVideoUrl(result)
            handleWhiteVideos(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun handleObserveResults(result: JsParseBean) {
        result.observeResult.forEach {
            // blob: URLs are skipped because they belong to the page and cannot be requested on
            // their own.
            if (it.src.isNotEmpty() && !it.src.startsWith("blob:")) {
                LogUtils.eTag(TAG, "--->${GsonUtils.toJson(it)}")
                val header = SnifferNet.getHeader(tagID, result.href)
                ParseUtils.startParse(tagID)
                val task = SnifferParseTask(
                    result.href,
                    tagID,
                    it.src,
                    header,
                    "GET",
                    it.pageTitle,
                    1,
                    pageSrc = it.pageSrc
                )
                SnifferThreadUtils.executeByIo(task, 7)
            }
        }
    }

    fun handleRealVideoUrl(result: JsParseBean) {
        result.realVideoUrl?.run {
            if (!url.isNullOrEmpty() && !contentType.isNullOrEmpty()) {
                val task = SnifferThreadUtils.getTaskByTag(url, tagID)
                // Because && binds tighter than ||, this reads as "no task for this URL and tag
                // yet, or an existing SnifferParseTask whose taskStatus is 0". It stops a second
                // hand-off for a URL that already has a task in any other state.
                if (task == null || task is SnifferParseTask && task.taskStatus == 0) {
                    val header = SnifferNet.getHeader(tagID, result.href)
                    sniffingInject?.parseJsContent(result.href, tagID, this, header)
                }
            }
        }

    }

    fun handleWhiteVideos(result: JsParseBean) {
        result.whiteVideos.forEach { parseRes ->
            if (!parseRes.url.isNullOrEmpty() && parseRes.url?.startsWith("blob:") != true) {
                val videoUrl = parseRes.url ?: ""
                // Writes the page's href, title and cover into the entry of result itself before
                // it is logged and passed on.
                parseRes.href = result.href
                parseRes.title = result.title
                parseRes.cover = result.cover
                LogUtils.eTag(TAG, "--->${GsonUtils.toJson(parseRes)}")
                val header = SnifferNet.getHeader(tagID, parseRes.href)
                ParseUtils.startParse(tagID)

                // Example: a contentLength of "" with a quality of "720" and a contentType of
                // "video/mp4" gives needLoadTask true, unKnowTask false and noType false, so both
                // the task and parseJsContentWhite run. If every field is empty, only the task
                // runs. If there is a length and a type, only parseJsContentWhite runs.
                val needLoadTask = parseRes.contentLength.isNullOrEmpty()
                val unKnowTask = parseRes.contentLength.isNullOrEmpty() && parseRes.quality.isNullOrEmpty() && parseRes.width.isNullOrEmpty() && parseRes.height.isNullOrEmpty()
                val noType = parseRes.contentType.isNullOrEmpty() && parseRes.mineType.isNullOrEmpty()
                LogUtils.eTag(TAG, "unKnowTask:${unKnowTask}   noType${noType}    needLoadTask${needLoadTask}")

                fun executeTask() {
                    val task = SnifferParseTask(
                        result.href,
                        tagID,
                        videoUrl,
                        header,
                        "GET",
                        result.title,
                        1,
                        ParseUtils.parseResolutionByRes(parseRes.quality, parseRes.width, parseRes.height),
                        result.cover,
                        length = parseRes.contentLength ?: ""
                    )
                    SnifferThreadUtils.executeByIo(task, 7)
                }

                if (needLoadTask || noType) {
                    //不可能是视频并且没有长度的去访问一下
                    executeTask()
                }
                if (!noType && !unKnowTask)
                    sniffingInject?.parseJsContentWhite(tagID, parseRes, header)
            }
        }
    }

    /**
     * Must be called before the page reports media, or every notifyMedia call is ignored.
     */
    fun setSnifferCache(tagId: Long) {
        tagID = tagId
    }


}
