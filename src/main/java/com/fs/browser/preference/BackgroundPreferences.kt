/*
 * Records which hosts are marked as playing in the background, as keys in two multi-process MMKV
 * stores: one for normal and one for private mode. Setting stores the host, checking tests only
 * whether the key exists, and removing deletes it. Empty hosts are ignored.
 */
package com.fs.browser.preference

import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV

object BackgroundPreferences {

    /**
     * Opened lazily on first use, so no store is created until a method needs it.
     */
    val playBackGroundMMKV by lazy{
        MMKV.mmkvWithID("playBackGroundMMKV", MMKV.MULTI_PROCESS_MODE)
    }

    val playBackGroundMMKVPrivately by lazy{
        MMKV.mmkvWithID("playBackGroundMMKVPrivately", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     *判断是否后台播放中
     */
    fun isBackGroundPlay(host: String, privately:Boolean = false): Boolean {
        if(host.isEmpty())return false
        var isBackGroundPlay = false
        isBackGroundPlay = if(privately){
            // Only key presence counts, so the stored value never matters here.
            playBackGroundMMKVPrivately.containsKey(host)
        }else{
            playBackGroundMMKV.containsKey(host)
        }
        LogUtils.eTag("isBackGroundPlay", "isBackGroundPlay:${isBackGroundPlay}")
        return isBackGroundPlay
    }

    /**
     *移除后台播放中
     */
    fun removeBackGroundPlay(host: String, privately:Boolean = false) {
        if(host.isEmpty())return
        if(privately){
            playBackGroundMMKVPrivately.remove(host)
        }else{
            playBackGroundMMKV.remove(host)
        }
    }

    /**
     *设置后台播放中
     */
    fun setBackGroundPlay(host: String, privately:Boolean = false) {
        if(host.isEmpty())return
        if(privately){
            // The value 1 is only a marker that makes the key exist.
            playBackGroundMMKVPrivately.encode(host, 1)
        }else{
            playBackGroundMMKV.encode(host, 1)
        }
    }

    /**
     * Empties both stores at once, whatever mode the entries were set in.
     */
    fun clearAll(){
        playBackGroundMMKV.clearAll()
        playBackGroundMMKVPrivately.clearAll()
    }
}
