package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.Interceptor
import com.therouter.flow.Digraph

/**
 * Adds no startup tasks and answers no service.
 */
@Keep
class ServiceProvider__TheRouter__1614791475 : Interceptor {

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

  /**
   * Returns null so another provider can answer; a non-empty params array never matches here.
   */
  override fun <T> interception(c: Class<T>?, vararg params: Any?): T? {
    // The service type and factory this branch named exist nowhere in the program (placeholder
    // names); nothing asks TheRouter for them, so this provider answers no class.
    return null
  }
}
