/*
 * Adds a single route for the transfer screen to TheRouter when init is called. The work is done
 * in the companion's addRoute, so it can also run without an instance of this class.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__2115110725 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/TransferActivity\",\"className\":\"com.okcloud.transfer.TransferActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // Calling addRoute more than once repeats this same addRouteItem call with an
            // identical path.
            addRouteItem(RouteItem("/app/TransferActivity",
                    "com.quatelin.transfer.TransferActivity", "", ""))
        }
    }
}
