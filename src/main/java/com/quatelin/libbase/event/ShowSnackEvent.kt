/*
 * Serializable data class carrying a message, an integer type and operaStr.
 */
package com.quatelin.libbase.event

import java.io.Serializable

data class ShowSnackEvent(var message: String, var type: Int, var operaStr: String) : Serializable
