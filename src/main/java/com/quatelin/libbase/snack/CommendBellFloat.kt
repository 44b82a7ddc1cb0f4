/*
 * Shows one CommendBellView banner across the app's activities for a fixed time, then removes it
 * everywhere. The setters must be called before attachTo, because showBell binds the current
 * message, action text and listener into each new view. While a bell is showing, lifecycle
 * callbacks add a bell to each non-blacklisted activity that starts and remove it from activities
 * that stop. Activities are held only through weak references in copy-on-write lists. A
 * TickCountDownTimer started by showBell calls reset when it finishes, which clears every bell and
 * unregisters the callbacks.
 */
package com.quatelin.libbase.snack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children

import app.common.TickCountDownTimer

import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.base.BaseApplication

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object CommendBellFloat : Application.ActivityLifecycleCallbacks {
    const val TAG = "CommendBellFloat"
    /**
     * 3_000 ms is the whole life of one bell, counted from the showBell that started the timer.
     * Bells added on later activity starts do not extend it.
     */
    const val DISMISS_DELAY_MILLIS = 3_000L
    private val activityRefs: MutableList<WeakReference<Activity>> = CopyOnWriteArrayList()
    private val bellViewRefs: MutableList<WeakReference<CommendBellView>> = CopyOnWriteArrayList()
    private var dismissTimer: TickCountDownTimer? = null
    /**
     * True when no dismiss timer is running. showBell starts a timer only while this is true, so
     * one timer covers all activities.
     */
    private var isTimerIdle: Boolean = true
    var enabled: Boolean = true
    private val blackList = mutableListOf<Class<*>>()
    var currentTag: String = ""
    /**
     * Set once a bell is attached and cleared by dismissAll. The lifecycle callbacks act only
     * while it is true.
     */
    private var isShowing = false
    private var messageText: String? = null
    private var operaText: String? = null
    private var operaListener: CommendBellView.OperaListener? = null

    init {
        // Class.forName runs for every entry before addBlackList is called. If any one class
        // cannot be found, none of the five is added.
        try {
            addBlackList(
                listOf(
                    Class.forName("com.quatelin.libparseui.activity.ParseActivity"),
                    Class.forName("com.quatelin.cloud.login.LoginActivity"),
                    Class.forName("com.quatelin.transfer.SubTransferActivity"),
                    Class.forName("com.quatelin.transfer.TransferActivity"),
                    Class.forName("com.fennevik.browser.browser.pop.VideoPreviewActivity")
                )
            )
        } catch (e: Throwable) {
            LogUtils.wTag("tealfox", "CommendBellFloat init: $e")
        }
    }

    /**
     * Example: with no timer running, the bell is shown with isShowNow true under a new 3000 ms
     * timer. If this is called again 1000 ms later, needShowNow is false, reset clears the old
     * bells, and the new bell gets isShowNow false and a fresh 3000 ms timer.
     */
    fun attachTo(activity: Activity?) {
        val needShowNow = isTimerIdle
        if (!needShowNow) {
            enabled = false
            reset()
            enabled = true
        }

        activity?.let { showBell(it, needShowNow) }

        // With a null activity no bell is attached now. Only the callbacks are registered, on
        // BaseApplication.instance when that is not null.
        if (activity == null) {
            BaseApplication.instance?.registerActivityLifecycleCallbacks(this)
        } else activity.application.registerActivityLifecycleCallbacks(this)
    }

    fun setMessageText(text: String?) = apply { messageText = text }
    fun setOperaText(text: String?) = apply { operaText = text }
    fun setOperaListener(listener: CommendBellView.OperaListener? = null) =
        apply { operaListener = listener }

    private fun showBell(activity: Activity, isShowNow: Boolean = false) {
        // trackActivity returns true for an activity that is already tracked, so one activity
        // never gets a second bell.
        if (!trackActivity(activity)) {
            // Create and attach a new CommendBellView
            val bellView = CommendBellView(activity).apply {
                bind(messageText ?: "", operaText?:"", operaListener)
            }
            // When the activity's ImmersionBar params do not fit system windows, the bell is
            // attached in full-screen mode.
            val needFullScreen = !ImmersionBar.with(activity).barParams.fits
            val root = getRootLayout(activity)
            bellView.attachToRoot(root, needFullScreen, isShowNow)
            isShowing = true
        }

        if (isTimerIdle) {
            dismissTimer = TickCountDownTimer(DISMISS_DELAY_MILLIS).apply {
                setListener(CommendBellTimerListener())
                start()
            }
            this@CommendBellFloat.isTimerIdle = false
        }
    }

    /**
     * Tracks the activity by adding a weak reference to it.
     *
     * @return True if the activity is already being tracked; false otherwise.
     */
    private fun trackActivity(activity: Activity?): Boolean {
        if (activity == null) return false
        val weakRef = WeakReference(activity)
        val isAlreadyTracked = activityRefs.any { it.get() == activity }

        if (!isAlreadyTracked) activityRefs.add(weakRef)
        return isAlreadyTracked
    }

    private fun removeActivity(activity: Activity?) {
        if (activity == null) return
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing from the list inside the
        // loop does not throw.
        val iterator = activityRefs.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            if (weakRef.get() == activity) {
                activityRefs.remove(weakRef)
            }
        }
    }

    private fun dismissAll() {
        // Entries whose activity has been collected are skipped and stay in the list.
        // unregisterActivity removes the other entries while forEach keeps walking its snapshot.
        activityRefs.forEach { if (it.get() != null) unregisterActivity(it.get()!!) }
        LogUtils.eTag(TAG, "dismissAll")
        isShowing = false
    }

    /**
     * The timer is cancelled before dismissAll so that onFinish cannot call reset a second time.
     */
    fun reset() {
        isTimerIdle = true
        dismissTimer?.cancel()
        dismissAll()
        dismissTimer = null
        currentTag = ""
    }

    private fun getRootLayout(activity: Activity?): FrameLayout? {
        return activity?.let {
            try {
                activity.window?.decorView as? FrameLayout
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun addBellView(bellView: CommendBellView) {
        val weakRef = WeakReference(bellView)
        if (bellViewRefs.none { it.get() == bellView }) {
            bellViewRefs.add(weakRef)
        }
    }

    fun removeBellView(bellView: CommendBellView) {
        val iterator = bellViewRefs.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            if (weakRef.get() == bellView) {
                bellViewRefs.remove(weakRef)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (isShowing && !isBlackListed(activity)) showBell(activity)
    }

    /**
     * An activity that stops loses both its bell and its tracking. If it starts again while the
     * bell is still showing, showBell attaches a new bell.
     */
    override fun onActivityStopped(activity: Activity) {
        if (isShowing) removeBellFromActivity(activity)
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {}

    private fun removeBellFromActivity(activity: Activity?) {
        val root = getRootLayout(activity)
        root?.let {
            val bellView = root.children.firstOrNull { it is CommendBellView } as? CommendBellView
            bellView?.removeFromRoot(root)
        }
        removeActivity(activity)
    }

    private fun unregisterActivity(activity: Activity) {
        removeBellFromActivity(activity)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    fun addBlackList(classes: List<Class<*>>) = apply { blackList.addAll(classes) }

    private fun isBlackListed(activity: Activity?): Boolean {
        // A null activity counts as blacklisted. Classes are matched exactly, so a subclass of a
        // listed activity is not blocked.
        return activity?.javaClass?.let { blackList.contains(it) } ?: true
    }

    private class CommendBellTimerListener : TickCountDownTimer.TickCallback {

        override fun onTick(millisUntilFinished: String) {}

        override fun onFinish() {
            // Runs reset on CommendBellFloat when the timer ends, which removes every bell. Ticks
            // are ignored.
            reset()
        }
    }

    private fun isFullScreen(activity: Activity): Boolean {
        val sysUiVisibility: Int = activity.window.decorView.systemUiVisibility
        return (
                (sysUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }

    fun isMainActivity(activity: Activity) =
        activity.javaClass.name == "com.fennevik.browser.ui.activity.MainActivity"

    //-----------------------ActivityLifecycleCallbacks--------------------------------------------

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}
}
