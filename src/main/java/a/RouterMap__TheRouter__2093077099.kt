/*
 * Registers one route, /app/SelectActivity, in TheRouter's table. The router reaches it through
 * init, which calls the static addRoute in the companion.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__2093077099 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/SelectActivity\",\"className\":\"custom.activity.SelectActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // The class name is plain text, so a package move or rename of the activity has to be
            // copied here by hand.
            addRouteItem(RouteItem("/app/SelectActivity",
                    "custom.activity.SelectActivity", "", ""))
        }
    }
}
