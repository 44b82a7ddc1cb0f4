/*
 * Process-wide settings: a constant timeout of 30 and a mutable tag string.
 */
package app.adfilter

object AppSettings {
    const val timeoutSeconds = 30
    var currentTag: String = ""
}
