/*
 * Receives Application activity lifecycle events and forwards each one to every controller in
 * FloatingManager.controllers(). It also tracks the current foreground Activity through a weak
 * reference held in the companion object. On resume, the activity is recorded before the event is
 * forwarded. On destroy, the event is forwarded first, and then the stored reference is dropped if
 * it points at the destroyed activity. Because the reference is weak, a finished activity can
 * still be garbage-collected while this manager holds it.
 */
package lifecycle.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.petterp.floatingx.impl.control.L9_2
import floating.FloatingManager
import java.lang.ref.WeakReference

/**
 * 全局悬浮窗宿主Activity生命周期管理
 */
class FloatingLifecycleManager : Application.ActivityLifecycleCallbacks {
    /**
     * Read again on every access, so controllers added or removed later are seen by the next
     * event.
     */
    val callbacks: Collection<L9_2>
        get() = FloatingManager.controllers().values

    val isCallbacksEmpty: Boolean
        get() = callbacks.isEmpty()

    companion object {
        private var currentActivity: WeakReference<Activity>? = null

        var activityRef: WeakReference<Activity>?
            get() = currentActivity
            set(ref) {
                currentActivity = ref
            }

        var activity: Activity?
            get() = activityRef?.get()
            set(value) {
                // 传入 null 时保留当前引用
                if (value == null) {
                    return
                }
                activityRef = WeakReference(value)
            }

        // Clears the referent first, so any holder of the old WeakReference also sees null, and
        // then drops the field.
        fun clear() {
            activityRef?.clear()
            activityRef = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityDestroyed(activity) }
        // Uses an identity check. The reference is dropped only when callbacks is non-empty,
        // because the early return above skips this step.
        if (currentActivity?.get() === activity) {
            currentActivity?.clear()
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        // Runs before the empty check, so the current activity is tracked even when there are no
        // controllers.
        updateCurrentActivity(activity)
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStarted(activity: Activity) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (isCallbacksEmpty) {
            return
        }
        callbacks.forEach { it.onActivityStopped(activity) }
    }

    fun updateCurrentActivity(activity: Activity) {
        // Uses == (equals), unlike the === on destroy; when the activity is unchanged, the
        // existing reference object is kept.
        if (currentActivity?.get() == activity) {
            return
        }
        currentActivity = WeakReference(activity)
    }
}
