package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import flow.Digraph
import serviceapi.DebugMetadata

/**
 * Adds no startup tasks; only maps serviceapi.DebugMetadata to debugmetadata.AppVersionInfo.
 */
@Keep
class ServiceProvider__TheRouter__2115110725 : L9_2 {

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
    // Exact class match with no params; a different services.DebugMetadata class does not match
    // here.
    if (DebugMetadata::class.java == c && params.isEmpty()) {
      return debugmetadata.AppVersionInfo.create() as T
    }
    return null
  }
}
