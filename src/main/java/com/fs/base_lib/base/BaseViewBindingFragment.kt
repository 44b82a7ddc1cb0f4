/*
 * Fragment base that lazily inflates its ViewBinding with no parent. The binding is created once
 * per fragment instance, and its root is returned for each view creation.
 */
package com.fs.base_lib.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

abstract class BaseViewBindingFragment<B : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) :
    BaseFragment() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater, null, false) }

    /**
     * The container is ignored because inflation uses a null parent, so the root's XML layout
     * parameters are not resolved against it.
     */
    override fun initViewBinding(container: ViewGroup?): View {
        return binding.root
    }
}
