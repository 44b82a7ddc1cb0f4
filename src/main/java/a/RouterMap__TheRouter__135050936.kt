/*
 * Registers four browser screen routes in TheRouter's table: main, recently played, history and
 * bookmark editing. The router calls init through the IRouterMapAPT interface, and init forwards
 * to addRoute in the companion, so the registration steps sit in one static place. ROUTERMAP0 is a
 * JSON array of route records, each with path, className, action and description fields and an
 * empty params object.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__135050936 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/MainActivity\",\"className\":\"com.xtty.browser.ui.activity.MainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/RecentPlayedActivity\",\"className\":\"com.xtty.browser.history.activity.RecentPlayedActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/HistoryActivity\",\"className\":\"com.xtty.browser.history.activity.HistoryActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/EditBookmarkActivity\",\"className\":\"com.xtty.browser.history.activity.EditBookMarkActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // Each path is a plain string key paired with a class name written as text, so
            // renaming or moving an activity is not caught at compile time and must be mirrored
            // here by hand.
            addRouteItem(RouteItem("/app/MainActivity",
                    "com.fennevik.browser.ui.activity.MainActivity", "", ""))

            addRouteItem(RouteItem("/app/RecentPlayedActivity",
                    "com.fennevik.browser.history.activity.RecentPlayedActivity", "",
                    ""))

            addRouteItem(RouteItem("/app/HistoryActivity",
                    "com.fennevik.browser.history.activity.HistoryActivity", "",
                    ""))

            addRouteItem(RouteItem("/app/EditBookmarkActivity",
                    "com.fennevik.browser.history.activity.EditBookMarkActivity", "",
                    ""))
        }
    }
}
