/*
 * Exposes the generated FragmentBookmarksBinding.inflate as a three-argument function (inflater,
 * optional parent, attach flag), so it can be passed wherever a binding factory function is
 * expected.
 */
package com.fennevik.browser.history.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentBookmarksBinding

internal object BookmarksFragmentInflater
    : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentBookmarksBinding> {
    override operator fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentBookmarksBinding = FragmentBookmarksBinding.inflate(p0, p1, p2)
}
