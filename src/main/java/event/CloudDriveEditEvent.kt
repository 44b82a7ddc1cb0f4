/*
 * Carries a drive account state, an action code and a validity flag. authState() unwraps the state
 * with !!, so it may only be called on events built with a non-null state.
 */
package event

import com.quatelin.cloud.drive.oauth.CusAuthState

/**
 * Posted when the third-party drive account in use changes: action 1 renames it (the title
 * follows its display name), action 2 removes it, so the screen goes back to the cloud files.
 */
class CloudDriveEditEvent(private val state: CusAuthState?, private val action: Int, val isValid: Boolean) {

    fun actionType(): Int = action

    fun authState(): CusAuthState = state!!
}
