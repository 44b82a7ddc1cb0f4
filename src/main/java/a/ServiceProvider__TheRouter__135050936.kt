/*
 * Supplies service instances to TheRouter on request and takes part in its startup task graph.
 * When asked for a service class, interception checks the requested Class against four service
 * types and returns the matching factory's result, or null when none fits. initFlowTask forwards
 * to addFlowTask, which adds no tasks, in line with the empty FLOW_TASK_JSON.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.Interceptor
import com.fennevik.browser.service.bookmarkService
import com.fennevik.browser.service.createRecentPlayRecorder
import com.fennevik.browser.service.createSaveToCloudListener
import com.fennevik.browser.service.createSnifferResultHandler
import com.therouter.flow.Digraph
import kotlin.jvm.JvmStatic
import app.media2.RecentPlayRecorder
import app.service.BookMarkService
import app.service.MediaService
import app.service.SnifferResultHandler

@Keep
public class ServiceProvider__TheRouter__135050936 : Interceptor {
    public override fun initFlowTask(context: Context, digraph: Digraph): Unit {
        addFlowTask(context, digraph)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
        if (c == BookMarkService::class.java && params.isEmpty()) {
            return bookmarkService() as T
        }
        // MediaService requests are served by createSaveToCloudListener, and RecentPlayRecorder requests
        // by createRecentPlayRecorder below.
        if (c == MediaService::class.java && params.isEmpty()) {
            return createSaveToCloudListener() as T
        }
        if (c == RecentPlayRecorder::class.java && params.isEmpty()) {
            return createRecentPlayRecorder() as T
        }
        if (c == SnifferResultHandler::class.java && params.isEmpty()) {
            return createSnifferResultHandler() as T
        }
        return null
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        public const val FLOW_TASK_JSON: String = "{}"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph): Unit {
        }
    }
}
