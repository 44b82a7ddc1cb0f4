/*
 * Open base class of no-op navigation callbacks, so subclasses override only the enter or exit
 * hooks they need.
 */
package navigation

import android.app.Activity
import com.therouter.router.Navigator

open class RouteHooks {
    open fun onEnter(navigator: Navigator) {}

    open fun onEnterAt(navigator: Navigator, position: Int) {}

    open fun onEnterWithActivity(navigator: Navigator, activity: Activity) {}

    open fun onExit(navigator: Navigator) {}
}
