/*
 * Serializable holder of a game URL and two floating ads.
 */
package com.quatelin.libbase.bean

import java.io.Serializable

data class Data(
    val urlGame: String?,
    val floatingAdTop: FloatingAd?,
    val floatingAdRight: FloatingAd?
):Serializable
