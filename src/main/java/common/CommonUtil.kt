package common

import com.quatelin.libbase.base.BaseApplication

/**
 * App-wide state that background work checks before touching the app.
 */
object CommonUtil {

    /** True once the Application has run BaseApplication.onCreate. */
    val isAppReady: Boolean
        get() = runCatching { BaseApplication.instance }.isSuccess
}
