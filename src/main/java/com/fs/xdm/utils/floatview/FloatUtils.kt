/*
 * Wraps a FloatingX scoped control for a floating button built from the float_video layout inside
 * a given FrameLayout. The control is built lazily on the first getViewFx call, and only when the
 * FrameLayout constructor was used. The Activity and Fragment constructors leave frameLayout null,
 * so the control is null and every method silently does nothing. The update methods reach the
 * ivVideo view through updateViewContent.
 */
package com.fs.xdm.utils.floatview

import android.app.Activity
import android.widget.FrameLayout
import android.view.View
import androidx.fragment.app.Fragment
import com.quatelin.libbase.common.setClick
import com.fs.xdm.R
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.ScopeHelper
import com.petterp.floatingx.listener.control.IFxScopeControl

class FloatUtils() {
    private var frameLayout: FrameLayout? = null
    private var fragment: Fragment? = null
    private var activity: Activity? = null

    constructor(v: FrameLayout) : this() {
        frameLayout = v
    }

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }
    // 对外暴露的 API
    // ivVideo of float_video is the program's sniff button view (no ImageView), so it is a View here.
    fun updateVideo(block: (View) -> Unit) {
        getViewFx()?.updateViewContent({ view ->
            view.getView<View>(R.id.ivVideo).apply {
                block(this)
            }
        })
    }

    /**
     * Applies block to ivVideo and replaces its click handler with action in a single content
     * update.
     */
    fun updateView(block: (View) -> Unit,
                         action: () -> Unit) {
        getViewFx()?.updateViewContent({ view ->
            view.getView<View>(R.id.ivVideo).apply {
                block(this)
                setClick {
                    action()
                }
            }
        })
    }

    fun viewFloatClickListener(block: () -> Unit) {
        val view = getViewFx()
        view?.updateViewContent({ view ->
            view.getView<View>(R.id.ivVideo).setClick {
                block()
            }
        })
    }
    fun viewShow() {
        // Any exception from show is printed and swallowed, so callers never see it.
        try {
            getViewFx()?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroy() {
        getViewFx()?.cancel()
    }

    /**
     * NONE skips synchronization, so the first access must not race across threads. The computed
     * value is cached even when it is null.
     */
    private val viewFxLazy: Lazy<IFxScopeControl<FrameLayout>?> = lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelper.Builder().run {
            setLayout(R.layout.float_video)
            setEnableScrollOutsideScreen(false)
            setGravity(FxGravity.RIGHT_OR_BOTTOM)
            // Attaches the built control to frameLayout. When frameLayout is null, the let yields
            // null and the lazy value stays null.
            frameLayout?.let { build().toControl(it) }
        }
    }

    fun getViewFx(): IFxScopeControl<FrameLayout>? {
        return viewFxLazy.value
    }

    fun viewHide() {
        getViewFx()?.hide()
    }
}
