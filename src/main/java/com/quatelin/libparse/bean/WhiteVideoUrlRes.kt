/*
 * Holds one video resource's details as plain strings, each defaulting to empty, and is
 * Serializable so it can be passed whole.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class WhiteVideoUrlRes(
    var url: String = "",
    var contentType: String = "",
    var contentLength: String = "",
    var quality: String = "",
    var width: String = "",
    var height: String = "",
    var cover: String = "",
    var title: String = "",
    var href: String = "",
    var mineType: String = ""
) : Serializable
