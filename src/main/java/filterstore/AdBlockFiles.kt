/*
 * Returns the adblock folder under the app's files directory, creating it on every call if it is
 * missing.
 */
package filterstore

import android.content.Context
import java.io.File

/** Where the ad blocker keeps its downloaded lists and the rule files made from them. */
object AdBlockFiles {
    fun getFile(context: Context): File = File(context.filesDir, "adblock").apply { mkdirs() }
}
