/*
 * Wraps FragmentDownloadBinding.inflate as a three-argument function value, so code expecting an
 * inflater function can create the fragment's binding.
 */
package com.quatelin.transfer.download

import android.view.LayoutInflater
import android.view.ViewGroup
import app.transfer.binding.FragmentDownloadBinding
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to FragmentDownloadBinding.inflate, used to create the fragment's view binding.
internal object DownloadFragmentInflate : FunctionReferenceImpl(
    3,
    FragmentDownloadBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/quatelin/transfer/databinding/FragmentDownloadBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> FragmentDownloadBinding {

    /**
     * The inflater, optional parent and attach-to-parent flag are passed through unchanged.
     */
    override fun invoke(p0: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentDownloadBinding {
        return FragmentDownloadBinding.inflate(p0, p2, p3)
    }
}
