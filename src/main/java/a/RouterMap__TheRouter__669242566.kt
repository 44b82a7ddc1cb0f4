package a

import androidx.annotation.Keep
import com.therouter.router.Ll69u67e5l66_2
import com.therouter.router.RouteItem
import com.therouter.router.查LL
import kotlin.jvm.JvmStatic

/**
 * Kept from shrinking for lookup by name; it registers two media routes.
 */
@Keep
public class RouterMap__TheRouter__669242566 : Ll69u67e5l66_2 {
    public override fun init(): Unit {
        addRoute()
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val COUNT: Int = 1

        /**
         * JSON copy of the two routes below. The classes live in different subpackages under the
         * same "/app/" prefix.
         */
        public const val ROUTERMAP0: String =
                "[{\"path\":\"/app/VideoPlayActivity\",\"className\":\"com.okcloud.media.video.VideoPlayActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/app/PreviewActivity\",\"className\":\"com.okcloud.media.PreviewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

        @JvmStatic
        public fun addRoute(): Unit {
            // Registration order follows the JSON list. The trailing empty strings match its empty
            // action and description.
            查LL(RouteItem("/app/VideoPlayActivity",
                    "com.quatelin.media.video.VideoPlayActivity", "", ""))

            查LL(RouteItem("/app/PreviewActivity",
                    "com.quatelin.media.PreviewActivity", "", ""))
        }
    }
}
