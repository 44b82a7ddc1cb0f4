package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import com.fennevik.browser.service.bookmarkService
import com.fennevik.browser.service.createRecentPlayRecorder
import com.fennevik.browser.service.createSaveToCloudListener
import com.fennevik.browser.service.createSnifferResultHandler
import flow.FlowGraph
import kotlin.jvm.JvmStatic
import services.BookmarkService
import services.Continuation
import services.SnifferResultHandler
import services.UserManager

/**
 * Kept from shrinking so it can be found by name. It supplies service instances and has no flow
 * tasks.
 */
@Keep
public class ServiceProvider__TheRouter__135050936 : L9_2 {
    public override fun initFlowTask(context: Context, digraph: FlowGraph): Unit {
        addFlowTask(context, digraph)
    }

    /**
     * Each cast is unchecked, so every factory must return an instance of the class it is matched
     * with.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
        // It only answers when called with no params; any extra argument falls through and returns
        // null.
        if (c == BookmarkService::class.java && params.isEmpty()) {
            return bookmarkService() as T
        }
        // UserManager requests are served by createSaveToCloudListener, and Continuation requests
        // by createRecentPlayRecorder below.
        if (c == UserManager::class.java && params.isEmpty()) {
            return createSaveToCloudListener() as T
        }
        if (c == Continuation::class.java && params.isEmpty()) {
            return createRecentPlayRecorder() as T
        }
        if (c == SnifferResultHandler::class.java && params.isEmpty()) {
            return createSnifferResultHandler() as T
        }
        // For an unknown class or a null c it returns null.
        return null
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        /**
         * "{}" matches the empty addFlowTask body below.
         */
        public const val FLOW_TASK_JSON: String = "{}"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: FlowGraph): Unit {
        }
    }
}
