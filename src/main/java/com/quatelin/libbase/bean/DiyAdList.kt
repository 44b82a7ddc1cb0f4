/*
 * Serializable ad entry; the no-arg constructor fills every field with empty strings.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class DiyAdList(
    var urlsource: String, var urltype: String?,
    var urltarget: String?="", var urlImage: String?, var showtype: String
):Serializable {
    constructor() : this("","","","","")
}
