/*
 * Serializable pair of an integer result code and a non-null message string.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class ResponseMsg(
    val code: Int,
    val message: String
) : Serializable
