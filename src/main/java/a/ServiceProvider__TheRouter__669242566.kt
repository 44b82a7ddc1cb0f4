package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import flow.Digraph
import serviceapi.Continuation

/**
 * Adds no startup tasks; only maps serviceapi.Continuation to continuation.AppVersionInfo.
 */
@Keep
class ServiceProvider__TheRouter__669242566 : L9_2 {

  companion object {
    const val TAG: String = "Created by jdoe, and KSP Version is 1.2.4."

    const val THEROUTER_APT_VERSION: String = "1.2.4"

    const val FLOW_TASK_JSON: String = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
    }
  }

  override fun initFlowTask(context: Context, digraph: Digraph) {
    addFlowTask(context, digraph)
  }

  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    // Only a zero-argument request for Continuation is served; anything else returns null for
    // other providers.
    if (Continuation::class.java == c && params.isEmpty()) {
      return continuation.AppVersionInfo.create() as T
    }
    return null
  }
}
