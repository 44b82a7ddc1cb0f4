/*
 * Adds two routes to TheRouter's table, one for a sharing screen and one for a parse screen, when
 * the router calls init. The entries are written directly through addRouteItem. ROUTERMAP0
 * separately lists route records as a JSON array.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__1577718089 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/MySharingActivity\",\"className\":\"com.okcloud.my.ui.MySharingActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/ParseActivity\",\"className\":\"com.okcloud.libparseui.activity.ParseActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            addRouteItem(RouteItem("/app/MySharingActivity",
                    "com.quatelin.my.ui.MySharingActivity", "", ""))

            addRouteItem(RouteItem("/app/ParseActivity",
                    "com.quatelin.libparseui.activity.ParseActivity", "", ""))
        }
    }
}
