package com.fennevik.browser.history.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentBookmarksBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Serves as the three-argument inflate function for the binding, matching the LayoutInflater,
 * optional parent and attach-to-parent flag of the generated inflate call.
 */
internal object BookmarksFragmentInflater
    : FunctionReferenceImpl(3, FragmentBookmarksBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/fennevik/biubiubiu/databinding/FragmentBookmarksBinding;", 0),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentBookmarksBinding> {
    override operator fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentBookmarksBinding = FragmentBookmarksBinding.inflate(p0, p1, p2)
}
