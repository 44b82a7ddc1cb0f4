/*
 * Serializable holder of four nullable boolean flags, each false by default.
 */
package com.fennevik.browser.browser.pop

import java.io.Serializable

data class SaveItemPayload(
    var refreshCover: Boolean? = false,
    var checkChange: Boolean? = false,
    var changeVip: Boolean? = false,
    var resolutionChange: Boolean? = false
) : Serializable
