/*
 * Holds mutable selection data: chosen paths, an enabled flag, and query and filter text.
 */
package app.selection

class SelectionState {
    var selectedPaths: ArrayList<String> = arrayListOf()
    var enabled: Boolean = true
    var query: String = ""
    var filter: String = ""
}
