/*
 * A process-wide singleton whose fields live as long as the app process and start empty again
 * after the process is recreated. One screen writes each value through a setter or a public var,
 * and another screen reads it. The store clears nothing by itself, so a reader sees the last value
 * written until something overwrites it.
 */
package app.sniffer

import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libcommon.bean.VideoItemBean

/**
 * What one screen hands the next in memory rather than as an intent extra: the text shared into
 * the app, the sniffed item and the media lists a preview opens, and the transfer page last shown.
 */
object SnifferResultStore {

    // text shared into the app (SplashActivity), opened once the main screen is up
    var pendingUrl: String? = null

    // the playlist the video player opens
    var videoList: List<VideoItemBean>? = null

    // media JSON the preview screen takes once
    var mediaJson: String? = null

    // cloud file ids the image preview pages through
    var idList: List<Int>? = null

    private var pending: SnifferParseRes? = null
    private var resultList: List<String>? = null
    private var lastPage = 0
    private var loaded = false
    private var gotoHowToDownload = false
    private var count = 0
    private var status = 0
    private var sourceType = 0
    private var enabled = true

    fun save(text: String?) {
        pendingUrl = text
    }

    fun saveDataJson(json: String?) {
        mediaJson = json
    }

    fun setPreviewIds(ids: List<Int>?) {
        idList = ids
    }

    // download task ids the local image preview pages through
    fun setImageIds(ids: List<String>?) {
        // Writes the same field as setResultList, so getResultList returns whichever value was
        // written last.
        resultList = ids
    }

    fun getResultList(): List<String>? = resultList

    fun setResultList(list: List<String>?) {
        resultList = list
    }

    fun getPending(): SnifferParseRes? = pending

    fun setPending(item: SnifferParseRes?) {
        pending = item
    }

    /**
     * True from a setPending call with a non-null item until setPending(null).
     */
    fun hasResult(): Boolean = pending != null

    // the download tasks are loaded from the database
    fun markLoaded(value: Boolean) {
        loaded = value
    }

    /**
     * False until markLoaded(true) is called. A later markLoaded(false) turns it back to false.
     */
    fun isReady(): Boolean = loaded

    fun notifyPageSelected(position: Int) {
        lastPage = position
    }

    /**
     * Returns the position last passed to notifyPageSelected, or 0 before any call.
     */
    fun getLastSnifferId(): Int = lastPage

    fun isGotoHowToDownload(): Boolean = gotoHowToDownload

    fun setCount(value: Int) {
        count = value
    }

    fun setStatus(value: Int) {
        status = value
    }

    fun setSourceType(value: Int) {
        sourceType = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
