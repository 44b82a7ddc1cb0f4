/*
 * Read-only queries. The expiry time comes back as text, not as a number.
 */
package app.service

/**
 * The membership state, reached through TheRouter (CommonRouter); the VIP module provides it.
 */
interface VipService {

    fun isVip(): Boolean

    fun getVipExpiryTime(): String
}
