/*
 * Holds a time split into calendar fields, plus an optional formatted text form.
 */
package com.quatelin.libhttp.bean

data class UnixTimeBean(
    val day: Int,
    val hour: Int,
    val milliSeconds: Int,
    val minute: Int,
    val month: Int,
    val seconds: Int,
    val year: Int,
    val dateTime: String?
)
