package a

import android.content.Context
import androidx.annotation.Keep
import com.quatelin.libhttp.websocket.WsInitializer
import com.therouter.inject.L9_2
import flow.Digraph
import flow.FlowTask
import flow.FlowTaskRunnable
import serviceapi.UserManager
import usermanager.AppVersionInfo

/**
 * Registers the websocket startup task and maps UserManager to usermanager.AppVersionInfo.
 */
@Keep
class ServiceProvider__TheRouter__231316908 : L9_2 {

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
      digraph.addTask(FlowTask(
      false,
      "WsManager init",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          override fun getTaskName() = "com.quatelin.libhttp.ws.wsConnectInit(context)"
          override fun run() = WsInitializer.init(context)
        }))
    }

  }

  override fun initFlowTask(context: Context, digraph: Digraph) {
    addFlowTask(context, digraph)
  }

  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    if (UserManager::class.java == c && params.isEmpty()) {
      // AppVersionInfo here is the imported usermanager type, not one of the other AppVersionInfo
      // classes.
      return AppVersionInfo.create() as T
    }
    return null
  }
}
