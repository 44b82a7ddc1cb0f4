/*
 * Registers two settings-area screen routes with TheRouter when the router calls init on this
 * IRouterMapAPT class, which hands off to the companion's addRoute. Each registration pairs a path
 * string with a class name given as text. ROUTERMAP0 holds a JSON array of route records with
 * path, className, action, description and params fields.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__1264863613 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/SettingActivity\",\"className\":\"com.fs.settings.activity.SettingsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/FeedbackNewActivity\",\"className\":\"com.fs.settings.activity.FeedbackActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // Each addRouteItem call adds one entry, and the two trailing empty strings leave the
            // remaining RouteItem fields blank.
            addRouteItem(RouteItem("/app/SettingActivity",
                    "com.fs.settings.activity.SettingsActivity", "",
                    ""))

            addRouteItem(RouteItem("/app/FeedbackNewActivity",
                    "com.fs.settings.activity.FeedbackActivity", "",
                    ""))
        }
    }
}
