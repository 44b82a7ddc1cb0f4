/*
 * Serializable record of a URL with its content type, length and response text.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class RealVideoUrlRes(
    var url: String? = "",
    var contentType: String? = "",
    var contentLength: String? = "",
    var responseText: String? = ""
) : Serializable
