/*
 * Calls onLazyLoad once the fragment is both visible and resumed, at most once per view lifetime.
 * Visibility comes from setUserVisibleHint when that has been called, and otherwise from
 * onHiddenChanged or isHidden at resume. Every change goes through dispatchLazyLoad.
 */
package com.quatelin.libbase.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class LazyFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseFragment<B>(inflate) {

    var isLoaded = false
    private var isVisible = false
    private var isResumed = false

    /**
     * 是否调用过 setUserVisibleHint()
     */
    private var isUserVisibleHintSet = false

    /**
     * 在 Fragment 可见且已 resume 后触发一次，视图销毁后可再次触发。
     */
    abstract fun onLazyLoad()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisible = !hidden
        dispatchLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisible = isVisibleToUser
        isUserVisibleHintSet = true
        dispatchLazyLoad()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Example: a pager page that received setUserVisibleHint(false) resumes with isVisible
        // false and does not load. A later hint of true then triggers the load.
        if (!isUserVisibleHintSet) isVisible = !isHidden
        dispatchLazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fragment 视图销毁后，允许后续再次触发加载流程
        isLoaded = false
        isVisible = false
        isUserVisibleHintSet = false
        isResumed = false
    }

    fun dispatchLazyLoad() {
        if (isLoaded) return
        if (isVisible && isResumed) {
            isLoaded = true
            onLazyLoad()
        }
    }
}
