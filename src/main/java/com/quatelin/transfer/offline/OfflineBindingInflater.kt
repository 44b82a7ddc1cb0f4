/*
 * Provides a singleton function object that inflates the offline fragment's view binding, so code
 * that expects an inflate lambda can take this object instead.
 */
package com.quatelin.transfer.offline

import android.view.LayoutInflater
import android.view.ViewGroup
import app.transfer.binding.FragmentOfflineBinding

/**
 * 以函数对象形式提供 FragmentOfflineBinding.inflate()
 */
internal object OfflineBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOfflineBinding {

    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentOfflineBinding {
        return FragmentOfflineBinding.inflate(inflater, parent, attachToRoot)
    }
}
