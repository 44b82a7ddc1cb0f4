/*
 * Gives the request layer its login state, token and user id, all read from OkPreferences.
 */
package session

import app.preference.OkPreferences

/**
 * The signed-in account as the request layer sees it: the login token and user id that
 * OkPreferences.saveLoginInfo stores. An empty token means no one is signed in.
 */
object UserSession {

    /**
     * Reads the login flag, not the token.
     */
    fun isLoggedIn(): Boolean = OkPreferences.isLogin()

    /**
     * A blank token comes back as null.
     */
    fun token(): String? = OkPreferences.okToken?.takeIf { it.isNotBlank() }

    fun currentUserId(): Int = OkPreferences.userId
}
