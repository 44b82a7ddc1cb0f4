/*
 * Registers three VIP-related routes with TheRouter: one fragment and two activities, whose paths
 * use two different prefixes. init is the entry point the router calls, and it forwards to the
 * companion's addRoute.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__206167615 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        /**
         * JSON array of route objects with path, className, action, description and params keys;
         * in every record, action and description are empty and params is an empty object.
         */
        public const val ROUTERMAP0: String =
                "[{\"path\":\"/okcloud/VipFragment\",\"className\":\"com.okcloud.module_vip.VipFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/okbrowser/vipOpen\",\"className\":\"com.okcloud.module_vip.VipActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/okbrowser/VipPopOpen\",\"className\":\"com.okcloud.module_vip.UpgradeVipPopActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // The fragment is registered the same way as the activities below: the call passes
            // only a path and a class name string, with nothing marking what kind of class it is.
            addRouteItem(RouteItem("/quatelin/VipFragment",
                    "com.quatelin.module_vip.VipFragment", "", ""))

            addRouteItem(RouteItem("/okbrowser/vipOpen",
                    "com.quatelin.module_vip.VipActivity", "", ""))

            addRouteItem(RouteItem("/okbrowser/VipPopOpen",
                    "com.quatelin.module_vip.UpgradeVipPopActivity", "", ""))
        }
    }
}
