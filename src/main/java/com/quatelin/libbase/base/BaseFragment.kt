/*
 * Base fragment that inflates its ViewBinding through the constructor-supplied function and holds
 * it only between onCreateView and onDestroyView. It can optionally subscribe to EventBus from
 * onCreate to onDestroy. Loading calls are forwarded to a BaseActivity host.
 */
package com.quatelin.libbase.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.quatelin.libbase.dialog.LoadingDialogs
import com.therouter.TheRouter
import org.greenrobot.eventbus.EventBus

/**
 * @param inflateBinding 用于生成当前 Fragment 绑定的 ViewBinding
 */
open class BaseFragment<B : ViewBinding>(
    private val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment(), LoadingDialogs {

    // 当前 Fragment 对应布局的 ViewBinding 引用
    private var _binding: B? = null

    // View 被销毁后 binding 置空，避免内存泄漏
    var binding: B?
        get() = _binding
        set(value) {
            _binding = value
        }

    // 标记当前页面是否需要（重新）绑定视图
    var needsBinding: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 将路由参数注入当前 Fragment
        TheRouter.inject(this)

        // Both this registration and the unregistration in onDestroy query isEventBusEnabled, so
        // an override must return the same value each time.
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 通过 inflateBinding 函数实例化布局
        _binding = inflateBinding(layoutInflater, container, false)
        // The !! below cannot fail because _binding was just assigned.
        needsBinding = false
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        needsBinding = true
        super.onDestroyView()
        // Cleared only after super returns, so subclass code that runs before calling super still
        // sees the binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onFragmentViewCreated(savedInstanceState)
    }

    /**
     * 是否启用 EventBus 订阅，默认关闭。
     */
    open fun isEventBusEnabled(): Boolean = false

    /**
     * 委托宿主 BaseActivity 显示加载提示。
     */
    override fun showLoading(msg: String?) {
        (context as? BaseActivity<*>)?.showLoading(msg)
    }

    /**
     * Like showLoading, this does nothing when the context is null or the host is not a
     * BaseActivity.
     */
    override fun dismissLoading() {
        (context as? BaseActivity<*>)?.dismissLoading()
    }

    /**
     * 提供与当前 Fragment 生命周期绑定的协程作用域
     */
    override fun lifecycleScope(): LifecycleCoroutineScope = lifecycleScope

    /**
     * 子类可在此获取到绑定对象处理 View 事件/数据绑定
     */
    open fun onFragmentViewCreated(savedInstanceState: Bundle?) {}
}
