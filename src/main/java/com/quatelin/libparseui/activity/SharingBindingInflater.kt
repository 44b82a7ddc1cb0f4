/*
 * Wraps the generated sharing view binding's inflate call as a three-argument function, so code
 * that expects a function value can inflate the layout.
 */
package com.quatelin.libparseui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding4.ActivityQuatelinSharingBinding

object SharingBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ActivityQuatelinSharingBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ActivityQuatelinSharingBinding {
        return ActivityQuatelinSharingBinding.inflate(inflater, parent, attachToParent)
    }
}
