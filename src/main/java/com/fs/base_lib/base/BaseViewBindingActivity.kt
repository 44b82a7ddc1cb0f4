/*
 * Activity base that inflates a ViewBinding through the generated inflate function passed to its
 * constructor. The root can optionally be wrapped by a title bar that a subclass returns from
 * addTitleBar.
 */
package com.fs.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

abstract class BaseViewBindingActivity<B : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) :
    BaseActivity() {
    /**
     * NONE skips locking; the binding is first created when BaseActivity.onCreate calls
     * initViewBinding on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater, null, false) }
    override fun initViewBinding(): View {
        return addTitleBar(binding.root) ?: binding.root
    }
    /**
     * Return a wrapping view to use it as the content, or null to use the binding root directly.
     */
    open fun addTitleBar(root: View): View? {
        return null
    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
    }
}
