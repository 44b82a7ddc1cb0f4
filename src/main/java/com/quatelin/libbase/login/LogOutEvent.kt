/*
 * Serializable holder for a nullable logout flag, true by default, and a user id, -1 by default.
 */
package com.quatelin.libbase.login

import java.io.Serializable

data class LogOutEvent(
    var isLogOut: Boolean?  = true,
    var lastUserId: Int = -1
) : Serializable
