/*
 * Registers the search screen under /app/SearchActivity in TheRouter's route table. init, which
 * the router invokes through IRouterMapAPT, delegates to addRoute.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__457358658 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        /**
         * One-element JSON array holding the same path and class name, an empty action and
         * description, and an empty params object.
         */
        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/SearchActivity\",\"className\":\"com.cz.search.ui.SearchActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            addRouteItem(RouteItem("/app/SearchActivity",
                    "com.cz.search.ui.SearchActivity", "", ""))
        }
    }
}
