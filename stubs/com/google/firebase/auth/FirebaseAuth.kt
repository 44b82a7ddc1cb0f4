// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): signs in
// with a Google ID token, whose claims (sub, name, email) become the current user, and hands that
// token on as the user's ID token for the app's own login call; no Google or Firebase server is asked.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.json.JSONObject

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken)
}

class GetTokenResult internal constructor(val token: String?)

class FirebaseUser internal constructor(
    val uid: String,
    val displayName: String?,
    val email: String?,
    private val idToken: String
) {
    /**
     * forceRefresh is ignored and the Google ID token is returned, whereas real Firebase returns
     * its own ID token.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val token = credential.idToken
        val claims = token?.split('.')?.getOrNull(1)?.let {
            runCatching { JSONObject(String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))) }.getOrNull()
        }
        if (token == null || claims == null || claims.optString("sub").isEmpty()) {
            return Tasks.forException(IllegalArgumentException("The supplied auth credential is malformed"))
        }
        // The uid is the Google sub claim, whereas real Firebase assigns its own uid.
        val user = FirebaseUser(claims.getString("sub"), claims.optString("name").ifEmpty { null },
            claims.optString("email").ifEmpty { null }, token)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
