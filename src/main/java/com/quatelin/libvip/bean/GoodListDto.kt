/*
 * Wraps a list of VipBean entries in one Serializable object.
 */
package com.quatelin.libvip.bean

import java.io.Serializable

data class GoodListDto(val list: List<VipBean>) : Serializable
