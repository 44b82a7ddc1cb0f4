/*
 * Adds entries to a cached recommendation list that has a size cap. addRecommend loads the cached
 * list, refuses at the cap, sets the bean's tag, appends it, shows a toast and hands the list to
 * reorderRecommends. reorderRecommends numbers each kept entry's orderID by position, trims the
 * list to the cap, saves it and returns the list read back from the cache. Exceptions are caught
 * and surface as a null result.
 */
package app.home.speeddial

import app.common.CacheUtils
import app.common.ToastHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import com.fennevik.browser.browser.recommend.RecommendUtils

object HomeSpeedDialUtils {

    /**
     * Reads the cached list again on each call; returns true and shows the limit toast when its
     * size is at or above the cap, so the call has a visible side effect.
     */
    fun canRecommendLimit(): Boolean {
        val recommendList = RecommendUtils.loadCachedRecommend() ?: ArrayList()

        if (recommendList.size >= RecommendUtils.getRecommendLimit()) {
            ToastHelper.showShort(BaseApplication.instance.getString(R.string.recommend_add_toast_limit))
            return true
        }
        return false
    }

    fun addRecommend(
        bean: RecommendBean,
        autoTag: Boolean = true,
        showLimitToast: Boolean = true
    ): List<RecommendBean>? {
        try {
            // 等到缓存的推荐数据
            val recommendList = RecommendUtils.loadCachedRecommend() ?: ArrayList()

            // 限制判断：满额时不添加；showLimitToast 只决定是否提示
            if (showLimitToast && canRecommendLimit() || recommendList.size >= RecommendUtils.getRecommendLimit()){
                return null
            }

            // With autoTag false, an existing non-empty tag is kept. Example: time 1000, href "a",
            // title "b" gives the tag "1000|a|b".
            if (autoTag || bean.tag.isEmpty()) {
                // 生成 TAG, 时间戳 + 地址 + 标题
                bean.tag = TimeUtils.getNowMills()
                    .toString() + "|" + bean.href + "|" + bean.title
            }
            recommendList.add(bean)

            ToastHelper.showShort(
                String.format(
                    Utils.getApp().getString(R.string.recommend_add_toast),
                    bean.languageTitle
                )
            )

            // 直接保存
            return reorderRecommends(recommendList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 排序然后保存
     */
    fun reorderRecommends(mutableList: MutableList<RecommendBean>): List<RecommendBean>?{
        LogUtils.eTag("changeRecommend","I'm Change")
        // This flag is set on every call, before the list is checked or saved.
        CacheUtils.run { "HomeRecommendLOAD1".putBoolean(true) }

        // 达到或超过限制时，只保留前 limit 个
        try {
            // With a cap of 8 and 9 entries, indexes 0 to 7 get orderID 0 to 7 and are saved; the
            // ninth entry is dropped.
            if (mutableList.size >= RecommendUtils.getRecommendLimit()){
                val limitedList = ArrayList<RecommendBean>()
                for (index in 0 until RecommendUtils.getRecommendLimit()){
                    val recommendBean = mutableList[index]
                    recommendBean.orderID = index
                    limitedList.add(recommendBean)
                }
                RecommendUtils.putRecommend(limitedList)
            }else{
                mutableList.forEachIndexed { index, recommendBean ->
                    recommendBean.orderID = index
                    LogUtils.eTag("Recommend","存储：" + recommendBean.toString())
                }
                // 直接保存
                RecommendUtils.putRecommend(mutableList)
            }
            mutableList.forEachIndexed { index, recommendBean ->
                LogUtils.eTag("Recommend","------>：" + recommendBean.toString())
            }
            // The result is reread from the cache, not the passed list; it is null when any step
            // above throws.
            return RecommendUtils.loadCachedRecommend()
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return null

    }
}
