/*
 * Base fragment that stays registered with EventBus from onCreate to onDestroy. It builds its view
 * through initViewBinding followed by initView, and calls initData once the view exists. On the
 * first resume after each view creation, it posts lazyLoadFirst to the main thread after
 * lazyLoadTime milliseconds. RxJava subscriptions registered with addTo are disposed together in
 * onDestroy.
 */
package com.fs.base_lib.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.fs.base_lib.event.DefaultEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.base_lib.utils.StringUtils
import com.quatelin.libbase.common.hideSoftKeyboard
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(),  NetworkUtils.OnNetworkStatusChangedListener {
     private val handler: Handler by lazy { Handler(Looper.getMainLooper())}

    /**
     * This is the delay in milliseconds; the default of 200 runs lazyLoadFirst 200 ms after the
     * first resume.
     */
    open fun lazyLoadTime(): Long {
        return 200
    }

    /**
     * During onResume the fragment lifecycle has not yet moved to RESUMED, so the STARTED check
     * passes when called from onResume. isFirst limits the post to once per created view.
     */
    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            isFirst = false
            handler.postDelayed({
                lazyLoadFirst()
            }, lazyLoadTime())
        }
    }
    fun lazyLoadFirst(){
        //需要加载的动作呀
    }
    fun isNeedToAddBackStack():Boolean{
        return false
    }
    fun showLoading(message: String = "") {
    }

    private var isFirst: Boolean = true

    /**
     * Inside subclasses this lets a subscription be written as disposable.addTo(this), so it is
     * disposed in onDestroy.
     */
    fun Disposable.addTo(fragment: BaseFragment) = fragment.disposables.add(this)

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
    }

    override fun onDisconnected() {
    }

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    var TAG = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = StringUtils.getClassName(this)
        // EventBus rejects classes without @Subscribe methods; defaultEvent guarantees that this
        // class has one.
        EventBus.getDefault().register(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = initViewBinding(container)
        initView()
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        try {

          LogUtils.eTag("BaseFragment","onDestroy")
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
            EventBus.getDefault().unregister(this)
            disposables.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting the flag here makes each recreated view, such as one restored from the back
        // stack, trigger lazyLoadFirst again.
        isFirst = true
        initData(savedInstanceState)
    }

    abstract fun initView()

    abstract fun initViewBinding(container: ViewGroup?): View?

    abstract fun initData(savedInstanceState: Bundle?)




    fun dismissLoading() {
    }

    /**
     * Returns null when the fragment is not attached; the host must be a BaseActivity, or the cast
     * throws.
     */
    fun baseActivity(): BaseActivity? {
        return (activity as BaseActivity?)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun defaultEvent(defaultEvent: DefaultEvent) {

    }


}
