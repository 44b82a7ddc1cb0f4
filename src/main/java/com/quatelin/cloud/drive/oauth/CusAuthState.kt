/*
 * Wraps an AppAuth `AuthState` together with provider and user metadata, and stores it two ways.
 * Java serialization writes the default fields and then the transient `authState` as its JSON
 * string. `jsonSerializeString` builds a Gson map keyed by the companion constants.
 */
package com.quatelin.cloud.drive.oauth

import com.blankj.utilcode.util.GsonUtils
import com.quatelin.libhttp.util.UnixTimeUtil

import net.openid.appauth.AuthState

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CusAuthState : Serializable {
    /**
     * Kept out of default serialization: `writeObject` and `readObject` carry it as a JSON string
     * instead.
     */
    @Transient
    var authState: AuthState? = null
    var createTimeMs: Long = UnixTimeUtil.unixTime
    var providerName = ""
    var displayName = ""
    var userSubId = ""

    companion object {
        const val AUTH_STATE = "authState"
        const val CREATE_TIME_MS = "createTimeMs"
        const val PROVIDER_NAME = "providerName"
        const val DISPLAY_NAME = "displayName"
        const val USER_SUB_ID = "userSubId"
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        // Writes null when `authState` is absent, and `readObject` must read back in this same
        // order.
        out.writeObject(authState?.jsonSerializeString())
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // A null string leaves `authState` null.
        authState = (input.readObject() as String?)?.let { AuthState.jsonDeserialize(it) }
    }

    fun jsonSerializeString(): String {
        return try {
            // An absent `authState` becomes "" here, not null as in the Java serialization path.
            val data = hashMapOf(
                AUTH_STATE to (authState?.jsonSerializeString() ?: ""),
                CREATE_TIME_MS to createTimeMs,
                PROVIDER_NAME to providerName,
                DISPLAY_NAME to displayName,
                USER_SUB_ID to userSubId
            )
            // Any failure gives "" rather than an exception.
            try {
                GsonUtils.toJson(data)
            } catch (ignore: Exception) {
                ""
            }
        } catch (ignore: Throwable) {
            ""
        }
    }
}
