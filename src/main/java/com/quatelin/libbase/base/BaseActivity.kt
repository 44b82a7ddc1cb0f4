/*
 * A generic base activity built around a ViewBinding factory. onCreate runs a fixed sequence:
 * optional portrait lock, TheRouter injection, handleIntent, optional EventBus registration,
 * system bar styling, then setContentView and initView. onDestroy undoes the dialog and EventBus
 * work. It also applies the chosen language to the context and scales density to a 375-wide design
 * on the main thread. It hides the soft keyboard when a tap lands outside the focused EditText,
 * unless the tap falls inside a registered exempt view. Subclasses customise behaviour through the
 * open hooks.
 */
package com.quatelin.libbase.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.facebook.CallbackManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.dialog.LoadingDialog
import com.quatelin.libbase.dialog.LoadingDialogs
import com.quatelin.libresource.R
import com.therouter.TheRouter
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus

open class BaseActivity<B : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) :
    AppCompatActivity(), LoadingDialogs {

    /**
     * This is assigned only at the end of onCreate. Any read before that, including
     * onActivityResult, throws UninitializedPropertyAccessException.
     */
    lateinit var callbackManager: CallbackManager;

    /**
     * The first access is in onCreate through setContentView. The inflate lambda therefore runs
     * once, with no parent and without attaching, and initView can already use the inflated views.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { inflate.invoke(layoutInflater, null, false) }

    /**
     * 这些 VIEW 点击时不关闭键盘
     */
    val notCloseKeyboardViews: MutableList<View> = ArrayList()

    /**
     * Duplicate views are skipped, so each view is checked only once during touch handling.
     */
    fun addNotCloseKeyBoardView(view: View) {
        if (notCloseKeyboardViews.contains(view)) {
            return
        }
        notCloseKeyboardViews.add(view)
    }

    fun clearNotCloseKeyBoardViews() {
        notCloseKeyboardViews.clear()
    }

    /**
     * The base context is wrapped so this activity's resources use the language MultiLanguages has
     * selected. The application context is updated as well.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
        MultiLanguages.attach(Utils.getApp())
    }

    override fun lifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    /**
     * If the activity is no longer alive, nothing is shown. If a dialog is already showing, the
     * call returns without updating its message. Otherwise the single dialog is created on first
     * use and reused afterwards.
     */
    override fun showLoading(message: String?) {
        // 显示进度框
        runOnUiThread {
            if (!ActivityUtils.isActivityAlive(this)) {
                return@runOnUiThread
            }

            if (loadingDialog?.isShowing == true) {
                return@runOnUiThread
            }

            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }

            loadingDialog?.showMessage(message)
        }
    }

    /**
     * The dialog is dismissed only when it is showing, so repeated calls are harmless.
     */
    override fun dismissLoading() {
        runCatching {
            // 隐藏进度框
            runOnUiThread {
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁用横屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && isOrientationLocked()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Injection runs before handleIntent, so routed fields are already filled when
        // handleIntent reads the intent.
        TheRouter.inject(this)
        var intent = getIntent()
        handleIntent(intent, false)
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        initImmersionBar()
        // The system bars are styled before the content view is set, and initView runs only after
        // the binding root is in place.
        setContentView(binding.root)
        initView(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy runs on the main thread, so runOnUiThread dismisses the dialog immediately,
        // before the reference is cleared.
        dismissLoading()
        notCloseKeyboardViews.clear()
        loadingDialog = null
        // Unregistering uses the same check as registering, so isEventBusEnabled must return the
        // same value for the activity's whole life.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun getResources(): Resources? {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Density is recalculated only on the main thread, against a 375 design width. The
            // flag is true when screen height exceeds width, so a 1080x2340 screen passes true.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, AutoSizeConfig.getInstance().screenHeight > AutoSizeConfig.getInstance().screenWidth)
        }
        return super.getResources()
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Example: an EditText has focus and the user taps a button outside it. If the button
            // is not in notCloseKeyboardViews, focus is cleared and the keyboard is hidden. If it
            // is registered, the keyboard stays open.
            if (!isTouchInsideViews(notCloseKeyboardViews, ev) && isTouchOutsideView(v, ev)) {
                v?.clearFocus()
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Bounds are compared strictly, so a touch exactly on a view's edge counts as outside that
     * view.
     */
    private fun isTouchInsideViews(list: List<View>, ev: MotionEvent?): Boolean {
        if (list.isEmpty() || ev == null) return false;
        for (v in list) {
            val leftTop = intArrayOf(0, 0)
            //获取View当前的location位置
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            val x = ev.rawX
            val y = ev.rawY
            if (x > left && x < right && y > top && y < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * This returns false unless the focused view is an EditText, so focus on any other view never
     * hides the keyboard here.
     */
    private fun isTouchOutsideView(view: View?, ev: MotionEvent?): Boolean {
        if (view != null && ev != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            view.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.height
            val right = left + view.width
            val x = ev.rawX
            val y = ev.rawY
            return !(x > left && x < right && y > top && y < bottom)
        }
        return false
    }

    /**
     * Subclasses return false to keep the orientation requested in the manifest or set elsewhere.
     */
    open fun isOrientationLocked(): Boolean {
        return true
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_white)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .navigationBarColor(R.color.color_white)
            .navigationBarDarkIcon(true)
            .init();
    }

    /**
     * Override See [.onNewIntent]
     *
     * @param intent    Intent
     * @param newIntent True when in onNewIntent, False in onCreate
     */
    open fun handleIntent(intent: Intent, newIntent: Boolean) {
        //TO DO:Override me if necessary
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The true flag tells subclasses that this intent arrived after creation, not during
        // onCreate.
        handleIntent(intent, true)
    }

    /**
     * Subclasses return true to be registered on the default EventBus in onCreate and unregistered
     * in onDestroy.
     */
    protected open fun isEventBusEnabled(): Boolean = false

    /**
     * This is created lazily by showLoading and cleared to null in onDestroy.
     */
    var loadingDialog: LoadingDialog? = null
}
