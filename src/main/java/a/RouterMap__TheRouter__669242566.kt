/*
 * Registers two media routes in TheRouter's route table, one for video playback and one for
 * preview. The router calls init, which forwards to addRoute in the companion. Each addRouteItem
 * call there adds one path-to-class entry.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

@Keep
public class RouterMap__TheRouter__669242566 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/VideoPlayActivity\",\"className\":\"com.okcloud.media.video.VideoPlayActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/PreviewActivity\",\"className\":\"com.okcloud.media.PreviewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // The two registrations are independent: removing one leaves the other path routable,
            // and their order here only decides which one is added first.
            addRouteItem(RouteItem("/app/VideoPlayActivity",
                    "com.quatelin.media.video.VideoPlayActivity", "", ""))

            addRouteItem(RouteItem("/app/PreviewActivity",
                    "com.quatelin.media.PreviewActivity", "", ""))
        }
    }
}
