/*
 * Adds startup work to a TheRouter Digraph and answers one service request. TheRouter calls
 * initFlowTask, which hands off to the static addFlowTask. Each Task wraps a runnable whose run
 * does the initialization and whose log returns a description string.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import com.quatelin.cloud.drive.oauth.AuthStateInitializer
import com.quatelin.cloud.service.cloudService
import com.therouter.inject.Interceptor
import com.therouter.flow.Digraph
import com.therouter.flow.Task
import com.therouter.flow.FlowTaskRunnable
import app.service.CloudService

/**
 * Registers two startup tasks in the digraph and maps CloudService to
 * cloudService().
 */
@Keep
class ServiceProvider__TheRouter__1762762409 : Interceptor {

  companion object {
    const val TAG: String = "Created by jdoe, and KSP Version is 1.2.4."

    const val THEROUTER_APT_VERSION: String = "1.2.4"

    /**
     * Holds the same two task names and the same second string that addFlowTask passes to each
     * Task, so renaming a task means editing both places.
     */
    const val FLOW_TASK_JSON: String = "{\"AuthState init\":\"TheRouter_Initialization\",\"MediaFilterUtil ini\":\"TheRouter_Initialization\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      digraph.addTask(Task(
      false,
      "AuthState init",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          override fun log() = "com.quatelin.cloud.drive.oauth.authStateInit(context)"
          // Uses the Context that was captured when addFlowTask ran.
          override fun run() = AuthStateInitializer.initAuthState(context)
        }))
      digraph.addTask(Task(
      false,
      "MediaFilterUtil ini",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          override fun log() = "com.quatelin.cloud.media.mediaFilterInit(context)"
          override fun run() = com.quatelin.cloud.media.init(context)
        }))
    }

  }

  override fun initFlowTask(context: Context, digraph: Digraph) {
    addFlowTask(context, digraph)
  }

  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    // Matching is by exact class equality, so a subclass or any non-empty argument list falls
    // through to null.
    if (CloudService::class.java == c && params.isEmpty()) {
      // Unchecked cast; it holds because c is CloudService here.
      return cloudService() as T
    }
    return null
  }
}
