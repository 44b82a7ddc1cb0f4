/*
 * Adapts the generated binding's inflate call to a plain three-argument function type, passing the
 * inflater, the optional parent and the attach-to-parent flag straight through.
 */
package com.quatelin.cloud.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.FragmentCloudSearchResultBinding

internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCloudSearchResultBinding {

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentCloudSearchResultBinding {
        return FragmentCloudSearchResultBinding.inflate(p1, p2, p3)
    }

}
