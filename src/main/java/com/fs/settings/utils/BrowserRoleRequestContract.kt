/*
 * Launches the system dialog asking to grant this app the browser role, and returns the dialog's
 * result code.
 */
package com.fs.settings.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class BrowserRoleRequestContract : ActivityResultContract<Unit, Int>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent().apply {
            action = "android.app.role.action.REQUEST_ROLE"
            putExtra("android.intent.extra.ROLE_NAME", "android.app.role.BROWSER")
        }
    }

    /**
     * The result intent is ignored, so only the code, such as RESULT_OK, reaches the caller.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }

}
