/*
 * Adapts the suspending SignalsManager API to the platform ProtectedSignalsManager. Each
 * UpdateRequest is turned into a platform UpdateSignalsRequest. The coroutine then suspends until
 * the platform reports an outcome, resuming normally on success or throwing the reported error.
 */
package signals

import android.adservices.signals.ProtectedSignalsManager
import android.adservices.signals.UpdateSignalsRequest
import android.annotation.SuppressLint
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresExtension
import androidx.annotation.RequiresPermission
import androidx.annotation.RestrictTo
import androidx.core.os.asOutcomeReceiver
import features.ExperimentalApis
import kotlinx.coroutines.suspendCancellableCoroutine

@ExperimentalApis.SignalsOptIn
@SuppressLint("NewApi", "ClassVerificationFailure")
@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresExtension(extension = 1000000, version = 12)
open class SignalsManagerImpl(
    private val protectedSignalsManager: ProtectedSignalsManager,
) : SignalsManager() {

    /**
     * Only the update URI is passed to the builder.
     */
    private fun createRequest(request: UpdateRequest):UpdateSignalsRequest{
        return UpdateSignalsRequest.Builder(request.updateUri).build()
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_PROTECTED_SIGNALS")
    @DoNotInline
    override suspend fun updateSignals(updateRequest: UpdateRequest) {
        // Runnable::run delivers the outcome callback on whichever thread the platform invokes it
        // from, with no extra hop.
        suspendCancellableCoroutine<Any> {
                continuation -> protectedSignalsManager.updateSignals(createRequest(updateRequest), Runnable::run,
            continuation.asOutcomeReceiver()
        )
        }

    }
}
