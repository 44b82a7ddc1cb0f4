/*
 * Holds the recommend and recommend-more lists as LiveData for the UI, reading saved lists through
 * RecommendUtils and writing changes through HomeSpeedDialUtils. Delete and edit read the current
 * list, change it, pass it to upRecommend, and publish what that returns to recommendListLiveData.
 * Add instead publishes whatever HomeSpeedDialUtils.addRecommend returns. Lists come from the
 * cache when it is available and otherwise from RecommendUtils' load callbacks.
 */
package com.fs.xdm.browser.recommend

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.fs.base_lib.base.BaseViewModel
import com.fs.base_lib.utils.CacheUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.Utils
import com.fs.net.core.ResultState
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.VisitedRecordBean
import com.fs.xdm.browser.recommend.utils.HomeSpeedDialUtils

class RecommendViewModel(app: Application) : BaseViewModel(app) {

    val recommendMoreListLiveData = MutableLiveData<ResultState<List<RecommendMore>>>()

    val recommendListLiveData = MutableLiveData<ResultState<List<RecommendBean>>>()

    var recommendVisitedLD = MutableLiveData<List<VisitedRecordBean>>()


    /**
     * 添加推荐
     */
    fun addRecommend(recommendBean: RecommendBean, newTag: Boolean = true, limit: Boolean = true) {
        // A null result leaves the LiveData unchanged, so observers get no update.
        val give = HomeSpeedDialUtils.addRecommend(recommendBean, newTag, limit)
        if (give != null) {
            recommendListLiveData.value = give
        }

    }

    /**
     * 删除推荐
     */
    fun delRecommend(recommendBean: RecommendBean, up: Boolean = true) {
        try {
            val recommendList = RecommendUtils.getRecommend() ?: mutableListOf()
            // Every entry sharing the given tag is removed; the tag is the match key, not object
            // identity.
            recommendList.removeIf { it.tag == recommendBean.tag }
            HomeSpeedDialUtils.upRecommend(recommendList)
            recommendListLiveData.value = HomeSpeedDialUtils.upRecommend(recommendList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 编辑推荐
     */
    fun editRecommend(recommendBean: RecommendBean) {
        try {
            val recommendList = RecommendUtils.getRecommend() ?: mutableListOf()
            // Only title, orderID and href are copied, onto each entry whose tag matches; all
            // other fields keep their saved values.
            recommendList.forEach {
                if (it.tag == recommendBean.tag) {
                    it.title = recommendBean.title
                    it.orderID = recommendBean.orderID
                    it.href = recommendBean.href
                }
            }
            recommendListLiveData.value = HomeSpeedDialUtils.upRecommend(recommendList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取推荐list
     */
    fun getRecommendMore() {
        try {
            val list = RecommendUtils.getRecommendMore()
            // A null or empty cached list falls through to upHomeRecommendMore, as does any
            // exception while reading.
            if (!list.isNullOrEmpty()) {
                recommendMoreListLiveData.value = ResultState.isSuccess(list)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RecommendUtils.upHomeRecommendMore {
            recommendMoreListLiveData.value = (ResultState.isSuccess(it))
        }
    }

    /**
     * 是否超过数量限制
     */
    fun isLimit(): Boolean {
        val recommendList = RecommendUtils.getRecommend() ?: mutableListOf()
        // Becomes true once the saved count reaches recommendLimit; for example, with a limit of
        // 10 and 10 saved entries this returns true. The toast is shown as a side effect of the
        // check.
        val limit = recommendList.size >= RecommendUtils.recommendLimit
        if (limit) {
            ToastUtils.showSysTemShort(Utils.getApp().getString(com.fs.xdm.R.string.recommend_add_toast_limit))
        }
        return limit
    }


    /**
     * 加载推荐
     */
    fun loadRecommend() {
        try {
            // The HomeRecommendLOAD flag in CacheUtils picks the source. When it is set, the
            // cached list is published even if it is empty; otherwise upHomeRecommend supplies the
            // list through its callback.
            if (CacheUtils.getFSBooleanValue("HomeRecommendLOAD", false)) {
                val recommendList = RecommendUtils.getRecommend() ?: mutableListOf()
                recommendList.forEach {
                    LogUtils.eTag("Recommend", "来源cache：$it")
                }

                recommendListLiveData.value =
                    ResultState.isSuccess(recommendList)
            } else {
                RecommendUtils.upHomeRecommend {
                    recommendListLiveData.value = ResultState.isSuccess(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
