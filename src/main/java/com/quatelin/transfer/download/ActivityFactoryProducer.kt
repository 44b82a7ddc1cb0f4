/*
 * Supplies the host activity's default view model factory for activity-scoped view models.
 */
package com.quatelin.transfer.download

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer(val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if called while the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
