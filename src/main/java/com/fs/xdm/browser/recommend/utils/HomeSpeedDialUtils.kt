/*
 * Maintains the stored speed-dial list through RecommendUtils. addRecommend reads the current list
 * and returns null if it is full. Otherwise it stamps a tag on the new item, appends it, shows a
 * toast and passes the list to upRecommend. upRecommend renumbers orderID by position, keeps at
 * most the limit, writes the list and returns the stored list, read back, as a success. It returns
 * null if any exception is thrown.
 */
package com.fs.xdm.browser.recommend.utils

import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.TimeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.Utils
import com.fs.net.core.ResultState
import com.fs.room.entry.RecommendBean
import com.fs.xdm.R
import com.fs.xdm.browser.recommend.RecommendUtils

object HomeSpeedDialUtils {
    /**
     * @param newTag 是否重新生成tag
     * @param limit true满额时提示，false不提示；满额时都不添加
     */
    fun addRecommend(
        recommendBean: RecommendBean,
        newTag: Boolean = true,
        limit: Boolean = true
    ): ResultState<List<RecommendBean>>? {
        try {
            val recommend = RecommendUtils.getRecommend() ?: mutableListOf()
            //能否添加
            if (limit && isLimit() || recommend.size >= RecommendUtils.getRecommendLimit()) {
                return null
            }
            if (newTag || recommendBean.tag.isEmpty()) {
                recommendBean.tag = "${TimeUtils.getNowMills()}|${recommendBean.href}|${recommendBean.title}"
            }
            recommend.add(recommendBean)

            val text = Utils.getApp().getString(R.string.recommend_add_toast).let {
                it.format(recommendBean.languageTitle)
            }
            // The toast is shown before the list is stored, so it still appears if upRecommend
            // later returns null.
            ToastUtils.showSysTemShort(text)
            return upRecommend(recommend)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun isLimit(): Boolean {
        val recommend = RecommendUtils.getRecommend() ?: mutableListOf()
        if (recommend.size >= RecommendUtils.getRecommendLimit()) {
            ToastUtils.showSysTemShort(
                BaseApplication.mInstance
                    .getString(R.string.recommend_add_toast_limit)
            )
            return true
        } else {
            return false
        }
    }

    fun upRecommend(recommends: MutableList<RecommendBean>): ResultState<List<RecommendBean>>? {
        try {
            // At or over the limit, only the first limit entries are kept and stored; later items
            // are dropped.
            if (recommends.size >= RecommendUtils.getRecommendLimit()) {
                val recommendBeans = mutableListOf<RecommendBean>()
                // With a limit of 8 and 10 entries, the first 8 get orderID 0 to 7 and entries 9
                // and 10 are not stored.
                repeat(RecommendUtils.getRecommendLimit()) {
                    val recommendBean = recommends[it]
                    recommendBean.orderID = it
                    recommendBeans.add(recommendBean)
                }
                RecommendUtils.putRecommend(recommendBeans)
            } else {
                recommends.forEachIndexed { index, recommendBean ->
                    recommendBean.orderID = index
                    LogUtils.eTag("Recommend","存储：$recommendBean")
                }
                RecommendUtils.putRecommend(recommends)
            }
            recommends.forEach {
                LogUtils.eTag("Recommend","------>：$it")
            }
            // The result is read back from storage, not taken from the passed list, so callers get
            // what was actually saved.
            return ResultState.isSuccess(RecommendUtils.getRecommends())
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
