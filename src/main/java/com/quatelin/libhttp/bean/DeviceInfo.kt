/*
 * Holds mutable, serializable device details: names, model, system, screen width and height, and a
 * network type code.
 */
package com.quatelin.libhttp.bean

import java.io.Serializable

data class DeviceInfo(
  var deviceName: String,
  var deviceModel: String,
  var deviceSys: String,
  var resolutionWidth: Int,
  var resolutionHeight: Int,
  var netWorkType: Int,
  var deviceOriginName: String,
) : Serializable {
  /**
   * These are the codes netWorkType takes, and no other network values are defined here.
   */
  companion object {
    const val NETWORK_TYPE_NONE = 0
    const val NETWORK_TYPE_WIFI = 1
    const val NETWORK_TYPE_MOBILE = 2
  }
}
