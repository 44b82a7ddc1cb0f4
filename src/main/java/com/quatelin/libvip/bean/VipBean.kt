package com.quatelin.libvip.bean

import app.vip.VipPrefs
import com.android.billingclient.api.ProductDetails
import com.quatelin.libhttp.bean.VipProduct
import java.io.Serializable

/**
 * trialDays defaults to -1 and offerId to null when no offer data is attached.
 */
data class VipBean(val vipProduct: VipProduct?,
    var googlePrice: String = "",
    var googlePriceAfter:String="",
    var offerToken:String="",
    var offerId:String?=null,
    var trialDays:Int=-1,
    var productDetails: ProductDetails?=null,) : Serializable {

    //是否googleplat的新用户折扣
    val isGoogleNewUser:Boolean
        get() =(vipProduct?.thirdProductId=="1month" &&offerId=="new-user-discount")

    /**
     * Same offer check as isGoogleNewUser, but false once VipPrefs.onceVip is set, so
     * past VIP users are excluded.
     */
    val isNewUser:Boolean get() =(vipProduct?.thirdProductId=="1month" &&offerId=="new-user-discount"&&!VipPrefs.onceVip)

}
