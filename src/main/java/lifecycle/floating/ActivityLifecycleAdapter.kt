/*
 * Gives each ActivityLifecycleListener callback an empty body, so subclasses override only the
 * events they need and every other event is ignored.
 */
package lifecycle.floating

import android.app.Activity
import android.os.Bundle
import lifecycle.ActivityLifecycleListener

/**
 * [ActivityLifecycleListener] 的空实现，子类按需覆写
 */
open class ActivityLifecycleAdapter : ActivityLifecycleListener {

    override fun onCreated(activity: Activity, bundle: Bundle?) {}

    override fun onDestroyed(activity: Activity) {}

    override fun onPaused(activity: Activity) {}

    override fun onResumed(activity: Activity) {}

    override fun onStarted(activity: Activity) {}

    /**
     * The bundle is nullable here, so overrides must handle a missing state.
     */
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle?) {}

    override fun onStopped(activity: Activity) {}
}
