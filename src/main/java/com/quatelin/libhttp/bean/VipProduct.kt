/*
 * Holds one VIP product that Gson parses from snake_case JSON keys, with list and discount prices
 * and a display mode checked against the companion constants.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VipProduct(
    val name: String,
    val intro: String,
    val tag: String,
    val price: Float,
    @SerializedName("discount_price")
    val discountPrice: Float,
    @SerializedName("third_product_id")
    val thirdProductId: String,
    //    价格展示方式:1-展示总价；2-展示单价
    @SerializedName("price_display_mode")
    val priceDisplayMode: Int,
    @SerializedName("cycle_num")
    val cycleNum: Int,
    @SerializedName("cycle_type")
    val cycleType: Int,
    @SerializedName("is_default")
    val isDefault: Int,
) : Serializable {
    /**
     * True only when isDefault is exactly 1, so 0 or 2 both give false.
     */
    val isSelected: Boolean
        get() = isDefault == 1

    companion object {
        const val PRICE_DISPLAY_MODE_TOTAL = 1
        const val PRICE_DISPLAY_MODE_PERIOD = 2
    }
}
