package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import flow.Digraph

/**
 * Adds no startup tasks; only maps serviceapi.AppVersionInfo to services.AppVersionInfo.
 */
@Keep
class ServiceProvider__TheRouter__1900155223 : L9_2 {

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
    // The match uses class equality, so a subclass or any argument list yields null.
    if (serviceapi.AppVersionInfo::class.java == c && params.isEmpty()) {
      return services.AppVersionInfo.create() as T
    }
    return null
  }
}
