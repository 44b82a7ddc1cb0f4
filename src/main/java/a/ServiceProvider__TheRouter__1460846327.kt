package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import flow.FlowAction
import flow.FlowGraph
import flow.FlowTask
import kotlin.jvm.JvmStatic
import services.CodeEvent

/**
 * Kept so the router can load it by name. It provides one service and registers one startup task.
 */
@Keep
public class ServiceProvider__TheRouter__1460846327 : L9_2 {
    public override fun initFlowTask(context: Context, digraph: FlowGraph): Unit {
        addFlowTask(context, digraph)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
        // It matches on codeevent.CodeEventService, but the instance comes from
        // services.CodeEvent.create; the cast is unchecked.
        if (c == codeevent.CodeEventService::class.java && params.isEmpty()) {
            return CodeEvent.create() as T
        }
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
        public fun addFlowTask(context: Context, digraph: FlowGraph): Unit {
            // The task runs initWatchRecord with the captured context when the graph executes it.
            digraph.addTask(FlowTask(false, name = "WatchRecord init",
                    group = "TheRouter_Initialization", action = object : FlowAction {
                override fun run(): Unit {
                    com.quatelin.libcommon.watch.initWatchRecord(context)
                }

                // The describe text names watchRecordInit, while run calls initWatchRecord.
                override fun describe(): String =
                        "com.quatelin.libcommon.watch.watchRecordInit(context)"

            }))
        }
    }
}
