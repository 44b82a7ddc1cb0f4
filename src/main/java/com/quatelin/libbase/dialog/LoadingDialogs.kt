/*
 * Implementers pair the two dialog calls around work launched in lifecycleScope(), dismissing on
 * success and failure alike.
 */
package com.quatelin.libbase.dialog

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner

/**
 * A screen that shows and hides the loading dialog around its requests, and runs them in its
 * lifecycle scope.
 */
interface LoadingDialogs : LifecycleOwner {

    fun lifecycleScope(): LifecycleCoroutineScope

    fun showLoading(message: String? = null)

    fun dismissLoading()
}
