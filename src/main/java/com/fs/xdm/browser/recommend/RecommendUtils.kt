/*
 * Keeps two home-page recommendation lists: a flat list of RecommendBean entries and a paged list
 * of RecommendMore groups. The network refresh functions fix relative icon paths, derive each
 * entry's tag from its href, and pass the result to the put functions, which write JSON to
 * CacheUtils on an IO coroutine. The get functions decode those cached strings. The flat list is
 * also held in memory once putRecommend has run. initRecommend refetches the flat list only until
 * one fetch returns data, but refetches the grouped list on every call.
 */
package com.fs.xdm.browser.recommend

import com.alibaba.fastjson.JSON
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.CacheUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.RegexUtils
import com.fs.browser.net.OKNetWorkManager
import com.fs.browser.net.OkNoDecryWorkManager
import com.fs.browser.net.requestRes
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

object RecommendUtils {
    var locale: Locale? = null
    var recommendLimit = 22
    /**
     * HISTORY, BOOKMARK and RECENTLYPLAYED are computed once, when the object initializes, so
     * reassigning BASE later leaves them unchanged.
     */
    var BASE = "localhost:"
    var HISTORY = BASE + "history"
    var BOOKMARK = BASE + "bookmark"
    var RECENTLYPLAYED = BASE + "recently_played"

    /**
     * Only putRecommend fills this. Lists decoded from the cache are not stored here, so each
     * getRecommend call before a put decodes the cache again.
     */
    var recommends = mutableListOf<RecommendBean>()

    fun contains(indexValue: RecommendBean): Boolean {
        // Entries match by tag, which upHomeRecommend sets from href; == true turns a null list
        // into false.
        return getRecommend()?.any { it.tag == indexValue.tag } == true
    }

    fun getRecommend(): MutableList<RecommendBean>? {
        return try {
            if (recommends.size > 0) {
                recommends
            } else {
                // The "[]" default makes a missing key decode to an empty list, while isNotEmpty
                // guards a stored empty string.
                val indexBeanListStr = CacheUtils.getFSStringValue("HomeRecommend", "[]")
                if (indexBeanListStr.isNotEmpty()) {
                    val list: MutableList<RecommendBean>? = GsonUtils.fromJson(
                        indexBeanListStr,
                        object : TypeToken<MutableList<RecommendBean>>() {}.type
                    )
                    // A null or empty decode result becomes a fresh empty list.
                    list?.ifEmpty { mutableListOf() } ?: mutableListOf()
                } else {
                    mutableListOf()
                }
            }
        } catch (e: Exception) {
            // Any decode failure yields an empty list here, whereas getRecommendMore returns null
            // in the same case.
            mutableListOf()
        }
    }

    fun getRecommendMore(): MutableList<RecommendMore>? {
        return try {
            val indexBeanListStr = CacheUtils.getFSStringValue("HomeRecommendMore", "[]")
            if (indexBeanListStr.isNotEmpty()) {
                val list: MutableList<RecommendMore>? = GsonUtils.fromJson(
                    indexBeanListStr,
                    object : TypeToken<MutableList<RecommendMore>>() {}.type
                )
                list?.ifEmpty { mutableListOf() } ?: mutableListOf()
            } else {
                mutableListOf()
            }
        } catch (e: Exception) {
            null
        }
    }


    fun initRecommend() {
        // The flag is set only when a fetch returns at least one item, so an empty or failed fetch
        // is retried on the next init.
        if (!CacheUtils.getFSBooleanValue("HomeRecommendLOAD", false)) {
            upHomeRecommend()
        }
        upHomeRecommendMore()
    }

    fun putRecommend(list: MutableList<RecommendBean>) {
        try {
            // Memory is updated before the write is launched, so getRecommend sees the new list at
            // once. The coroutine serializes recommends when it runs, so it writes whichever list
            // is current at that time.
            recommends = list
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                val dataStr = JSON.toJSONString(recommends)
                CacheUtils.setFSStringValue("HomeRecommend", dataStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("RecommendUtils", "putRecommend:${e.message}")
        }
    }
    fun putRecommendMore(list: MutableList<RecommendMore>) {
        try {
            // Unlike putRecommend, no in-memory copy is kept, so getRecommendMore always reads the
            // cache.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                val dataStr = JSON.toJSONString(list)
                CacheUtils.setFSStringValue("HomeRecommendMore", dataStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("RecommendUtils", "putRecommendMore:${e.message}")
        }
    }


    fun upHomeRecommend(
        sucBlock: (MutableList<RecommendBean>) -> Unit = {}
    ) {
        LogUtils.eTag("RecommendUtils", "upHomeRecommend：网络更新:")
        requestRes(
            api = {
                OkNoDecryWorkManager.newBrowserApi.getList()
            },
            success = {
                if ((it?.size ?: 0) > 0) {
                    CacheUtils.setFSBooleanValue("HomeRecommendLOAD", true)
                }
                LogUtils.eTag("Recommend", "来源net：$it")
                val list = it ?: mutableListOf()
                list.forEachIndexed { index, bean ->
                    // Relative icon paths are resolved against the asset host
                    if (RegexUtils.isURL(bean.icon).not()) {
                        bean.icon = "https://assets.example${bean.icon}"
                    }
                    // orderID is the position in the response, so the third item gets 2.
                    bean.orderID = index
                    bean.tag = bean.href.toString()
                }
                putRecommend(list)
                sucBlock.invoke(list)
            },
            error = { e ->
                e.printStackTrace()
            },
        )
    }
    fun upHomeRecommendMore(
        sucBlock: (MutableList<RecommendMore>) -> Unit = {}
    ) {
        LogUtils.eTag("RecommendUtils", "upHomeRecommendMore：网络更新:")
        requestRes(
            api = {
                OKNetWorkManager.okBrowserApi.getNavigateList()
            },
            success = {
                val list = it ?: mutableListOf()
                list.forEach { pageList ->
                    pageList.indexs?.forEach { bean ->
                        if (RegexUtils.isURL(bean.icon).not()) {
                            bean.icon = "https://assets.example${bean.icon}"
                        }
                        bean.tag = bean.href.toString()
                    }
                }
                putRecommendMore(list)
                sucBlock.invoke(list)
            },
            error = { e ->
                e.printStackTrace()
            },
        )
    }
}
