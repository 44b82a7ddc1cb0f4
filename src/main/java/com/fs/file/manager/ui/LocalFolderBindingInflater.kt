/*
 * Exposes ActivityLocalFolderBinding.inflate as a singleton function value, for code that expects
 * a three-argument inflater returning this binding.
 */
package com.fs.file.manager.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.file.manager.databinding.ActivityLocalFolderBinding

internal object LocalFolderBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ActivityLocalFolderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = ActivityLocalFolderBinding.inflate(inflater, parent, attachToParent)
}
