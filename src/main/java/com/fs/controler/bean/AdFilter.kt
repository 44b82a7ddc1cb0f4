/*
 * Mutable data holder pairing a filter name and URL with an enabled flag, which defaults to true.
 */
package com.fs.controler.bean

data class AdFilter(
    var name: String = "",
    var url: String = "",
    var enable: Boolean = true
)
