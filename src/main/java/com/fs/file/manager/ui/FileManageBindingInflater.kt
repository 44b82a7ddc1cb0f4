/*
 * Wraps the generated FragmentFileManageBinding.inflate as a singleton function value that takes
 * an inflater, an optional parent and an attach flag, and returns the inflated binding.
 */
package com.fs.file.manager.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.file.manager.databinding.FragmentFileManageBinding

internal object FileManageBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentFileManageBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentFileManageBinding {
        return FragmentFileManageBinding.inflate(p1, p2, p3)
    }
}
