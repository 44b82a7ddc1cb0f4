package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.inject.Interceptor
import com.therouter.flow.Digraph
import player.VideoPlayerBridge

/**
 * Adds no startup tasks; only maps VideoPlayerBridge to media.bridge.create().
 */
@Keep
class ServiceProvider__TheRouter__669242566 : Interceptor {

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
    // Only a zero-argument request for VideoPlayerBridge is served; anything else returns null for
    // other providers.
    if (VideoPlayerBridge::class.java == c && params.isEmpty()) {
      return media.bridge.create() as T
    }
    return null
  }
}
