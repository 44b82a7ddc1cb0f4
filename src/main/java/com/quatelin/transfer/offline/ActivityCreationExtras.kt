/*
 * Supplies view-model creation extras from the given producer, or from the host activity's
 * defaults when no producer was given.
 */
package com.quatelin.transfer.offline

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val call = extrasProducer?.invoke()
        // Throws if the fragment is not attached.
        return call ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
