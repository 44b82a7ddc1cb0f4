/*
 * Pairs an Int platform code with a link string, read under keys named as the properties.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class Social(
    val platform: Int,
    val link: String
): Serializable
