package com.quatelin.libvip.bean

import java.io.Serializable

/**
 * Only eventId and eventDetail lack defaults, so every report must supply them; all other fields fall
 * back to empty strings or zero.
 */
data class PurchaseEvent(
    var appVersion: String = "",
    var appPackageName: String = "",
    var userId: Int = 0,
    var uuid: String = "",
    var eventId: String,
    var productId: String = "",
    var productPrice: String = "",
    var googlePrice: String = "",
    var orderId: String = "",
    var purchaseToken: String = "",
    var eventDetail: String,
) : Serializable
