package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.L9_2
import flow.Digraph
import services.ChooseSpeedPop

/**
 * Maps a ChooseSpeedPop request with no arguments to a new choosespeed.AppVersionInfo; any other
 * class or argument list falls through to null.
 */
@Keep
class ServiceProvider__TheRouter__1614791475 : L9_2 {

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
    if (ChooseSpeedPop::class.java == c && params.isEmpty()) {
      return choosespeed.AppVersionInfo.create() as T
    }
    return null
  }
}
