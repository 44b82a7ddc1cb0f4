package app.sniffer

import com.quatelin.libcommon.bean.VideoItemBean

/**
 * Hands data from one screen to the next in memory: a shared link waiting for the main screen, the
 * list the video player opens with and the media JSON the preview opens with.
 */
object SnifferResultStore {

    var pendingUrl: String? = null

    var videoList: List<VideoItemBean>? = null

    var dataJson: String? = null

    fun save(url: String?) {
        pendingUrl = url
    }

    fun saveDataJson(json: String?) {
        dataJson = json
    }
}
