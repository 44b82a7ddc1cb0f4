/*
 * Wraps the product list found under the JSON key vip_products.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class VipProducts(
    @SerializedName("vip_products")
    val vipProducts: List<VipProduct>,
)
