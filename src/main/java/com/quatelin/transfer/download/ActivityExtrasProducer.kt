/*
 * Lazily supplies creation extras for a view model owned by the fragment's host activity.
 */
package com.quatelin.transfer.download

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, val fragment: Fragment) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {

        // Falls back to the activity's default extras when no producer was given.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
