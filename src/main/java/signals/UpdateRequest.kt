/*
 * Holds the URI for a signals update; toString labels it UpdateSignalsRequest.
 */
package signals

import android.net.Uri
import features.ExperimentalApis

@ExperimentalApis.SignalsOptIn
data class UpdateRequest(val updateUri: Uri) {
    override fun toString(): String = "UpdateSignalsRequest: updateUri=$updateUri"
}
