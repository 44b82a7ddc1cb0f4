/*
 * Loads the VIP product list and hands it to a callback. A successful response is wrapped into a
 * GoodListDto, kept in goodList and saved as JSON in VipPrefs.productInfo. Later calls are then
 * answered from memory without a request. When the request fails or throws, the saved JSON is
 * parsed back instead, so the callback gets fresh, stored or null data.
 */
package com.quatelin.libvip

import app.vip.VipPrefs
import app.vip.log.VipLogUtils
import com.blankj.utilcode.util.GsonUtils
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.VipProducts
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libvip.bean.GoodListDto
import com.quatelin.libvip.bean.VipBean

object BusUtils {

    var goodList: GoodListDto? = null

    /**
     * 获取 VIP 产品列表数据
     */
    fun getVipProductList(iLifecycleView: com.quatelin.libbase.dialog.LoadingDialogs, onResult: (GoodListDto?) -> Unit = {}) {
        // A list already in memory is passed to onResult at once and no request is made.
        goodList?.let {
            onResult(it)
            return
        }
        VipLogUtils.logGetVipProductList()
        iLifecycleView.launchAndCollect({
            OkRepository.getVipProductList()
        }, {
            setOnSuccess { vipProducts: VipProducts? ->
                VipLogUtils.logGetVipProductListResult(true, vipProducts)
                val vipList = ArrayList<VipBean>()
                vipProducts?.vipProducts?.forEach { vipProduct ->
                    vipList.add(VipBean(vipProduct))
                }
                // A null response or product list still yields a non-null, empty GoodListDto.
                goodList = GoodListDto(vipList)
                var vipProductsJson = ""
                // If serialization throws, vipProductsJson keeps its initial value and that is
                // what gets saved.
                try {
                    vipProductsJson = GsonUtils.toJson(goodList)
                } catch (e: Exception) {
                }
                VipPrefs.productInfo = vipProductsJson
                onResult(goodList)
            }
            setOnException { _: Throwable ->
                VipLogUtils.logGetVipProductListResult(false, null)
                // Errors leave goodList unset, so the next call requests the list again.
                onResult(loadCachedGoodList())
            }
            setOnFailure { _: Int?, _: String? ->
                VipLogUtils.logGetVipProductListResult(false, null)
                onResult(loadCachedGoodList())
            }
        })
    }

    fun loadCachedGoodList(): GoodListDto? {
        val cached = VipPrefs.productInfo
        if (cached != null) {
            try {
                // The TypeToken gives Gson the target type; any parsing error is swallowed and
                // null is returned.
                val type = object : com.google.gson.reflect.TypeToken<GoodListDto>() {}.type
                return GsonUtils.fromJson<GoodListDto>(cached, type)
            } catch (e: Exception) {
            }
        }
        return null
    }

}
