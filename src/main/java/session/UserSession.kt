package session

import app.preference.OkPreferences

/**
 * The signed-in account as the request layer sees it: the login token and user id that a login
 * stores in OkPreferences. An empty token means no one is signed in.
 */
object UserSession {

    fun isLoggedIn(): Boolean = !OkPreferences.okToken.isNullOrBlank()

    fun token(): String? = OkPreferences.okToken?.takeIf { it.isNotBlank() }

    fun currentUserId(): Int = OkPreferences.userId
}
