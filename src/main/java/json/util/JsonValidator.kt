/*
 * Checks whether a string parses as a JSON object, returning false for empty input or for any
 * parse failure.
 */
package json.util

import androidx.annotation.RestrictTo
import annotations.ExposedApi
import org.json.JSONObject

class JsonValidator {
    companion object Checker {
        @JvmStatic
        @ExposedApi
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) return false
            return try {
                // Only an object root counts, so a top-level array or a bare value throws and
                // gives false.
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
