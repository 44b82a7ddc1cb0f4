package adfilter

/** State the page clients share while a page asks to open another app. */
object AdFilterSettings {
    /** The page that asked; empty means the tab's current page. */
    var pendingOpenUrl: String = ""
}
