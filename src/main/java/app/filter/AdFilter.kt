/*
 * Holds one ad filter's name, URL and enabled flag, all mutable.
 */
package app.filter

data class AdFilter(
    var name: String = "",
    var url: String = "",
    var enabled: Boolean = true
){
    override fun toString(): String {
        return "AdFilter(name=$name, url=$url, enable=$enabled)"
    }
}
