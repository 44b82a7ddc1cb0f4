package a

import android.content.Context
import androidx.annotation.Keep
import com.quatelin.cloud.drive.oauth.AuthStateInitializer
import com.quatelin.cloud.service.cloudService
import com.therouter.inject.L9_2
import flow.Digraph
import flow.FlowTask
import flow.FlowTaskRunnable
import services.DebugMetadata

/**
 * Registers two startup tasks in the digraph and maps DebugMetadata from services to
 * cloudService().
 */
@Keep
class ServiceProvider__TheRouter__1762762409 : L9_2 {

  companion object {
    const val TAG: String = "Created by jdoe, and KSP Version is 1.2.4."

    const val THEROUTER_APT_VERSION: String = "1.2.4"

    /**
     * Keys and values here mirror the task names and dependencies passed to addTask below; change
     * both together.
     */
    const val FLOW_TASK_JSON: String = "{\"AuthState init\":\"TheRouter_Initialization\",\"MediaFilterUtil ini\":\"TheRouter_Initialization\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      // The leading false is passed unchanged to every FlowTask in these files, and each task
      // depends on "TheRouter_Initialization".
      digraph.addTask(FlowTask(
      false,
      "AuthState init",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          // The returned name is a label only; run() below is what actually executes.
          override fun getTaskName() = "com.quatelin.cloud.drive.oauth.authStateInit(context)"
          override fun run() = AuthStateInitializer.initAuthState(context)
        }))
      digraph.addTask(FlowTask(
      false,
      "MediaFilterUtil ini",
      "TheRouter_Initialization",
      object : FlowTaskRunnable {
          override fun getTaskName() = "com.quatelin.cloud.media.mediaFilterInit(context)"
          // Both tasks hold the context passed to addFlowTask and use it when the digraph runs
          // them.
          override fun run() = com.quatelin.cloud.media.init(context)
        }))
    }

  }

  override fun initFlowTask(context: Context, digraph: Digraph) {
    addFlowTask(context, digraph)
  }

  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    // Only a zero-argument request for this exact class is served; each call gets what
    // cloudService() returns.
    if (DebugMetadata::class.java == c && params.isEmpty()) {
      return cloudService() as T
    }
    return null
  }
}
