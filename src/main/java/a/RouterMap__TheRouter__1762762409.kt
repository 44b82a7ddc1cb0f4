/*
 * Registers seven cloud screen routes with TheRouter. The router calls init through IRouterMapAPT,
 * and init runs the static addRoute, which passes one RouteItem per path and activity class name
 * to addRouteItem in the order listed. Every path uses the /app/ prefix.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

/**
 * Route table of the cloud module (the one its ServiceProvider__TheRouter__1762762409 pairs with):
 * the cloud screens that CommonRouter opens by path.
 */
@Keep
public class RouterMap__TheRouter__1762762409 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        /**
         * Equals the number of addRouteItem calls below, which is seven; keep it in step when a
         * route is added or removed.
         */
        public const val COUNT: Int = 7

        @JvmStatic
        public fun addRoute(): Unit {
            // Only the path and class name differ between items; the last two RouteItem arguments
            // stay empty for every route.
            addRouteItem(RouteItem("/app/CloudTabActivity",
                    "com.quatelin.cloud.file.CloudTabActivity", "", ""))
            addRouteItem(RouteItem("/app/CloudSearchActivity",
                    "com.quatelin.cloud.search.CloudSearchActivity", "", ""))
            addRouteItem(RouteItem("/app/FileManageActivity",
                    "com.quatelin.cloud.filemanage.FileManageActivity", "", ""))
            addRouteItem(RouteItem("/app/FilesActivity",
                    "com.quatelin.cloud.activity.FilesActivity", "", ""))
            addRouteItem(RouteItem("/app/CloudMediaActivity",
                    "com.quatelin.cloud.media.CloudMediaActivity", "", ""))
            addRouteItem(RouteItem("/app/PrivacyActivity",
                    "com.quatelin.cloud.login.PrivacyActivity", "", ""))
            addRouteItem(RouteItem("/app/LoginActivity",
                    "com.quatelin.cloud.login.LoginActivity", "", ""))
        }
    }
}
