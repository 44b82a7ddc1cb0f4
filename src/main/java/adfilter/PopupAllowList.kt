/*
 * Collects allowed page URLs in an in-memory set, so repeated URLs add nothing.
 */
package adfilter

/** Pages whose pop-up windows the user let open. */
object PopupAllowList {
    private val allowed = mutableSetOf<String>()

    fun addAllowedUrl(url: String) {
        allowed.add(url)
    }
}
