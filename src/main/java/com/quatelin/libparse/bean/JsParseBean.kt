/*
 * Serializable page result; every field defaults to empty, so it can be built with no arguments.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class JsParseBean(
    var observeResult: List<ObserveResult> = ArrayList(),
    var href: String = "",
    var cover: String = "",
    var title: String = ""
) : Serializable {
}
