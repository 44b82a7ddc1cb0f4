package com.quatelin.transfer.offline

/**
 * Used as a plain lambda callback, and invoking it resets the fragment's page state.
 */
class ResetStatus(private val fragment: OfflineFragment) : () -> Unit {

    override fun invoke() {
        resetState()
    }

    // Publishes (2, false) to the shared view model's page state
    fun resetState() {
        fragment.viewModels.pageState
            .LL(Pair(2, false))
    }

}
