/*
 * Mutable event holding a STATUS_* code and a label ID, which default to STATUS_NONE and 0.
 */
package app.sniffer.event

data class SnifferWhiteEvent(var status: Int = STATUS_NONE, var labelID: Long = 0) {
    companion object {
        const val STATUS_NONE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILURE = 2
        const val STATUS_CANCEL = 3
    }
}
