/*
 * Holds the home recommendation data as LiveData: the user's recommend entries, the larger pool of
 * extra recommendations, and visited records. Each method reads the stored list through
 * RecommendUtils, changes it or asks for a refresh, and sets the result on the matching LiveData,
 * so calls belong on the main thread. Most methods catch and print exceptions, so a failure leaves
 * the last posted value in place.
 */
package com.fennevik.browser.browser.recommend

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.common.CacheUtils
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.home.speeddial.HomeSpeedDialUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.VisitedRecordBean
import com.quatelin.libresource.R

class RecommendViewModel : BaseViewModel() {
    val recommends = MutableLiveData<List<RecommendBean>?>()
    val moreRecommends = MutableLiveData<List<RecommendMore>?>()
    var visitedRecords = MutableLiveData<List<VisitedRecordBean>?>()

    fun loadRecommends() {
        try {
            // The stored flag picks the source: when true, the saved list is posted at once;
            // otherwise upHomeRecommend loads it and its callback posts the result.
            val cache = CacheUtils.run { "HomeRecommendLOAD1".getBoolean(false) }
            if (cache) {
                // A null stored list becomes empty, so observers get an empty list rather than
                // null.
                val list = RecommendUtils.getRecommendList() ?: arrayListOf()
                list.forEach {
                    LogUtils.eTag("Recommend", "来源cache：$it")
                }
                recommends.value = list
            } else {
                RecommendUtils.upHomeRecommend {
                    recommends.value = it
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeRecommend(bean: RecommendBean, save: Boolean = true) {
        try {
            val list = RecommendUtils.getRecommendList() ?: mutableListOf()
            // Entries match by tag, so every entry sharing the bean's tag is removed, not only the
            // same object.
            list.removeIf { it.tag == bean.tag }
            HomeSpeedDialUtils.reorderRecommends(list)
            recommends.value = HomeSpeedDialUtils.reorderRecommends(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadRecommendList() {
        try {
            // 先从缓存获取
            val cached = RecommendUtils.loadCachedRecommendMore()
            // A null or empty cache, or an exception while reading it, falls through to
            // upHomeRecommendMore below.
            if (!cached.isNullOrEmpty()) {
                moreRecommends.value = cached
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        RecommendUtils.upHomeRecommendMore { moreRecommends.value = it }
    }

    fun isRecommendLimitReached(): Boolean {
        val currentList = RecommendUtils.getRecommendList() ?: arrayListOf()
        // With a limit of 10 and 10 stored entries, the toast shows and true is returned; this
        // only checks, so callers must skip the add themselves.
        if (currentList.size >= RecommendUtils.getRecommendLimit()) {
            ToastHelper.showShort(getStringSafe(R.string.recommend_add_toast_limit))
            return true
        }
        return false
    }

    fun addRecommend(bean: RecommendBean, needToast: Boolean = true, needSave: Boolean = true) {
        // A null result leaves recommends unchanged.
        HomeSpeedDialUtils.addRecommend(bean, needToast, needSave)?.let { recommends.value = it }
    }

    fun updateRecommend(bean: RecommendBean) {
        try {
            val list = RecommendUtils.getRecommendList() ?: mutableListOf()
            // Items are edited in place by tag; if none match, the list is still reordered and
            // posted again.
            list.forEach { item ->
                if (item.tag == bean.tag) {
                    item.title = bean.title
                    item.orderID = bean.orderID
                    item.href = bean.href
                    item.icon = bean.icon
                }
            }
            recommends.value = HomeSpeedDialUtils.reorderRecommends(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
