/*
 * Registers two screen routes with TheRouter. The router reaches init through IRouterMapAPT, init
 * runs addRoute, and addRoute hands one RouteItem per path and activity class name to
 * addRouteItem. The companion keeps the table as constants plus a static entry point, and the
 * class keeps no state of its own.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

/**
 * Kept from shrinking for lookup by name; it registers the two built screens that MediaRouter opens
 * by path (its video players are not built, so their paths stay unregistered).
 */
@Keep
public class RouterMap__TheRouter__1405063856 : IRouterMapAPT {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        /**
         * JSON copy of the two routes below; keep the paths and class names in step with addRoute.
         */
        public const val ROUTERMAP0: String =
                "[{\"path\":\"/media/ImageViewActivity\",\"className\":\"com.fs.media.video.image.ImageViewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/media/MusicPlayActivity\",\"className\":\"com.fs.media.musicmedia.MusicPlayActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        /**
         * JvmStatic lets Java code call addRoute on the class itself, without an instance or a
         * call to init.
         */
        @JvmStatic
        public fun addRoute(): Unit {
            // Each item carries a path and a class name; the two trailing empty strings match the
            // empty action and description in ROUTERMAP0.
            addRouteItem(RouteItem("/media/ImageViewActivity",
                    "com.fs.media.video.image.ImageViewActivity", "", ""))

            addRouteItem(RouteItem("/media/MusicPlayActivity",
                    "com.fs.media.musicmedia.MusicPlayActivity", "", ""))
        }
    }
}
