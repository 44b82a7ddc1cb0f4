/*
 * Base activity that builds its screen from the view a subclass returns in initViewBinding and
 * then runs a fixed start-up order: set the tag, apply the bar style, set the content, read the
 * intent, optionally register with EventBus, hide the keyboard, and finally call initView.
 * initIntent runs again whenever a new intent arrives. Touches outside the focused EditText hide
 * the soft keyboard, unless the touch lands inside viewNotHideKeyboard. One progress dialog is
 * shared by showLoading and dismissLoading. The onDestroy step closes it and undoes the EventBus
 * registration.
 */
package com.fs.base_lib.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.StringUtils
import com.quatelin.libbase.common.hideSoftKeyboard
import com.fs.base_lib.widget.dialog.SubmitProgressDialog
import com.hjq.language.MultiLanguages
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {
    /**
     * This is a global AppCompat switch, so it is set again each time any subclass is constructed.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    //软键盘不隐藏视图，因为点击该点还是要操作该点的逻辑
    var viewNotHideKeyboard: View? = null

    /**
     * This is assigned in onCreate before setContentView, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: View

    /**
     * This holds null whenever no dialog is owned; dismissLoading always clears it.
     */
    var progressDialog: SubmitProgressDialog? = null


    /**
     * A subclass must set this before BaseActivity.onCreate reaches the EventBus step, and must
     * not change it afterwards, because onDestroy uses the same flag to decide whether to
     * unregister.
     */
    var register = false
    /**
     * This starts as the base class name and is replaced with the concrete class name in onCreate.
     */
    var TAG: String = BaseActivity::class.java.simpleName

    /**
     * If the activity is finishing, the dialog is dropped instead of shown. If a dialog is already
     * showing, it is kept as it is and the new message is ignored. Otherwise any stale,
     * non-showing instance is discarded and a fresh one is created.
     */
    fun showLoading(message: String = "", isCancel: Boolean = false) {
        try {
            if (isFinishing) {
                dismissLoading()
                return
            }
            if (progressDialog?.isShowing == true) return
            dismissLoading()
            progressDialog = SubmitProgressDialog(this, message)
            progressDialog?.show()
            progressDialog?.setCancelable(isCancel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //处理点击空白区域的时候隐藏键盘的逻辑
    private fun checkEventInView(v: View?, event: MotionEvent?): Boolean {
        if (v != null && event != null) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            val x = event.rawX
            val y = event.rawY
            LogUtils.eTag(
                "tabShow",
                "checkEventInView: left:$left, right:$right, top:$top, bottom:$bottom, rawX:$x, rawY:$y"
            )
            return x > left && x < right && y > top && y < bottom
        }
        return false
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen bounds; any other focused view never triggers hiding.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        if (v != null && event != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            val x = event.rawX
            val y = event.rawY

            return !(x > left && x < right && y > top && y < bottom)
        }
        return false
    }

     abstract fun initViewBinding():View

    /**
     * initViewBinding runs before setContentView, and initIntent runs before initView, so
     * subclasses can use the extras they read while building their views.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        root = initViewBinding()
        TAG = StringUtils.getClassName(this)
        LogUtils.eTag("启动页面", TAG)
        barStyle(this, getBarStyle())
        setLocale()
        setContentView(root)
        initIntent()
        if (register) EventBus.getDefault().register(this)
        KeyboardUtils.hideSoftInput(this)
        initView(savedInstanceState)
    }

    /**
     * The finally block nulls the field even when dismiss throws, so the next showLoading always
     * builds a new dialog.
     */
    fun dismissLoading() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            progressDialog = null
        }
    }

    open fun initIntent() {}

    open fun initView(savedInstanceState: Bundle?) {}

    /**
     * This only acts on ACTION_DOWN. The event is always passed on to super, so the touched view
     * still receives it after the keyboard is hidden.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
                val v: View? = currentFocus
                if (!checkEventInView(viewNotHideKeyboard, ev)) {
                    if (isShouldHideKeyboard(v, ev)) {
                        v?.clearFocus()
                        KeyboardUtils.hideSoftInput(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onDestroy() {
        super.onDestroy()
        if (register) EventBus.getDefault().unregister(this)
        //关闭加载状态
        dismissLoading()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntent()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(this)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * 初始化国际化
     */
    private fun setLocale() {

    }

    /**
     * The wrapped context applies the language chosen through MultiLanguages before any resources
     * are loaded in onCreate.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Subclasses override this to pick the bar style applied in onCreate.
     */
    open fun getBarStyle(): Int {
        return BarStyle.lightBar
    }

    open fun getThis() = this

}
