/*
 * A singleton function object that wraps FragmentFilesBinding.inflate, so it can be passed
 * wherever a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package com.quatelin.cloud.file

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.FragmentFilesBinding

/**
 * 以函数形式提供 FragmentFilesBinding.inflate
 */
object FragmentFilesInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilesBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFilesBinding {
        // The container, which may be null, and attachToRoot are passed on unchanged.
        return FragmentFilesBinding.inflate(inflater, container, attachToRoot)
    }
}
