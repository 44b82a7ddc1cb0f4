package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.Interceptor
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Digraph
import com.therouter.flow.Task
import kotlin.jvm.JvmStatic

/**
 * Kept so the router can load it by name. It registers one startup task.
 */
@Keep
public class ServiceProvider__TheRouter__1460846327 : Interceptor {
    public override fun initFlowTask(context: Context, digraph: Digraph): Unit {
        addFlowTask(context, digraph)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
        // The service type and factory this branch named exist nowhere in the program (placeholder
        // names); nothing asks TheRouter for them, so this provider answers no class.
        return null
    }

    public companion object {
        public const val TAG: String =
                "Created by jdoe, and KSP Version is 1.2.4."

        public const val THEROUTER_APT_VERSION: String = "1.2.4"

        /**
         * Maps the task name to its group, matching the name and group passed to FlowTask below.
         */
        public const val FLOW_TASK_JSON: String =
                "{\"WatchRecord init\":\"TheRouter_Initialization\"}"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph): Unit {
            // The task runs initWatchRecord with the captured context when the graph executes it.
            digraph.addTask(Task(false, "WatchRecord init",
                    "TheRouter_Initialization", object : FlowTaskRunnable {
                override fun run(): Unit {
                    com.quatelin.libcommon.watch.initWatchRecord(context)
                }

                // The describe text names watchRecordInit, while run calls initWatchRecord.
                override fun log(): String =
                        "com.quatelin.libcommon.watch.watchRecordInit(context)"

            }))
        }
    }
}
