/*
 * Bridges a WebView's JavaScript to native code. The page can read the app version and stored user
 * info, have the app run GET or POST requests whose results come back through a named JS callback,
 * send tracking events, and report sniffed media. Requests run on IO coroutines in the application
 * scope, and every result, error or empty body becomes a JS statement built by buildJsCall and
 * evaluated on the main thread. Media reports drive a status flow: a click stores its session in
 * SnifferConfig.jsSource and stamps startTime, and a later success for that same session probes
 * each image and video link on IO, reuses cached entries, and posts the finished list.
 */
package com.quatelin.libparse.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.eventpoint.EventPointReporter
import app.media.MediaFileUtils
import app.media.ParseUtils
import app.preference.OkPreferences
import app.sniffer.event.SnifferWhiteEvent
import app.eventpoint.EventTracker
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libhttp.util.OkHttpUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.JsMedia
import com.quatelin.libparse.bean.MediaItem
import com.quatelin.libparse.bean.NativeRequestParam
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.quatelin.libparse.bean.ResponseMsg
import com.quatelin.libparse.sniffer.SnifferNet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import parse.prefs.ParsePreferences

/**
 * One instance serves one WebView and one labelId. loadDownloadEntry is invoked again for every
 * cache lookup, so each check sees the entry as it is at that moment.
 */
