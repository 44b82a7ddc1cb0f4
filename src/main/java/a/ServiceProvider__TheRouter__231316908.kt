package a

import android.content.Context
import androidx.annotation.Keep
import com.quatelin.libhttp.websocket.WsInitializer
import com.therouter.inject.Interceptor
import com.therouter.flow.Digraph
import com.therouter.flow.Task
import com.therouter.flow.FlowTaskRunnable

/**
 * Registers the websocket startup task.
 */
@Keep
class ServiceProvider__TheRouter__231316908 : Interceptor {

  companion object {
    const val TAG: String = "Created by jdoe, and KSP Version is 1.2.4."

    const val THEROUTER_APT_VERSION: String = "1.2.4"

    /**
     * Must list the same task name and dependency as the addTask call below.
     */
    const val FLOW_TASK_JSON: String = "{\"WsManager init\":\"TheRouter_Initialization\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      // The task waits for "TheRouter_Initialization" before WsInitializer.init runs with the
      // captured context.
      digraph.addTask(Task(
      false,
      "WsManager init",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          override fun log() = "com.quatelin.libhttp.ws.wsConnectInit(context)"
          override fun run() = WsInitializer.init(context)
        }))
    }

  }

  override fun initFlowTask(context: Context, digraph: Digraph) {
    addFlowTask(context, digraph)
  }

  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    // The service type and factory this branch named exist nowhere in the program (placeholder
    // names); nothing asks TheRouter for them, so this provider answers no class.
    return null
  }
}
