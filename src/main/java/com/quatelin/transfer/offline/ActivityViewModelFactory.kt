/*
 * Yields the host activity's default view-model factory when invoked; requireActivity throws if
 * the fragment is not attached yet.
 */
package com.quatelin.transfer.offline

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