class OkInterface(
    private val webView: WebView,
    private val labelId: Long,
    private val loadDownloadEntry: () -> ParseDownloadEntity
) {

    companion object {
        const val LOG_TAG = "嗅探-OkInterface"
    }

    /**
     * 开始
     */
    private var startTime: Long = 0L
    /**
     * Event code 2 marks loading. All four post helpers tag their event with this instance's
     * labelId.
     */
    private fun postLoadingEvent() {
        EventBus.getDefault().post(SnifferWhiteEvent(2, labelId))
    }

    /**
     * Code 1 marks success. A null title is reported as an empty string.
     */
    private fun postSuccessEvent(title: String?) {
        EventBus.getDefault().post(SnifferWhiteEvent(1, labelId))

        // 上报特殊页面嗅探解析成功事件点
        EventPointReporter.reportSnifferSpecialSuccess(title ?: "")
    }

    /**
     * Code 3 marks failure. The elapsed time is measured from startTime, which notifyMedia sets
     * only when a click status arrives.
     */
    private fun postErrorEvent(href: String?, message: String) {
        EventBus.getDefault().post(SnifferWhiteEvent(3, labelId))

        // 上报特殊页面嗅探解析失败事件点
        EventPointReporter.reportSnifferSpecialFail(
            href ?: "",
            System.currentTimeMillis() - startTime,
            message
        )
    }

    /**
     * Code 0 marks a click, posted on the bus and reported as an event point.
     */
    private fun postClickEvent() {
        EventBus.getDefault().post(SnifferWhiteEvent(0, labelId))

        // 上报特殊页面嗅探点击事件点
        EventPointReporter.reportSnifferSpecialClick()
    }

    /**
     * 返回App的版本号
     */
    @JavascriptInterface
    fun getAPPversion():String{
        // Exposed to page scripts through the JS bridge; returns the version name as a string.
        return AppUtils.getAppVersionName()
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // Returns an empty string when nothing is stored, so the page never receives null.
        return OkPreferences.userInfoJson.orEmpty()
    }

    /**
     * 调用GET请求
     */
    private fun requestUrlByGet(
        url: String,
        header: Map<String, String>,
        callback: String,
        callbackParam: String?
    ) {
        // The caller returns at once; the page learns the outcome only through the named callback.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            try {
                // Each map entry becomes one header, added in map order.
                val headerBuilder = Headers.Builder()
                header.forEach {
                    headerBuilder.add(it.key, it.value)
                }

                // 发起请求
                val result = OkHttpUtil.get(url, headerBuilder.build())

                // handleResponse reads the body and schedules the JS callback on the main thread.
                handleResponse(result, callback, callbackParam)

            } catch (e: Throwable) {
                LogUtils.eTag(LOG_TAG, "requestUrlByPost:$url ==> failed: ${e.message}")
                // Any thrown error, including a network failure, reaches JS as a failed call with
                // code -1 and the error message.
                onFailedCallback(
                    callback,
                    callbackParam,
                    ResponseMsg(-1, e.message.orEmpty()),
                )
            }
        }
    }

    /**
     * 调用Post请求
     */
    private fun requestUrlByPost(
        url: String,
        header: Map<String, String>,
        bodyParamMap: Map<String, String>,
        callback: String,
        callbackParam: String?
    ) {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            try {
                val headerBuilder = Headers.Builder()
                header.forEach {
                    headerBuilder.add(it.key, it.value)
                }

                // OkHttp's FormBody sends the map as a URL-encoded form, one field per entry.
                val formBody = FormBody.Builder()
                bodyParamMap.forEach {
                    formBody.add(it.key, it.value)
                }

                // 发起请求
                val result = OkHttpUtil.post(url, headerBuilder.build(), formBody.build())

                handleResponse(result, callback, callbackParam)

            } catch (e: Throwable) {
                LogUtils.eTag(LOG_TAG, "requestUrlByPost:$url ==> failed: ${e.message}")

                // Failures are reported exactly as in the GET path, with code -1.
                onFailedCallback(
                    callback,
                    callbackParam,
                    ResponseMsg(-1, e.message.orEmpty()),
                )
            }
        }
    }

    /**
     * Reports a failure to JS with an empty data argument and false. If serialising the message
     * fails, the last argument encodes an empty string. Any other error is swallowed, so a failure
     * report never throws back into the request coroutine.
     */
    private fun onFailedCallback(
        callback: String,
        callbackParam: String?,
        responseMsg: ResponseMsg
    ) {
        try {
            val parameterJson = try {
                GsonUtils.toJson(responseMsg)
            } catch (e: Exception) {
                ""
            }
            val finalJS = buildJsCall(callback, "", false, callbackParam, parameterJson)
            // evaluateJavascript must run on the UI thread, hence the switch to Main.
            BaseApplication.applicationScope.launch(Dispatchers.Main) {
                webView.evaluateJavascript(finalJS, null)
            }
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * response处理
     */
    private fun handleResponse(
        response: Response?,
        callback: String,
        callbackParam: String?
    ) {
        try {
            // A null response or body ends here without any callback.
            response ?: return
            val body = response.body ?: return

            // string() consumes the body, so it is read only this once and kept in memory.
            val responseBody = body.string()
            val responseBodyBytes = responseBody.toByteArray()
            // An empty body counts as failure whatever the HTTP status; for example, a 204 reaches
            // JS as false with code 204.
            if (responseBodyBytes.isEmpty()) {
                LogUtils.eTag(
                    LOG_TAG, "handleResponse: body is empty, ${response.code} -> ${response.message}"
                )

                val responseMsg = ResponseMsg(
                    response.code,
                    "handleResponse: body is empty -> ${response.message}",
                )
                val json = try {
                    GsonUtils.toJson(responseMsg)
                } catch (e: Exception) {
                    ""
                }
                val finalJS = buildJsCall(callback, "", false, callbackParam, json)
                BaseApplication.applicationScope.launch(Dispatchers.Main) {
                    webView.evaluateJavascript(finalJS, null)
                }
                return
            }

            try {
                val content = String(responseBodyBytes, Charsets.UTF_8)

                // 转base64
                val base64String = EncodeUtils.base64Encode2String(content.toByteArray())

                // 是否请求成功
                val isSuccessful = response.isSuccessful

                // 响应信息
                val responseMsg = ResponseMsg(response.code, response.message)
                val json = try {
                    GsonUtils.toJson(responseMsg)
                } catch (e: Exception) {
                    ""
                }

                // 构建jS调用语句
                val finalJS = buildJsCall(callback, base64String, isSuccessful, callbackParam, json)

                LogUtils.eTag(LOG_TAG, "handleResponse 执行JS：${callback}, isSuccessful:$isSuccessful")
                // isSuccessful is true only for codes 200 to 299. A 404 with a body still delivers
                // that body to JS, flagged false, and the content is logged.
                if (!isSuccessful) {
                    LogUtils.eTag(
                        LOG_TAG, "handleResponse: ${response.code}--${response.message}---content:$content"
                    )
                }

                // 主UI线程执行js
                BaseApplication.applicationScope.launch(Dispatchers.Main) {
                    webView.evaluateJavascript(finalJS, null)
                }
            } catch (e: Exception) {
                // Errors in this inner block are only printed, and no callback is sent.
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            // Failed callback
            val responseMsg = ResponseMsg(
                response?.code ?: -2,
                "exception Message -> ${e.message}, response message -> ${response?.message}",
            )
            // This outer catch reports to JS, using -2 when no response code is available.
            val json = try {
                GsonUtils.toJson(responseMsg)
            } catch (e: Exception) {
                ""
            }

            val finalJS = buildJsCall(callback, "", false, callbackParam, json)
            BaseApplication.applicationScope.launch(Dispatchers.Main) {
                webView.evaluateJavascript(finalJS, null)
            }
        }
    }

    /**
     * Produces a statement of the form cb("<body>", true,"<param>", "<json>"). For example,
     * callback cb, body B, success, param p and encoded json J give cb("B", true,"p", "J");. A
     * null callbackParam is interpolated as the text null inside the quotes.
     */
    private fun buildJsCall(
        callback: String,
        base64String: String,
        isSuccessful: Boolean,
        callbackParam: String? = null,
        parameterJson: String
    ): String {
        // The status JSON is also Base64-encoded, for the same quoting reason as the body.
        val base64Json = EncodeUtils.base64Encode2String(parameterJson.toByteArray())
        val formatString =
            "$callback(\"$base64String\", $isSuccessful,\"$callbackParam\", \"$base64Json\");"

        return formatString
    }

    /**
     * Expects JSON shaped like NativeRequestParam. An empty url or callback drops the call
     * silently, since without a callback there is nothing to report to.
     */
    @JavascriptInterface
    fun nativeRequest(params: String) {
        try {
            val param = GsonUtils.fromJson(params, NativeRequestParam::class.java)
            LogUtils.eTag(LOG_TAG, "nativeRequest: $param")

            if (param.url.isEmpty()) {
                return
            }

            if (param.callback.isEmpty()) {
                return
            }

            // A copy is used so that adding a cookie never touches the parsed parameter's own map.
            val header = param.header?.toMutableMap() ?: mutableMapOf()
            // A cookie is attached only when the page asks for login, cookies are saved, and the
            // host is facebook.com or a subdomain. For example, m.facebook.com qualifies, while
            // notfacebook.com does not, because the suffix check requires the leading dot.
            if (param.isLogin == 1
                && !ParsePreferences.facebookCookies.isNullOrEmpty()
                && param.url.toHttpUrlOrNull()?.host?.let { it == "facebook.com" || it.endsWith(".facebook.com") } == true
            ) {
                LogUtils.eTag(
                    LOG_TAG,
                    "nativeRequest isLogin cookies: ***"
                )
                // Assigning the key replaces any Cookie header the page supplied.
                header["Cookie"] = ParsePreferences.facebookCookies.orEmpty()
            }

            when (param.method) {
                // A missing method means GET. Only these exact spellings match, so "Get" falls to
                // the else branch, where nothing is sent and no callback fires.
                null,
                "GET",
                "get" -> {
                    requestUrlByGet(param.url, header, param.callback, param.callbackParam)
                }

                "POST",
                "post" -> {
                    // A missing body map becomes an empty form.
                    val bodyParam = param.bodyParam?.toMutableMap() ?: mutableMapOf()
                    requestUrlByPost(param.url, header, bodyParam, param.callback, param.callbackParam)
                }

                else -> {
                    LogUtils.eTag(
                        LOG_TAG, "method=${param.method}, 不可用"
                    )
                }
            }
        } catch (e: Exception) {
            // A parse failure is logged only; the page gets no callback.
            e.printStackTrace()
            LogUtils.eTag(LOG_TAG, "nativeRequest Exception:${e.message}")
        }
    }

    /**
     * 通知找到视频
     */
    @JavascriptInterface
    fun notifyMedia(json: String?) {
        // Statuses: 3 is a click, 0 is loading, 1 is success and 2 is failure. Other values are
        // ignored.
        LogUtils.eTag("notifyMedia", "notifyMedia: $json")
        try {
            var mediaData: JsMedia? = null
            if (json != null) {
                // Malformed JSON yields null and the report is dropped.
                mediaData = try {
                    GsonUtils.fromJson(
                        json,
                        object : TypeToken<JsMedia>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            mediaData ?: return

            if (mediaData.status == 3) {
                LogUtils.eTag(LOG_TAG, "notifyMedia: STATUS_CLICK: ${mediaData.session}")

                // Storing the session makes it the current one. Success reports for other sessions
                // are then ignored, and parses still running for an older session stop at their
                // next check.
                SnifferConfig.jsSource = mediaData.session
                startTime = System.currentTimeMillis()
                SnifferConfig.useLocalJs = false
                postClickEvent()
            } else if (mediaData.status == 0){
                LogUtils.eTag(LOG_TAG, "notifyMedia: STATUS_LOADING, session=${mediaData.session}")

                postLoadingEvent()
                SnifferConfig.useLocalJs = false
            } else if (mediaData.status == 1){
                LogUtils.eTag(
                    LOG_TAG,
                    "notifyMedia: STATUS_SUCCESS:${mediaData.links?.size}, isDismiss:${SnifferConfig.useLocalJs}, session=${mediaData.session}, cursession=${SnifferConfig.jsSource}"
                )
                // Success is acted on only for the current session and while useLocalJs is false.
                // For example, a success for session B arriving after a click on A is dropped.
                if (!SnifferConfig.useLocalJs
                    && mediaData.session == SnifferConfig.jsSource //当前使用中的链接
                ) {
                    // 在IO线程中进行嗅探对应链接信息
                    BaseApplication.applicationScope.launch(Dispatchers.IO) {
                        // parseMedia makes blocking network probes, so it runs on IO.
                        parseMedia(mediaData)
                    }
                }
            } else if (mediaData.status == 2) {
                LogUtils.eTag(
                    LOG_TAG,
                    "notifyMedia: STATUS_FAILED: TYPE_VIDEO:${mediaData.links?.size}"
                )

                // A null errorMessage is reported as an empty string.
                postErrorEvent(mediaData.href, mediaData.errorMessage.orEmpty())
            }
        } catch (e: Throwable) {
            // Any unexpected error is logged and not passed back to the page.
            LogUtils.eTag(LOG_TAG, "downloadVideoInfo failed: ${e.message}")
        }
    }

    /**
     * 社区活动
     */
    @JavascriptInterface
    fun onCommunityActSuccess(userId: Int) {
        // Marks the reward granted only for the stored user whose id matches, and only once. If
        // that user has no reward object, the assignment does nothing but the info is still saved.
        try {
            val userInfo = OkPreferences.getUserInfo() ?: return
            if (userInfo.userId == userId) {
                val reward = userInfo.userCommunityReward
                if (reward?.hasGrantedDiscordReward == true) return

                // 记录用户领取进入Discord的奖励
                userInfo.userCommunityReward?.hasGrantedDiscordReward = true

                // 更新本地缓存
                OkPreferences.saveUserInfo(userInfo)
            }
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * Unparseable or null JSON is replaced by an empty map, so the event is still logged. Gson
     * fills an Any map with its default types, turning numbers into Double.
     */
    @JavascriptInterface
    fun postEvent(event: String, json: String?) {
        try {
            LogUtils.wTag(LOG_TAG, "js端埋点: $event, $json")

            var map: HashMap<String, Any>? = null
            if (json != null) {
                map = try {
                    GsonUtils.fromJson(
                        json,
                        object : TypeToken<HashMap<String, Any>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            if (map == null) {
                map = HashMap<String, Any>()
            }

            // The map is copied into the nullable-value type the tracker takes.
            EventTracker.getInstance().logEventWithIds(event, HashMap<String, Any?>(map))
        } catch (e: Throwable) {
            // do nothing
        }
    }

    /**
     * Builds strLenth characters drawn at random from 62 letters and digits. Zero or a negative
     * length gives an empty string.
     */
    fun randomString(strLenth: Int): String {
        val source = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..strLenth).map { source.random() }.joinToString("")
    }

    /**
     * An empty or missing link list is reported as a failure with no probing.
     */
    private fun parseMedia(mediaData: JsMedia) {
        if (mediaData.links.isNullOrEmpty()) {
            postErrorEvent(mediaData.href, "parseMedia: links is empty")
            return
        }

        // Links are split by type, and links of any other type are ignored. Since links is
        // non-null here, both filters return lists, so the image pass runs first and the video
        // pass follows, either possibly with an empty list.
        val images = mediaData.links?.filter { it?.type == "image" }
        if (images != null) {
            parseImages(mediaData.session, mediaData.href, mediaData.title, images)
        }

        val videos = mediaData.links?.filter { it?.type == "video" }
        if (videos != null) {
            parseVideos(mediaData.session, mediaData.href, mediaData.title, videos)
        }
    }

    /**
     * Kept as a field and cleared at the start of each parseVideos, so it holds only the current
     * batch.
     */
    private val videoResults = mutableListOf<SnifferParseRes>()
    private fun parseVideos(session: String?, referer: String?, title: String?, mediaItems: List<MediaItem?>) {
        videoResults.clear()

        mediaItems.forEach consume@{ mediaItem ->
            val parentUrl = session ?: randomString(12)
            mediaItem ?: return@consume
            mediaItem.versions?.forEach inner@{ version ->

                // 已切换到其他页面时跳过
                if (SnifferConfig.jsSource != session) {
                    return@inner
                }

                val parseRes = SnifferParseRes().apply {
                    this.parentUrl = parentUrl
                    snifferRefer = 9
                    this.url = version?.url.orEmpty()
                    this.height = version?.height ?: 0
                    this.width = version?.width ?: 0
                    // Without an item cover, the version's own URL serves as the cover.
                    var cover = mediaItem.cover.orEmpty()
                    if (cover.isEmpty()) {
                        cover = version?.url.orEmpty()
                    }
                    this.cover = cover
                    downLoadType = "mp4"
                    mediaType = "video_audio"
                    this.session = session.orEmpty()
                    // Only the title text before the first newline is kept.
                    originalTitle = title?.substringBefore('\n').orEmpty()
                    labelID = labelId
                    href = referer.orEmpty()
                    // The time is measured from the click that set startTime.
                    time = System.currentTimeMillis() - startTime
                    resolution = ParseUtils.parseResolution("${version?.width ?: 0}", "${version?.height ?: 0}")
                }

                // A cached link for the same URL is reused without probing the network.
                val cacheSniffer = loadDownloadEntry.invoke().cacheLinks.find {
                    ParseUtils.isSameURL(it.url, parseRes.url)
                }
                if (cacheSniffer != null) {
                    LogUtils.eTag(
                        LOG_TAG, "parseVideo 从缓存中获取:"
                    )
                    // The cached entry is updated in place with this batch's session, size and
                    // title, then added to the results.
                    cacheSniffer.parentUrl = parentUrl
                    cacheSniffer.isCache = true
                    cacheSniffer.session = session.orEmpty()
                    cacheSniffer.cover = parseRes.cover
                    cacheSniffer.height = parseRes.height
                    cacheSniffer.width = parseRes.width
                    cacheSniffer.originalTitle = parseRes.originalTitle
                    cacheSniffer.labelID = parseRes.labelID
                    parseRes.href = referer.orEmpty()
                    cacheSniffer.snifferRefer = 9
                    cacheSniffer.time = parseRes.time
                    videoResults.add(cacheSniffer)
                } else {
                    // Headers come from SnifferNet for this label and page, and are reused for the
                    // probe and for the duration lookup.
                    parseRes.headers = SnifferNet.getHeaders(labelId, parseRes.href).toMutableMap()

                    val response = SnifferNet.probeResponse(parseRes.url, parseRes.headers)

                    // A version whose probe returns null adds no result. Size fields are filled
                    // only for a successful response.
                    if (response != null) {
                        if (response.isSuccessful) {
                            parseRes.fileSize = ParseUtils.getContentLength(response.headers)
                            parseRes.sizeStr = ParseUtils.parseSizeStr(parseRes.fileSize)
                            parseRes.fileSizeLoading = false
                        }

                        val mimeType = SnifferNet.getContentType(response)

                        // The file suffix is derived from the response's content type.
                        parseRes.suffix = MediaFileUtils.getMimeType(mimeType)

                        // The duration is taken from the first earlier result with a nonzero
                        // value, so ParseUtils.getVideoInfo runs only until one version yields a
                        // duration, and later versions of the batch share that value.
                        val firstVideo = videoResults.firstOrNull { it.duration != 0.0f }
                        parseRes.duration = firstVideo?.duration ?: ParseUtils.getVideoInfo(parseRes.url, parseRes.headers).first

                        videoResults.add(parseRes)
                    }
                }

                // Completion needs one result per version across all non-null items. For example,
                // two items with 3 and 1 versions need 4 results before the list is posted.
                val finalSize = mediaItems.filterNotNull().flatMap { it.versions ?: emptyList() }.size
                if (videoResults.size == finalSize && SnifferConfig.jsSource == session) {
                    // 视频处理完成
                    postSuccessEvent(referer)
                    // 解析完成
                    ParseUtils.postResultList(videoResults.toList())
                }
            }
        }
    }

    /**
     * Cleared at the start of each parseImages, so it holds only the current batch.
     */
    private val imageResults = mutableListOf<SnifferParseRes>()
    private fun parseImages(session: String?, referer: String?, title: String?, mediaItems: List<MediaItem?>) {
        imageResults.clear()

        mediaItems.forEach { mediaItem ->

            mediaItem ?: return

            // 已切换到其他页面时跳过
            if (SnifferConfig.jsSource != session) {
                // Skips items once the user has moved to another session.
                return@forEach
            }

            // Images are matched against cached links by URL, like videos.
            val cacheSniffer = loadDownloadEntry.invoke().cacheLinks.find {
                ParseUtils.isSameURL(it.url, mediaItem.url)
            }
            if (cacheSniffer != null) {
                LogUtils.eTag(
                    LOG_TAG, "parseImage 从缓存中获取:"
                )
                cacheSniffer.isCache = true
                cacheSniffer.session = session.orEmpty()
                cacheSniffer.cover = mediaItem.url.orEmpty()
                cacheSniffer.originalTitle = title.orEmpty()
                cacheSniffer.labelID = labelId
                cacheSniffer.href = referer.orEmpty()
                cacheSniffer.snifferRefer = 9
                imageResults.add(cacheSniffer)

                // Either branch may add the last image, so both check for completion.
                if (imageResults.size == mediaItems.filterNotNull().size) {
                    postSuccessEvent(referer)
                    ParseUtils.postResultList(imageResults.toList())
                }
            } else {
                val parseRes = SnifferParseRes()
                parseRes.snifferRefer = 9
                parseRes.url = mediaItem.url.orEmpty()
                parseRes.cover = mediaItem.url.orEmpty()
                parseRes.session = session.orEmpty()
                parseRes.href = referer.orEmpty()
                parseRes.downLoadType = "image"
                parseRes.mediaType = "image"
                // The suffix comes from the item's mediaType, not from the response.
                parseRes.suffix = mediaItem.mediaType.orEmpty()
                parseRes.labelID = labelId
                parseRes.originalTitle = title.orEmpty()

                val imageUrl = mediaItem.url ?: return@forEach

                // The image probe sends no extra headers.
                val response = SnifferNet.probeResponse(imageUrl, null)
                response ?: return@forEach

                // A null or failed probe drops this image, so the batch total is not reached.
                if (!response.isSuccessful) {
                    LogUtils.eTag(LOG_TAG, "获取图片大小失败：${parseRes.url}")
                    return@forEach
                }

                // The size comes from the response's content length.
                parseRes.fileSize = ParseUtils.getContentLength(response.headers)
                parseRes.sizeStr = ParseUtils.parseSizeStr(parseRes.fileSize)
                parseRes.fileSizeLoading = false

                imageResults.add(parseRes)

                // 最终图片都已经处理完成
                val finalSize = mediaItems.filterNotNull().size
                // Completion needs one result per non-null item, and only for the current session.
                // For example, three items with one failed probe never post.
                if (imageResults.size == finalSize
                    && SnifferConfig.jsSource == session //当前使用中的链接
                ) {
                    // 图片处理完成
                    postSuccessEvent(referer)
                    // 解析完成
                    ParseUtils.postResultList(imageResults.toList())
                }
            }
        }
    }


}
