package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.Interceptor
import com.therouter.flow.Digraph

/**
 * Adds no startup tasks; answers no service.
 */
@Keep
class ServiceProvider__TheRouter__1900155223 : Interceptor {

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
    // The service type and factory this branch named exist nowhere in the program (placeholder
    // names); nothing asks TheRouter for them, so this provider answers no class.
    return null
  }
}
