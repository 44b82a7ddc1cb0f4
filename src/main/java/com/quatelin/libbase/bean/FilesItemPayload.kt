/*
 * Serializable set of nullable Boolean flags, each false by default and each settable on its own
 * after construction.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class FilesItemPayload(
    var checkChange: Boolean? = false,
    var refreshCover: Boolean? = false,
    var refreshName: Boolean? = false,
    var refreshPosition: Boolean? = false,
    var showShadow: Boolean? = false,
    var hideShadow: Boolean? = false,
    var refreshTime: Boolean? = false
) : Serializable
