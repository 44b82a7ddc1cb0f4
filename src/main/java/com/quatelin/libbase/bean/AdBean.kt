/*
 * Serializable holder pairing an integer code with a replaceable data payload.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class AdBean(
    val code: Int,
var data: Data,
) : Serializable {
}
