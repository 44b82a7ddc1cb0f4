/*
 * Serializable holder for a nullable home index, -1 by default, and a history flag, false by
 * default.
 */
package com.quatelin.libbase.login

import java.io.Serializable

data class LoginInEvent(var toHomeIndex:Int? = -1, var isNeedPostHistoryEvent: Boolean = false) :
    Serializable
