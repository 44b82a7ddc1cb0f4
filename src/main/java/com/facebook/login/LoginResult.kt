package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents the overall result for a facebook login.
 *
 * @property accessToken The newly acquired AccessToken if one was created.
 * @property authenticationToken The newly acquired AuthenticationToken, if one was created.
 * @property recentlyGrantedPermissions The set of recently granted permissions
 * @property recentlyDeniedPermissions The set of recently denied permissions
 *
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
)
