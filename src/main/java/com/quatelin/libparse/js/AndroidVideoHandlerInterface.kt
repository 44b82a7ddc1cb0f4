/*
 * Receives JSON messages posted from page JavaScript, parses each into a VideoHandlerMessage and
 * dispatches on its method name, mostly by posting EventBus events tagged with instanceId. The
 * enter and leave full-screen messages set inFullScreen, which decides whether a play-type
 * updateVideo is posted at once or debounced through the shared job. postMessage returns false
 * except for takeOverVideoBol, which returns canTakeOver's answer.
 */
package com.quatelin.libparse.js

import android.webkit.JavascriptInterface
import app.sniffer.event.SnifferWebPlayerEvent
import app.sniffer.event.VideoFullScreenEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparse.bean.VideoHandlerMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AndroidVideoHandlerInterface(
    private val instanceId: Long, private val canTakeOver: () -> Boolean
) {
    companion object {
        const val TAG = "嗅探-VideoHandler"
    }

    /**
     * Pending delayed notification; replacing it on each debounced update means only the last one
     * in a 500 ms window is posted.
     */
    private var job: Job? = null
    private var inFullScreen = false
    /**
     * States that are debounced outside full screen; any other state, including null, is posted
     * immediately.
     */
    private val playStates = setOf("playing", "play", "pause")

    @JavascriptInterface
    fun postMessage(string: String): Boolean {
        runCatching {
            // Malformed JSON gives a null message, so no branch matches and the call returns
            // false.
            val message = try {
                GsonUtils.fromJson<VideoHandlerMessage>(string, object: TypeToken<VideoHandlerMessage>() {}.type)
            } catch (e: Exception) {
                null
            }

            // Example: "play" then "pause" 200 ms apart cancels the first job, so only the "pause"
            // event is posted, about 700 ms after "play". Each job captures the message of the
            // call that launched it.
            fun notifyPlayerCtrl() {
                job?.cancel()
                job = BaseApplication.applicationScope.launch(Dispatchers.IO) {
                    delay(500)
                    EventBus.getDefault().post(
                        SnifferWebPlayerEvent(instanceId, message?.paramsAsResourceInfo)
                    )

                    LogUtils.eTag("嗅探-VideoHandler", "updateVideo: ${message?.params}")
                }
            }

            when (message?.method) {
                /**
                 * 清除视频信息
                 */
                "removeVideo" -> {
                    LogUtils.eTag("嗅探-VideoHandler", "removeVideo: ${message.params}")
                    // A null resource info posts nothing; otherwise its state is overwritten with
                    // "remove" before posting.
                    message.paramsAsResourceInfo?.run {
                        state = "remove"
                        EventBus.getDefault().post(SnifferWebPlayerEvent(instanceId, this))
                    }
                }
                /**
                 * 添加视频信息
                 */
                "addVideo" -> {
                }
                /**
                 * 刷新视频状态
                 */
                "updateVideo" -> {
                    val paramsAsResourceInfo = message.paramsAsResourceInfo
                    val state = paramsAsResourceInfo?.state
                    // Example: "timeupdate" is posted at once; "playing" is posted at once in full
                    // screen but otherwise goes through notifyPlayerCtrl.
                    if (state !in playStates || inFullScreen) {
                        if (state == "timeupdate") {
                            LogUtils.eTag("嗅探-timeVideo", "updateVideo: ${message.params}")
                        } else {
                            LogUtils.eTag("嗅探-VideoHandler", "updateVideo: ${message.params}")
                        }
                        EventBus.getDefault().post(SnifferWebPlayerEvent(instanceId, message.paramsAsResourceInfo))
                    } else {
                        //非全屏播放状态下延迟通知，新的状态会取消尚未发出的通知
                        notifyPlayerCtrl()
                    }
                }
                "takeOverVideoBol" -> {
                    // Because runCatching is inline, this returns from postMessage itself; if
                    // canTakeOver throws, onFailure logs it and false is returned.
                    return canTakeOver.invoke();
                }
                /**
                 * 开始全屏
                 */
                "enterVideoFullScreenEvent" -> {
                    // Read by the updateVideo branch to skip debouncing while in full screen.
                    inFullScreen = true
                    LogUtils.eTag("嗅探-VideoHandler", "enterVideoFullScreenEvent: ${message.params}")
                    EventBus.getDefault().post(VideoFullScreenEvent(instanceId, message.paramsAsString, true))
                }
                /**
                 * 结束全屏
                 */
                "leaveVideoFullScreenEvent" -> {
                    inFullScreen = false
                    LogUtils.eTag("嗅探-VideoHandler", "leaveVideoFullScreenEvent: ${message.params}")
                    EventBus.getDefault().post(VideoFullScreenEvent(instanceId, message.paramsAsString, false))
                }
                "eventReport" -> {
                    LogUtils.eTag("嗅探-VideoHandler", "eventReport: ${message.params}")
                    // Inner runCatching keeps a bad eventId or data from reaching the outer
                    // failure log.
                    runCatching {
                        val params = message.params
                        if (params != null && params.isJsonObject) {
                            val it = params.asJsonObject
                            if (it.has("eventId") && it.has("data")) {
                                var eventId = it["eventId"].asString
                                // toString keeps data as JSON text, whatever its JSON type.
                                var data = it["data"].toString()
                                PostTrackUtil.trackEvent(eventId, data)
                                LogUtils.eTag("后台埋点", "$eventId: $data")
                            }
                        }

                    }
                }
            }
        }.onFailure {
            // Any other exception thrown while handling the message is only logged here.
            LogUtils.eTag("嗅探-VideoHandler", "postMessage: ${it.message}")
        }
        // Reached for every method except takeOverVideoBol, including unknown or unparsed ones.
        return false
    }
}
